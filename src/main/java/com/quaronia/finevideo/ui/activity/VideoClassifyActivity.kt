/*
 * Shows a paged two-column grid of video items for one category and opens the matching editor when
 * an item is tapped. initData sets up the list, adapter and refresh layout, attaches this activity
 * to the presenter and asks for page 1. Load-more and refresh change the shared `page` counter
 * before each request. onVideoListResult reads `page` to choose between replacing and appending,
 * and onRequestError rolls it back. Items with itemType 1 or 5 are also copied into templateItems,
 * and that whole list is handed to the detail screen on click.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.presenter.VideoPresenter
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import com.quaronia.finevideo.ui.widget.VideoListItemDecoration

import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_video_list.*

import unnamed.SensorsTracker
import unnamed.DensityUtils
import unnamed.RefreshLayout
import unnamed.VideoListListener
import unnamed.VideoLoadMoreView
import unnamed.VideoPresenterView

/**
 * Passes itself to the presenter, the adapter (clicks and load-more), the refresh layout and the
 * scroll-to-top button as their callback.
 */
class VideoClassifyActivity : BaseActivity(), VideoPresenterView.VideoListResult,
    VideoListAdapter.OnItemClickListener, VideoListListener, View.OnClickListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    private var adapter: VideoListAdapter? = null

    //当前的页数
    private var page: Int = 1

    //每页的数量
    private val pageSize: Int = 40

    /**
     * Read once from the intent in initData and sent unchanged with every page request.
     */
    private var classifyId: String? = null

    private var gridLayoutManager: GridLayoutManager? = null

    private val disposables = CompositeDisposable()
    /**
     * Holds only items of itemType 1 or 5, in adapter order. It is cleared on every page-1 result
     * so it matches the replaced adapter data.
     */
    private val templateItems = ArrayList<VideoTemplateItem>()

    /**
     * Empty string when the KEY_CLASSIFY_TITLE extra is absent; it goes to the adapter, both
     * launch intents and click tracking.
     */
    private var categoryName: String? = null

    /**
     * Created on first access, which is attachView in initData.
     */
    private val videoPresenter: VideoPresenter by lazy {
        VideoPresenter()
    }

    /**
     * Only LOAD_TYPE_VIDEO_LIST is handled. Only videos[0] is read, for both the title and the templates.
     */
    override fun onVideoListResult(loadType: Int, result: IHttpResult<*>) {
        if (loadType == VideoPresenter.LOAD_TYPE_VIDEO_LIST) {
            // Assumes the payload is a VideoListResponse; any other type throws ClassCastException
            // here.
            val videoListResponse: VideoListResponse = result.data as VideoListResponse
            // Page 1 means a first load or a refresh, so the old template copies are dropped and
            // the refresh spinner is stopped before new data arrives.
            if (page == 1) {
                templateItems.clear()
                refresh_layout?.finishRefresh()
            }
            if (isNotEmpty(videoListResponse.videos)) {
                if (isNotNullOrEmpty(videoListResponse.videos[0].classifyName)) {
                    updateTitle(videoListResponse.videos[0].classifyName)
                }
                val videoItems = videoListResponse.videos[0].videoTemplates

                if (isNotEmpty(videoItems)) {
                    // Page 1 replaces the adapter contents and later pages append. For this to
                    // work, `page` must already hold the page that was requested.
                    if (page == 1) {
                        adapter?.setNewData(videoItems)
                    } else {
                        adapter?.addData(videoItems)
                    }
                    // Example: a page with item types [1, 3, 5] adds two templates, so an item's
                    // index here can be lower than its adapter position.
                    videoItems.forEach {
                        if (it.itemType == 1 || it.itemType == 5) {
                            val templateItem = VideoTemplateItem()
                            templateItem.exchangeByVideoItem(it)
                            templateItems.add(templateItem)
                        }
                    }
                }
            }
            // Runs even when no videos came back, so the load-more footer is always either reset
            // for another load or closed for good.
            if (videoListResponse.isHasNext) {
                adapter?.loadMoreComplete()
            } else {
                adapter?.loadMoreEnd()
            }
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_video_list

    override fun initData(bundle: Bundle?) {
        classifyId = intent.getStringExtra("classifyId")
        videoPresenter.attachView(this)
        val categoryName = intent.getStringExtra("KEY_CLASSIFY_TITLE") ?: ""
        this.categoryName = categoryName
        initTitle(categoryName, getString(R.string.title_video_collection))
        // Starts empty with span count 2, matching the grid below; data arrives only through
        // onVideoListResult.
        adapter = VideoListAdapter(R.layout.item_video_list, arrayListOf(), categoryName, 2)
        gridLayoutManager = GridLayoutManager(this, 2)
        video_list.layoutManager = gridLayoutManager
        // 14dp is used for the vertical gap, the horizontal gap and the top offset alike.
        val verticalSpacing = DensityUtils.dpToPx(14f)
        val horizontalSpacing = verticalSpacing
        val topOffset = verticalSpacing
        video_list.addItemDecoration(
            VideoListItemDecoration(
                verticalSpacing, horizontalSpacing, topOffset
            ).apply {
                // The bottom offset is negative (minus 7dp) and is set after construction through
                // apply.
                bottomOffset = -DensityUtils.dpToPx(7f)
            })

        video_list.animation = null
        video_list.setHasFixedSize(true)
        adapter?.setOnItemClickListener(this)
        adapter?.bindToRecyclerView(video_list)
        adapter?.setLoadMoreView(VideoLoadMoreView())
        // With 40 items per page, load-more fires when the user is within 15 items of the end.
        adapter?.setPreLoadNumber(15)
        adapter?.setOnLoadMoreListener(this, video_list)
        // Both pull-to-refresh and the layout's own load-more are turned off, so paging comes only
        // from the adapter's load-more listener.
        refresh_layout?.apply {
            setEnableLoadMore(false)
            setEnableRefresh(false)
            setOnRefreshListener(this@VideoClassifyActivity)
            setEnableOverScrollBounce(false)
            setHeaderHeight(90f)
            setEnableAutoLoadMore(false)
        }
        video_list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // In two columns, a first visible position above 1 means the first row has
                // scrolled away; that is when the scroll-to-top button shows.
                gridLayoutManager?.findFirstVisibleItemPosition()?.let {
                    if (it > 1) {
                        btn_scroll_top?.visibility = View.VISIBLE
                    } else {
                        btn_scroll_top?.visibility = View.GONE
                    }
                }
            }
        })
        btn_scroll_top?.setOnClickListener(this)
        // Must come after attachView so that the result can reach this activity.
        videoPresenter.requestVideoList(VideoListRequest(page, pageSize, classifyId, false))
    }

    override val pageTitle: String?
        get() = getString(R.string.sensor_title_category)
    override val screenName: String?
        get() = getString(R.string.sensor_event_id_category)

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only the scroll-to-top button is handled; it jumps straight to the first item
            // without animating.
            com.prirara.show.R.id.btn_scroll_top -> {
                video_list?.scrollToPosition(0)
            }
        }
    }

    /**
     * `page` is raised before the request. onRequestError lowers it again if the request fails.
     */
    override fun onLoadMoreRequested() {
        page++
        videoPresenter.requestVideoList(VideoListRequest(page, pageSize, classifyId, false))
    }

    /**
     * Resetting to 1 makes the result handler replace the data and clear templateItems.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        videoPresenter.requestVideoList(VideoListRequest(page, pageSize, classifyId, false))
    }

    /**
     * Rolling back lets the next load-more retry the same page; page 1 is never decremented.
     */
    override fun onRequestError(errorMsg: String) {
        if (page > 1) {
            page--
        }
        // finishRefresh and loadMoreFail run only when refresh_layout is present.
        refresh_layout?.let {
            it.finishRefresh()
            adapter?.loadMoreFail()
        }
    }

    override fun onItemClick(view: View?, position: Int) {
        // Converts the clicked position to a data index; clicks on header views give a negative
        // index and are ignored.
        val itemPosition = position - adapter!!.headerLayoutCount
        if (itemPosition >= 0) {
            val videoItem: VideoItem? = adapter?.getItem(itemPosition)
            if (videoItem != null) {
                if (videoItem.itemType == 1 || videoItem.itemType == 5) {
                    // Gives -1 if no template has this item's id.
                    val selectedTemplateItemPosition = templateItems.indexOfFirst { templateItem ->
                        templateItem.templateId == videoItem.id
                    }
                    val name: String = videoItem.name
                    // A null templateType is reported to tracking as 1.
                    val templateType: Int = (videoItem.templateType ?: 1)
                    val templateLockType = videoItem.templateLockType
                    val intent = Intent(this, VideoDetailActivity::class.java)
                    intent.putExtra("videoList", templateItems)
                    intent.putExtra("templateSource", 2)
                    intent.putExtra("categoryName", categoryName)
                    // templateIndex is the adapter position, while itemIndex is the index in
                    // templateItems. Example: for types [3, 1], tapping the second item gives
                    // templateIndex 1 and itemIndex 0.
                    intent.putExtra("templateIndex", itemPosition)
                    intent.putExtra("itemIndex", selectedTemplateItemPosition)
                    launchActivity(intent)
                    SensorsTracker.trackTemplateClick(videoItem.id, name, categoryName, templateType, itemPosition, templateLockType, 2)
                } else if(videoItem.itemType == 3) {
                    openImageEditor(videoItem, itemPosition)
                }
            }
        }
    }

    /**
     * Unlike the detail launch, this uses templateSource 1 and a 1-based templateIndex.
     */
    private fun openImageEditor(videoItem: VideoItem, itemPosition: Int) {
        val intent = Intent(this, ImageEditActivity::class.java)
        intent.putExtra("videoId", videoItem.id)
        intent.putExtra("videoName", videoItem.name)
        intent.putExtra("templateType", videoItem.templateType)
        intent.putExtra("templateSource", 1)
        intent.putExtra("categoryName", categoryName)
        intent.putExtra("templateIndex", itemPosition + 1)
        launchActivity(intent)
    }

    override fun onSignInResult(result: IHttpResultSignIn<*>) {
    }

    override val toolbarTitle: String?
        get() = getString(R.string.title_video_collection)
}
