/*
 * Collects optional view callbacks through a builder lambda. configure makes a fresh
 * ListenerConfig, applies the block and replaces builder, so a second call discards earlier
 * settings instead of merging them. Reading builder before the first configure throws
 * UninitializedPropertyAccessException, and no code in this class invokes the stored callbacks.
 */
package unnamed

import android.view.MotionEvent
import android.view.View

internal class ViewListeners {

    lateinit var builder: ListenerConfig

    fun configure(builder: ListenerConfig.() -> Unit) {
        this.builder = ListenerConfig().apply(builder)
    }

    /**
     * Inner, so each config keeps a reference to its ViewListeners. Every slot starts null, and
     * each function only stores its lambda in the property of the same name.
     */
    inner class ListenerConfig internal constructor() {
        var onTouch: ((View, MotionEvent) -> Unit)? = null
        var onClick: ((View) -> Unit)? = null
        var onLongClick: ((View) -> Unit)? = null
        var onClose: (() -> Unit)? = null

        var onDoubleClick: ((View) -> Unit)? = null

        var onHover: ((View, MotionEvent) -> Unit)? = null

        var onResult: ((Boolean, String, View) -> Unit)? = null

        fun onTouch(action: (View, MotionEvent) -> Unit) {
            onTouch = action
        }

        fun onClick(action: (View) -> Unit) {
            onClick = action
        }

        fun onLongClick(action: (View) -> Unit) {
            onLongClick = action
        }

        fun onClose(action: () -> Unit) {
            onClose = action
        }

        fun onDoubleClick(action: (View) -> Unit) {
            onDoubleClick = action
        }

        fun onHover(action: (View, MotionEvent) -> Unit) {
            onHover = action
        }

        fun onResult(action: (Boolean, String, View) -> Unit) {
            onResult = action
        }
    }
}
