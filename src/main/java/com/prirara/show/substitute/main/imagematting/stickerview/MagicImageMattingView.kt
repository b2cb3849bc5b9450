/*
 * Adds a touch state machine on top of MagicElementContainerView for the selected, decorated
 * sticker. A down event hit-tests the selected MagicStickerItemBase and records an action mode.
 * Moves then either drive scale and rotate or are absorbed during button presses, and the up event
 * completes a button action only if the pointer is still on the same button. Results go out
 * through one ElementActionListener and, for scale gestures, to registered ElementTouchListener
 * callbacks. actionMode is the state shared by the three handlers and is cleared at the start of
 * every down.
 */
package com.prirara.show.substitute.main.imagematting.stickerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import unnamed.MagicStickerItemBase
import unnamed.StickerElement

open class MagicImageMattingView : MagicElementContainerView {

    constructor(context: Context?): this(context, null)
    constructor(context: Context?,
                attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?,
                attrs: AttributeSet? , defStyleAttr: Int): super(context!!, attrs, defStyleAttr)

    /**
     * Records which decoration part the current gesture started on; with NONE, these overrides
     * report the event as unhandled.
     */
    enum class DecorationActionMode {
        NONE,
        SINGER_FINGER_SCALE_AND_ROTATE,
        CLICK_BUTTON_COPY,
        CLICK_BUTTON_DELETE,
        CLICK_BUTTON_MIRROR,
        CLICK_BUTTON_REPLACE
    }

    private var actionMode = DecorationActionMode.NONE
    private var flingEnabled = true
    private var actionListener: ElementActionListener?= null

    /**
     * Receives the phases of a scale gesture; dispatchCallback passes each callback to the lambda,
     * and only those implementing this interface get these calls.
     */
    interface ElementTouchListener : MagicElementContainerView.ElementCallback {
        fun onScaleStart(sticker: MagicStickerItemBase?)
        fun onScaleChange(sticker: MagicStickerItemBase?)
        fun onScaleEnd(sticker: MagicStickerItemBase?)
    }

    /**
     * onDelete receives the element count at the time of the tap; this view removes nothing itself
     * on delete.
     */
    interface ElementActionListener {
        fun onCopy()
        fun onReplace()
        fun onMirror()
        fun onDelete(size: Int)
        fun onTransform()
    }

    /**
     * Checks in a fixed priority: scale handle, copy, delete, mirror, replace, so where hit areas
     * overlap the earlier one wins. Returning true claims the gesture, and false leaves it
     * unhandled.
     */
    override fun onTouchDown(event: MotionEvent?): Boolean {
        if (event == null) return false

        actionMode = DecorationActionMode.NONE
        val x = event.x
        val y = event.y
        // Nothing is handled if there is no selection or the selection is not a MagicStickerItemBase.
        val sticker = selectElement as? MagicStickerItemBase ?: return false
        if (sticker.isScaleHit(x, y)) {
            actionMode = DecorationActionMode.SINGER_FINGER_SCALE_AND_ROTATE
            // beginScale runs on the down, before any updateScale call in the same gesture.
            sticker.beginScale()
            dispatchCallback {
                if (it is ElementTouchListener)
                    it.onScaleStart(sticker)
            }
            return true
        }

        if(sticker.isCopyHit(x, y)) {
            actionMode = DecorationActionMode.CLICK_BUTTON_COPY
            return true
        }

        if (sticker.isDeleteHit(x, y)) {
            actionMode = DecorationActionMode.CLICK_BUTTON_DELETE
            return true
        }

        if (sticker.isMirrorHit(x, y)) {
            actionMode = DecorationActionMode.CLICK_BUTTON_MIRROR
            return true
        }

        if (sticker.isReplaceHit(x, y)) {
            actionMode = DecorationActionMode.CLICK_BUTTON_REPLACE
            return true
        }
        return false
    }

    override fun onTouchMove(event: MotionEvent?, distance: FloatArray): Boolean {
        if (selectElement == null) return false
        // Moves are reported as handled while a copy, delete or mirror press is in progress.
        if(actionMode == DecorationActionMode.CLICK_BUTTON_COPY) {
            return true
        }
        if(actionMode == DecorationActionMode.CLICK_BUTTON_DELETE) {
            return true
        }
        if(actionMode == DecorationActionMode.CLICK_BUTTON_MIRROR) {
            return true
        }
        if (actionMode == DecorationActionMode.SINGER_FINGER_SCALE_AND_ROTATE) {
            val decorationElement = selectElement as MagicStickerItemBase
            // A null event falls back to the point (0,0).
            decorationElement.updateScale(event?.x ?: 0f, event?.y ?: 0f)
            updateElements()
            dispatchCallback {
                if (it is ElementTouchListener)
                    it.onScaleChange(decorationElement)
            }
            return true
        }
        return false
    }

    override fun onTouchUp(event: MotionEvent?): Boolean {
        if (selectElement == null || event == null) return false
        val stickerItem = selectElement as MagicStickerItemBase
        // Each button fires only when the up lands on the same button the down hit. Lifting
        // elsewhere cancels it, and actionMode stays as it is until the next down resets it.
        if (actionMode == DecorationActionMode.CLICK_BUTTON_COPY && stickerItem.isCopyHit(
                event.x,
                event.y
            )) {
            copySelectElement()
            actionListener?.onCopy()
            actionMode = DecorationActionMode.NONE
            return true
        }

        if (actionMode == DecorationActionMode.CLICK_BUTTON_DELETE && stickerItem.isDeleteHit(
                event.x,
                event.y
            )) {
            // The count includes the element about to be deleted, since nothing has been removed
            // at this point.
            val count = elementList.size
            actionListener?.onDelete(count)
            actionMode = DecorationActionMode.NONE
            return true
        }

        if (actionMode == DecorationActionMode.CLICK_BUTTON_MIRROR && stickerItem.isMirrorHit(
                event.x,
                event.y
            )) {
            flipSelectElement()
            actionListener?.onMirror()
            actionMode = DecorationActionMode.NONE
            return true
        }

        if (actionMode == DecorationActionMode.CLICK_BUTTON_REPLACE && stickerItem.isReplaceHit(
                event.x,
                event.y
            )) {
            actionListener?.onReplace()
            actionMode = DecorationActionMode.NONE
            return true
        }

        // The end of a scale gesture is reported wherever the finger lifts.
        if (actionMode == DecorationActionMode.SINGER_FINGER_SCALE_AND_ROTATE) {
            stickerItem.endScale()
            actionListener?.onTransform()
            dispatchCallback {
                if (it is ElementTouchListener)
                    it.onScaleEnd(stickerItem)
            }
            actionMode = DecorationActionMode.NONE
            return true
        }
        return false
    }

    fun reset() {
        clearSelection()
        invalidateView()
    }

    /**
     * Adds the element, refreshes the selection, then posts updateElements to the selected
     * element's view so it runs on a later message-loop pass. If nothing is selected or the
     * selection has no view, nothing is posted.
     */
    fun addSelectAndUpdateElement(element: StickerElement?, select: Boolean = true) {
        addElement(element, select)
        refreshSelected(element)
        selectElement?.view?.post { updateElements() }
    }

    /**
     * Consumes the fling only when flinging is enabled, a sticker is selected, and the point where
     * the fling ends is empty or also holds a sticker; otherwise it returns false.
     */
    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        if (!flingEnabled) return false
        if (selectElement !is MagicStickerItemBase) return false
        val currentElement = findElementAt(e2?.x ?: 0f, e2?.y ?: 0f)
        if (currentElement != null && currentElement !is MagicStickerItemBase) return false
        return true
    }


    /**
     * Sets the single listener for all five actions, not just replace; a later call replaces the
     * earlier listener.
     */
    fun setOnReplaceClickCallBack(onReplaceClickCallBack: ElementActionListener) {
        this.actionListener = onReplaceClickCallBack

    }

}
