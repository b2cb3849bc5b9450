/*
 * Declares a contract for an activity base to implement, and holds no state of its own. Most
 * members are abstract and left to that implementation. The default members near the end only
 * forward to other members here, so a screen calling showLoading or isNotEmpty gets whatever
 * showLoadingText, isValid or isListNotEmpty do in the implementing class. handleBackPressed and
 * updateTitle reach the page through getHostActivity and do nothing when it returns null.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.annotation.StringRes
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.ui.widget.LoadingDialog
import top.zibin.luban.OnCompressListener

/**
 * What an activity offers its screens, fragments and presenters: navigation, toasts, the loading
 * dialog, alert dialogs, text checks and ad jumps. The default members at the end are other names
 * screens use for the same things.
 */
interface IBaseView {
    val isLoading: Boolean
    val loadingDialog: LoadingDialog?

    fun getHostActivity(): Activity?

    fun startIntent(intent: Intent)
    fun startIntentFromBase(intent: Intent, isFinish: Boolean)
    fun startActivityOf(mClass: Class<*>)
    fun startActivityByClass(mClass: Class<*>, isFinish: Boolean)
    fun startActivityForResultIntent(intent: Intent, code: Int)
    fun startActivityForResultByClass(mClass: Class<*>, requestCode: Int)

    fun showToast(text: String)
    fun showToast(@StringRes resId: Int)

    fun showLoadingText()
    fun showLoadingSimple(content: String?, isCancel: Boolean)
    fun setToolbarTitleAlert(toolbarTitle: String?)
    fun setUpdateText(text: String)
    fun dismissLoading()

    fun showAlertSimple(content: String?, confirmText: String?, listener: DialogInterface.OnClickListener?)
    fun showDoubleDialog(
        content: String?, cancel: String?, cListener: DialogInterface.OnClickListener?,
        ensure: String?, eListener: DialogInterface.OnClickListener?
    )
    fun showListDialog(title: String?, itemsArray: Array<String>, listener: DialogInterface.OnClickListener?)
    fun showItemsDialog(title: String?, itemArrayId: Int, listener: DialogInterface.OnClickListener?)
    fun showItemsDialogSimple(itemArrayId: Int, listener: DialogInterface.OnClickListener?)
    fun showSingleChoice(itemsArray: Array<String>, listener: DialogInterface.OnClickListener?)
    fun showAlertDialogFull(
        title: String?, content: String?,
        cuText: String?, cuListener: DialogInterface.OnClickListener?,
        muText: String?, muListener: DialogInterface.OnClickListener?
    )
    fun showTwoButtonDialog(
        title: String?, validateContent: String?, negative: String?,
        negativeListener: DialogInterface.OnClickListener?
    )
    fun showConfirmDialog(title: String?, content: String?, listener: DialogInterface.OnClickListener?)
    fun showMessageDialog(content: String?, listener: DialogInterface.OnClickListener?)
    fun showConfirmCancelDialog(
        title: String?, content: String?,
        confirmListener: DialogInterface.OnClickListener?, cancelListener: DialogInterface.OnClickListener?
    )
    fun showDialogWithCancel(
        content: String?, confirmText: String?,
        confirmListener: DialogInterface.OnClickListener?, cancelListener: DialogInterface.OnClickListener?
    )

    fun setTextAndShow(view: TextView, content: String)
    fun getViewText(view: TextView): String
    fun isValid(text: String?): Boolean
    fun isEmptyText(text: String?): Boolean
    fun isListNotEmpty(list: List<*>?): Boolean
    fun isListEmpty(list: List<*>?): Boolean
    fun logD(log: String)

    fun handleAdJump(adInfo: AdInfo?, isFinish: Boolean, donePlayTmp: String?)
    fun showAlertWithCancel(info: AdInfo?, isFinish: Boolean)
    fun handleAdClick(info: AdInfo?)

    /**
     * The result arrives through listener, not as a return value.
     */
    fun compressImage(imgPath: String, listener: OnCompressListener)

    /** Leaves the page; pages that guard their back key override this. */
    fun handleBackPressed() {
        // Only the host activity is finished; a null host makes the call do nothing.
        getHostActivity()?.finish()
    }

    /**
     * These defaults forward one to one, so overriding the target, for example showLoadingText,
     * changes both names at once.
     */
    fun showLoading() = showLoadingText()
    fun hideLoading() = dismissLoading()
    /**
     * isNotEmpty(text) and isNotNullOrEmpty both use isValid, so they always agree on the same
     * text.
     */
    fun isNotEmpty(text: String?): Boolean = isValid(text)
    /**
     * The overload is picked by parameter type: a List argument picks this one and a String the
     * one above, while a bare null literal is ambiguous in Kotlin.
     */
    fun isNotEmpty(list: List<*>?): Boolean = isListNotEmpty(list)
    fun isNotNullOrEmpty(text: String?): Boolean = isValid(text)
    fun launchActivity(intent: Intent) = startIntent(intent)

    /** Shows the title in the toolbar, or [defaultTitle] when the title is empty. */
    fun initTitle(title: String?, defaultTitle: String) = updateTitle(if (isValid(title)) title else defaultTitle)

    /** Shows the text as the toolbar title; an empty text leaves the title as it is. */
    fun updateTitle(title: String?) {
        // Both checks must pass. A title isValid rejects, a null host activity or a page without
        // tv_toolbar_title leaves the toolbar as it was, so initTitle with both texts rejected
        // changes nothing.
        if (isValid(title)) getHostActivity()?.findViewById<TextView>(R.id.tv_toolbar_title)?.text = title
    }
}
