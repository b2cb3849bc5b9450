package com.quaronia.finevideo.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R

/** The share keywords of PopupManager.showConfigShare, one per item in a horizontal row. */
class ConfigShareAdapter(keywords: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_config_share, keywords) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.getView<TextView>(R.id.tv_config_share).text = item
    }
}
