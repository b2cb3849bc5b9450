package com.quaronia.finevideo.module.detail.face.adapter

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import unnamed.ActionIconLoader
import unnamed.FaceMaterial

/**
 * The user's face photos on the face-swap page. Position 0 is the add-photo slot (a placeholder
 * material with id -1); the chosen photo is framed. In manage mode every photo shows its remove
 * button.
 */
class SelectedLocalFaceAdapter(data: ArrayList<FaceMaterial>) :
    BaseQuickAdapter<FaceMaterial, BaseViewHolder>(R.layout.item_selected_local_face, data) {

    /** The chosen position; 1 is the newest photo, behind the add slot. -1 when none. */
    private var selectedPosition = 1
    private var manageMode = false
    private var emptyState = false

    override fun setNewData(data: List<FaceMaterial>?) {
        emptyState = data.isNullOrEmpty()
        // New data puts the newest photo (position 1) first, and the page chooses it.
        selectedPosition = if ((data?.size ?: 0) > 1) 1 else -1
        super.setNewData(data)
    }

    /** With no photos the page shows its add prompt instead of the list. */
    fun setEmptyState(empty: Boolean) {
        emptyState = empty
        if (empty) {
            manageMode = false
            super.setNewData(arrayListOf())
        }
    }

    fun select(position: Int) {
        if (position <= 0 || position >= data.size) return
        val old = selectedPosition
        selectedPosition = position
        if (old >= 0) notifyItemChanged(old)
        notifyItemChanged(position)
    }

    /** Turns manage mode (remove buttons) on or off; the choice itself stays. */
    fun clearSelection() {
        manageMode = !manageMode
        notifyDataSetChanged()
    }

    fun selectedItem(): FaceMaterial? = data.getOrNull(selectedPosition)?.takeIf { it.id != -1L }

    override fun convert(helper: BaseViewHolder, item: FaceMaterial) {
        val isAddSlot = item.id == -1L
        helper.setVisible(R.id.tv_add_face, isAddSlot)
        helper.setVisible(R.id.view_selected, !isAddSlot && helper.adapterPosition == selectedPosition)
        helper.setVisible(R.id.iv_remove, !isAddSlot && manageMode)
        helper.addOnClickListener(R.id.iv_remove)
        val face = helper.getView<ImageView>(R.id.iv_face)
        if (isAddSlot) {
            face.setImageDrawable(null)
        } else {
            ActionIconLoader.loadWithBorder(mContext, item.path, face, 1f, Color.WHITE)
        }
    }
}
