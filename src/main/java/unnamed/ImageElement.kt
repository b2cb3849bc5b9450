package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import kotlin.math.min

/**
 * A picture sticker: the bitmap fitted into 60% of the canvas, keeping its width/height ratio.
 * isAddToList tells a template's cutout (true) from one made from the user's photo (false).
 */
class ImageElement(
    private val context: Context,
    val bitmap: Bitmap,
    private val imageWidth: Int,
    private val imageHeight: Int,
    val isAddToList: Boolean
) : MagicStickerItemBase(context, "type_image") {

    override fun onInit() {
        val canvas = bounds
        val maxWidth = (canvas?.width() ?: imageWidth) * FIT_RATIO
        val maxHeight = (canvas?.height() ?: imageHeight) * FIT_RATIO
        val fit = if (maxWidth > 0 && maxHeight > 0) {
            min(maxWidth / imageWidth, maxHeight / imageHeight)
        } else 1f
        val margin = 2 * frameMargin()
        baseWidth = imageWidth * fit + margin
        baseHeight = imageHeight * fit + margin
    }

    override fun createContentView(): View = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_XY
        setImageBitmap(bitmap)
    }

    private companion object {
        const val FIT_RATIO = 0.6f
    }
}
