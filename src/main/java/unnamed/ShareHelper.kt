package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Hands a made picture or video to another app through the system share (ACTION_SEND), aimed at
 * one app's package when a channel is named; "more" lets the user choose. A missing app is told.
 */
object ShareHelper {
    private const val WECHAT = "com.tencent.mm"
    private const val QQ = "com.tencent.mobileqq"
    private const val DOUYIN = "com.ss.android.ugc.aweme"
    private const val KUAISHOU = "com.smile.gifmaker"

    @JvmStatic fun shareVideoToWechat(context: Context, path: String, title: String) = share(context, path, title, "video/*", WECHAT, "微信")
    @JvmStatic fun shareImageToWechat(context: Context, path: String, title: String) = share(context, path, title, "image/*", WECHAT, "微信")
    @JvmStatic fun shareImageToMoments(context: Context, path: String, title: String) = share(context, path, title, "image/*", WECHAT, "微信")
    @JvmStatic fun shareVideoToDouyin(context: Context, path: String, title: String) = share(context, path, title, "video/*", DOUYIN, "抖音")
    @JvmStatic fun shareImageToDouyin(context: Context, path: String, title: String) = share(context, path, title, "image/*", DOUYIN, "抖音")
    @JvmStatic fun shareToKuaishou(context: Context, path: String, title: String) = share(context, path, title, mimeOf(path), KUAISHOU, "快手")
    @JvmStatic fun shareVideoToQQ(context: Context, path: String, title: String) = share(context, path, title, "video/*", QQ, "QQ")
    @JvmStatic fun shareImageToQQ(context: Context, path: String, title: String) = share(context, path, title, "image/*", QQ, "QQ")
    @JvmStatic fun shareVideoToMore(context: Context, path: String, title: String) = share(context, path, title, "video/*", null, null)
    @JvmStatic fun shareImageToMore(context: Context, path: String, title: String) = share(context, path, title, "image/*", null, null)

    /** Opens WeChat for the user to post to Moments by hand (videos cannot be handed over). */
    @JvmStatic
    fun openWechatMoments(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(WECHAT)
        if (intent == null) ToastUtils.show("未安装微信", context) else context.startActivity(intent)
    }

    private fun mimeOf(path: String) = if (path.endsWith(".mp4") || path.endsWith(".avi")) "video/*" else "image/*"

    private fun share(context: Context, path: String, title: String, mime: String, pkg: String?, appName: String?) {
        val file = File(path)
        if (!file.isFile) {
            ToastUtils.show("文件不存在", context)
            return
        }
        val uri: Uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val send = Intent(Intent.ACTION_SEND).apply {
            type = mime
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TEXT, title)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (pkg != null) setPackage(pkg)
        }
        try {
            context.startActivity(if (pkg == null) Intent.createChooser(send, title) else send)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.show("未安装$appName", context)
        }
    }
}
