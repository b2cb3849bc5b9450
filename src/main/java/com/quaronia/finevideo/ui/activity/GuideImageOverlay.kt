/*
 * Shows a guide image at the bottom of the screen and shifts it sideways so that it lines up with
 * the centre of a target rectangle.
 */
package com.quaronia.finevideo.ui.activity

import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.quaronia.finevideo.R
import unnamed.DensityUtils
import unnamed.DrawableLoader
import unnamed.GuideOverlay

class GuideImageOverlay(
    private val imageRes: Int,
    private val rect: RectF
) : GuideOverlay(R.layout.layout_guide_image_1, Gravity.BOTTOM) {

    override fun onConfigure(params: GuideOverlay.Params?, view: ViewGroup?, anchor: View?) {
        // Clears both margins and sets mode 1 on the overlay params; all three writes are skipped
        // when params is null.
        params?.marginX = 0
        params?.marginY = 0
        params?.mode = 1
    }

    override fun onBind(anchor: View?) {
        anchor?.let {
            val imageView: ImageView = it.findViewById(R.id.iv_guide)
            imageView.setImageResource(imageRes)

            val size = DrawableLoader.getViewSize(imageView)
            val orientation = size[1].toInt()

            // The left padding places a point that is half of size[1] less 15 dp from the image's
            // left edge over rect.centerX(); e.g. size[1]=200 px, 15 dp=45 px and centerX=300 give
            // 300-(100-45)=245.
            val paddingOffset = orientation / 2 - DensityUtils.dp2px(15f)
            imageView.setPadding(rect.centerX().toInt() - paddingOffset, 0, 0, 0)
            imageView.visibility = View.VISIBLE
        }
    }
}
