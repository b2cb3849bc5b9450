package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import com.quaronia.finevideo.ui.widget.dialog.AssessmentDialog

/** Toolbar and drawable helpers of the pages. */
object DrawableLoader {

    /**
     * Makes [toolbar] the page's action bar without the default title (the pages show their own
     * title view inside it); [showHomeAsUp] adds the action bar's up arrow.
     */
    @JvmStatic
    fun setupToolbar(activity: Activity, toolbar: Toolbar, showHomeAsUp: Boolean) {
        val page = activity as? AppCompatActivity ?: return
        page.setSupportActionBar(toolbar)
        page.supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(showHomeAsUp)
        }
    }

    /** Like [setupToolbar] for a page drawn under the status bar: the toolbar is pushed below it. */
    @JvmStatic
    fun adjustToolbar(activity: Activity, toolbar: Toolbar, showHomeAsUp: Boolean) {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBar = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        toolbar.setPadding(toolbar.paddingLeft, toolbar.paddingTop + statusBar, toolbar.paddingRight, toolbar.paddingBottom)
        toolbar.layoutParams?.let { if (it.height > 0) it.height += statusBar }
        setupToolbar(activity, toolbar, showHomeAsUp)
    }

    /** Puts [resId] (the folder arrow) at the end of [textView]'s text. */
    @JvmStatic
    fun setTextDrawable(context: Context, resId: Int, textView: TextView) {
        val drawable = ContextCompat.getDrawable(context, resId) ?: return
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        textView.setCompoundDrawables(null, null, drawable, null)
    }

    /** Shows [view] (true) or hides it. */
    @JvmStatic
    fun applyStyle(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The size [view] wants with its content: [width, height] in px. */
    @JvmStatic
    fun getViewSize(view: View): IntArray {
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(spec, spec)
        return intArrayOf(view.measuredWidth, view.measuredHeight)
    }

    /**
     * Fits an image of [imageWidth] x [imageHeight] into a frame [containerHeight] high and the
     * screen wide, keeping [marginDp] on each side: [width, height] in px.
     */
    @JvmStatic
    fun calcImageSize(containerHeight: Int, imageWidth: Int, imageHeight: Int, marginDp: Float): IntArray {
        val margin = DensityUtils.dp2px(marginDp) * 2
        val maxWidth = (DensityUtils.screenWidth() - margin).coerceAtLeast(1)
        val maxHeight = (containerHeight - margin).coerceAtLeast(1)
        val scale = minOf(maxWidth.toFloat() / imageWidth, maxHeight.toFloat() / imageHeight)
        return intArrayOf((imageWidth * scale).toInt(), (imageHeight * scale).toInt())
    }

    /** Loads the mine page's VIP card art ahead, so switching the card state does not stall. */
    @JvmStatic
    fun preload(activity: Activity) {
        for (res in intArrayOf(R.mipmap.bg_mine_vip_small, R.mipmap.bg_mine_vip_full,
                R.mipmap.btn_mine_vip_tag, R.mipmap.btn_mine_no_vip_tag)) {
            ContextCompat.getDrawable(activity, res)
        }
    }

    /**
     * The rating row: asks with [AssessmentDialog]; "mark" opens the app's page in the market,
     * "feedback" opens the feedback page.
     */
    @JvmStatic
    fun openMarket(activity: Activity) {
        val dialog = AssessmentDialog(activity)
        dialog.markListener = View.OnClickListener {
            val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
            try {
                activity.startActivity(market)
            } catch (e: ActivityNotFoundException) {
                ToastUtils.show(R.string.toast_no_market, activity)
            }
        }
        dialog.feedbackListener = View.OnClickListener { CommonWebActivity.launch(activity, H5Urls.feedbackUrl()) }
        dialog.show()
    }
}
