package unnamed

import android.view.View
import android.view.ViewGroup

/** The float tips (see [FloatTipManager]) under the names the preview page uses. */
object FloatWindowManager {
    @JvmStatic
    fun addView(tag: String, view: View, layoutParams: ViewGroup.LayoutParams) =
        FloatTipManager.show(tag, view, layoutParams)

    @JvmStatic
    fun removeView(tag: String) = FloatTipManager.remove(tag)

    @JvmStatic
    fun showSideTip(text: String, tag: String) = FloatTipManager.showSideTip(text, tag)
}

/** Builds a centred float tip: createLayoutParams(context), createTipView(inflater, text). */
typealias CenterTipHelper = FloatViewFactory
