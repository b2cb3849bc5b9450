/*
 * Shows the emoji categories as a list of names and opens EmojiClassifyActivity for the one
 * tapped, passing its id and name. onCreateView wires up the list, the tap handler, the scroll
 * follower and pull-to-refresh, then calls load once. load posts a classify-list request; on
 * success it replaces categories, hands their names to the adapter and writes the count. The tap
 * handler looks up categories by adapter position, so load has to set the list and the adapter
 * together.
 */
package com.quaronia.finevideo.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaronia.finevideo.databinding.FragmentExpressionListBinding
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.module.main.specialeffects.bean.ClassifyListRequest
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectClassifyItem
import com.quaronia.finevideo.module.main.specialeffects.vm.ShowTabsVM
import com.quaronia.finevideo.ui.activity.EmojiClassifyActivity
import com.quaronia.finevideo.ui.activity.followScroll
import com.quaronia.finevideo.ui.adapter.TabListAdapter

/** The expressions tab: the emoji categories (categoryType 7) with their counter and back-to-top button; a tap opens one. */
class ExpressionListFragment : Fragment() {
    /**
     * Set in onCreateView; the callbacks in load use it, so load must run only after onCreateView
     * has set it.
     */
    private lateinit var binding: FragmentExpressionListBinding
    private val adapter = TabListAdapter()
    /**
     * Holds the categories in the same order as the names passed to the adapter in load, so the
     * tap handler can use a row position as an index here.
     */
    private var categories: List<SpecialEffectClassifyItem> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentExpressionListBinding.inflate(inflater, container, false)
        val layoutManager = LinearLayoutManager(requireContext())
        binding.rvExpression.layoutManager = layoutManager
        adapter.bindToRecyclerView(binding.rvExpression)
        adapter.setOnItemClickListener { _, _, position ->
            val category = categories[position]
            startActivity(Intent(requireContext(), EmojiClassifyActivity::class.java)
                .putExtra("classifyId", category.id).putExtra("KEY_CLASSIFY_TITLE", category.name))
        }
        // The count is passed as a lambda rather than a value, so each read returns the adapter's
        // size after any later reload.
        binding.followScroll(layoutManager) { adapter.data.size }
        // The list loads once below and again on each pull; both callbacks in load call
        // finishRefresh, so the spinner stops even when the request fails.
        binding.refreshLayout.setOnRefreshListener { load() }
        load()
        return binding.root
    }

    private fun load() {
        // A null data list counts as empty: categories becomes empty, the adapter gets no names
        // and the counter reads "/0".
        RetrofitHelper.post(ShowTabsVM.CLASSIFY_LIST_URL, ClassifyListRequest(CATEGORY_TYPE_EMOJI),
            success = {
                categories = it.data.orEmpty()
                adapter.setTabList(categories.map { c -> c.name }, -1)
                binding.tvVideoTotal.text = "/${categories.size}"
                binding.refreshLayout.finishRefresh()
            },
            error = { binding.refreshLayout.finishRefresh() })
    }

    companion object {
        private const val CATEGORY_TYPE_EMOJI = 7
    }
}
