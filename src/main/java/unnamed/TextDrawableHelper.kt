package unnamed

import android.content.Context
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

object TextDrawableHelper {
    /** Puts the drawable at the end (right) of the text, at its own size. */
    @JvmStatic
    fun setCompoundDrawable(context: Context, @DrawableRes resId: Int, textView: TextView) {
        val drawable = ContextCompat.getDrawable(context, resId) ?: return
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        textView.setCompoundDrawables(null, null, drawable, null)
    }
}
