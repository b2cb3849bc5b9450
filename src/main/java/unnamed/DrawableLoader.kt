package unnamed

import android.app.Activity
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
}
