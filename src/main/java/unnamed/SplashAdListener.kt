package unnamed

import com.telmeno.core.adcore.core.IAdListener

/**
 * The splash ad's listener: the ad SDK's slot callbacks, of which the splash uses load, load
 * failure, show, show failure, close and video end.
 */
interface SplashAdListener : IAdListener
