package unnamed

import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.prirara.show.substitute.main.imagematting.stickerview.MagicDecorationView
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * A sticker of the matting canvas: its content inside a MagicDecorationView frame whose corner
 * buttons copy (top left), delete (top right), mirror (bottom left), scale and rotate (bottom
 * right) and replace (bottom centre). The content is inset by the copy icon's width on every side,
 * so the buttons sit on the frame's corners. Hits are tested in container coordinates.
 */
abstract class MagicStickerItemBase(private val context: Context, stickerType: String) :
    StickerElement(context, stickerType) {

    /** Button sizes in pixels, set from the icons by MagicDecorationView.initialize. */
    class SizeConfig {
        var copyWidth: Int = 0
        var replaceWidth: Int = 0
        var replaceHeight: Int = 0
    }

    companion object {
        @JvmField
        val sizeConfig = SizeConfig()

        /** The corner button width, from the frame's icon. */
        @JvmStatic
        fun setBitmapWidth(width: Int) {
            sizeConfig.copyWidth = width
        }
    }

    private var contentView: View? = null
    private var decorationView: MagicDecorationView? = null
    private var mirrored = false
    private var lastTouchAngle = 0f
    private var lastTouchDistance = 0f
    private var pendingParams: ViewGroup.LayoutParams? = null
    private var contentWidth = 0
    private var frameWidth = Int.MIN_VALUE

    /** The sticker's own content, laid out inside the frame. */
    protected abstract fun createContentView(): View

    /** The frame margin around the content: one copy icon. */
    protected fun frameMargin(): Int {
        MagicDecorationView.initialize(context.resources, context)
        return sizeConfig.copyWidth
    }

    override fun createView(): View {
        val margin = frameMargin()
        val root = FrameLayout(context)
        val content = createContentView()
        content.scaleX = if (mirrored) -1f else 1f
        root.addView(content, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        ).apply { setMargins(margin, margin, margin, margin) })
        val decoration = MagicDecorationView(context)
        decoration.setDecoration(this, true)
        root.addView(decoration, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        ))
        contentView = content
        decorationView = decoration
        return root
    }

    /** The sticker view's layout params; its width is taken as the content width by refreshLayout. */
    val layoutParams: ViewGroup.LayoutParams
        get() = view?.layoutParams ?: pendingParams
            ?: ViewGroup.LayoutParams(baseWidth.toInt(), baseHeight.toInt()).also { pendingParams = it }

    /** Sizes the frame to a content of this height. */
    fun setHeight(contentHeight: Int) {
        baseHeight = (contentHeight + 2 * frameMargin()).toFloat()
    }

    /** Sizes the frame to layoutParams.width of content and the height set last, then re-places it. */
    fun refreshLayout() {
        val params = layoutParams
        if (params.width != frameWidth) contentWidth = params.width
        baseWidth = (contentWidth + 2 * frameMargin()).toFloat()
        frameWidth = baseWidth.toInt()
        params.width = frameWidth
        params.height = baseHeight.toInt()
        view?.layoutParams = params
        refresh()
    }

    fun showDecoration(show: Boolean) {
        decorationView?.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    fun flip() {
        mirrored = !mirrored
        contentView?.scaleX = if (mirrored) -1f else 1f
    }

    /** A copy with its own view, made on its first attach. */
    fun copy(): MagicStickerItemBase {
        val copy = clone() as MagicStickerItemBase
        copy.view = null
        copy.contentView = null
        copy.decorationView = null
        copy.pendingParams = null
        return copy
    }

    /** The point in the view's own unscaled, unrotated coordinates. */
    private fun toLocal(x: Float, y: Float): FloatArray {
        val box = rect()
        val matrix = Matrix()
        matrix.postRotate(-rotation, box.exactCenterX(), box.exactCenterY())
        val point = floatArrayOf(x, y)
        matrix.mapPoints(point)
        point[0] = (point[0] - box.exactCenterX()) / scale + baseWidth / 2
        point[1] = (point[1] - box.exactCenterY()) / scale + baseHeight / 2
        return point
    }

    private fun hit(x: Float, y: Float, area: Rect): Boolean {
        val local = toLocal(x, y)
        return area.contains(local[0].toInt(), local[1].toInt())
    }

    private val iconSize: Int get() = sizeConfig.copyWidth
    private val width: Int get() = baseWidth.toInt()
    private val height: Int get() = baseHeight.toInt()

    fun isCopyHit(x: Float, y: Float): Boolean =
        hit(x, y, Rect(iconSize / 2, iconSize / 2, iconSize * 3 / 2, iconSize * 3 / 2))

    fun isDeleteHit(x: Float, y: Float): Boolean =
        hit(x, y, Rect(width - iconSize * 3 / 2, iconSize / 2, width - iconSize / 2, iconSize * 3 / 2))

    fun isMirrorHit(x: Float, y: Float): Boolean =
        hit(x, y, Rect(iconSize / 2, height - iconSize * 3 / 2, iconSize * 3 / 2, height - iconSize / 2))

    fun isScaleHit(x: Float, y: Float): Boolean =
        hit(x, y, Rect(width - iconSize * 3 / 2, height - iconSize * 3 / 2, width - iconSize / 2, height - iconSize / 2))

    fun isReplaceHit(x: Float, y: Float): Boolean {
        val w = sizeConfig.replaceWidth
        val h = sizeConfig.replaceHeight
        return hit(x, y, Rect(width / 2 - w / 2, height - h * 3 / 2, width / 2 + w / 2, height - h / 2))
    }

    /** Scale and rotation follow the finger on the scale button, about the sticker's centre. */
    fun beginScale() {
        lastTouchDistance = 0f
    }

    fun updateScale(x: Float, y: Float) {
        val box = rect()
        val dx = x - box.exactCenterX()
        val dy = y - box.exactCenterY()
        val distance = hypot(dx, dy)
        val angle = Math.toDegrees(atan2(dy, dx).toDouble()).toFloat()
        if (lastTouchDistance > 0f) {
            scaleAndRotateTracked(angle - lastTouchAngle, distance / lastTouchDistance)
            refresh()
        }
        lastTouchDistance = distance
        lastTouchAngle = angle
    }

    fun endScale() {
        lastTouchDistance = 0f
        rotation = snapRotation(rotation)
        refresh()
    }
}
