package unnamed

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * The video template editor's material panel: PopupManager's edit-material popup (zoom slider,
 * bigger, smaller, turn, change, reset, confirm), reported through [EditCallback].
 */
class SelectionPopupManager private constructor() {

    /** What the panel reports; onLarger is the panel's "bigger". */
    interface EditCallback {
        fun onReset()
        fun onRotate()
        fun onLarger()
        fun onSmaller()
        fun onProgressChanged(progress: Int)
        fun onChangeMaterial()
        fun onConfirm()
    }

    /** Opens the panel over [rv]; for a video slot ([isVideo]) only changing the video is offered. */
    fun showEditMaterial(context: Context, rv: RecyclerView, isVideo: Boolean, callback: EditCallback) {
        PopupManager.getInstance().showEditMaterial(context, rv, isVideo, object : PopupManager.MaterialEditListener {
            override fun onChangeMaterial() = callback.onChangeMaterial()
            override fun onProgressChanged(progress: Int) = callback.onProgressChanged(progress)
            override fun onReset() = callback.onReset()
            override fun onConfirm() = callback.onConfirm()
            override fun onBigger() = callback.onLarger()
            override fun onSmaller() = callback.onSmaller()
            override fun onRotate() = callback.onRotate()
        })
    }

    fun dismissPopup() = PopupManager.getInstance().dismissPopup()

    companion object {
        private val instance = SelectionPopupManager()

        @JvmStatic
        fun getInstance(): SelectionPopupManager = instance
    }
}
