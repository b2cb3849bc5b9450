/*
 * Sets out what a fragment-based view gives its presenters: access to its activity and whether it
 * is active, page navigation, the loading dialog, title and status bar, a family of dialogs, text
 * and list checks, logging, event tracking, image compression, ads, and retry and refresh
 * requests. The dialog methods differ only in which title, message, button texts and listeners
 * they take. Every member is abstract, so all behaviour comes from the implementing class.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.ui.widget.LoadingDialog
import top.zibin.luban.OnCompressListener

/**
 * What a fragment offers its presenters and children: navigation, dialogs, the host's loading
 * dialog, text checks, tracking and ads. A fragment hands most of it to its host activity.
 */
interface BaseView {
    /**
     * Nullable, so callers must handle a view that has no activity at the moment.
     */
    fun getAttachedActivity(): Activity?
    fun isActive(): Boolean

    fun startIntent(intent: Intent)
    fun startIntent(intent: Intent, finish: Boolean)
    fun startIntentForResult(intent: Intent, requestCode: Int)
    fun startActivityClass(mClass: Class<*>)
    fun startActivityClass(mClass: Class<*>, finish: Boolean)
    fun startActivityForResultClass(mClass: Class<*>, requestCode: Int)

    /**
     * May return null, so callers check it before touching the dialog.
     */
    fun getLoadingDialog(): LoadingDialog?
    fun hideLoading()
    fun dismissLoading()
    fun updateTitle(title: String?)
    fun setStatusBarColor(color: Int)

    fun showMessage(msg: String)
    fun showDialogMessage(msg: String)
    fun showItems(items: Array<String>, listener: DialogInterface.OnClickListener?)
    fun showItemsDialog(title: String?, items: Array<String>, listener: DialogInterface.OnClickListener?)
    fun showConfirm(msg: String?, listener: DialogInterface.OnClickListener?)
    fun showConfirm(title: String?, msg: String?, listener: DialogInterface.OnClickListener?)
    /**
     * These dialog variants take nullable texts and listeners, so each implementation decides what
     * a missing button text or listener means.
     */
    fun showConfirmAndCancel(
        msg: String?, confirmText: String?,
        confirmClick: DialogInterface.OnClickListener?, cancelClick: DialogInterface.OnClickListener?
    )
    fun showDialogWithButtons(
        title: String?, msg: String?,
        positiveButtonText: String?, positiveListener: DialogInterface.OnClickListener?,
        negativeButtonText: String?, negativeListener: DialogInterface.OnClickListener?
    )
    fun showDialogNoTitle(
        msg: String?, positiveText: String?, positiveListener: DialogInterface.OnClickListener?,
        negativeText: String?, negativeListener: DialogInterface.OnClickListener?
    )
    fun showDialogPositive(
        title: String?, msg: String?, positiveButtonText: String?, positiveListener: DialogInterface.OnClickListener?
    )
    fun showDialogNoButton(msg: String?, positiveText: String?, listener: DialogInterface.OnClickListener?)
    fun showDialogWithCancel(
        title: String?, msg: String?,
        listener: DialogInterface.OnClickListener?, cancelClick: DialogInterface.OnClickListener?
    )
    /**
     * These overloads take the message as an Int msgId rather than as text.
     */
    fun showDialog(msgId: Int, listener: DialogInterface.OnClickListener?)
    fun showDialog(title: String?, msgId: Int, listener: DialogInterface.OnClickListener?)

    fun setText(view: TextView, content: String)
    fun getTextContent(text: TextView): String?
    fun isEmptyOrNull(msg: String?): Boolean
    fun isNotEmpty(msg: String?): Boolean
    fun isListEmpty(list: List<*>?): Boolean
    fun isListNotEmpty(list: List<*>?): Boolean
    fun logError(content: String)

    fun trackEvent(eventId: String?, secondEventId: Boolean)
    /**
     * The compression result comes back through Luban's OnCompressListener, not as a return value.
     */
    fun compressImage(imgPath: String, listener: OnCompressListener)

    fun showAdInfo(adInfo: AdInfo?)
    fun showAdInfo(adInfo: AdInfo?, disableSkipAd: Boolean)
    /**
     * The fullest ad call; the two showAdInfo overloads above take fewer of these arguments.
     */
    fun showAd(adInfo: AdInfo?, disableSkipAd: Boolean, extra: String?)

    /** Asked to load the page again after a failure. */
    fun onRetry()

    fun onRefresh()
}
