package unnamed

import com.telmeno.core.adcore.core.IAdListener

/** The ad slot's listener under the name the making page uses (every callback optional). */
typealias AdWorkerListener = IAdListener
