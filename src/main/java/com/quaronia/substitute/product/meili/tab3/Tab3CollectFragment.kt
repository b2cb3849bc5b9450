/*
 * Shows collected images in a three-column grid and opens a preview dialog on tap. When the loaded
 * flag turns true, it copies getCollectList into items, the list the adapter was built on, and
 * then notifies the adapter. The dialog receives the tapped URL and the collected list. Its change
 * callback repeats that copy-and-notify so the grid reflects the model again.
 */
package com.quaronia.substitute.product.meili.tab3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.databinding.MeiliFragment3TabCollectBinding
import unnamed.CollectPreviewDialog

class Tab3CollectFragment : BaseSubstituteFragment<MeiliFragment3TabCollectBinding>(){
    private val viewModel by lazy { createViewModel(DataParseModel::class.java) as DataParseModel }
    private var adapter: StoreImgListAdapter? = null
    /**
     * Snapshot of the collected URLs. Click positions index into this list, so it has to be
     * refilled whenever the collection changes.
     */
    private   var items = mutableListOf<String>()

    private  fun onDataChanged(loaded :Boolean){
        if (!loaded) {
            return
        }
        items.clear()
        items.addAll(viewModel.getCollectList())
        adapter?.notifyDataSetChanged()
    }

    private  fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int){
        // The change callback re-reads the model's list instead of trusting items, then notifies
        // the adapter through the fragment's field rather than the lambda parameter.
        val dialog = CollectPreviewDialog(requireContext(), items[position], viewModel.getCollectList())
        dialog.apply {
            show()
            setOnCollectChangeListener(object : CollectPreviewDialog.OnCollectChangeListener{
                override fun onCollectChanged() {
                    items.clear()
                    items.addAll(viewModel.getCollectList())
                    this@Tab3CollectFragment.adapter?.notifyDataSetChanged()
                }
            })
        }

    }

    override fun initData() {
       viewModel.run {
           loadData(requireContext())
           getDataLoaded().observe(this@Tab3CollectFragment){onDataChanged(it)}
       }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MeiliFragment3TabCollectBinding {
        return MeiliFragment3TabCollectBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        try {
            adapter = StoreImgListAdapter(R.layout.meili_item3_collect_list_info_view_layout,items)
            binding.collectList.run{
                // Three columns here, compared with four on the emoji screen.
                layoutManager = GridLayoutManager(this@Tab3CollectFragment.context,3)
                setAdapter(this@Tab3CollectFragment.adapter)
            }
            adapter?.setOnItemClickListener { adapter, view, position ->
                onItemClick(adapter, view, position) }

        }catch (e :Exception){
            e.printStackTrace()
        }
    }
}
