/*
 * Shows the video page as a single RecyclerView under a TabLayout, rather than one pager page per
 * category. initData hides the pager and wires up the list, the tab row and the more-tabs button.
 * It subscribes to VideoShowVM's category and template lists and to the container's tab events and
 * refresh pulses, then requests the categories. Selecting a tab loads page 1 of that category, and
 * scrolling to the end loads the next page. updateVideos replaces or extends the adapter according
 * to the view model's page, and each template answer posts message 20019.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentSpecialEffectShowBinding
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.module.main.specialeffects.adapter.VideoShowAdapter
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectClassifyItem
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectPageParam
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.module.main.specialeffects.vm.VideoShowVM
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.widget.StaggeredItemDecoration
import com.quaronia.finevideo.ui.widget.dialog.TabListDialog
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.TabChangeEvent

/**
 * 视频秀 (subTab 1): a row of video categories and the chosen one's templates, page by page; a
 * tap opens the template (VideoDetailActivity.openFromList).
 */
class VideoShowFragment : BaseVBFragment<FragmentSpecialEffectShowBinding, VideoShowVM>() {

    /**
     * Set directly by newInstance; after a recreation initData looks it up from the parent
     * fragment.
     */
    private var containerVM: SpecialEffectContainerVM? = null
    private lateinit var param: SpecialEffectPageParam
    private var tabs: List<SpecialEffectClassifyItem> = emptyList()
    /** A category asked for by a tab event before the tabs had loaded. */
    private var pendingClassifyId: String? = null
    private val adapter by lazy { VideoShowAdapter(ArrayList()) }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSpecialEffectShowBinding.inflate(inflater, container, false)

    override fun initData(savedInstanceState: Bundle?) {
        param = arguments?.getSerializable(ARG_PARAM) as SpecialEffectPageParam
        // Rebuilt by the fragment manager (after a recreation), the page finds the container's model itself.
        if (containerVM == null) containerVM = ViewModelProvider(requireParentFragment())[SpecialEffectContainerVM::class.java]
        // The shared layout holds both a pager and a list; this page uses only the list.
        binding.vpVideoList.visibility = View.GONE
        binding.rvList.visibility = View.VISIBLE
        val spacing = resources.getDimension(R.dimen.dist_16).toInt()
        // If dist_16 resolves to 32 px, the decoration gets 32, 16 and 16.
        binding.rvList.addItemDecoration(StaggeredItemDecoration(spacing, spacing / 2, spacing / 2))
        binding.rvList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> adapter.getItem(position)?.let { openTemplate(it) } }
        // Asks for the page after the last one loaded in the current category; loadVideos records
        // that page number, so updateVideos appends.
        adapter.setOnLoadMoreListener({ viewModel.loadVideos(viewModel.classifyId, viewModel.page + 1) }, binding.rvList)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = selectCategory(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        binding.ivMoreTabList.setOnClickListener { showTabListDialog() }

        viewModel.tabListLiveData.observe(this) { updateTabs(it) }
        viewModel.videoListLiveData.observe(this) { updateVideos(it) }
        containerVM?.tabEventLiveData?.observe(this) { onTabEvent(it) }
        containerVM?.refreshLiveData?.observe(this) {
            if (containerVM?.tabType == param.subTab) refresh()
        }
        viewModel.loadTabs(param.categoryType)
    }

    private fun updateTabs(list: List<SpecialEffectClassifyItem>) {
        // Replaced on every load, unlike in CategoryShowFragment, so tab positions always match
        // this list.
        tabs = list
        containerVM?.registerClassifies(param.subTab, list.map { it.id })
        // Clearing first keeps a reload from doubling the tab row.
        binding.tabLayout.removeAllTabs()
        // Adding the first tab selects it, which loads its templates.
        list.forEach { binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it.name)) }
        // With no tabs nothing gets selected and no template request runs, so the list is cleared
        // and 20019 is posted here.
        if (list.isEmpty()) {
            showList(emptyList())
            EventBus.getDefault().post(EventMessage(20019, null))
        }
        pendingClassifyId?.let {
            pendingClassifyId = null
            selectClassify(it)
        }
    }

    private fun selectCategory(position: Int) {
        val tab = tabs.getOrNull(position) ?: return
        // Set before loading, so the view model's fill-in from the answer finds it non-empty and
        // keeps the tab's own name.
        viewModel.categoryName = tab.name
        viewModel.loadVideos(tab.id, 1)
    }

    private fun updateVideos(list: List<VideoItem>) {
        // Page 1 replaces the data; a page 3 with 20 templates adds them after the 40 already
        // shown.
        if (viewModel.page == 1) adapter.setNewData(list.toMutableList()) else adapter.addData(list)
        // Without a next page the load-more footer is ended, so scrolling stops asking for more.
        if (viewModel.hasNext) adapter.loadMoreComplete() else adapter.loadMoreEnd(true)
        // Checks the adapter's whole data, so an empty later page does not bring up the empty
        // text.
        showList(adapter.data)
        // Ends a pull-to-refresh of the effects tab.
        EventBus.getDefault().post(EventMessage(20019, null))
    }

    private fun showList(list: List<VideoItem>) {
        binding.tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun refresh() {
        // With no categories yet the tabs are reloaded; otherwise the current category restarts at
        // page 1.
        if (tabs.isEmpty()) viewModel.loadTabs(param.categoryType) else viewModel.loadVideos(viewModel.classifyId, 1)
    }

    private fun onTabEvent(event: TabChangeEvent) {
        if (event.tabId != param.subTab && event.tabId != -1) return
        val classifyId = event.classifyId ?: return
        // A category not yet listed waits in pendingClassifyId only if the event named this page.
        if (!selectClassify(classifyId) && event.tabId == param.subTab) pendingClassifyId = classifyId
    }

    private fun selectClassify(classifyId: String): Boolean {
        val index = tabs.indexOfFirst { it.id == classifyId }
        if (index < 0) return false
        // selectTab fires onTabSelected, which loads the category's templates; selecting the tab
        // already chosen reaches onTabReselected instead, which loads nothing.
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(index))
        return true
    }

    private fun showTabListDialog() {
        if (tabs.isEmpty()) return
        TabListDialog(requireContext(), object : TabListDialog.ItemSelectListener {
            override fun onItemSelected(index: Int) {
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(index))
            }
        }).show(binding.ivMoreTabList, tabs.map { it.name }, binding.tabLayout.selectedTabPosition)
    }

    private fun openTemplate(item: VideoItem) =
        VideoDetailActivity.openFromList(requireContext(), adapter.data, item, viewModel.categoryName)

    companion object {
        private const val ARG_PARAM = "pageParam"

        fun newInstance(containerVM: SpecialEffectContainerVM, param: SpecialEffectPageParam) =
            VideoShowFragment().apply {
                this.containerVM = containerVM
                arguments = Bundle().apply { putSerializable(ARG_PARAM, param) }
            }
    }
}
