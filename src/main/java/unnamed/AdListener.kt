package unnamed

import com.telmeno.core.adcore.core.IAdListener

/** The ad slot's listener under the name the live-photo editor uses (every callback optional). */
typealias AdListener = IAdListener
