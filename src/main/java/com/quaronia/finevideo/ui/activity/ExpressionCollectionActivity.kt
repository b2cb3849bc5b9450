package com.quaronia.finevideo.ui.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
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
        binding.followScroll(layoutManager) { adapter.data.size }
        return binding.refreshLayout to binding.rvExpression
    }

    override fun onPageShown() {
        binding.tvVideoTotal.text = "/${adapter.data.size}"
    }
}

/**
 * The expression list's counter (the last row shown, of [count]) and its back-to-top button, which
 * shows past the third row, follow the list's scrolling.
 */
fun FragmentExpressionListBinding.followScroll(layoutManager: LinearLayoutManager, count: () -> Int) {
    rvExpression.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            tvVideoNum.text = minOf(layoutManager.findLastVisibleItemPosition() + 1, count()).toString()
            btnScrollTop.visibility = if (layoutManager.findFirstVisibleItemPosition() > 2) View.VISIBLE else View.GONE
        }
    })
    btnScrollTop.setOnClickListener { rvExpression.scrollToPosition(0) }
}
