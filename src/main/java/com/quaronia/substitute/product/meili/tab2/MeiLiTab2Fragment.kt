/*
 * Shows three lists of emoji images: a three-column hot grid, a horizontal liked row and a second
 * three-column grid, all fed by a DataParseModel view model. initViews builds one adapter per list
 * over the fragment's own mutable lists. initData asks the model to load and observes its flag,
 * and each true value refills the three lists in place and tells the adapters to redraw. Tapping
 * any item opens an EmojiDialog for that URL with the model's collect list.
 */
package com.quaronia.substitute.product.meili.tab2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.databinding.MeiliFragmentTab2Binding
import com.quaronia.substitute.product.meili.tab3.StoreImgListAdapter

class MeiLiTab2Fragment : BaseSubstituteFragment<MeiliFragmentTab2Binding>()  {

    private var hotAdapter: StoreImgListAdapter? = null
    private var staticAdapter: StoreImgListAdapter? = null
    private var likeAdapter: StoreImgListAdapter? = null
    /**
     * These list objects are handed to the adapters once and never replaced. Updates must clear
     * and refill them so the adapters keep drawing from the same instances.
     */
    private val hotList = mutableListOf<String>()
    private val likeList = mutableListOf<String>()
    private val staticList = mutableListOf<String>()
    /**
     * Created on first access through obtainViewModel.
     */
    private val viewModel: DataParseModel by lazy {
        obtainViewModel(
            DataParseModel::class.java
        )
    }

    override fun initData() {
        viewModel.loadData(requireContext())
        // Observing with the fragment as owner ties delivery to its lifecycle, and each emitted
        // value goes to onListDataChanged.
        viewModel.dataLiveData.observe(this) {
            onListDataChanged(it)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onListDataChanged(b: Boolean) {
        // On a false value the lists keep their current contents.
        if (!b) {
            return
        }
        hotList.clear()
        // hot, like and dynamicExpressionPack are each copied into their backing list; the last
        // one fills the grid bound to staticEmojiList.
        hotList.addAll(viewModel.listDate.hot)
        // An adapter is null if data arrives before initViews or if initViews failed. The list is
        // still filled, so an adapter built over it later shows the data.
        hotAdapter?.notifyDataSetChanged()
        likeList.clear()
        likeList.addAll(viewModel.listDate.like)
        likeAdapter?.notifyDataSetChanged()
        staticList.clear()
        staticList.addAll(viewModel.listDate.dynamicExpressionPack)
        staticAdapter?.notifyDataSetChanged()
    }

    override fun initViews() {
        // A failure here is only printed. Any adapter not yet built stays null, and its list shows
        // nothing.
        try {
            hotAdapter = StoreImgListAdapter(R.layout.meili_item2_list_info_view_v_layout, hotList)
            binding.hotImgList.layoutManager = GridLayoutManager(context, 3)
            binding.hotImgList.adapter = hotAdapter
            hotAdapter?.setOnItemClickListener { adapter, view, i ->
                onHotItemClick(adapter, view, i)
            }

            likeAdapter = StoreImgListAdapter(R.layout.meili_item2_list_info_view_h_layout, likeList)
            binding.likeImgList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding.likeImgList.adapter = likeAdapter
            likeAdapter?.setOnItemClickListener { adapter, view, i ->
                onLikeItemClick(adapter, view, i)
            }

            staticAdapter = StoreImgListAdapter(R.layout.meili_item2_list_info_view_v_layout, staticList)
            binding.staticEmojiList.layoutManager = GridLayoutManager(context, 3)
            binding.staticEmojiList.adapter = staticAdapter
            staticAdapter?.setOnItemClickListener { adapter, view, i ->
                onStaticItemClick(adapter, view, i)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onHotItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // i is the adapter position in the same list the adapter draws from, so the URL matches
        // the tapped item. Each tap creates a new dialog.
        EmojiDialog(requireContext(), hotList[i], viewModel.collectList).show()
    }

    private fun onLikeItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        EmojiDialog(requireContext(), likeList[i], viewModel.collectList).show()
    }

    private fun onStaticItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        EmojiDialog(requireContext(), staticList[i], viewModel.collectList).show()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        MeiliFragmentTab2Binding.inflate(inflater, container, false)


}
