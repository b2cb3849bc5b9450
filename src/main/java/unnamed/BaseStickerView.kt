/*
 * Keeps the offset, scale and rotation of a movable element shown as an Android View inside an
 * ElementContainerView, and writes that state onto the view. attach builds the view through the
 * subclass's createView on first use, and later re-adds and refreshes it. translate, scaleBy and
 * beginTransform only change the stored fields. refresh then applies them as layout size in
 * interactive mode, or as view scale and translation otherwise, clamping offsets against the
 * rectangle given by updateBounds. Hit tests undo the rotation and then check the padded display
 * rectangle.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.quaronia.finevideo.ui.widget.stickerview.ElementContainerView
import kotlin.math.abs
import kotlin.math.roundToInt

public abstract class BaseStickerView protected constructor(mContext: Context, stickerType: String) :
    Cloneable {

    private val context: Context
    var bitmap: Bitmap? = null
    /**
     * Container area used for centring and clamping; while it is null, every calculation uses zero
     * for its centre and size.
     */
    protected var bounds: Rect?
    private var needsRedraw: Boolean
    private var selected: Boolean
    private var animating: Boolean
    protected var baseWidth: Float
    protected var baseHeight: Float
    var scale = 1.0f
    /**
     * Offset of the element's centre from the bounds centre; translate adds to it freely and
     * refresh clamps it to the allowed maximum.
     */
    var translateX = 0.0f
    var translateY = 0.0f
    var rotation = 0.0f
    var aspect = 1.0f
    protected var padding = 0

    protected var strokeWidth = 0
    /**
     * Starts at -1 and is set to 0 by select.
     */
    var state = -1
    var view: View? = null
    var controlIcon: ImageView? = null
    private var interactiveFlag = false
    private val maxScale: Float = if ("type_cute_sticker" != stickerType) 4f else 12f
    protected open fun initView() {}
    protected var container: ElementContainerView? = null

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Interactive mode sizes the view through its layout params, so base width 200 at scale 1.5
     * gives width 300. The offsets are clamped here, and the view's translation is left as it is.
     */
    private fun updateLayoutParams() {
        val params = view?.layoutParams as? FrameLayout.LayoutParams
        params?.width = (baseWidth * scale).toInt()
        params?.height = (baseHeight * scale).toInt()
        // Clamping keeps the sign: with a maximum of 120, an offset of -150 becomes -120.
        if (!isTranslateXInRange) {
            translateX = if (translateX < 0) -1 * maxTranslateX else maxTranslateX
        }
        if (!isTranslateYInRange) {
            translateY = if (translateY < 0) -1 * maxTranslateY else maxTranslateY
        }
        view?.layoutParams = params
    }

    private val isTranslateYInRange: Boolean
        private get() {
            val max = maxTranslateY
            return -1 * max <= translateY && translateY <= max
        }
    private val isTranslateXInRange: Boolean
        private get() {
            val max = maxTranslateX
            return -1 * max <= translateX && translateX <= max
        }

    /**
     * Non-interactive mode keeps the layout at base size and scales the view. Its left edge goes
     * to the bounds centre plus the offset minus half the base width, so centre 540, offset 20 and
     * width 200 give 460.
     */
    private fun applyTransform() {
        view?.scaleX = scale
        view?.scaleY = scale
        if (!isTranslateXInRange) {
            translateX = if (translateX < 0) -1 * maxTranslateX else maxTranslateX
        }
        view?.translationX = computeTranslateX(translateX)
        if (!isTranslateYInRange) {
            translateY = if (translateY < 0) -1 * maxTranslateY else maxTranslateY
        }
        view?.translationY = computeTranslateY(translateY)
    }

    private fun applyScale(rotate: Float, scaleFactor: Float) {
        // Example: scale 3.5 times 1.5 is 5.25, which is clamped to 4 unless the sticker is the
        // cute type; rotation 350 plus 20 becomes 10.
        scale = scale * scaleFactor
        // Scale stays within MIN_SCALE and maxScale. Rotation keeps its sign under %, so it lies
        // between -360 and 360 exclusive.
        scale = scale.coerceAtLeast(MIN_SCALE).coerceAtMost(maxScale)
        rotation = (rotation + rotate) % 360
    }

    open fun refresh() {
        if (interactiveFlag) {
            updateLayoutParams()
        } else {
            applyTransform()
        }
        // Rotation is applied after the size or position step in either mode.
        view?.rotation = rotation
    }

    open fun attach(container: ElementContainerView?, interactive: Boolean) {
        this.container = container
        this.interactiveFlag = interactive
        // First attach builds the view: initView runs before createView, and a zero base size
        // becomes WRAP_CONTENT. The container must be non-null here or the !! throws. The view is
        // added invisible, so showing it is left to the caller.
        if (view == null) {
            initView()
            view = createView()
            val params = FrameLayout.LayoutParams(
                if (baseWidth == 0f) FrameLayout.LayoutParams.WRAP_CONTENT else baseWidth.toInt(),
                if (baseHeight == 0f) FrameLayout.LayoutParams.WRAP_CONTENT else baseHeight.toInt()
            )
            view!!.layoutParams = params
            this.container!!.addView(view)
            view!!.visibility = View.INVISIBLE
        } else {
            // Later attaches re-add the kept view only when it has no parent, then refresh it.
            if (view?.parent == null) {
                this.container?.addView(view)
            }
            refresh()
        }
    }

    protected abstract fun createView(): View

    val displayRect: Rect
        get() {
            // Example: bounds centre (540, 960), offset (20, -10), base 200 by 100 and scale 2
            // give Rect(360, 850, 760, 1050).
            val cx = (bounds?.centerX() ?: 0).toFloat()
            val cy = (bounds?.centerY() ?: 0).toFloat()
            val baseWidth2 = baseWidth
            val scale2 = scale
            val hw = baseWidth2 * scale2 / 2
            val baseHeight2 = baseHeight
            val scale3 = scale
            val hh = baseHeight2 * scale3 / 2
            return Rect(
                (cx + translateX - hw).toInt(),
                (cy + translateY - hh).toInt(),
                (cx + translateX + hw).toInt(),
                (cy + translateY + hh).toInt()
            )
        }

    open fun beginTransform(rotate: Float, scaleFactor: Float) {
        applyScale(rotate, scaleFactor)
        // needsRedraw stays set until endTransform clears it.
        needsRedraw = true
    }

    fun translate(dx: Float, dy: Float) {
        translateX += dx
        translateY += dy
    }

    open fun detach() {
        // The view reference is kept, so a later attach re-adds it instead of creating a new one.
        container?.removeView(view)
        container?.removeView(controlIcon)
        container = null
    }

    open fun select() {
        state = 0
        selected = true
        // The icon is raised after the view so it stays above it. Then the container's
        // unselect-all listener, if set, is notified.
        view?.bringToFront()
        controlIcon?.bringToFront()
        val callbackSet = container?.onUnSelectAllListener
        callbackSet?.onUnSelectAll()
    }

    open fun deselect() {
        selected = false
    }

    /**
     * Grows the display rect by strokeWidth on the left and top, and by padding on the right and
     * bottom.
     */
    protected open val paddedBounds: Rect
        get() {
            val displayRect = displayRect
            return Rect(
                displayRect.left - strokeWidth,
                displayRect.top - strokeWidth,
                displayRect.right + padding,
                displayRect.bottom + padding
            )
        }

    protected fun containsPoint(motionEventX: Float, motionEventY: Float, rect: Rect): Boolean {
        var x2 = motionEventX
        var y2 = motionEventY
        if (rotation != 0f) {
            // Undo the element's rotation so the point can be tested against the unrotated rect
            val matrix = Matrix()
            matrix.postRotate(-rotation, displayRect.centerX().toFloat(), displayRect.centerY().toFloat())
            val start_point = floatArrayOf(x2, y2)
            matrix.mapPoints(start_point)
            x2 = start_point[0]
            y2 = start_point[1]
        }
        // Coordinates are truncated to Int, and Rect.contains excludes the right and bottom edges.
        return rect.contains(
            x2.toInt(),
            y2.toInt()
        )
    }

    // Largest allowed vertical offset from the container centre
    private val maxTranslateY: Float
        /**
         * The halves are integer-divided before 180 is subtracted, so bounds height 1920 and
         * padded height 300 give 960 + 150 - 180 = 930.
         */
        private get() = ((bounds?.height() ?: 0) / 2 + paddedBounds.height() / 2 - 60 * 3).toFloat()

    private fun computeTranslateY(moveY: Float): Float {
        // Uses the unscaled baseHeight, so the view's top sits half its base height above the
        // bounds centre plus the offset.
        return (bounds?.centerY() ?: 0) + moveY - baseHeight / 2
    }

    // Largest allowed horizontal offset from the container centre
    private val maxTranslateX: Float
        private get() = ((bounds?.width() ?: 0) / 2 + paddedBounds.width() / 2 - 60 * 3).toFloat()

    private fun computeTranslateX(moveX: Float): Float {
        return (bounds?.centerX() ?: 0) + moveX - baseWidth / 2
    }

    fun contains(motionEventX: Float, motionEventY: Float): Boolean {
        return containsPoint(motionEventX, motionEventY, paddedBounds)
    }

    val isInteractive: Boolean
        get() = (interactiveFlag && layoutMode)

    fun updateBounds(rect: Rect?) {
        bounds = rect
    }

    fun scaleBy(rotate: Float, scaleFactor: Float) {
        applyScale(rotate, scaleFactor)
    }

    /**
     * Half the given size is integer-divided, so a height of 101 subtracts 50.
     */
    protected fun computeCenteredY(moveY: Float, height: Int): Float {
        return (bounds?.centerY() ?: 0) + moveY - (height / 2)
    }

    protected fun computeCenteredX(moveX: Float, width: Int): Float {
        return (bounds?.centerX() ?: 0) + moveX - (width / 2)
    }

    open fun startAnimation() {
        animating = true
    }

    open fun endAnimation() {
        animating = false
    }

    open fun endTransform() {
        needsRedraw = false
    }

    private var layoutMode = false

    companion object {
        var scaleSnap = 4.0f
        private const val ANGLE_HALF_TURN = 180
        fun normalizeRotation(rotation: Float): Float {
            // Snaps only when the remainder's magnitude is under 3, checking 90 before 45. Since %
            // keeps the dividend's sign, 92 gives 90 and 47 gives 45, while 88 is returned
            // unchanged.
            if (abs(rotation % 90) < 3f) {
                return ((rotation / 90).roundToInt() * 90).toFloat()
            }
            if (abs(rotation % 45) < 3f) {
                return ((rotation / 45).roundToInt() * 45).toFloat()
            }
            return rotation
        }

        fun isSameElement(wsElementOne: BaseStickerView?, wsElementTwo: BaseStickerView?): Boolean {
            // Two nulls give false; otherwise the result follows equals, which is identity unless
            // a subclass overrides it.
            return wsElementOne != null && wsElementTwo != null && wsElementOne == wsElementTwo
        }

        const val MIN_SCALE = 0.3f
    }

    init {
        bounds = null
        needsRedraw = false
        selected = false
        animating = false
        baseWidth = 0f
        baseHeight = 0f
        layoutMode = false
        this.context = mContext
        // scaleSnap is shared by all stickers and reset by each construction, while each sticker
        // keeps its own upper scale limit in maxScale: 12 for the cute type, 4 otherwise.
        scaleSnap = if ("type_cute_sticker" != stickerType) 4f else 12f
    }
}
