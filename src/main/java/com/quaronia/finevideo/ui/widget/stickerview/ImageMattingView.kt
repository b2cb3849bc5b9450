package com.quaronia.finevideo.ui.widget.stickerview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Canvas of the image matting screen, a plain container for the cut-out elements.
 */
class ImageMattingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
