/*
 * Lists locally saved video drafts in a paged, pull-to-refresh list. The user can delete a draft
 * after confirming, or reopen it in the video editor. Each loadLocalDrafts call on
 * MiVideoPresenter is answered through onRequestSuccess under "REQUEST_LOCAL_DRAFT", which fills
 * DraftAdapter and updates the refresh layout. A JsEvent subscription made in initData reloads
 * page 1 on code 10018. The delete handler posts that same code, and onDestroy releases the
 * subscription.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseFlushActivity
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.db.DraftTemplate
import com.quaronia.finevideo.mvp.presenter.MiVideoPresenter
import com.quaronia.finevideo.ui.adapter.DraftAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_my_draft.*

import unnamed.MiVideoContract
import unnamed.JsEvent
import unnamed.RefreshLayout
import unnamed.RxTransformer
import unnamed.EventBus
import unnamed.SensorsTracker

class MyDraftActivity: BaseFlushActivity(),
    MiVideoContract.MiVideoView, BaseQuickAdapter.OnItemChildClickListener {

    private val presenter = MiVideoPresenter()
    private var adapter = DraftAdapter(ArrayList())
    /**
     * Holds the JsEvent subscription from initData so onDestroy can dispose it; it stays null
     * until initData runs.
     */
    var disposable: Disposable? = null

    override fun getLayoutId() = R.layout.activity_my_draft

    override fun getToolbarTitle(): String? = getString(R.string.title_my_draft)

    override fun initData(bundle: Bundle?) {
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        initRefreshLayout(refreshLayout)
        // With no item animator, rows removed on delete or replaced on reload change without
        // animation.
        rv_list.setItemAnimator(null)
        rv_list.setHasFixedSize(true)
        // The view is attached before the first load so the presenter has a target for its
        // onRequestSuccess callback.
        presenter.attachView(this)
        presenter.loadLocalDrafts(getPageIndex())
        adapter.bindToRecyclerView(rv_list)
        val emptyView = View.inflate(this, R.layout.layout_mine_child_common_empty, null)
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "暂无草稿"
        adapter.emptyView = emptyView
        adapter.onItemChildClickListener = this@MyDraftActivity
        disposable = EventBus.getInstance().toObservable(JsEvent::class.java)
            .compose(RxTransformer())
            .subscribe { event ->
                if (event.code == 10018) {
                    // Resets paging so the reload asks for page 1 rather than the current page.
                    setPageIndex(1)
                    presenter.loadLocalDrafts(getPageIndex())
                }
            }
    }

    override fun onRequestSuccess(taskUrl: String, result: IHttpResult<*>) {
        when(taskUrl) {
            "REQUEST_LOCAL_DRAFT" -> {
                val itemList = result.data as List<DraftTemplate>
                setAdapterData(adapter, itemList)
                val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                // Passes the count the adapter now holds and the total from the list result, so
                // the refresh layout can compare loaded drafts against all available ones.
                finishLoading(refreshLayout, adapter.data.size, (result as HttpResultList<DraftTemplate>).total)
            }
        }
    }

    override fun getScreenName(): String? {
        return getString(R.string.sensor_event_id_my_draft)
    }

    override fun getPageTitle(): String? {
        return getString(R.string.sensor_title_my_draft)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // super runs first, so any page index change made by the base class is what getPageIndex
        // returns on the next line.
        super.onRefresh(refreshLayout)
        presenter.loadLocalDrafts(getPageIndex())
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        presenter.loadLocalDrafts(getPageIndex())
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops later JsEvent codes from starting loads on a
        // destroyed activity.
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        super.onDestroy()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when(view?.getId()) {
            R.id.iv_delete -> {
                showConfirmDialog("是否要删除草稿", getString(R.string.confirm), { dialog , which ->
                    val item = this.adapter.getItem(position)
                    // The position is the row that was clicked when the dialog opened. The draft's
                    // delete is called first, and only then is the row dropped from the adapter.
                    item?.delete()
                    this.adapter.remove(position)
                    if (this.adapter.data.size == 0) {
                        // Shows the empty view built in initData once the last draft has been
                        // removed.
                        this.adapter.emptyView?.visibility = View.VISIBLE
                    }
                    EventBus.getInstance().post(JsEvent<Any>(20018))
                    // 10018 is the code the subscription in initData answers, so the list reloads
                    // from page 1 after each delete.
                    EventBus.getInstance().post(JsEvent<Any>(10018))
                }, getString(R.string.cancel), null)
            }
            R.id.iv_edit -> {
                val draftTemplate = this.adapter.getItem(position) ?: return
                // Copies the draft's template fields into a VideoDetailModel; the positions not
                // filled from the draft get fixed values such as empty strings and zeros.
                val videoDetailModel = VideoDetailModel(
                    draftTemplate.templateId, draftTemplate.templateName, 1, "",
                    draftTemplate.templateSource, draftTemplate.coverUrl,
                    "", draftTemplate.coverUrl, "", "", "", draftTemplate.categoryName,
                    draftTemplate.materialPath, draftTemplate.musicPath,
                    draftTemplate.templateLockType, draftTemplate.templateIndex,
                    draftTemplate.replaceVideo.toLong(),
                    draftTemplate.replaceSeconds, 0, 0, 0, draftTemplate.isUseDefaultBg, 0
                )
                val intent = Intent(this, VideoEditActivityNew::class.java)
                intent.putExtra("key_video_from_draft", true)
                intent.putExtra("videoDraft", draftTemplate)
                intent.putExtra("templateSource", 18)
                intent.putExtra("videoDetailModel", videoDetailModel)
                launchActivity(intent)
                // position.plus(1) gives a one-based rank: the first row, at position 0, is
                // tracked as 1.
                SensorsTracker.trackTemplateClick(
                    draftTemplate.templateId, draftTemplate.templateName, draftTemplate.categoryName,
                    1, position.plus(1), 1, 18
                )
            }
        }
    }
}
