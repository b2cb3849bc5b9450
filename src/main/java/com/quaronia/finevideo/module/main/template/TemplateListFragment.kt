/*
 * Shows a grid of AI effect items for one action type and classify id, which arrive through
 * newInstance arguments and are loaded by TemplateListVM. initData starts observing the view
 * model's list before calling loadData, so each delivered list reaches updateList. updateList
 * builds the adapter and item decoration once per view and afterwards only swaps in the new data.
 * A click either turns the item's redirect JSON into a tab-change event or opens the preview
 * screen with the view model's full item list, and each valid click is then reported to Analytics.
 * onDestroyView drops the adapter so the next view gets a fresh one.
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
import com.quaronia.finevideo.databinding.FragmentTemplateListBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.main.main.bean.TemplateListTabItem
import com.quaronia.finevideo.module.main.template.adapter.TemplateListAdapter
import com.quaronia.finevideo.module.main.template.vm.TemplateListVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.ui.activity.AIEffectPreviewDetailActivity
import com.quaronia.finevideo.ui.widget.StaggeredItemDecoration
import unnamed.Analytics
import unnamed.DensityUtils
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.TabChangeEvent
import unnamed.TextUtils2

/**
 * 模板列表页
 * 数据来自 [TemplateListVM] 返回的 List<AIEffectClassifyInfoItem>
 */
class TemplateListFragment : BaseVBFragment<FragmentTemplateListBinding, TemplateListVM>(),
    BaseQuickAdapter.OnItemClickListener {

    /**
     * Created on the first list delivery and reused after that; null means no list has arrived
     * for the current view yet.
     */
    private var adapter: TemplateListAdapter? = null
    /**
     * Both query values are kept after initData so refreshData repeats the same load; missing
     * arguments leave 0 and an empty string.
     */
    private var actionType = 0
    private var classifyId = ""

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentTemplateListBinding.inflate(inflater)

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.listLiveData.observe(this) { list ->
            updateList(list)
        }
        actionType = arguments?.getInt(ARG_ACTION_TYPE) ?: 0
        classifyId = arguments?.getString(ARG_CLASSIFY_ID) ?: ""
        viewModel.loadData(actionType, classifyId)
    }

    private fun updateList(list: MutableList<AIEffectClassifyInfoItem>) {
        // Only the first list for a view adds the decoration and adapter, because RecyclerView
        // sums the offsets of every added decoration and adding one on each refresh would stack
        // the spacing.
        if (adapter == null) {
            adapter = TemplateListAdapter(list)
            adapter?.setOnItemClickListener(this)
            // 设置列表间距
            val spacing = resources.getDimension(R.dimen.dist_16).toInt()
            val decoration = StaggeredItemDecoration(spacing, spacing, spacing)
            decoration.setSpacing(DensityUtils.dp2px(4f))
            binding.rvList.addItemDecoration(decoration)
            binding.rvList.setAdapter(adapter)
        } else {
            adapter?.setNewData(list)
        }
        // 通知列表数据已更新
        EventBus.getDefault().post(EventMessage(20019, null))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val typedAdapter = (adapter as? TemplateListAdapter) ?: return
        // Out-of-range positions end the click before getItem is called.
        if (position < 0 || position >= typedAdapter.itemCount) return
        val item = typedAdapter.getItem(position) ?: return
        // Types other than 45, 0 and 46 open nothing but still reach the click report below.
        when (item.itemType_2) {
            45 -> handleRedirectUrl(item)
            0, 46 -> {
                // 打开 AI 特效预览详情页，传入当前列表全部特效项与当前位置
                val items = viewModel.items
                // The index is looked up by id inside viewModel.items, the same list handed to the
                // detail screen, rather than taken from the adapter position; if no id matches,
                // indexOfFirst gives -1.
                val pos = items.indexOfFirst { it.id == item.id }
                AIEffectPreviewDetailActivity.start(requireContext(), viewModel.items, pos)
            }
        }
        // 上报素材点击
        Analytics.trackInfo = VideoEffectTrackInfo.fromItem(item)
        // The shared field is overwritten on every click, but the event is sent only when fromItem
        // returns a non-null info.
        Analytics.trackInfo?.let {
            Analytics.trackEvent("玩法特效类素材点击", it)
        }
    }

    /**
     * 解析 redirectUrl 中的 tabId 和 classifyId，发送切换 Tab 事件
     */
    private fun handleRedirectUrl(item: AIEffectClassifyInfoItem) {
        val tabItem = try {
            Gson().fromJson(item.redirectUrl, TemplateListTabItem::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // For example, a parsed tabId of 3 with classifyId "abc" posts TabChangeEvent(3, -1,
        // "abc"), while a tabId of 0, an empty classifyId or JSON that fails to parse posts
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
        // With the adapter cleared, the next list delivery rebuilds it against the newly inflated
        // binding instead of only updating an adapter tied to the destroyed view.
        adapter = null
        clearViewCache()
    }

    /** 重新加载列表数据 */
    fun refreshData() {
        viewModel.loadData(actionType, classifyId)
    }

    companion object {
        private const val ARG_ACTION_TYPE = "actionType"
        private const val ARG_CLASSIFY_ID = "classifyId"

        /**
         * initData reads these arguments back under the same private keys, so this factory is how
         * the action type and classify id get in.
         */
        fun newInstance(actionType: Int, classifyId: String): TemplateListFragment {
            val args = Bundle().apply {
                putInt(ARG_ACTION_TYPE, actionType)
                putString(ARG_CLASSIFY_ID, classifyId)
            }
            return TemplateListFragment().apply { arguments = args }
        }
    }
}
