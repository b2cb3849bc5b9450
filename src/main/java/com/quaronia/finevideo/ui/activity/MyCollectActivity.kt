/*
 * Shows the user's collected templates in a two-column grid with refresh and paging, loading
 * through MiVideoPresenter. Replies arrive in onDataLoaded, keyed by request path. The list path
 * fills the adapter and a parallel templateItems list that is handed to the detail screen. The
 * add_or_cancel path removes the row at selectedPosition from both lists. Item clicks record
 * selectedPosition before opening details or asking to delete, so the later reply knows which row
 * to drop. An event-bus subscription reloads page 1 on code 10017 and is disposed in onDestroy.
 */
package com.quaronia.finevideo.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseFlushActivity
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.CollectListResponse
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.presenter.MiVideoPresenter
import com.quaronia.finevideo.ui.adapter.CollectAdapter
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_my_draft.*
import unnamed.Analytics
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.MiVideoContract
import unnamed.RefreshLayout
import unnamed.RxTransformer
import unnamed.SensorsTracker

class MyCollectActivity : BaseFlushActivity(), MiVideoContract.View, View.OnClickListener,
    BaseQuickAdapter.OnItemChildClickListener {

    private val presenter = MiVideoPresenter()
    /**
     * Index into both the adapter and templateItems; item clicks write it and the add_or_cancel
     * reply reads it.
     */
    private var selectedPosition: Int = 0
    private var adapter = CollectAdapter(ArrayList())
    /**
     * Server-reported collection count shown in the title; it is decremented locally after a
     * deletion instead of being reloaded.
     */
    private var total: Int = 0
    /**
     * Mirrors the adapter rows in the same order, so one position indexes both lists.
     */
    private var templateItems = arrayListOf<VideoTemplateItem>()

    override fun getLayoutId(): Int {
        return R.layout.activity_my_draft
    }

    override fun getEventId(): String? {
        return getString(R.string.sensor_event_id_my_collection)
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_my_collection)
    }

    override fun getPageTitle(): String? {
        return getString(R.string.title_my_coll)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        initRefreshLayout(refresh_layout)
        rv_list.itemAnimator = null
        refresh_layout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.color_F6F5F7
            )
        )
        rv_list.setHasFixedSize(true)
        rv_list.layoutManager = GridLayoutManager(this, 2)
        btn_reload.setOnClickListener(this)
        presenter.attachView(this)
        adapter.bindToRecyclerView(rv_list)
        val emptyView = View.inflate(this, R.layout.layout_mine_child_common_empty, null)
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "暂无收藏"
        adapter.emptyView = emptyView
        adapter.setOnItemChildClickListener(this)
        // page is inherited from the base activity; this requests the first load.
        presenter.loadCollectList(page)
        // The subscription is kept so onDestroy can release it and stop reloads after the screen
        // is gone.
        disposable = EventBus.instance
            .toObservable(EventMessage::class.java)
            .compose(RxTransformer())
            .subscribe { cw ->
                if (cw.code == 10017) {
                    // Resetting to page 1 makes onDataLoaded clear templateItems before refilling
                    // it.
                    page = 1
                    presenter.loadCollectList(page)
                }
            }
    }

    var disposable: Disposable? = null

    override fun onDestroy() {
        disposable?.let {
            // Disposal happens only if the subscription is still live.
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        super.onDestroy()
    }

    override fun onDataLoaded(taskUrl: String, result: IHttpResult<*>) {
        if (taskUrl == "nice-finevideo-service/api/app/collect/list") {
            val response = result.data as CollectListResponse
            total = response.total
            ll_network_error.visibility = View.GONE
            refresh_layout.visibility = View.VISIBLE
            setTitleThemeText(
                adapter,
                String.format(getString(R.string.text_collect_num), total)
            )
            setAdapterData(adapter, response.list)
            finishLoad(refresh_layout, adapter.data.size, total)
            // Only the first page clears the mirror list, so later pages append after earlier
            // ones.
            if (page == 1) {
                templateItems.clear()
            }
            // Each bean becomes a VideoTemplateItem, added in response order so its index matches
            // its adapter row.
            response.list.forEach { collectBean ->
                val videoTemplateItem = VideoTemplateItem().apply {
                    coverUrl = collectBean.coverUrl
                    templateId = collectBean.templateId
                    templateName = collectBean.name
                    templateLockType = collectBean.templateLockType
                }
                templateItems.add(videoTemplateItem)
            }
        } else if (taskUrl == "nice-finevideo-service/api/app/collect/add_or_cancel") {
            // Both lists drop the same index to stay aligned; the row was chosen when the delete
            // dialog opened.
            templateItems.removeAt(selectedPosition)
            adapter.remove(selectedPosition)
            // The empty view is shown once the last row is removed.
            if (adapter.data.size == 0) {
                adapter.emptyView?.visibility = View.VISIBLE
            }
            // For example, a total of 5 becomes 4, and the title is redrawn without a reload.
            total--
            setTitleThemeText(
                adapter,
                String.format(getString(R.string.text_collect_num), total)
            )
            // Posts code 10002 so other subscribers on the bus learn that the collection changed.
            EventBus.instance.post(EventMessage(10002))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.prirara.show.R.id.btn_reload -> {
                onRefresh(refresh_layout)
            }
        }
    }

    override fun onHttpError(errorMsg: String) {
        // Only a failure of the list request swaps in the error view; a failed cancel leaves the
        // list and count unchanged.
        if (errorMsg == "nice-finevideo-service/api/app/collect/list") {
            ll_network_error.visibility = View.VISIBLE
            refresh_layout.visibility = View.GONE
            finishLoadWithError(refresh_layout)
        }
    }

    /**
     * The base class adjusts paging first, then the current page is requested.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        presenter.loadCollectList(page)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        presenter.loadCollectList(page)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            R.id.iv_mine_cover -> {
                val item = adapter?.getItem(position) as CollectListResponse.CollectBean
                // selectedPosition is also set on a cover tap, not just on delete.
                selectedPosition = position
                Analytics.trackVideoEffectClick(
                    VideoEffectTrackInfo.create(
                        item, "收藏", false
                    )
                )
                openActivity(Intent(currentActivity(), VideoDetailActivity::class.java).apply {
                    // The whole mirror list is passed, with position given as both templateIndex
                    // and itemIndex, so the detail screen can open at the tapped template.
                    putExtra("videoList", templateItems)
                    putExtra("templateSource", 17)
                    putExtra("categoryName", "收藏")
                    putExtra("templateIndex", position)
                    putExtra("itemIndex", position)
                })
                SensorsTracker.instance.trackTemplateClick(
                    item.templateId,
                    item.name,
                    "收藏",
                    1,
                    position + 1,
                    item.templateLockType,
                    17
                )
            }
            R.id.tv_mine_delete -> {
                // The position is stored before the dialog opens; the row itself is removed only
                // when the server reply reaches onDataLoaded.
                selectedPosition = position
                showConfirmDialog("是否要删除收藏",
                    getString(R.string.confirm),
                    DialogInterface.OnClickListener { _, _ ->
                        val item = adapter?.getItem(position) as CollectListResponse.CollectBean
                        // Only the confirm button sends the request; cancel has no listener, so
                        // dismissing changes nothing.
                        presenter.toggleCollect(item.templateId!!, 1)
                    },
                    getString(R.string.cancel), null
                )
            }
        }
    }
}
