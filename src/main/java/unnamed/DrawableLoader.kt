package unnamed

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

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

    /** Measures [view] unconstrained and gives its width and height in pixels. */
    @JvmStatic
    fun getViewSize(view: View): IntArray {
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(spec, spec)
        return intArrayOf(view.measuredWidth, view.measuredHeight)
    }
}
