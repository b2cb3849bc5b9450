package unnamed

/**
 * What the request header says about this build: its version code and its product code (the one
 * the splash picks the product shell by).
 */
object AppInfo {
    const val PRODUCT_ID = "1410112"

    @JvmStatic
    fun getVersionCode(): Int = DeviceInfo.getVersionCode()

    @JvmStatic
    fun getProductId(): String = PRODUCT_ID
}
