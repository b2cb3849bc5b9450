package unnamed

import android.content.Context
import com.quaronia.substitute.product.meili.tab2.EmojiDialog

/**
 * The favourites' preview: the emoji dialog in its delete state, so the collect button removes the
 * emoji from the favourites, tells the listener and closes.
 */
class CollectPreviewDialog(context: Context, imgUrl: String, collectData: List<String>?) {
    private val dialog = EmojiDialog(context, imgUrl, collectData)

    fun show() {
        dialog.show()
        dialog.showDeleteState()
    }

    fun setOnCollectChangeListener(listener: OnCollectChangeListener) {
        dialog.setUpdateListViewListener(object : EmojiDialog.UpdateListViewListener {
            override fun onUpdate() = listener.onCollectChanged()
        })
    }

    interface OnCollectChangeListener {
        fun onCollectChanged()
    }
}
