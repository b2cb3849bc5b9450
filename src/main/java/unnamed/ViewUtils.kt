package unnamed

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** View helpers of the pickers. */
object ViewUtils {
    /** Puts the picture [resId] at the end of [textView] (the folder arrow). */
    @JvmStatic
    fun setTextDrawable(context: Context, resId: Int, textView: TextView) = DrawableLoader.setTextDrawable(context, resId, textView)

    /** Scrolls [recyclerView] so that item [position] shows. */
    @JvmStatic
    fun scrollToPosition(position: Int, recyclerView: RecyclerView) {
        if (position >= 0) recyclerView.scrollToPosition(position)
    }
}
