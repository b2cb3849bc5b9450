package com.quaronia.finevideo.ui.widget.tablayout

import android.content.Context
import android.util.AttributeSet

/**
 * The app's tab strip over a ViewPager; it behaves as Material's TabLayout.
 */
open class TabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : com.google.android.material.tabs.TabLayout(context, attrs, defStyleAttr)
