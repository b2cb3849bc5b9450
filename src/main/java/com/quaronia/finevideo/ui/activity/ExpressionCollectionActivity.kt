package com.quaronia.finevideo.ui.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.FragmentExpressionListBinding

/**
 * An emoji collection (extras classifyParentId, categoryName, templateSource): the emoji of all
 * its categories in a paged grid, with a position counter and a back-to-top button.
 */
class ExpressionCollectionActivity : EmojiGridActivity() {

    private lateinit var binding: FragmentExpressionListBinding

    override val idExtra = "classifyParentId"
    override val layoutId: Int
        get() = R.layout.fragment_expression_list
    override val toolbarTitle: String?
        get() = intent.getStringExtra("categoryName") ?: getString(R.string.title_expression_collection)
    override val screenName: String?
        get() = getString(R.string.sensor_event_id_expression_collection)
    override val pageTitle: String?
        get() = getString(R.string.sensor_title_expression_collection)

    override fun bindViews(): Pair<com.scwang.smartrefresh.layout.SmartRefreshLayout, RecyclerView> {
        binding = FragmentExpressionListBinding.bind(findViewById<View>(R.id.refresh_layout))
        binding.rvExpression.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = minOf(layoutManager.findLastVisibleItemPosition() + 1, adapter.data.size)
                binding.tvVideoNum.text = last.toString()
                binding.btnScrollTop.visibility =
                    if (layoutManager.findFirstVisibleItemPosition() > 2) View.VISIBLE else View.GONE
            }
        })
        binding.btnScrollTop.setOnClickListener { binding.rvExpression.scrollToPosition(0) }
        return binding.refreshLayout to binding.rvExpression
    }

    override fun onPageShown() {
        binding.tvVideoTotal.text = "/${adapter.data.size}"
    }
}
