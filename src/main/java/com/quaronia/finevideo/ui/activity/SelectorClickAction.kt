/*
 * Click action for a material slot. A chosen TemplateImageView opens the editor with false, a
 * chosen VideoMaterialView opens it with true, and any other case opens the album with true.
 */
package com.quaronia.finevideo.ui.activity

import android.view.View
import com.quaronia.finevideo.ui.widget.TemplateImageView
import com.quaronia.finevideo.ui.widget.VideoMaterialView

class SelectorClickAction(
    private val view: View,
    private val isChosen: Boolean,
    private val activity: VideoEditActivityNew
) : () -> Unit {

    override fun invoke() {
        if (view is TemplateImageView && isChosen) {
            activity.showMaterialEditor(false, view)
            return
        } else if (view is VideoMaterialView && isChosen) {
            activity.showMaterialEditor(true, view)
            return
        }
        activity.selectFromAlbum(view, true)
    }
}
