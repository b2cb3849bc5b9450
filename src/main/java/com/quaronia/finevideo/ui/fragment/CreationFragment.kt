/*
 * Shows the user's locally saved creations in a three-column grid and pages through them with a
 * MiVideoPresenter. initData attaches the presenter, builds the list and asks for page 1. Answers
 * come back through onRequestSuccess and onRequestFailed, which share the page counter with
 * onLoadMore and use it to choose between replacing and appending rows. Bus events and one
 * activity result reset paging to page 1 and reload. Tapping a cover opens CompletedActivity with
 * a FaceMakingInfo JSON, and the delete button removes the file and its row once the user
 * confirms.
 */
package com.quaronia.finevideo.ui.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseFragment
import com.quaronia.finevideo.http.bean.LocalCreationResponse
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.mvp.presenter.MiVideoPresenter
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.ui.adapter.VideoCreationAdapter
import com.quaronia.finevideo.utils.FileUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.disposables.CompositeDisposable
import org.litepal.LitePal
import unnamed.AppLogger
import unnamed.ClickGuard
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.MiVideoContract
import unnamed.RxTransformer
import unnamed.TabChangeEvent
import unnamed.RefreshLayout
import unnamed.OnRefreshLoadMoreListener

class CreationFragment : BaseFragment(), MiVideoContract.View, BaseQuickAdapter.OnItemChildClickListener,
    OnRefreshLoadMoreListener {
    /**
     * Created and attached lazily by initPresenter and kept across repeated calls.
     */
    private var presenter: MiVideoPresenter? = null
    private var adapter: VideoCreationAdapter? = null
    /**
     * Holds the 1-based page last requested; onLoadMore raises it before asking and
     * onRequestFailed lowers it again.
     */
    private var page = 1
    /**
     * Kept so that a later failure can still compare the shown rows with the last known total.
     */
    private var lastResponse: LocalCreationResponse? = null
    private var totalCount = 0
    /**
     * Holds the EventBus subscription and is cleared only in onDestroy, not when the view goes.
     */
    private val disposables = CompositeDisposable()

    companion object {
        fun newInstance(): CreationFragment {
            val args = Bundle()
            val fragment = CreationFragment()
            // The arguments bundle is empty; nothing reads keys from it.
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_creation

    /**
     * The presenter must be attached before initViews, because initViews already sends the first
     * page request.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initPresenter()
        initViews()
    }

    /**
     * Can be called more than once, from initData and lazyLoad: the presenter is created once and
     * attached only when not already attached.
     */
    private fun initPresenter() {
        if (presenter == null) {
            presenter = MiVideoPresenter()
        }
        if (!presenter!!.isViewAttached()) {
            presenter?.attachView(this)
        }
    }

    private fun initViews() {
        // Pull-to-refresh is off, so new rows arrive only through load-more or an explicit reload.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            setOnRefreshLoadMoreListener(this@CreationFragment)
            setEnableLoadMore(true)
            setEnableRefresh(false)
            setEnableAutoLoadMore(true)
        }
        // The row count is read here and taken again from each answer, so later saves or
        // deletions change it.
        totalCount = LitePal.count(UploadVideo::class.java)
        adapter = VideoCreationAdapter(arrayListOf())
        (requireView().findViewById(R.id.rv_list) as RecyclerView).layoutManager =
            GridLayoutManager(mContext, 3)
        (requireView().findViewById(R.id.rv_list) as RecyclerView).itemAnimator = null
        // The empty view is set but hidden, so it does not flash before the first answer says page
        // 1 is empty.
        adapter?.setEmptyView(createEmptyView())
        adapter?.emptyView?.visibility = View.GONE
        adapter?.isUseEmpty(true)
        (requireView().findViewById(R.id.rv_list) as RecyclerView).setHasFixedSize(true)
        adapter?.bindToRecyclerView(requireView().findViewById(R.id.rv_list))
        adapter?.onItemChildClickListener = this
        // Page 1 is requested here; the answer arrives in onRequestSuccess.
        presenter?.loadLocalVideo(page)
        disposables.add(
            EventBus.getInstance()
                .toObservable(
                    EventMessage::class.java
                )
                .compose(
                    RxTransformer()
                )
                .subscribe { cw: EventMessage<*> ->
                    when (cw.code) {
                        // reload from the first page
                        10011, 10010 -> {
                            // Resetting before the call makes onRequestSuccess replace the list
                            // instead of appending to stale rows.
                            page = 1
                            presenter?.loadLocalVideo(page)
                        }

                        else -> {}
                    }
                }
        )
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Repeated taps inside the guard's window are dropped before any item lookup.
        if (ClickGuard.isFastClick()) {
            return
        }
        val item = adapter?.getItem(position) ?: return
        when (view?.id) {
            // Rows that are not UploadVideo are ignored for both buttons.
            R.id.tv_mine_delete -> if (item is UploadVideo) {
                showConfirmDialog(
                    "是否要删除作品",
                    getResString(com.quaronia.finevideo.R.string.confirm),
                    { di: DialogInterface, i: Int ->
                        FileUtils.deleteFile(item.filePath)
                        // The file is removed first, then the database row, then the adapter entry
                        // at the position the click reported.
                        item.delete()
                        this@CreationFragment.adapter?.remove(
                            position
                        )
                        // When the last row is removed, the empty view is shown without asking the
                        // presenter again.
                        if (this@CreationFragment.adapter != null && this@CreationFragment.adapter?.data != null && this@CreationFragment.adapter?.data!!.size == 0) {
                            this@CreationFragment.adapter?.emptyView!!.visibility = View.VISIBLE
                        }
                        // Other bus subscribers are told about the deletion through code 20018.
                        EventBus.getInstance().post(EventMessage(20018))
                        SensorsDataAutoTrackHelper.trackDialog(di, i)
                    },
                    getResString(com.quaronia.finevideo.R.string.cancel),
                    null,
                )
            }

            R.id.iv_mine_cover -> if (item is UploadVideo) {
                // A row whose file is gone only shows a toast and opens nothing.
                if (!FileUtils.fileExists(
                        item.filePath
                    )
                ) {
                    showToast(
                        getString(R.string.text_no_file)
                    )
                    return
                }
                val faceMakingInfoJson = resolveFaceMakingInfoJson(item)
                // The check is case-sensitive: "x/clip.mp4" gives true and "clip.MP4" gives false.
                // A path with no dot compares the whole path.
                val isPath = item.filePath.substringAfterLast(".") == "mp4"
                CompletedActivity.start(
                    requireActivity(),
                    faceMakingInfoJson,
                    isPath,
                    true
                )
            }

            else -> {}
        }
    }

    // Falls back to a rebuilt info JSON when the stored one is missing or can't be parsed
    private fun resolveFaceMakingInfoJson(item: UploadVideo): String {
        // A stored JSON is parsed only to check it; on success the original string is returned and
        // the parsed object is dropped.
        var faceMakingInfoJson = item.faceMakingInfoJson
        if (faceMakingInfoJson == null) {
            return buildFaceMakingInfoJson(item)
        }
        try {
            Gson().fromJson(faceMakingInfoJson, FaceMakingInfo::class.java)
        } catch (e: Exception) {
            AppLogger.e(
                "CreationFragment",
                "faceMakingInfoJson 转换失败. 构建一个旧版本的infoJson"
            )
            faceMakingInfoJson = buildFaceMakingInfoJson(item)
        }
        return faceMakingInfoJson
    }

    override fun onRequestSuccess(
        taskUrl: String,
        result: IHttpResult<*>
    ) {
        // Only answers tagged for the local video list are handled; others are ignored.
        if (taskUrl == "REQUEST_LOCAL_VIDEO") {
            val response = result.data as LocalCreationResponse
            lastResponse = response
            totalCount = response.count
            if (hasData(response.videoList)) {
                // Page 1 replaces the adapter data and later pages append to it.
                if (this.page == 1) {
                    adapter?.setNewData(response.videoList)
                } else {
                    adapter?.addData(response.videoList!!)
                }
                adapter?.emptyView?.visibility = View.GONE
            } else if (this.page == 1) {
                adapter?.setNewData(
                    arrayListOf()
                )
                adapter?.emptyView?.visibility = View.VISIBLE
            }
            // More pages exist only if this page brought rows and fewer are shown than the total,
            // e.g. 18 shown of 25 gives true, while an empty page gives false even below the
            // total.
            val hasMore =
                hasData(
                    response.videoList
                ) && adapter!!.data.size < totalCount
            (requireView().findViewById(R.id.refresh_layout) as SmartRefreshLayout).apply {
                // Both are finished because either a refresh or a load-more may be pending.
                finishRefresh()
                finishLoadMore()
                if (!hasMore) {
                    finishLoadMoreWithNoMoreData()
                    // With no more data the footer stays under the last row instead of pinning to
                    // the bottom.
                    setEnableFooterFollowWhenNoMoreData(true)
                }
                setNoMoreData(!hasMore)
            }
        }
    }

    override fun onRequestFailed(errorMsg: String) {
        val smartRefreshLayout =
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // Only load-more is finished, since refresh is disabled in initViews.
        smartRefreshLayout.finishLoadMore()
        // The failed page is asked for again by the next load-more.
        if (page > 1) page--
        lastResponse?.let {
            // Equal counts mean every row is already shown, e.g. 25 of 25 switches the footer to
            // no-more-data. Before any successful answer this block is skipped.
            val hasMore = adapter!!.data.size == it.count
            smartRefreshLayout.setNoMoreData(hasMore)
            if (hasMore) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Raised before the request so that page names the page in flight, which the answer and
        // the failure path both rely on.
        page++
        presenter?.loadLocalVideo(page)
    }

    private fun createEmptyView(): View {
        // Built once in initViews and reused by the adapter for every empty state.
        val emptyView = View.inflate(mContext, R.layout.layout_creation_empty, null)
        (emptyView.findViewById<View>(R.id.tv_empty) as TextView).setText(
            R.string.text_empty_video_tip
        )
        emptyView.findViewById<View>(R.id.tv_btn_go_to_make)
            .setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    // Asks the main screen, through bus code 10034, to switch to the effects tab
                    // at index 0 so the user can make a video.
                    val changeEvent =
                        TabChangeEvent(MainActivity.TAB_EFFECTS, 0, null)
                    EventBus.getInstance().post(
                        EventMessage(
                            10034,
                            changeEvent
                        )
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
        return emptyView
    }

    /**
     * Rebuilds an info object from the row alone: title, template id (empty when null, used in two
     * places), lock type, video type and file path. All other fields are blank, empty, zero or
     * false.
     */
    private fun buildFaceMakingInfoJson(uploadVideo: UploadVideo): String {
        val faceMakingInfo = FaceMakingInfo(
            uploadVideo.title,
            uploadVideo.templateId ?: "",
            1,
            uploadVideo.templateLockType,
            uploadVideo.videoType,
            "",
            "",
            "",
            "",
            "",
            uploadVideo.templateId ?: "",
            "",
            emptyList(),
            0 to 0,
            emptyList(),
            false,
            "",
            uploadVideo.filePath,
            null,
            false
        )
        val faceMakingInfoJson = Gson().toJson(faceMakingInfo)
        return faceMakingInfoJson
    }

    override fun getPageTitle(): String? {
        return null
    }

    /**
     * Immersion is turned off for this page.
     */
    override fun isImmersionEnabled(): Boolean {
        return false
    }

    override fun getPageName(): String? {
        return null
    }

    /**
     * Lazy loading only reattaches the presenter; it does not reload the list.
     */
    override fun lazyLoad() {
        initPresenter()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1013 resets paging and reloads from page 1.
        if (requestCode == 1013) {
            page = 1
            presenter?.loadLocalVideo(page)
        }
    }

    override fun onDestroyView() {
        // The bus subscription stays alive here; it is only cleared in onDestroy.
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Cleared before super so that no bus event reaches the handlers after destruction begins.
        disposables.clear()
        super.onDestroy()
    }
}
