package com.quaronia.finevideo.module.main.image_matting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.FragmentImageMattingBinding
import com.quaronia.finevideo.ui.fragment.TabPlaceholderFragment

/** The image-matting tab (tabId 14): category tabs over a pager of matting template lists. */
class ImageMattingFragment : Fragment() {
    private lateinit var binding: FragmentImageMattingBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentImageMattingBinding.inflate(inflater, container, false)
        val titles = listOf(getString(R.string.start_matting_all))
        binding.vpVideoList.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = titles.size

            // PLACEHOLDER SLOT: ImageMattingListFragment.newInstance("", titles[position], position)
            // once that fragment compiles.
            override fun getItem(position: Int): Fragment = TabPlaceholderFragment.newInstance(titles[position])

            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        binding.tabLayout.setupWithViewPager(binding.vpVideoList)
        binding.refreshLayout.setOnRefreshListener { binding.refreshLayout.finishRefresh() }
        return binding.root
    }
}
