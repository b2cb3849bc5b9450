package unnamed

/**
 * Where the app's backend lives. The one setting: the system property `finevideo.server`
 * (e.g. `http://127.0.0.1:8080/`), read once. Every base URL of the app (its own API, the AI
 * services, H5 pages, agreements) is built from it.
 */
object UrlConfig {
    private const val DEFAULT_SERVER = "http://127.0.0.1:18080/"

    @JvmStatic
    val server: String by lazy {
        val value = System.getProperty("finevideo.server")?.takeIf { it.isNotBlank() } ?: DEFAULT_SERVER
        if (value.endsWith("/")) value else "$value/"
    }

    /** An absolute URL for a path of the backend; an absolute URL is kept as it is. */
    @JvmStatic
    fun url(path: String): String =
        if (path.startsWith("http://") || path.startsWith("https://")) path else server + path.trimStart('/')

    /** Base of the Tencent-style face services. */
    @JvmStatic
    fun tcBaseUrl(): String = url("tc/")

    /** Base of the Volcano-style image services. */
    @JvmStatic
    fun volcBaseUrl(): String = url("volc/")

    @JvmStatic
    fun h5Url(page: String): String = url("h5/$page")

    @JvmStatic
    fun customerServiceUrl(): String = h5Url("customer_service.html")
}
