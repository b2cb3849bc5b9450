/*
 * Lists saved draft templates in a load-more list and lets each row be reopened for editing or
 * deleted. setupViews wires the refresh layout, recycler view, adapter and presenter, then calls
 * presenter.initParam to request drafts. Results arrive in onRequestSuccess under the
 * "REQUEST_LOCAL_DRAFT" key. An event bus subscription on code 10018 resets startIndex and
 * reloads, and the delete handler posts that same code, so deleting a draft makes this fragment
 * re-query its own list.
 */
package com.quaronia.finevideo.ui.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseFlushFragment
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.db.DraftTemplate
import com.quaronia.finevideo.mvp.presenter.MiVideoPresenter
import com.quaronia.finevideo.ui.activity.VideoEditActivityNew
import com.quaronia.finevideo.ui.adapter.DraftAdapter

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_creation.*

import unnamed.ApiCallback
import unnamed.ClickGuard
import unnamed.EventMessage
import unnamed.RxEventBus
import unnamed.RxTransformer
import unnamed.RefreshLayout

class DraftFragment : BaseFlushFragment(), ApiCallback.HttpListener,
    BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Holds the event bus subscription made in setupViews so onDestroy can dispose it; otherwise
     * the lambda would keep reloading after the fragment is gone.
     */
    var disposable: Disposable? = null
    private val presenter = MiVideoPresenter()
    private var adapter = DraftAdapter(arrayListOf())

    private fun setupViews() {
        refresh_layout.apply {
            setOnRefreshLoadMoreListener(this@DraftFragment)
            setEnableLoadMore(true)
            // Pull-to-refresh is off, so the list grows only through load-more, and full reloads
            // come from the 10018 event.
            setEnableRefresh(false)
            setEnableAutoLoadMore(true)
        }
        rv_list.itemAnimator = null
        rv_list.setHasFixedSize(true)
        presenter.setView(this@DraftFragment)
        // setView runs first so the presenter has a listener before this first request is made.
        presenter.initParam(param)
        adapter.bindToRecyclerView(rv_list)
        val emptyView =
            View.inflate(requireContext(), R.layout.layout_mine_child_common_empty, null)
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "暂无草稿"
        adapter.emptyView = emptyView
        adapter.setOnItemChildClickListener(this@DraftFragment)
        //注册刷新监听
        disposable = RxEventBus.getInstance().toObservable(EventMessage::class.java)
            .compose(RxTransformer()).subscribe { cw: EventMessage<*> ->
                if (cw.code == 10018) {
                    // startIndex is reset before initParam so the reload starts from 1 rather than
                    // where load-more left off.
                    startIndex = 1
                    presenter.initParam(param)
                }
            }

    }

    override fun onRequestSuccess(taskUrl: String, result: IHttpResult<*>) {
        when (taskUrl) {
            "REQUEST_LOCAL_DRAFT" -> {
                // This is an unchecked cast, so elements that are not DraftTemplate would fail
                // only when the adapter reads them.
                setAdapterData(adapter, result.data as List<DraftTemplate>)
                // This cast throws ClassCastException if the result is not an HttpResultList.
                // finishLoad receives the row count now in the adapter and the reported total.
                finishLoad(refresh_layout, adapter.data.size, (result as HttpResultList<*>).total)
            }
        }
    }

    override fun initView(bundle: Bundle?) {
        setupViews()
    }

    override fun isLazyLoad(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_creation
    }

    /**
     * Both finish calls run because the failed request may have come from either a refresh or a
     * load-more.
     */
    override fun onRequestFailed(errorMsg: String) {
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        if (null != disposable && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        super.onDestroy()
    }

    override fun getPageTitle(): String? {
        return null
    }

    override fun getPageName(): String? {
        return null
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            R.id.iv_edit -> {
                //草稿编辑
                if (!ClickGuard.Throttle.isFastClick()) {
                    // Reads from the fragment's DraftAdapter rather than the adapter parameter so
                    // getItem returns a typed draft; a null item skips the launch.
                    val data = this.adapter.getItem(position)
                    data?.run {
                        // Arguments are positional and must match the VideoDetailModel constructor
                        // order. The draft fills the known slots, coverUrl is passed twice, and
                        // the rest are empty strings or zeros.
                        val videoDetailModel = VideoDetailModel(
                            templateId, templateName, 1, "", templateSource, coverUrl,
                            "", coverUrl, "", "", "", categoryName, materialPath, musicPath,
                            templateLockType, templateIndex, replaceVideo.toLong(), replaceSeconds,
                            0, 0, 0, isUseDefaultBg, 0
                        )
                        val intent = Intent(
                            requireContext(),
                            VideoEditActivityNew::class.java
                        ).apply {
                            putExtra(
                                "key_video_from_draft",
                                true
                            )
                            putExtra("videoDraft", this@run)
                            // This extra is the constant 18, while the model above carries the
                            // draft's own templateSource.
                            putExtra("templateSource", 18)
                            putExtra(
                                "videoDetailModel",
                                videoDetailModel
                            )
                        }
                        launchActivity(intent)
                    }
                }
            }
            R.id.iv_delete -> {
                //草稿删除
                if (!ClickGuard.Throttle.isFastClick()) {
                    showConfirmDialog("是否要删除草稿", getString(R.string.confirm),
                        DialogInterface.OnClickListener { dialog, which ->
                            this@DraftFragment.adapter.getItem(position)?.delete()
                            this@DraftFragment.adapter.remove(position)
                            if (this@DraftFragment.adapter.data.size == 0) {
                                this@DraftFragment.adapter.emptyView?.visibility = View.VISIBLE
                            }
                            RxEventBus.getInstance()
                                .post(
                                    EventMessage<Any>(20018)
                                )
                            // 10018 is the code setupViews listens for, so this post also makes
                            // this list reload from index 1.
                            RxEventBus.getInstance()
                                .post(
                                    EventMessage<Any>(10018)
                                )
                        }, getString(R.string.cancel), null)
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        presenter.initParam(param)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        presenter.initParam(param)
    }

    companion object {

        /**
         * The arguments bundle is attached but left empty.
         */
        fun newInstance(): DraftFragment {
            val args = Bundle()
            val fragment = DraftFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
