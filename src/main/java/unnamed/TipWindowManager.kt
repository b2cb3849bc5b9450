package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/** The AI-effect pages' tips over the reward ad's page, under a key each: [FloatTipManager]'s. */
object TipWindowManager {
    @JvmStatic
    fun addTip(key: String, view: View, layoutParams: ViewGroup.LayoutParams) =
        FloatTipManager.show(key, view, layoutParams)

    @JvmStatic
    fun removeTip(key: String) = FloatTipManager.remove(key)

    @JvmStatic
    fun showTip(text: String, key: String) = FloatTipManager.showSideTip(text, key)
}

/** The centre tip shown while a reward ad plays: what watching it to the end unlocks. */
object TipViewFactory {
    private const val TEXT = "看完视频即可免费使用该特效"

    @JvmStatic
    fun createView(inflater: LayoutInflater): View = FloatViewFactory.createTipView(inflater, TEXT)

    @JvmStatic
    fun createParams(context: Context): FrameLayout.LayoutParams = FloatViewFactory.createLayoutParams(context)

    @JvmStatic
    fun createLayoutParams(context: Context): FrameLayout.LayoutParams = createParams(context)
}
