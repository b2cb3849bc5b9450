/*
 * Shows the user's collected templates in a 3-column paged grid backed by MiVideoPresenter, which
 * answers through onRequestSuccess or onRequestFailed keyed by request URL. Paging lives in
 * startIndex from BaseFlushFragment. reload sets it to 1, while onRefresh and onLoadMore run the
 * base handler first and then request whatever page startIndex holds. Bus events 10017 or 10002,
 * or a successful uncollect, reload from page one. A cover opens VideoDetailActivity over all
 * loaded templates, and delete asks for confirmation first.
 */
package com.quaronia.finevideo.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseFlushFragment
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.CollectListResponse
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.presenter.MiVideoPresenter
import com.quaronia.finevideo.ui.adapter.CollectAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.disposables.Disposable
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.MiVideoContract
import unnamed.RxTransformer
import unnamed.RefreshLayout

/**
 * The me tab's favourites: the collected templates page by page (the tab's count follows, event
 * 10200); a cover opens the template, the delete button takes it out of the favourites. Event
 * 10017 (a template collected or uncollected elsewhere) reloads the list.
 */
class CollectFragment : BaseFlushFragment(), MiVideoContract.View, BaseQuickAdapter.OnItemChildClickListener {
    private val presenter = MiVideoPresenter()
    private val adapter = CollectAdapter(arrayListOf())
    private var disposable: Disposable? = null

    override fun getLayoutId(): Int = R.layout.fragment_creation

    override fun isLazyLoad(): Boolean = false

    /**
     * Looked up through requireView on every access, so it throws while the fragment has no view;
     * the presenter callbacks check view first for that reason.
     */
    private val refreshLayout get() = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)

    override fun initView(bundle: Bundle?) {
        refreshLayout.setOnRefreshLoadMoreListener(this)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setEnableAutoLoadMore(true)
        val list = requireView().findViewById<RecyclerView>(R.id.rv_list)
        list.layoutManager = GridLayoutManager(requireContext(), 3)
        list.itemAnimator = null
        adapter.bindToRecyclerView(list)
        val emptyView = View.inflate(requireContext(), R.layout.layout_mine_child_common_empty, null)
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "暂无收藏"
        // The 暂无收藏 view shows whenever the adapter holds no items.
        adapter.emptyView = emptyView
        adapter.onItemChildClickListener = this
        presenter.attachView(this)
        presenter.loadCollectList(startIndex)
        // This stays subscribed until onDestroy, not onDestroyView, so an event can arrive with no
        // view. The reload it triggers then sends a request whose result onRequestSuccess drops.
        disposable = EventBus.getInstance().toObservable(EventMessage::class.java).compose(RxTransformer())
            .subscribe { if (it.code == 10017 || it.code == 10002) reload() }
    }

    private fun reload() {
        // Resets to page one before requesting; how the first page replaces the list is up to
        // setAdapterData in the base class.
        startIndex = 1
        presenter.loadCollectList(startIndex)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        presenter.loadCollectList(startIndex)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        presenter.loadCollectList(startIndex)
    }

    override fun onRequestSuccess(taskUrl: String, result: IHttpResult<*>) {
        // Results can arrive after the view is gone, and refreshLayout would then throw through
        // requireView.
        if (view == null) return
        when (taskUrl) {
            MiVideoPresenter.COLLECT_LIST -> {
                val response = result.data as CollectListResponse
                setAdapterData(adapter, response.list)
                // finishLoad gets the number of items now loaded and the server total, for example
                // 24 of 50, so it can compare them.
                finishLoad(refreshLayout, adapter.data.size, response.total)
                // Posted after every page, always with the server total rather than the page size.
                EventBus.getInstance().post(EventMessage(10200, response.total))
            }
            // A successful uncollect reloads from page one, so the removed template disappears.
            MiVideoPresenter.COLLECT_TOGGLE -> reload()
        }
    }

    override fun onRequestFailed(errorMsg: String) {
        if (view == null) return
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        // Only when the message equals COLLECT_LIST and a later page failed is startIndex stepped
        // back, so the next load-more asks for the same page again; it never goes below 1 here.
        if (errorMsg == MiVideoPresenter.COLLECT_LIST && startIndex > 1) startIndex--
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // position is used directly as the data index; a position with no item ends the click.
        val item = this.adapter.getItem(position) ?: return
        when (view?.id) {
            R.id.iv_mine_cover -> {
                // The whole loaded list is converted, not just the tapped item, so the detail
                // screen starts at position and can move between favourites.
                val templates = ArrayList(this.adapter.data.map { bean ->
                    VideoTemplateItem().apply {
                        templateId = bean.templateId
                        templateName = bean.name
                        coverUrl = bean.coverUrl
                        templateLockType = bean.templateLockType
                    }
                })
                startActivity(Intent(requireContext(), VideoDetailActivity::class.java).apply {
                    putExtra("videoList", templates)
                    putExtra("templateSource", 17)
                    putExtra("categoryName", "收藏")
                    // Both indexes are the tapped position within the loaded list.
                    putExtra("templateIndex", position)
                    putExtra("itemIndex", position)
                })
            }
            // Confirming calls toggleCollect with the template id and 1. A null id does nothing,
            // and success comes back as COLLECT_TOGGLE, which reloads.
            R.id.tv_mine_delete -> showConfirmDialog("是否要删除收藏", getString(R.string.confirm),
                { _, _ -> item.templateId?.let { presenter.toggleCollect(it, 1) } }, getString(R.string.cancel), null)
        }
    }

    override fun onDestroy() {
        // Disposed first, so no bus event can start a request after the presenter is detached.
        disposable?.dispose()
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        fun newInstance(): CollectFragment = CollectFragment().apply { arguments = Bundle() }
    }
}
