/*
 * Shows a drop-down list of tab names anchored to a view, using XPopup's part-shadow popup. show
 * loads the names and the current index into the adapter and then builds the popup with this
 * instance as its custom view. onCreate binds the inflated layout and attaches the adapter, the
 * item spacing and the click handlers. Tapping a row that has an item reports its position and
 * closes the list. The close view only closes it.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.PartShadowPopupView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogTabListBinding
import com.quaronia.finevideo.ui.adapter.TabListAdapter
import com.quaronia.finevideo.ui.widget.SpacesItemDecoration
import unnamed.DimenUtils

class TabListDialog(context: Context, private val listener: ItemSelectListener?) :
    PartShadowPopupView(context) {

    private lateinit var binding: DialogTabListBinding
    /**
     * Lazy, so show can fill the adapter before onCreate has built the views.
     */
    private val mAdapter by lazy { TabListAdapter() }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A position with no item returns at once, with no callback and no dismiss.
        mAdapter.getItem(position) ?: return
        listener?.onItemSelected(position)
        dismiss()
    }

    fun show(anchorView: View, tabList: List<String>, current: Int) {
        mAdapter.setTabList(tabList, current)

        // Each call builds a new XPopup builder, which takes this same instance as its content.
        XPopup.Builder(context)
            .atView(anchorView)
            .FNr(false)
            .asCustom(this)
            .show()
    }

    override fun onCreate() {
        super.onCreate()
        // 5 dp is converted to pixels once and then passed both to the decoration's constructor
        // and to setSpace.
        val padding = DimenUtils.dpToPx(5, context)
        binding = DialogTabListBinding.bind(popupImplView)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(
                adapter,
                view,
                position
            )
        }
        binding.rvTabList.addItemDecoration(SpacesItemDecoration(padding).apply {
            setSpace(padding)
        })
        binding.rvTabList.adapter = mAdapter
        binding.tvClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * XPopup inflates this layout into popupImplView, which onCreate binds.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_tab_list
    }

    interface ItemSelectListener {
        fun onItemSelected(index: Int)
    }
}
