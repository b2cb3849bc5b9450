package com.quaronia.finevideo.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.databinding.FragmentExpressionListBinding
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn
import com.quaronia.finevideo.mvp.presenter.VideoPresenter
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import unnamed.VideoLoadMoreView
import unnamed.VideoPresenterView

/**
 * An emoji collection (extras classifyParentId, categoryName, templateSource): the emoji of all
 * its categories in a paged grid, with a position counter and a back-to-top button.
 */
class ExpressionCollectionActivity : BaseActivity(), VideoPresenterView.VideoListResult,
    BaseQuickAdapter.RequestLoadMoreListener {

    private lateinit var binding: FragmentExpressionListBinding
    private lateinit var adapter: VideoListAdapter
    private val videoPresenter = VideoPresenter()
    private var classifyParentId: String? = null
    private var page = 1

    override val layoutId: Int
        get() = R.layout.fragment_expression_list
    override val toolbarTitle: String?
        get() = intent.getStringExtra("categoryName") ?: getString(R.string.title_expression_collection)
    override val screenName: String?
        get() = getString(R.string.sensor_event_id_expression_collection)
    override val pageTitle: String?
        get() = getString(R.string.sensor_title_expression_collection)

    override fun initData(bundle: Bundle?) {
        binding = FragmentExpressionListBinding.bind(findViewById<View>(R.id.refresh_layout))
        classifyParentId = intent.getStringExtra("classifyParentId")
        videoPresenter.attachView(this)
        adapter = VideoListAdapter(R.layout.item_video_list, arrayListOf(), toolbarTitle ?: "", 3)
        val layoutManager = GridLayoutManager(this, 3)
        binding.rvExpression.layoutManager = layoutManager
        adapter.bindToRecyclerView(binding.rvExpression)
        adapter.setLoadMoreView(VideoLoadMoreView())
        adapter.setOnLoadMoreListener(this, binding.rvExpression)
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.rvExpression.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = minOf(layoutManager.findLastVisibleItemPosition() + 1, adapter.data.size)
                binding.tvVideoNum.text = last.toString()
                binding.btnScrollTop.visibility =
                    if (layoutManager.findFirstVisibleItemPosition() > 2) View.VISIBLE else View.GONE
            }
        })
        binding.btnScrollTop.setOnClickListener { binding.rvExpression.scrollToPosition(0) }
        videoPresenter.requestVideoList(VideoListRequest(page, PAGE_SIZE, classifyParentId, false))
    }

    override fun onLoadMoreRequested() {
        page++
        videoPresenter.requestVideoList(VideoListRequest(page, PAGE_SIZE, classifyParentId, false))
    }

    override fun onVideoListResult(loadType: Int, result: IHttpResult<*>) {
        val response = result.data as VideoListResponse
        val items = response.videos.orEmpty().flatMap { it.videoTemplates.orEmpty() }
        if (page == 1) adapter.setNewData(items) else adapter.addData(items)
        binding.tvVideoTotal.text = "/${adapter.data.size}"
        if (response.isHasNext) adapter.loadMoreComplete() else adapter.loadMoreEnd()
    }

    override fun onRequestError(errorMsg: String) {
        adapter.loadMoreFail()
    }

    override fun onSignInResult(result: IHttpResultSignIn<*>) {
    }

    override fun onDestroy() {
        videoPresenter.detachView()
        super.onDestroy()
    }

    companion object {
        private const val PAGE_SIZE = 40
    }
}
