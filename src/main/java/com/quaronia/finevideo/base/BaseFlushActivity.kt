package com.quaronia.finevideo.base

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import unnamed.ListLoadListener
import unnamed.LoadMoreListener
import unnamed.RefreshLayout

/**
 * Base of the paged list screens: pull down reloads page 1, pull up (or reaching the end) asks for
 * the next page; subclasses request [page] in onRefresh / onLoadMore after calling super.
 */
abstract class BaseFlushActivity : BaseMvpActivity(), ListLoadListener, LoadMoreListener {

    /** The page being shown or asked for, from 1. */
    var page = 1

    fun getPageIndex(): Int = page

    fun setPageIndex(index: Int) {
        page = index
    }

    fun initRefreshLayout(refreshLayout: SmartRefreshLayout) {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        refreshLayout.setNoMoreData(false)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
    }

    /** Page 1 replaces the rows, a later page adds to them; an empty list shows the empty view. */
    fun <T> setAdapterData(adapter: BaseQuickAdapter<T, *>, data: List<T>?) {
        if (page == 1) adapter.setNewData(data?.toMutableList()) else adapter.addData(data.orEmpty())
        adapter.emptyView?.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
    }

    /** Ends the pull; with [loaded] rows of [total] shown there is nothing more to load. */
    fun finishLoad(refreshLayout: SmartRefreshLayout, loaded: Int, total: Int) {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        refreshLayout.setNoMoreData(loaded >= total)
    }

    fun finishLoading(refreshLayout: SmartRefreshLayout, loaded: Int, total: Int) = finishLoad(refreshLayout, loaded, total)

    /** Ends the pull after a failed request; the page that failed will be asked for again. */
    fun finishLoadWithError(refreshLayout: SmartRefreshLayout) {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        if (page > 1) page--
    }

    /** The line over the list (e.g. how many there are), as the adapter's header. */
    fun setTitleThemeText(adapter: BaseQuickAdapter<*, *>, text: String) {
        val header = titleHeader ?: LayoutInflater.from(this)
            .inflate(R.layout.layout_my_creation_header, null).also { titleHeader = it }
        header.findViewById<TextView>(R.id.tv_header).text = text
        adapter.setHeaderView(header)
    }

    private var titleHeader: View? = null
}
