/*
 * Forwards the edit popup's actions to the edited view, but only when that view is an
 * ImageEditView. Each handled reset, rotate, zoom or slider change increments the activity's step
 * counter and then reports an image-making event. That event uses the activity's video detail, the
 * intent's categoryName extra and the template index. The zoom buttons also log a click. Slider
 * moves turn the absolute progress into a relative zoom, using the IntRef that holds the last
 * progress. Changing material goes to the activity, and confirming dismisses the popup.
 */
package com.quaronia.finevideo.ui.activity

import android.view.View
import com.quaronia.finevideo.ui.widget.ImageEditView
import kotlin.jvm.internal.Ref
import unnamed.PopupManager
import unnamed.SensorsTracker

/**
 * The caller passes in the IntRef, so the caller and this listener share the last slider value;
 * the first slider delta is measured from whatever the ref holds when the listener is built.
 */
class EditActionListener(
    private val view: View,
    private val activity: ImageEditActivity,
    private val ref: Ref.IntRef
) : PopupManager.MaterialEditListener {
    override fun onReset() {
        if (view is ImageEditView) {
            // The step counter goes up before the view changes, and only when the view is an
            // ImageEditView.
            activity.step++
            view.reset()
            val categoryName = activity.intent.getStringExtra("categoryName")
            SensorsTracker.instance.trackImageMakeStart(
                activity.getVideoDetail()?.id,
                4,
                activity.getVideoDetail()?.name,
                categoryName,
                activity.getTemplateIndex(),
                "图片制作页",
                activity.getVideoDetail()?.templateLockType ?: 0
            )
        }
    }

    override fun onRotate() {
        if (view is ImageEditView) {
            activity.step++
            view.rotate(false)
            val categoryName = activity.intent.getStringExtra("categoryName")
            SensorsTracker.instance.trackImageMakeStart(
                activity.getVideoDetail()?.id,
                4,
                activity.getVideoDetail()?.name,
                categoryName,
                activity.getTemplateIndex(),
                "图片制作页",
                activity.getVideoDetail()?.templateLockType ?: 0
            )
        }
    }

    override fun onBigger() {
        if (view is ImageEditView) {
            activity.step++
            view.zoomIn()
            val categoryName = activity.intent.getStringExtra("categoryName")
            SensorsTracker.instance.trackImageMakeStart(
                activity.getVideoDetail()?.id,
                4,
                activity.getVideoDetail()?.name,
                categoryName,
                activity.getTemplateIndex(),
                "图片制作页",
                activity.getVideoDetail()?.templateLockType ?: 0
            )
        }
        // This click is logged even when the view is not an ImageEditView, unlike the tracking
        // call above.
        SensorsTracker.instance.trackAppClick("图片制作页", "放大", "")
    }

    override fun onSmaller() {
        if (view is ImageEditView) {
            activity.step++
            view.zoomOut()
            val categoryName = activity.intent.getStringExtra("categoryName")
            SensorsTracker.instance.trackImageMakeStart(
                activity.getVideoDetail()?.id,
                4,
                activity.getVideoDetail()?.name,
                categoryName,
                activity.getTemplateIndex(),
                "图片制作页",
                activity.getVideoDetail()?.templateLockType ?: 0
            )
        }
        // Same as for zoom in: this click event is sent whatever the view type.
        SensorsTracker.instance.trackAppClick("图片制作页", "缩小", "")
    }

    override fun onProgressChanged(progress: Int) {
        // A progress of zero resets the image through the activity whatever the view type, and the
        // relative zoom below still runs for that move.
        if (progress == 0) {
            activity.step++
            activity.resetImage()
        }
        if (view is ImageEditView) {
            // For example, a last value of 30 and a new progress of 45 give +15; moving back to 20
            // then gives -10. The ref is updated before zooming so the next call measures from
            // this value.
            val progressOffset = progress - ref.element
            ref.element = progress
            view.zoomBy(progressOffset, true)
            val categoryName = activity.intent.getStringExtra("categoryName")
            SensorsTracker.instance.trackImageMakeStart(
                activity.getVideoDetail()?.id,
                4,
                activity.getVideoDetail()?.name,
                categoryName,
                activity.getTemplateIndex(),
                "图片制作页",
                activity.getVideoDetail()?.templateLockType ?: 0
            )
        }
    }

    override fun onChangeMaterial() {
        activity.changeMaterial(view)
        SensorsTracker.instance.trackAppClick("图片制作页", "换图", "")
    }

    override fun onConfirm() {
        PopupManager.getInstance().dismissPopup()
    }
}
