package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.quaronia.finevideo.databinding.FragmentExpressionListBinding

/** The expressions tab: the expression grid with its counter and back-to-top button. */
class ExpressionListFragment : Fragment() {
    private lateinit var binding: FragmentExpressionListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentExpressionListBinding.inflate(inflater, container, false)
        binding.rvExpression.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.refreshLayout.setOnRefreshListener { binding.refreshLayout.finishRefresh() }
        binding.btnScrollTop.setOnClickListener { binding.rvExpression.scrollToPosition(0) }
        return binding.root
    }
}
