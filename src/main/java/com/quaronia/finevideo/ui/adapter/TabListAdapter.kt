/*
 * Lists tab names and marks the one at index current as selected and bold. setTabList sets the
 * names and the current index in one call, so the highlight matches the new list.
 */
package com.quaronia.finevideo.ui.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R

/** The category names of TabListDialog; the current one is bold and selected. */
class TabListAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tab_list) {

    /**
     * -1 highlights no row until setTabList is called.
     */
    private var current = -1

    fun setTabList(tabList: List<String>, current: Int) {
        this.current = current
        // The adapter gets a copy, so later changes to the caller's list do not reach it.
        setNewData(ArrayList(tabList))
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        val text = helper.getView<TextView>(R.id.tv_tab_name)
        val selected = helper.layoutPosition == current
        text.text = item
        text.isSelected = selected
        text.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
    }
}
