package unnamed

/** Paths of the backend's config requests (relative to [UrlConfig.server]). */
object ApiConfig {
    @JvmStatic
    fun getConfigUrl(): String = "nice-finevideo-service/api/config/getConfig"

    @JvmStatic
    fun getNewConfigUrl(): String = "nice-finevideo-service/api/config/getNewConfig"
}
