package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import java.lang.ref.WeakReference

/**
 * Tips laid over whatever page is on top (a reward ad's page while it plays), each under a tag so
 * the one who showed it can remove it. A tip of the same tag replaces the earlier one.
 */
object FloatTipManager {
    private val tips = HashMap<String, WeakReference<View>>()

    @JvmStatic
    fun show(tag: String, view: View, layoutParams: ViewGroup.LayoutParams) {
        remove(tag)
        val activity: Activity = ActivityUtils.getTopActivity() ?: return
        val content = activity.window?.decorView as? ViewGroup ?: return
        content.addView(view, layoutParams)
        tips[tag] = WeakReference(view)
    }

    /** A short text at the right edge, halfway down. */
    @JvmStatic
    fun showSideTip(text: String, tag: String) {
        val activity = ActivityUtils.getTopActivity() ?: return
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.END or Gravity.CENTER_VERTICAL
        )
        show(tag, FloatViewFactory.createTipView(LayoutInflater.from(activity), text), params)
    }

    @JvmStatic
    fun showText(text: String, tag: String) = showSideTip(text, tag)

    @JvmStatic
    fun remove(tag: String) {
        val view = tips.remove(tag)?.get() ?: return
        (view.parent as? ViewGroup)?.removeView(view)
    }

    @JvmStatic
    fun dismiss(tag: String) = remove(tag)
}

/** Builds the float tips: a white text on a dark rounded card, and where it sits. */
object FloatViewFactory {

    /** Centred on the page. */
    @JvmStatic
    fun createLayoutParams(context: Context): FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
        )

    @JvmStatic
    fun createTipView(inflater: LayoutInflater, text: String): View {
        val context = inflater.context
        val density = context.resources.displayMetrics.density
        return TextView(context).apply {
            this.text = text
            setTextColor(Color.WHITE)
            textSize = 14f
            gravity = Gravity.CENTER
            val padH = (14 * density).toInt()
            val padV = (10 * density).toInt()
            setPadding(padH, padV, padH, padV)
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#B3000000"))
                cornerRadius = 10 * density
            }
        }
    }
}
