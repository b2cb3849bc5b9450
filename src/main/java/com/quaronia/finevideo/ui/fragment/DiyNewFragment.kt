package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.quaronia.finevideo.databinding.FragmentDiyNewBinding

/** The DIY tab: its title and the grid of DIY materials. */
class DiyNewFragment : Fragment() {
    private lateinit var binding: FragmentDiyNewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDiyNewBinding.inflate(inflater, container, false)
        binding.rvList.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.refreshLayout.setOnRefreshListener { binding.refreshLayout.finishRefresh() }
        return binding.root
    }
}
