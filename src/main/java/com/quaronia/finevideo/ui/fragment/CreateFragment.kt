package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quaronia.finevideo.databinding.FragmentCreateBinding

/** The create tab: its title bar over the create entries and the template list pager. */
class CreateFragment : Fragment() {
    private lateinit var binding: FragmentCreateBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCreateBinding.inflate(inflater, container, false)
        binding.refreshLayout.setOnRefreshListener { binding.refreshLayout.finishRefresh() }
        return binding.root
    }
}
