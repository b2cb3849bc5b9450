package unnamed

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

/** Sets a text's typeface from a font in the app's assets, kept once loaded. */
object RadioButtonHelper {
    private val fonts = HashMap<String, Typeface?>()

    /** A missing font leaves the text's typeface as it is; bold adds the bold style. */
    @JvmStatic
    fun applyFont(context: Context?, textView: TextView, bold: Boolean, assetPath: String) {
        val ctx = context ?: textView.context
        val typeface = fonts.getOrPut(assetPath) {
            try {
                Typeface.createFromAsset(ctx.assets, assetPath)
            } catch (e: RuntimeException) {
                null
            }
        } ?: return
        textView.setTypeface(typeface, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }
}
