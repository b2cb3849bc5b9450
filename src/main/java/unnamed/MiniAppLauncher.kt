package unnamed

import android.app.Activity
import android.content.pm.PackageManager
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import java.io.File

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

    /** Shares a made picture to the platform's app; without the share SDK the system share does it (ShareHelper). */
    @JvmStatic
    fun shareFile(activity: Activity, shareApi: UMShareAPI, media: SHARE_MEDIA, file: File) = when (media) {
        SHARE_MEDIA.WEIXIN -> ShareHelper.shareImageToWechat(activity, file.path, "")
        SHARE_MEDIA.WEIXIN_CIRCLE -> ShareHelper.shareImageToMoments(activity, file.path, "")
        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE -> ShareHelper.shareImageToQQ(activity, file.path, "")
        else -> ShareHelper.shareImageToMore(activity, file.path, "")
    }

    /** Shares a made emoji to WeChat under its title. */
    @JvmStatic
    fun shareVideoWithTitle(activity: Activity, path: String, appName: String, title: String) =
        ShareHelper.shareImageToWechat(activity, path, title)

    /** Offers a made work to any app that takes it. */
    @JvmStatic
    fun shareVideo(activity: Activity, path: String, text: String) = ShareHelper.shareImageToMore(activity, path, text)
}
