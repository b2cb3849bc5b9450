/*
 * Fills an item_draft row from a saved DraftTemplate: the cover loaded from its URL, the template
 * name, and the save time. The edit and delete views are registered as child clicks for the owning
 * screen to handle.
 */
package com.quaronia.finevideo.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.db.DraftTemplate
import unnamed.ImageLoader
import java.text.SimpleDateFormat
import java.util.Locale

/** A draft: its template's cover and name, when it was saved, and edit / delete buttons. */
class DraftAdapter(data: MutableList<DraftTemplate>) :
    BaseQuickAdapter<DraftTemplate, BaseViewHolder>(R.layout.item_draft, data) {

    /**
     * One formatter is reused for every row, giving minute precision in the device's default
     * locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    override fun convert(helper: BaseViewHolder, item: DraftTemplate) {
        ImageLoader.loadImage(mContext, item.coverUrl, helper.getView<ImageView>(R.id.iv_draft_cover))
        helper.getView<TextView>(R.id.tv_draft_name).text = item.templateName
        // A draft without createDate shows an empty date instead of failing.
        helper.getView<TextView>(R.id.tv_draft_date).text = item.createDate?.let { dateFormat.format(it) } ?: ""
        helper.addOnClickListener(R.id.iv_edit).addOnClickListener(R.id.iv_delete)
    }
}
