/*
 * Relays edit-popup actions to one target view. Reset, rotate, zoom and slider scaling affect the
 * view only when it is a TemplateImageView and isVideo is false. Zoom clicks and material changes
 * are tracked in every case. lastProgress is a shared Ref holding the previous slider value, so
 * scaling is applied as the difference between successive calls.
 */
package com.quaronia.finevideo.ui.activity

import android.view.View
import com.quaronia.finevideo.ui.widget.TemplateImageView
import unnamed.SelectionPopupManager
import unnamed.SensorsTracker
import kotlin.jvm.internal.Ref

class TemplateEditListener(
    private val isVideo: Boolean,
    private val targetView: View?,
    private val activity: VideoEditActivityNew,
    private val lastProgress: Ref.IntRef
) : SelectionPopupManager.EditCallback {

    override fun onReset() {
        if (!isVideo && targetView is TemplateImageView) {
            targetView.resetTemplate()
        }
    }

    override fun onRotate() {
        if (!isVideo && targetView is TemplateImageView) {
            targetView.rotate(false)
        }
    }

    override fun onLarger() {
        if (!isVideo && targetView is TemplateImageView) {
            targetView.zoomIn()
        }
        SensorsTracker.trackAppClick("制作页", "放大", "")
    }

    override fun onSmaller() {
        if (!isVideo && targetView is TemplateImageView) {
            targetView.zoomOut()
        }
        SensorsTracker.trackAppClick("制作页", "缩小", "")
    }

    override fun onProgressChanged(progress: Int) {
        // A progress of zero calls onProgressReset on the activity, whatever the view type.
        if (progress == 0) {
            activity.onProgressReset()
        }
        if (!isVideo && targetView is TemplateImageView) {
            // Scales by the change since the last call: e.g. 30 then 45 gives 15, and then 40
            // gives -5.
            val delta = progress - lastProgress.element
            lastProgress.element = progress
            targetView.scaleBy(delta, true)
        }
    }

    override fun onChangeMaterial() {
        // Opens the album to replace targetView, passing false where SelectorClickAction passes
        // true.
        activity.selectFromAlbum(targetView, false)
        // The tracked action is 换图/视频 for video targets and 换图 otherwise.
        val action = if (isVideo) "换图/视频" else "换图"
        SensorsTracker.trackAppClick("制作页", action, "")
    }

    override fun onConfirm() {
        SelectionPopupManager.getInstance().dismissPopup()
    }
}
