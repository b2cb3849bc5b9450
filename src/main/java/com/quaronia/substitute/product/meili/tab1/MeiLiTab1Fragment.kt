/*
 * Shows three emoji lists (hot, like and static) taken from DataParseModel, and opens the tab2
 * EmojiDialog for the tapped image. initData starts the load and observes updateLiveData. Each
 * true value clears the three backing lists, refills them from getListDate() and tells their
 * adapters to redraw. initView builds the adapters from those same list fields, and the list
 * fields are never reassigned.
 */
package com.quaronia.substitute.product.meili.tab1

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.databinding.MeiliFragmentTab1Binding
import com.quaronia.substitute.product.meili.tab2.EmojiDialog
import com.quaronia.substitute.product.meili.tab3.StoreImgListAdapter

class MeiLiTab1Fragment : BaseSubstituteFragment<MeiliFragmentTab1Binding>() {
    /**
     * These stay null until initView runs, and updateLists uses safe calls, so an early data
     * update fills the lists without a redraw.
     */
    private var hotAdapter: StoreImgListAdapter? = null
    private var staticAdapter: StoreImgListAdapter? = null
    private var likeAdapter: StoreImgListAdapter? = null
    private val hotList: MutableList<String> = ArrayList()
    private val likeList: MutableList<String> = ArrayList()
    private val staticList: MutableList<String> = ArrayList()
    /**
     * Created on first access through the base class's createViewModel and cast to DataParseModel.
     */
    private val _viewModel: DataParseModel by lazy {
        createViewModel(DataParseModel::class.java) as DataParseModel
    }

    override fun initData() {
        viewModel.loadData(requireContext())
        // Observed with the fragment as lifecycle owner; updateLists ignores false values.
        viewModel.updateLiveData.observe(this) { updateLists(it) }
    }

    /**
     * For example, if hotList holds 3 URLs and the new data has 5, the list is cleared, the 5 are
     * added and hotAdapter is notified; the like and static lists are handled the same way.
     */
    private fun updateLists(isUpdated: Boolean) {
        if (!isUpdated) return
        hotList.clear()
        hotList.addAll(viewModel.getListDate().hot)
        hotAdapter?.notifyDataSetChanged()
        likeList.clear()
        likeList.addAll(viewModel.getListDate().like)
        likeAdapter?.notifyDataSetChanged()
        staticList.clear()
        staticList.addAll(viewModel.getListDate().staticExpressionPack)
        staticAdapter?.notifyDataSetChanged()
    }

    override fun initView() {
        // One try covers all three setups, so an exception stops the lists after it from being set
        // up; the exception is printed, not rethrown.
        try {
            // set up hot img list
            hotAdapter = StoreImgListAdapter(R.layout.meili_item1_list_info_view_v_layout, hotList)
            // Hot and static use a three-column grid with the v layout, and like uses a single
            // horizontal row with the h layout.
            mBinding.hotImgList.layoutManager = GridLayoutManager(context, 3)
            mBinding.hotImgList.adapter = hotAdapter
            hotAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
                onHotItemClick(
                    adapter,
                    view,
                    position
                )
            }

            // set up like img list
            likeAdapter = StoreImgListAdapter(R.layout.meili_item1_list_info_view_h_layout, likeList)
            mBinding.likeImgList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            mBinding.likeImgList.adapter = likeAdapter
            likeAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
                onLikeItemClick(
                    adapter,
                    view,
                    position
                )
            }

            // set up static img list
            staticAdapter = StoreImgListAdapter(R.layout.meili_item1_list_info_view_v_layout, staticList)
            mBinding.staticEmojiList.layoutManager = GridLayoutManager(context, 3)
            mBinding.staticEmojiList.adapter = staticAdapter
            staticAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
                onStaticItemClick(
                    adapter,
                    view,
                    position
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): MeiliFragmentTab1Binding {
        return MeiliFragmentTab1Binding.inflate(inflater, container, false)
    }

    /**
     * A private getter that forwards to the lazy property, so the first read creates the model.
     */
    private val viewModel: DataParseModel
        private get() = _viewModel

    private fun onHotItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // position indexes hotList directly; the adapter and view arguments are unused in all
        // three handlers.
        val dialog = EmojiDialog(requireContext(), hotList[position], viewModel.collectList)
        dialog.show()
    }

    private fun onLikeItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val dialog = EmojiDialog(requireContext(), likeList[position], viewModel.collectList)
        dialog.show()
    }

    private fun onStaticItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val dialog = EmojiDialog(requireContext(), staticList[position], viewModel.collectList)
        dialog.show()
    }
}
