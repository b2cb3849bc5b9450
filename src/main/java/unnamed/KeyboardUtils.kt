/*
 * Asks the system input method service to hide the soft keyboard from the window that the given
 * view belongs to.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard. */
object KeyboardUtils {
    @JvmStatic
    fun hideKeyboard(context: Context, view: View?) {
        // Returns without doing anything when the view is null or has no window token, as when it
        // is not attached to a window.
        val token = view?.windowToken ?: return
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(token, 0)
    }
}
