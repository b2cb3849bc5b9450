/*
 * Base class for a sticker placed inside a container view. It keeps the sticker's offset from the
 * center of bounds, plus its scale and rotation. refresh pushes this state to a View, either as
 * view scale and translation or as layout size. attach creates the View once, calling onInit and
 * then createView, while later calls re-add it and refresh it. Offsets are clamped against the
 * size of bounds and of the padded sticker, and hit tests undo the rotation first.
 */
package unnamed

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import com.prirara.show.substitute.main.imagematting.stickerview.MagicElementContainerView
import kotlin.math.abs
import kotlin.math.roundToInt

abstract class StickerElement protected constructor(context: Context, stickerType: String) :
    Cloneable {
    private val context: Context = context
    private var moved = false
    private var onTop = false
    private var interactive = false
    private var useLayoutParams = false
    private var paused = false
    protected var bounds: Rect? = null
    protected var container: MagicElementContainerView? = null

    /**
     * Set to -1 by the constructor and to 0 by showOnTop.
     */
    var index: Int

    var view: View? = null

    /**
     * Pixel offset from the center of bounds; refresh clamps it to plus or minus getMaxOffsetX.
     */
    var offsetX: Float

    var offsetY: Float
    var scale: Float

    var opacity: Float

    /**
     * A value of zero makes attach use a layout size of -2, which is WRAP_CONTENT.
     */
    protected var baseWidth: Float = 0.0f

    protected var baseHeight: Float = 0.0f
    var rotation: Float


    /**
     * extraPadding widens the left and top edges of paddedBounds, while padding widens the right
     * and bottom edges.
     */
    protected var extraPadding: Int

    protected var padding: Int

    init {
        scale = 1.0f
        offsetX = 0.0f
        offsetY = 0.0f
        opacity = 1.0f
        rotation = 0.0f
        padding = 0
        extraPadding = 0
        // The maximum scale is shared by all stickers and depends on the last created type
        borderWidth = if (stickerType == "type_cute_sticker") 12.0f else 4.0f
        this.index = -1
    }

    fun containsPoint(motionEventX: Float, motionEventY: Float): Boolean {
        // Hit test against the sticker rectangle enlarged by the padding fields.
        return this.containsPoint(motionEventX, motionEventY, this.paddedBounds)
    }

    protected fun containsPoint(motionEventX: Float, motionEventY: Float, rect: Rect): Boolean {
        var point: PointF
        point = PointF(motionEventX, motionEventY)
        // The point is turned by minus rotation around the center of the sticker, so the
        // unrotated, axis-aligned rectangle can test it.
        if (rotation != 0.0f) {
            // Undo the sticker rotation around its own center before testing the point
            val matrix = Matrix()
            matrix.postRotate(
                -rotation,
                this.rect().centerX().toFloat(),
                this.rect().centerY().toFloat()
            )
            val points = floatArrayOf(motionEventX, motionEventY)
            matrix.mapPoints(points)
            point = PointF(points[0], points[1])
        }

        // The coordinates are truncated to Int before the test.
        return rect.contains(point.x.toInt(), point.y.toInt())
    }

    protected open val paddedBounds: Rect
        get() {
            val rect = rect()
            return Rect(
                rect.left - this.extraPadding,
                rect.top - this.extraPadding,
                rect.right + this.padding,
                rect.bottom + this.padding,
            )
        }

    fun translate(pX: Float, pY: Float) {
        offsetX += pX
        offsetY += pY
    }

    fun updateBounds(rect: Rect?) {
        this.bounds = rect
    }

    val isInteractive: Boolean
        get() = interactive && (useLayoutParams)



    open fun pause() {
        paused = true
    }

    open fun resume() {
        paused = false
    }

    private fun applyScaleAndRotate(angle: Float, factor: Float) {
        // Scale is clamped to the range from MIN_SCALE to borderWidth: for example, scale 1 times
        // factor 20 with borderWidth 4 gives 4. Rotation keeps its sign under %, so -30 plus -340
        // gives -10.
        scale = (scale * factor).coerceAtLeast(MIN_SCALE).coerceAtMost(borderWidth)
        rotation = (rotation + angle) % 360
    }

    /**
     * 贴纸缩放与旋转
     */
    fun scaleAndRotate(x: Float, y: Float) {
        // The x and y values are passed on as the angle and the factor, in that order.
        applyScaleAndRotate(x, y)
    }

    open fun scaleAndRotateTracked(angle: Float, scale: Float) {
        applyScaleAndRotate(angle, scale)
        // moved becomes true only here and is reset only by clearMoved.
        moved = true
    }

    /**
     * view初始化
     */
    protected abstract fun createView(): View

    /**
     * 贴纸初始化
     */
    protected open fun onInit() {}

    private fun getMaxOffsetX(): Float {
        // Half the width of bounds plus half the padded sticker width, minus 180, using integer
        // halves. For example, 1000 and 200 give 500+100-180=420. A null bounds counts as width 0.
        return (((bounds?.width() ?: 0) / 2 + (paddedBounds.width()) / 2) - DEFAULT_OFFSET).toFloat()
    }

    private val isXInRange: Boolean
        get() {
            val offsetTrans = getMaxOffsetX()
            return -1 * offsetTrans <= offsetX && offsetX <= offsetTrans
        }

    private fun isYInRange(): Boolean {
        val offsetTrans = getMaxOffsetY()
        return -1 * offsetTrans <= offsetY && offsetY <= offsetTrans
    }


    private fun computeX(moveX: Float): Float {
        // Gives the left edge for translation: the center of bounds plus the offset, minus half
        // the unscaled base width.
        return ((bounds?.centerX() ?: 0) + moveX) - baseWidth / 2
    }


    private fun applyTranslation() {
        view?.setScaleX(scale)
        view?.setScaleY(scale)
        // Clamps the stored offset to the nearest limit before using it, so offsetX itself keeps
        // the clamped value.
        if (!this.isXInRange) {
            offsetX = if (offsetX < 0) -1 * getMaxOffsetX() else getMaxOffsetX()
        }

        view?.setTranslationX(computeX(offsetX))
        if (!isYInRange()) {
            offsetY = (if (offsetY < 0) -1 * getMaxOffsetY() else getMaxOffsetY())
        }

        view?.setTranslationY(computeY(offsetY))
    }

    private fun applyLayoutParams() {
        val view = this.view
        val layoutParams = view?.getLayoutParams() as? FrameLayout.LayoutParams
        // In this mode the size comes from the layout instead of view scale. Offsets are clamped
        // here but no translation is set.
        layoutParams?.width = (baseWidth * scale).toInt()
        layoutParams?.height = (baseHeight * scale).toInt()
        if (!this.isXInRange) {
            offsetX = (if (offsetX < 0) -1 * getMaxOffsetX() else getMaxOffsetX())
        }

        if (!isYInRange()) {
            offsetY = (if (offsetY < 0) -1 * getMaxOffsetY() else getMaxOffsetY())
        }

        view?.layoutParams = layoutParams
    }



    protected fun computeCenteredX(moveX: Float, width: Int): Float {
        // Like computeX but takes the width as an Int, so half of an odd width is rounded down.
        return ((bounds?.centerX() ?: 0) + moveX) - (width / 2).toFloat()
    }

    protected fun computeCenteredY(moveY: Float, height: Int): Float {
        return ((bounds?.centerY() ?: 0) + moveY) - (height / 2).toFloat()
    }



    private fun getMaxOffsetY(): Float {
        return (((bounds?.height() ?: 0) / 2 + (paddedBounds.height()) / 2) - DEFAULT_OFFSET).toFloat()
    }

    open fun refresh() {
        // The mode is chosen by the flag that attach stored.
        if (useLayoutParams) {
            applyLayoutParams()
        } else {
            applyTranslation()
        }

        // Rotation is applied in both modes.
        view?.setRotation(rotation)
    }



    private fun computeY(moveY: Float): Float {
        return ((bounds?.centerY() ?: 0) + moveY) - baseHeight / 2
    }

    fun rect(): Rect {
        // Rectangle in container coordinates. For example, bounds center (500,400), offset (20,0),
        // base 100x50 and scale 2 give left 420, top 350, right 620, bottom 450.
        val centerX = (bounds?.centerX() ?: 0).toFloat()
        val centerY = (bounds?.centerY() ?: 0).toFloat()
        val width = baseWidth * scale
        val height = baseHeight * scale
        return Rect(
            ((centerX + offsetX) - width / 2).toInt(),
            ((centerY + offsetY) - height / 2).toInt(),
            ((centerX + offsetX) + width / 2).toInt(),
            ((centerY + offsetY) + height / 2).toInt()
        )
    }



    open fun clearOnTop() {
        onTop = false
    }

    open fun clearMoved() {
        moved = false
    }

    open fun showOnTop() {
        // Sets index to 0 and raises the view above its siblings in the container.
        this.index = 0
        onTop = true
        view?.bringToFront()
    }

    open fun detach() {
        // The View is kept after removal, so a later attach re-adds it instead of creating a new
        // one.
        container?.removeView(this.view)
        container = null
    }

    open fun attach(wsImageStickerContainer: MagicElementContainerView?, canUseLayoutParams: Boolean) {
        container = wsImageStickerContainer
        useLayoutParams = canUseLayoutParams
        // The first attach calls onInit before createView. It needs a non-null container, because
        // of the !! on the container.
        if (view == null) {
            this.onInit()
            view = createView()
            val width = if (baseWidth == 0f) -2 else baseWidth.toInt()
            val height = if (baseHeight == 0f) -2 else baseHeight.toInt()
            val FL_LayoutParams = FrameLayout.LayoutParams(width, height)
            view!!.layoutParams = FL_LayoutParams
            container!!.addView(view)
            // The new view starts invisible; this method never makes it visible.
            view!!.visibility = View.INVISIBLE
        } else {
            // Adds the view only when it has no parent, because Android rejects adding a child
            // that already has one.
            if (view?.parent == null) {
                container?.addView(view)
            }
            this.refresh()
        }
    }



    public override fun clone(): Any {
        // Object.clone is shallow, so the copy shares view, bounds and container with the
        // original.
        return super.clone()
    }

    companion object {
        const val MIN_SCALE = 0.3f
        private const val DEFAULT_OFFSET = 180
        /**
         * Overwritten by every constructor call; it is the upper limit for scale in
         * applyScaleAndRotate.
         */
        var borderWidth: Float = 4.0f

        fun snapRotation(rotation: Float): Float {
            // A value less than 3 degrees past a multiple of 90 snaps to that multiple, for
            // example 92 gives 90. Otherwise the same test is applied for 45, so 46 gives 45.
            // Other values are returned unchanged.
            if (abs(rotation % 90f) < 3f) {
                return ((rotation / 90f).roundToInt() * 90).toFloat()
            } else if (abs(rotation % 45f) < 3f) {
                return ((rotation / 45f).roundToInt() * 45).toFloat()
            }
            return rotation
        }

        fun isSameElement(
            wsElementOne: StickerElement?,
            wsElementTwo: StickerElement?
        ): Boolean {
            // Returns false if either argument is null; otherwise it compares the two with ==,
            // which calls equals.
            return wsElementOne != null && wsElementTwo != null && wsElementOne == wsElementTwo
        }
    }
}
