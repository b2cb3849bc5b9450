package unnamed

/**
 * The start config. It is ready once the user has agreed to the privacy policy, because the
 * services that config feeds (ads, attribution, analytics) may only start after that consent.
 */
class ConfigLoader private constructor() {

    fun isReady(): Boolean = AppConfigManager.isPrivacyAgreed()

    companion object {
        private val instance = ConfigLoader()

        @JvmStatic
        fun get(): ConfigLoader = instance
    }
}
