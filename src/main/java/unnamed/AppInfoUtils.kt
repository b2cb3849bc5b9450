/*
 * Returns the build's version code as DeviceInfo reads it.
 */
package unnamed

object AppInfoUtils {
    @JvmStatic fun getVersionCode(): Int = DeviceInfo.getVersionCode()
}
