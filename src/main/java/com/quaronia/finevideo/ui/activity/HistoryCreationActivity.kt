/*
 * Shows the signed-in user's past videos in a three-column grid with pull-to-refresh and paging,
 * and lets the user download, delete or play each one. A tap goes through onItemChildClick, which
 * stores the tapped item and its index in currentVideo and selectedPosition and then asks the
 * presenter for work. The presenter answers through onResult, keyed by request path, or through
 * onError, and those branches act on the stored item. A download takes three steps: a download URL
 * request, the file transfer, then an asynchronous save of an UploadVideo record. Flags set by a
 * successful export or delete make onDestroy post event-bus messages.
 */
package com.quaronia.finevideo.ui.activity

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseMvpActivity
import com.quaronia.finevideo.http.bean.LikeInfoResponse
import com.quaronia.finevideo.http.bean.UserVideoRequest
import com.quaronia.finevideo.http.bean.VideoDownLoadRequest
import com.quaronia.finevideo.http.bean.VideoDownResponse
import com.quaronia.finevideo.http.bean.VideosByDataResponse
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.mvp.presenter.MiVideoPresenter
import com.quaronia.finevideo.ui.adapter.HistoryVideoAdapter
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.util.Date
import kotlinx.android.synthetic.main.activity_history_creation.*
import unnamed.AdConfig
import unnamed.AppEventBus
import unnamed.ClickGuard
import unnamed.EventMessage
import unnamed.ListLoadListener
import unnamed.LoadMoreListener
import unnamed.AppLogger
import unnamed.MiVideoContract
import unnamed.RefreshContainer
import unnamed.SensorsTracker

class HistoryCreationActivity : BaseMvpActivity(), MiVideoContract.TaskResultListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener, ListLoadListener, LoadMoreListener {
    /**
     * Assigned in initView, so any use before initView runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var miVideoPresenter: MiVideoPresenter
    /**
     * Set only after the asynchronous database save reports success, and read only in onDestroy.
     */
    private var hasExported = false
    /**
     * The item tapped most recently; the download, delete and likeInfo replies are all applied to
     * whichever item this holds when they arrive.
     */
    private var currentVideo: VideosByDataResponse.VideoListBean.VideosBean? = null
    private var videoListResponse: VideosByDataResponse? = null
    private var visitCount = 0
    /**
     * Page numbers start at 1; the value is replaced by the server's currPage on every list
     * response.
     */
    private var currentPage = 1
    private var videoCount = 0
    private var pageSize = 30
    /**
     * Index into the adapter's data, without the header; -1 means no item is selected.
     */
    private var selectedPosition = -1
    /**
     * Set when a download URL arrives, then read back when the download finishes.
     */
    private var shareFilePath: String? = null
    private var historyAdapter: HistoryVideoAdapter? = null
    private var hasDeleted = false
    private val disposables = CompositeDisposable()

    override fun getScreenName() = null

    override fun getSensorEventId() = getString(R.string.sensor_event_id_history_creation)

    override fun getSensorTitle() = getString(R.string.sensor_title_history_creation)

    @SuppressLint("InflateParams")
    override fun initView(savedInstanceState: Bundle?) {
        // The presenter must be attached before loadVideos below, which calls it.
        miVideoPresenter = MiVideoPresenter().also { attachPresenter(this, it) }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_my_history)
        // Inflated with no parent because the adapter attaches it as its empty view.
        val emptyView = View.inflate(this, R.layout.layout_mine_child_common_empty, null)

        refresh_layout.apply {
            setOnRefreshListener(this@HistoryCreationActivity)
            setOnLoadMoreListener(this@HistoryCreationActivity)
            setHeaderHeight(90f)
            setEnableRefresh(true)
            setEnableLoadMore(true)
        }
        historyAdapter = HistoryVideoAdapter(R.layout.item_my_history, mutableListOf())
        rv_my_creation.apply {
            layoutManager = GridLayoutManager(this@HistoryCreationActivity, 3)
            itemAnimator = null
        }
        // The empty view stays hidden until a first-page response comes back empty or a delete
        // finds the list empty.
        historyAdapter?.emptyView = emptyView
        historyAdapter?.emptyView?.visibility = View.GONE
        rv_my_creation.setHasFixedSize(true)
        historyAdapter?.bindToRecyclerView(rv_my_creation)
        historyAdapter?.onItemChildClickListener = this@HistoryCreationActivity
        // Asks for page 1 at once; loadVideos sends nothing when there is no user id.
        loadVideos(currentPage)
        iv_back.setOnClickListener(this)
    }

    override fun onResult(taskUrl: String, result: IHttpResult<out Any>) {
        when (taskUrl) {
            "videoscontract_downfinish" -> {
                // Throws if no download URL has set shareFilePath, and returns without saving if
                // the file is not on disk.
                if (!File(shareFilePath!!).exists()) return
                val videosBean = currentVideo ?: return
                AppLogger.log("File(shareFilePath) $shareFilePath")
                val uploadVideo = UploadVideo().apply {
                    title = videosBean.name
                    filePath = shareFilePath
                    coverUrl = videosBean.coverUrl
                    // Keeps the text after the last slash, so "/videos/42.mp4" gives "42.mp4"; a
                    // path without a slash gives lastIndexOf -1, and -1 + 1 = 0 keeps the whole
                    // path.
                    fileName = shareFilePath?.substring(shareFilePath!!.lastIndexOf("/") + 1)
                    templateId = videosBean.videoTemplateId
                    createDate = Date()
                    needPonit = true
                }
                // The save reports a Boolean to the listener, and only true marks the page as
                // exported.
                uploadVideo.saveAsync()?.listen {
                    onExportSuccess(it)
                }
            }
            "nice-finevideo-service/api/video/user/del" -> {
                // deleteFinished runs before the result code is checked, so it runs for failed
                // deletes as well.
                deleteFinished(currentVideo?.id)
                if (result.code != 0) return
                // The row is not removed locally; the list is reloaded from page 1 instead.
                if (selectedPosition == -1) return
                if (historyAdapter?.data!!.size == 0) {
                    historyAdapter?.emptyView!!.visibility = View.VISIBLE
                }
                selectedPosition = -1
                currentPage = 1
                loadVideos(1)
                // Makes onDestroy post its delete event.
                hasDeleted = true
            }
            "nice-finevideo-service/api/video/user/list" -> {
                val videoResponse = result.data as VideosByDataResponse
                videoListResponse = videoResponse
                videoCount = videoResponse.videoCount
                visitCount = videoResponse.visitCount
                currentPage = videoResponse.currPage
                // Groups are flattened in order; for example, groups holding 2 and 3 videos become
                // 5 grid cells.
                if (isNotEmptyList(videoResponse.videoList)) {
                    val videoLists = mutableListOf<VideosByDataResponse.VideoListBean.VideosBean>()
                    videoResponse.videoList.forEach {
                        if (isNotEmptyList(it.videos)) {
                            videoLists.addAll(it.videos)
                        }
                    }
                    // Page 1 replaces the data and sets a fresh header, and later pages are
                    // appended.
                    if (videoResponse.currPage == 1) {
                        val headerView = LayoutInflater.from(activityContext()).inflate(R.layout.layout_my_creation_header, null)
                        headerView.findViewById<TextView>(R.id.tv_header).text = activityContext().getString(R.string.text_mini_program_tip)
                        historyAdapter?.setHeaderView(headerView)
                        historyAdapter?.setNewData(videoLists)
                    } else {
                        historyAdapter?.addData(videoLists)
                    }
                } else if (videoResponse.currPage == 1) {
                    historyAdapter?.setNewData(mutableListOf())
                    historyAdapter?.emptyView!!.visibility = View.VISIBLE
                }

                refresh_layout.apply {
                    finishRefresh()
                    finishLoadMore()
                    // The footer state follows isHasNext on every list response.
                    setNoMoreData(!videoResponse.isHasNext)
                    if (!videoResponse.isHasNext) {
                        finishLoadMoreWithNoMoreData()
                        setEnableFooterFollowWhenNoMoreData(true)
                    }
                }
            }
            "nice-finevideo-service/api/video/download" -> {
                val downResponse = result.data as VideoDownResponse
                if (!downResponse.downloadUrl.isNullOrEmpty()) {
                    // The file name here must match the one passed to downloadVideo, because the
                    // finish branch checks this path.
                    shareFilePath =
                        FileUtils.instance.getVideoDir() + File.separator + currentVideo?.id + ".mp4"
                    miVideoPresenter.downloadVideo(
                        downResponse.downloadUrl,
                        File(FileUtils.instance.getVideoDir()),
                        "${currentVideo?.id}.mp4"
                    )
                } else {
                    showToast(R.string.toast_video_no_down)
                }
            }
            "nice-finevideo-service/api/video/user/likeInfo" -> {
                val likeInfoResponse = result.data as LikeInfoResponse
                currentVideo?.allLikeUser = likeInfoResponse.likeUser
                currentVideo?.isShowAllUser = true
                // Adapter positions count header rows, so the header count is added to the data
                // index.
                historyAdapter?.let { it.notifyItemChanged(selectedPosition + it.headerLayoutCount) }
            }
        }
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.iv_back) {
            closePage()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onDestroy() {
        // Clears the subscriptions before the event-bus messages are posted and the base class is
        // torn down.
        disposables.clear()
        if (hasExported) {
            AppEventBus.instance.post(EventMessage<Any>(10011))
            AppEventBus.instance.post(EventMessage<Any>(10010))
        }
        if (hasDeleted) {
            AppEventBus.instance.post(EventMessage<Any>(10012))
        }
        super.onDestroy()
    }

    /**
     * Pages are 1-based and each request asks for pageSize items.
     */
    private fun loadVideos(currentPage: Int) {
        val userId = AdConfig.getUserId()
        if (userId == null) {
            return
        }
        miVideoPresenter.requestUserVideos(UserVideoRequest(currentPage, userId, pageSize))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_history_creation
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Fast repeat taps return before currentVideo or selectedPosition change.
        if (ClickGuard.instance.isFastClick()) {
            return
        }
        if (adapter == null) {
            return
        }
        currentVideo = adapter.getItem(position) as VideosByDataResponse.VideoListBean.VideosBean
        selectedPosition = position
        when (view?.id) {
            R.id.tv_mine_download -> {
                // A missing videoId ends in a toast; otherwise the request is built from the
                // item's id.
                if (TextUtils.isEmpty(currentVideo?.videoId)) {
                    val videoFile = getString(R.string.text_no_file)
                    showToast(videoFile)
                    return
                }
                val videoId = currentVideo!!.id
                miVideoPresenter.requestVideoDownload(VideoDownLoadRequest(videoId, false, false))
                SensorsTracker.instance.trackAppClick("历史作品页", "下载", "")
            }
            R.id.tv_mine_delete -> {
                // The lambda reads currentVideo when the confirm button is pressed, not when the
                // dialog opens.
                showDialog("是否要删除视频", "确定", { dialogInterface: DialogInterface, i: Int ->
                    if (!isDeleting(currentVideo!!.id)) {
                        miVideoPresenter.deleteVideo(currentVideo!!.id)
                        SensorsTracker.instance.trackRankClick(currentVideo?.id, 1, currentVideo?.name, currentVideo!!.progressState)
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i)
                }, "取消", null)
                SensorsTracker.instance.trackAppClick("历史作品页", "删除", "")
            }
            R.id.iv_mine_cover -> {
                // The player gets the videoId, the cover URL and the item's id as "dbId".
                val videoIntent = Intent(this@HistoryCreationActivity, FullPlayActivity::class.java)
                videoIntent.putExtra("videoId", currentVideo!!.videoId)
                videoIntent.putExtra("coverUrl", currentVideo!!.coverUrl)
                videoIntent.putExtra("dbId", currentVideo!!.id)
                openActivity(videoIntent)
                SensorsTracker.instance.trackAppClick("历史作品页", "播放作品", "")
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshContainer) {
        // Resets to page 1 so the list response replaces the data instead of appending to it.
        currentPage = 1
        loadVideos(currentPage)
    }

    override fun onError(errorMsg: String) {
        // Only the delete error clears the pending-delete state for the current item.
        if (errorMsg == MiVideoPresenter.VIDEO_DELETE) deleteFinished(currentVideo?.id)
        refresh_layout.apply {
            finishRefresh()
            finishLoadMore()
            // The footer is restored from the last successful list response; before any response
            // arrives, only the spinners are stopped.
            videoListResponse?.apply {
                setNoMoreData(!this.isHasNext)
                if (!this.isHasNext) {
                    finishLoadMoreWithNoMoreData()
                }
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshContainer) {
        // The page counter is advanced when the response arrives, not when the request is sent, so
        // a page that never loaded is asked for again.
        loadVideos(currentPage + 1)
    }

    /**
     * A failed save does nothing, so no export event is posted in onDestroy.
     */
    private fun onExportSuccess(success: Boolean) {
        if (!success) return
        hasExported = true
        showToast(R.string.text_export_to_creation)
    }
}
