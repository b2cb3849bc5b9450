package unnamed

import com.telmeno.core.adcore.core.IAdListener

/** A reward-ad listener the pages extend: every callback of the ad slot does nothing until overridden. */
abstract class SimpleAdListener : IAdListener

typealias AdEventListener = SimpleAdListener
