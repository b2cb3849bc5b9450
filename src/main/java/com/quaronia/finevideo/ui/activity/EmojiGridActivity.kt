/*
 * Each subclass supplies its id extra and views. initData binds them and requests page 1, and the
 * adapter's load-more callback then requests each next page. Results arrive in onVideoListResult,
 * which flattens each returned group's templates into one list: it replaces the data on page 1 and
 * appends to it afterwards. An error steps the page back so the next load-more asks for the same
 * page again. Tapping an item opens EmojiEditActivity with the item's id and its position.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.presenter.VideoPresenter
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import unnamed.VideoLoadMoreView
import unnamed.VideoPresenterView

/**
 * The paged three-column grid of emoji templates of one category (extra [idExtra]), shared by
 * EmojiClassifyActivity and ExpressionCollectionActivity.
 */
abstract class EmojiGridActivity : BaseActivity(), VideoPresenterView.VideoListResult,
    BaseQuickAdapter.RequestLoadMoreListener {

    protected lateinit var adapter: VideoListAdapter
    /**
     * Three columns; subclasses reuse it, and ExpressionCollectionActivity reads visible positions
     * from it.
     */
    protected val layoutManager by lazy { GridLayoutManager(this, 3) }
    private val videoPresenter = VideoPresenter()
    private var categoryId: String? = null
    /**
     * The page last requested, counted from 1; raised before each load-more request and lowered
     * when a request fails.
     */
    private var page = 1

    protected abstract val idExtra: String

    /** Binds the page's views; answers its refresh layout and grid. */
    protected abstract fun bindViews(): Pair<SmartRefreshLayout, RecyclerView>

    /** Called after each page of results is shown. */
    protected open fun onPageShown() {}

    override fun initData(bundle: Bundle?) {
        val (refreshLayout, grid) = bindViews()
        categoryId = intent.getStringExtra(idExtra)
        videoPresenter.attachView(this)
        adapter = VideoListAdapter(com.quaronia.finevideo.R.layout.item_video_list, arrayListOf(), toolbarTitle ?: "", 3)
        grid.layoutManager = layoutManager
        adapter.bindToRecyclerView(grid)
        adapter.setLoadMoreView(VideoLoadMoreView())
        adapter.setOnLoadMoreListener(this, grid)
        adapter.setOnItemClickListener { _, _, position -> adapter.getItem(position)?.let { openEmojiEditor(it, position) } }
        // Pull-to-refresh and the refresh layout's own load-more are turned off, so paging runs
        // only through the adapter's load-more.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        // categoryId is null when the extra is missing and is passed on as it is.
        videoPresenter.requestVideoList(VideoListRequest(page, PAGE_SIZE, categoryId, false))
    }

    /** An emoji template opens in the emoji editor; templateIndex counts from 1. */
    private fun openEmojiEditor(item: VideoItem, position: Int) {
        val intent = Intent(this, EmojiEditActivity::class.java)
        intent.putExtra("videoId", item.id)
        intent.putExtra("videoName", item.name)
        intent.putExtra("templateType", 4)
        intent.putExtra("templateSource", this.intent.getIntExtra("templateSource", 15))
        intent.putExtra("categoryName", toolbarTitle)
        intent.putExtra("templateIndex", position + 1)
        launchActivity(intent)
    }

    override fun onLoadMoreRequested() {
        // Raised before the request so that onVideoListResult, which checks page == 1, appends
        // this page instead of replacing the list.
        page++
        videoPresenter.requestVideoList(VideoListRequest(page, PAGE_SIZE, categoryId, false))
    }

    override fun onVideoListResult(loadType: Int, result: IHttpResult<*>) {
        val response = result.data as VideoListResponse
        // Both the videos list and each group's template list may be null; orEmpty turns them into
        // empty lists so the flatten still works.
        val items = response.videos.orEmpty().flatMap { it.videoTemplates.orEmpty() }
        if (page == 1) adapter.setNewData(items) else adapter.addData(items)
        onPageShown()
        // loadMoreEnd stops further load-more requests once the response reports no next page.
        if (response.isHasNext) adapter.loadMoreComplete() else adapter.loadMoreEnd()
    }

    override fun onRequestError(errorMsg: String) {
        // Undoes the increment so the failed page is requested again; after a failed first page,
        // page is 0 and the next load-more asks for page 1.
        page--
        adapter.loadMoreFail()
    }

    override fun onSignInResult(result: IHttpResultSignIn<*>) {
    }

    override fun onDestroy() {
        videoPresenter.detachView()
        super.onDestroy()
    }

    companion object {
        /**
         * Items requested per page; 40 fills a little over 13 rows of the three-column grid.
         */
        private const val PAGE_SIZE = 40
    }
}
