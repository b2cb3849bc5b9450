/*
 * Shows AI photo studio templates for one classify id, storing the category name in
 * TemplatePhotoStudioListVM before the list is observed and loaded. Each delivered list goes
 * through updateList, which creates the adapter with that category name and adds the item
 * decoration once per view, then only replaces data on later deliveries. A click on a type-45 item
 * turns its redirect JSON into a tab-change event. Any other item opens FaceDetailActivity with
 * the ids of the non-ad type-3 templates and the clicked item's index among them. Each valid click
 * then records a track info built from the item and category name and reports it.
 */
package com.quaronia.finevideo.module.main.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentTemplatePhotoStudioListBinding
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.main.main.bean.TemplateListTabItem
import com.quaronia.finevideo.module.main.template.adapter.TemplatePhotoStudioListAdapter
import com.quaronia.finevideo.module.main.template.vm.TemplatePhotoStudioListVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.widget.StaggeredItemDecoration
import unnamed.Analytics
import unnamed.DensityUtils
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.TabChangeEvent
import unnamed.TextUtils2

/**
 * AI照相馆模板列表页
 * 数据来自 [TemplatePhotoStudioListVM] 返回的 List<VideoItem>
 */
class TemplatePhotoStudioListFragment :
    BaseVBFragment<FragmentTemplatePhotoStudioListBinding, TemplatePhotoStudioListVM>(),
    BaseQuickAdapter.OnItemClickListener {

    private var adapter: TemplatePhotoStudioListAdapter? = null
    private var classifyId = ""

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentTemplatePhotoStudioListBinding.inflate(inflater)

    override fun initData(savedInstanceState: Bundle?) {
        classifyId = arguments?.getString(ARG_CLASSIFY_ID) ?: ""
        val categoryName = arguments?.getString(ARG_CATEGORY_NAME) ?: ""
        // The name has to be set before observing and loading because updateList reads it back
        // when it creates the adapter.
        viewModel.setCategoryName(categoryName)
        viewModel.listLiveData.observe(this) { list ->
            updateList(list)
        }
        viewModel.loadList(classifyId)
    }

    private fun updateList(list: MutableList<VideoItem>) {
        // The decoration and adapter are attached once per view; later lists only replace the
        // adapter data, so the spacing is not added again.
        if (adapter == null) {
            val tabName = viewModel.getCategoryName()
            adapter = TemplatePhotoStudioListAdapter(list, tabName)
            adapter?.setOnItemClickListener(this)
            // 设置列表间距
            val spacing = resources.getDimension(R.dimen.dist_16).toInt()
            val decoration = StaggeredItemDecoration(spacing, spacing, spacing)
            decoration.setSpacing(DensityUtils.dp2px(4f))
            binding.rvPhotoStudioList.addItemDecoration(decoration)
            binding.rvPhotoStudioList.setAdapter(adapter)
        } else {
            adapter?.setNewData(list)
        }
        // 通知列表数据已更新
        EventBus.getDefault().post(EventMessage(20019, null))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val typedAdapter = (adapter as? TemplatePhotoStudioListAdapter) ?: return
        // A position outside the adapter's current item count ends the click before getItem is
        // called.
        if (position < 0 || position >= typedAdapter.itemCount) return
        val item = typedAdapter.getItem(position) ?: return
        if (item.itemType != 45) {
            // 收集非广告且 itemType == 3 的模板 id，
            // 打开 FaceDetailActivity 并传入模板列表及当前位置
            val validTypes = viewModel.templateItems
                .filter { !it.isAdItemType && it.itemType == 3 }
                .mapTo(ArrayList<String>()) { it.templateId }
            // Example: templateItems [ad item, type 3 with templateId "a", type 3 with templateId
            // "b"] give validTypes ["a", "b"]; clicking the item whose id is "b" passes position
            // 1, and an id that is not in the list passes -1.
            val pos = validTypes.indexOfFirst { it == item.id }
            FaceDetailActivity.start(requireContext(), pos, viewModel.getCategoryName(), validTypes)
        } else {
            handleRedirectUrl(item)
        }
        // 上报素材点击（AI照相馆）
        Analytics.trackInfo = VideoEffectTrackInfo(
            item.templateLockType,
            "AI照相馆-图片",
            viewModel.getCategoryName(),
            item.name ?: "",
            "${viewModel.getCategoryName()}-${item.name}",
            item.id ?: ""
        )

        // The event is sent for every valid click, redirect items included, and the label joins
        // the category and item name with a hyphen, such as "Portrait-Vintage".
        Analytics.trackEvent(
            "AI特效素材点击",
            Analytics.trackInfo!!
        )
    }

    /**
     * 解析 redirectUrl 中的 tabId 和 classifyId，发送切换 Tab 事件
     */
    private fun handleRedirectUrl(item: VideoItem) {
        val tabItem = try {
            Gson().fromJson(item.redirectUrl, TemplateListTabItem::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // For example, a parsed tabId of 2 with classifyId "xyz" posts TabChangeEvent(2, -1,
        // "xyz"); a non-positive tabId, an empty classifyId or a parse failure caught above posts
        // nothing.
        if (tabItem != null && tabItem.tabId > 0 && TextUtils2.isNotEmpty(tabItem.classifyId)) {
            val event = TabChangeEvent(tabItem.tabId, -1, tabItem.classifyId)
            EventBus.getDefault().post(EventMessage(10034, event))
        }
    }

    /**
     * 清理视图缓存
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter lets updateList rebuild it, with the decoration, for the next
        // inflated binding.
        adapter = null
        clearViewCache()
    }

    /** 重新加载当前分类列表 */
    fun refreshData() {
        // This reuses the classify id read in initData, but goes through reload instead of the
        // loadList call used on first load.
        viewModel.reload(classifyId, true)
    }

    companion object {
        private const val ARG_CLASSIFY_ID = "classifyId"
        private const val ARG_CATEGORY_NAME = "categoryName"

        /**
         * initData reads both values back under these private keys; the tab name becomes the
         * category name used for the adapter, the detail screen and tracking.
         */
        fun newInstance(classifyId: String, tabName: String): TemplatePhotoStudioListFragment {
            val args = Bundle().apply {
                putString(ARG_CLASSIFY_ID, classifyId)
                putString(ARG_CATEGORY_NAME, tabName)
            }
            return TemplatePhotoStudioListFragment().apply { arguments = args }
        }
    }
}
