package unnamed

import android.app.Activity
import android.content.pm.PackageManager

/**
 * Opens WeChat mini programs. Without the WeChat SDK the mini program itself cannot be named to
 * WeChat, so WeChat is opened when it is installed; otherwise the user is told it is missing.
 */
object MiniAppLauncher {
    private const val WECHAT_PACKAGE = "com.tencent.mm"

    /** programType: 0 release, 1 test, 2 preview build of the mini program. */
    @JvmStatic
    fun launch(activity: Activity, originalId: String?, path: String?, programType: Int) {
        AppLogger.i("MiniAppLauncher", "launch $originalId $path type=$programType")
        val intent = try {
            activity.packageManager.getLaunchIntentForPackage(WECHAT_PACKAGE)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        if (intent == null) {
            ToastUtils.show("请先安装微信", activity)
        } else {
            activity.startActivity(intent)
        }
    }
}
