package unnamed

import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean

/**
 * The start's ad config: the splash ad runs unless ads are switched off. The global ad config is
 * what the ad SDK fetched from its server; with the stand-in SDK none arrives, so it stays null.
 */
object ConfigManager {
    private var globalConfig: GlobalConfigBean? = null

    @JvmStatic
    fun getGlobalConfig(): GlobalConfigBean? = globalConfig

    @JvmStatic
    fun isSplashEnabled(): Boolean = !FeatureSwitch.isAdDisabled()
}
