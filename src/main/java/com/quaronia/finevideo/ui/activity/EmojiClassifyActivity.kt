package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.databinding.ActivityEmojiClassifyBinding
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.presenter.VideoPresenter
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import unnamed.VideoLoadMoreView
import unnamed.VideoPresenterView

/**
 * One emoji category (extras classifyId, KEY_CLASSIFY_TITLE): its emoji templates in a paged
 * three-column grid.
 */
class EmojiClassifyActivity : BaseActivity(), VideoPresenterView.VideoListResult,
    BaseQuickAdapter.RequestLoadMoreListener {

    private lateinit var binding: ActivityEmojiClassifyBinding
    private lateinit var adapter: VideoListAdapter
    private val videoPresenter = VideoPresenter()
    private var classifyId: String? = null
    private var page = 1

    override val layoutId: Int
        get() = R.layout.activity_emoji_classify
    override val toolbarTitle: String?
        get() = intent.getStringExtra("KEY_CLASSIFY_TITLE") ?: getString(R.string.title_emoji_classify)
    override val screenName: String?
        get() = getString(R.string.sensor_event_id_emoji_classify)
    override val pageTitle: String?
        get() = getString(R.string.sensor_title_emoji_classify)

    override fun initData(bundle: Bundle?) {
        binding = ActivityEmojiClassifyBinding.bind(findViewById<View>(R.id.refresh_layout))
        classifyId = intent.getStringExtra("classifyId")
        videoPresenter.attachView(this)
        adapter = VideoListAdapter(R.layout.item_video_list, arrayListOf(), toolbarTitle ?: "", 3)
        binding.rvEmoji.layoutManager = GridLayoutManager(this, 3)
        adapter.bindToRecyclerView(binding.rvEmoji)
        adapter.setLoadMoreView(VideoLoadMoreView())
        adapter.setOnLoadMoreListener(this, binding.rvEmoji)
        adapter.setOnItemClickListener { _, _, position -> adapter.getItem(position)?.let { openEmojiEditor(it, position) } }
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        videoPresenter.requestVideoList(VideoListRequest(page, PAGE_SIZE, classifyId, false))
    }

    /** An emoji template opens in the emoji editor; templateIndex counts from 1. */
    private fun openEmojiEditor(item: VideoItem, position: Int) {
        val intent = Intent(this, EmojiEditActivity::class.java)
        intent.putExtra("videoId", item.id)
        intent.putExtra("videoName", item.name)
        intent.putExtra("templateType", 4)
        intent.putExtra("templateSource", 15)
        intent.putExtra("categoryName", toolbarTitle)
        intent.putExtra("templateIndex", position + 1)
        launchActivity(intent)
    }

    override fun onLoadMoreRequested() {
        page++
        videoPresenter.requestVideoList(VideoListRequest(page, PAGE_SIZE, classifyId, false))
    }

    override fun onVideoListResult(loadType: Int, result: IHttpResult<*>) {
        val response = result.data as VideoListResponse
        val items = response.videos.orEmpty().flatMap { it.videoTemplates.orEmpty() }
        if (page == 1) adapter.setNewData(items) else adapter.addData(items)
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
