/*
 * Builds the create tab. ShowTabsVM loads category 6, and the first non-empty list it delivers
 * becomes a pager of TemplateListFragment pages linked to the tab layout. Pull-to-refresh
 * refreshes the visible page, or reloads the categories when no pager exists yet. The VIP icon
 * opens VipActivity with this entry's label.
 */
package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.quaronia.finevideo.databinding.FragmentCreateBinding
import com.quaronia.finevideo.module.main.specialeffects.vm.ShowTabsVM
import com.quaronia.finevideo.module.main.template.TemplateListFragment
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter

/** The create tab: its title bar over the template categories, each a TemplateListFragment page, as the effects tab's 玩法秀 pager. */
class CreateFragment : Fragment() {
    private lateinit var binding: FragmentCreateBinding
    private var pagerAdapter: FragmentPagerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCreateBinding.inflate(inflater, container, false)
        val tabsVM = ViewModelProvider(this).get(ShowTabsVM::class.java)
        tabsVM.tabListLiveData.observe(viewLifecycleOwner) { list ->
            binding.refreshLayout.finishRefresh()
            // Only the first non-empty list builds the pager. Once the ViewPager has an adapter,
            // later deliveries are ignored, so the categories do not change while this view lives.
            if (list.isEmpty() || binding.vpVideoList.adapter != null) return@observe
            // The field outlives the view, so after the view is recreated the existing adapter and
            // its pages are attached again instead of being rebuilt.
            if (pagerAdapter == null) pagerAdapter = FragmentPagerAdapter(childFragmentManager).apply {
                list.forEach { addFragment(TemplateListFragment.newInstance(it.actionType, it.id), it.name) }
            }
            binding.vpVideoList.adapter = pagerAdapter
            binding.tabLayout.setupWithViewPager(binding.vpVideoList)
        }
        binding.refreshLayout.setOnRefreshListener {
            (pagerAdapter?.getItem(binding.vpVideoList.currentItem) as? TemplateListFragment)?.refreshData()
                ?: tabsVM.loadTabs(CATEGORY_TYPE_TEMPLATES)
            // The spinner stops at once, without waiting for either load to finish.
            binding.refreshLayout.finishRefresh()
        }
        binding.ivUpdateVip.setOnClickListener {
            VipActivity.launchWithTemplate(requireActivity(), null, 1009, null, 0, null, "创作-右上角VIP入口")
        }
        tabsVM.loadTabs(CATEGORY_TYPE_TEMPLATES)
        return binding.root
    }

    companion object {
        /** The AI effect template categories, the ones TemplateListFragment lists ("classify/getClassifyInfo"). */
        private const val CATEGORY_TYPE_TEMPLATES = 6
    }
}
