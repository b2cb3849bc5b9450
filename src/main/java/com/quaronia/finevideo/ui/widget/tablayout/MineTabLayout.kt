/*
 * Builds one TextView per pager page and keeps strip and pager in step both ways: a tap sets the
 * pager's current item, and the pager's page-change listener calls select, which restyles every
 * tab and notifies listeners. The selected index is -1 while nothing is chosen. setupWithViewPager
 * must run after the pager has its adapter; calling it again drops the old pager's listener and
 * rebuilds all tabs.
 */
package com.quaronia.finevideo.ui.widget.tablayout

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * The me tab's strip of titles over its pager: one text per page (the pager's page titles, which
 * the page may change later), the selected one larger and, when asked, bold. A tap shows that
 * page; a tap on the shown page reports a reselection.
 */
class MineTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * position is the page index fixed at setup; setText changes only the shown title, not the
     * adapter's.
     */
    class Tab internal constructor(val position: Int, internal val view: TextView) {
        fun setText(text: CharSequence?): Tab {
            view.text = text
            return this
        }

        fun getText(): CharSequence = view.text
    }

    interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab)
        fun onTabReselected(tab: Tab)
        fun onTabUnselected(tab: Tab)
    }

    private val tabs = ArrayList<Tab>()
    private val listeners = ArrayList<OnTabSelectedListener>()
    /**
     * -1 before setup or without an adapter; getTabAt returns null for it.
     */
    private var selected = -1
    private var selectedTextSize = 16f
    private var textSize = 14f
    private var selectedBold = false
    private var pager: ViewPager? = null

    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = select(position)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setupWithViewPager(viewPager: ViewPager) {
        // Detaching from the previous pager first keeps its page changes from selecting tabs of
        // the new one.
        pager?.removeOnPageChangeListener(pageListener)
        pager = viewPager
        removeAllViews()
        tabs.clear()
        // Reset so that the select call at the end is not skipped as a repeat of the old index.
        selected = -1
        // Without an adapter the strip stays empty and the pager is not listened to.
        val adapter = viewPager.adapter ?: return
        for (i in 0 until adapter.count) {
            val view = TextView(context).apply {
                text = adapter.getPageTitle(i)
                gravity = Gravity.CENTER
                val padding = (12 * resources.displayMetrics.density).toInt()
                setPadding(padding, 0, padding, 0)
                // Each tab captures its own i; tapping the current tab only reports a reselection,
                // otherwise moving the pager lets pageListener do the selecting.
                setOnClickListener { if (i == selected) reselect(i) else viewPager.currentItem = i }
            }
            addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
            tabs.add(Tab(i, view))
        }
        viewPager.addOnPageChangeListener(pageListener)
        // Selects the pager's current page at once; with zero pages the index is outside tabs and
        // nothing is selected.
        select(viewPager.currentItem)
    }

    /**
     * Applies at once to existing tabs through restyle.
     */
    fun setmTabSelectedTextSize(size: Float) {
        selectedTextSize = size
        restyle()
    }

    fun setIsSelectedBold(bold: Boolean) {
        selectedBold = bold
        restyle()
    }

    fun addOnTabSelectedListener(listener: OnTabSelectedListener) {
        listeners.add(listener)
    }

    fun getTabAt(index: Int): Tab? = tabs.getOrNull(index)

    fun getTabCount(): Int = tabs.size

    fun getSelectedTabPosition(): Int = selected

    private fun select(position: Int) {
        // Ignores repeats and out-of-range positions, so listeners hear one change per real move.
        if (position == selected || position !in tabs.indices) return
        val previous = tabs.getOrNull(selected)
        selected = position
        restyle()
        // Unselected is reported for the old tab before Selected for the new one, and only when an
        // old tab existed.
        previous?.let { tab -> listeners.forEach { it.onTabUnselected(tab) } }
        listeners.forEach { it.onTabSelected(tabs[position]) }
    }

    private fun reselect(position: Int) = listeners.forEach { it.onTabReselected(tabs[position]) }

    private fun restyle() {
        tabs.forEach { tab ->
            val isSelected = tab.position == selected
            // Sizes are in sp: 16 for the selected tab and 14 for the rest unless changed.
            tab.view.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isSelected) selectedTextSize else textSize)
            tab.view.setTextColor(if (isSelected) Color.BLACK else Color.GRAY)
            tab.view.typeface = if (isSelected && selectedBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }
}
