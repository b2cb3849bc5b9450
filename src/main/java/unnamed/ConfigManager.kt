package unnamed

/** The start's ad config: the splash ad runs unless ads are switched off. */
object ConfigManager {
    @JvmStatic
    fun isSplashEnabled(): Boolean = !FeatureSwitch.isAdDisabled()
}
