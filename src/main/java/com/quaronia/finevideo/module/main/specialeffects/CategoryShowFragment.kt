/*
 * Shows one effects-tab page where each category becomes a child fragment in a ViewPager with a
 * TabLayout. initData reads the page parameters and finds the container model. It then subscribes
 * to the category list, the container's tab events and its refresh pulses, and requests the
 * categories. The first non-empty category list builds the pager once and registers the category
 * ids with the container; later loads only post message 20019. Tab events select a category by id,
 * and one that arrives before the pager exists waits in pendingClassifyId.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentSpecialEffectShowBinding
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectClassifyItem
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectPageParam
import com.quaronia.finevideo.module.main.specialeffects.vm.ShowTabsVM
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.module.main.template.TemplateListFragment
import com.quaronia.finevideo.module.main.template.TemplatePhotoStudioListFragment
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.widget.dialog.TabListDialog
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.TabChangeEvent

/**
 * A page of the effects tab made of categories: 照片秀 (subTab 2), each category a
 * TemplatePhotoStudioListFragment, or 玩法秀 (subTab 3), each one AI actionType's TemplateListFragment.
 */
class CategoryShowFragment : BaseVBFragment<FragmentSpecialEffectShowBinding, ShowTabsVM>() {

    /**
     * Set directly by newInstance; it is null when the fragment manager recreated the page, and
     * then initData resolves it from the parent fragment.
     */
    private var containerVM: SpecialEffectContainerVM? = null
    private lateinit var param: SpecialEffectPageParam
    /**
     * Holds the list the pager was built from, so an index here is also a pager position.
     */
    private var tabs: List<SpecialEffectClassifyItem> = emptyList()
    private var pagerAdapter: FragmentPagerAdapter? = null
    /** A category asked for by a tab event before the tabs had loaded. */
    private var pendingClassifyId: String? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSpecialEffectShowBinding.inflate(inflater, container, false)

    override fun initData(savedInstanceState: Bundle?) {
        // newInstance always stores this argument; without it the non-null cast throws.
        param = arguments?.getSerializable(ARG_PARAM) as SpecialEffectPageParam
        // Rebuilt by the fragment manager (after a recreation), the page finds the container's model itself.
        if (containerVM == null) containerVM = ViewModelProvider(requireParentFragment())[SpecialEffectContainerVM::class.java]
        binding.ivMoreTabList.setOnClickListener { showTabListDialog() }
        viewModel.tabListLiveData.observe(this) { updateTabs(it) }
        containerVM?.tabEventLiveData?.observe(this) { onTabEvent(it) }
        containerVM?.refreshLiveData?.observe(this) {
            // Only the page the container has on show reloads; the other pages ignore the pulse.
            if (containerVM?.tabType == param.subTab) refresh()
        }
        viewModel.loadTabs(param.categoryType)
    }

    private fun updateTabs(list: List<SpecialEffectClassifyItem>) {
        // The empty text shows only when nothing has ever loaded, so a failed reload keeps the
        // existing pages visible.
        binding.tvEmpty.visibility = if (list.isEmpty() && tabs.isEmpty()) View.VISIBLE else View.GONE
        // The pages are made once; a later load (pull-to-refresh) keeps them.
        if (pagerAdapter == null && list.isNotEmpty()) {
            tabs = list
            // Lets the container route a category-only event (tabId -1) to this page's subTab.
            containerVM?.registerClassifies(param.subTab, list.map { it.id })
            pagerAdapter = FragmentPagerAdapter(childFragmentManager).apply {
                val playWay = arguments?.getBoolean(ARG_PLAY_WAY) == true
                list.forEach {
                    addFragment(
                        if (playWay) TemplateListFragment.newInstance(it.actionType, it.id)
                        else TemplatePhotoStudioListFragment.newInstance(it.id, it.name), it.name
                    )
                }
            }
            binding.vpVideoList.adapter = pagerAdapter
            binding.tabLayout.setupWithViewPager(binding.vpVideoList)
            pendingClassifyId?.let {
                pendingClassifyId = null
                selectClassify(it)
            }
        } else {
            // Reached on an empty first load and on every reload once pages exist. Either way
            // message 20019 is posted, the same one the video page posts when its list arrives.
            EventBus.getDefault().post(EventMessage(20019, null))
        }
    }

    private fun refresh() {
        val page = pagerAdapter?.getItem(binding.vpVideoList.currentItem)
        // A resumed child list refreshes itself. Otherwise the categories are reloaded, and once
        // the pages are built that reload only posts 20019 through updateTabs.
        if (page != null && page.isResumed) when (page) {
            is TemplatePhotoStudioListFragment -> return page.refreshData()
            is TemplateListFragment -> return page.refreshData()
        }
        viewModel.loadTabs(param.categoryType)
    }

    private fun onTabEvent(event: TabChangeEvent) {
        // Accepts events that name this page or that name no page (-1).
        if (event.tabId != param.subTab && event.tabId != -1) return
        val classifyId = event.classifyId ?: return
        // A category not yet listed is remembered only when the event named this page; an
        // unmatched -1 event is dropped, since another page may hold it.
        if (!selectClassify(classifyId) && event.tabId == param.subTab) pendingClassifyId = classifyId
    }

    private fun selectClassify(classifyId: String): Boolean {
        // For tabs [a, b, c] and classifyId "b" the pager moves to position 1; an unknown id
        // returns false.
        val index = tabs.indexOfFirst { it.id == classifyId }
        if (index < 0) return false
        binding.vpVideoList.currentItem = index
        return true
    }

    private fun showTabListDialog() {
        if (tabs.isEmpty()) return
        TabListDialog(requireContext(), object : TabListDialog.ItemSelectListener {
            override fun onItemSelected(index: Int) {
                binding.vpVideoList.currentItem = index
            }
        }).show(binding.ivMoreTabList, tabs.map { it.name }, binding.vpVideoList.currentItem)
    }

    companion object {
        private const val ARG_PARAM = "pageParam"
        private const val ARG_PLAY_WAY = "playWay"

        fun newInstance(containerVM: SpecialEffectContainerVM, param: SpecialEffectPageParam, playWay: Boolean) =
            CategoryShowFragment().apply {
                this.containerVM = containerVM
                arguments = Bundle().apply {
                    putSerializable(ARG_PARAM, param)
                    putBoolean(ARG_PLAY_WAY, playWay)
                }
            }
    }
}
