package com.quaronia.finevideo.base

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import me.yokeyword.fragmentation.SupportFragment
import unnamed.RefreshLayout
import unnamed.OnRefreshLoadMoreListener

/**
 * Base of the paged list tabs: the layout of [getLayoutId], set up by [initView] (at once, or the
 * first time the tab shows when [isLazyLoad]); pull down goes back to page 1, pull up to the next
 * page ([startIndex]); subclasses request [param] after calling super.
 */
abstract class BaseFlushFragment : SupportFragment(), OnRefreshLoadMoreListener {

    /** The page being shown or asked for, from 1. */
    var startIndex = 1

    /** What the list request takes: the page. */
    val param: Int
        get() = startIndex

    abstract fun getLayoutId(): Int
    abstract fun initView(bundle: Bundle?)
    open fun isLazyLoad(): Boolean = true
    open fun getPageTitle(): String? = null
    open fun getPageName(): String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isLazyLoad()) initView(savedInstanceState)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        if (isLazyLoad()) initView(savedInstanceState)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        startIndex = 1
        refreshLayout.setNoMoreData(false)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        startIndex++
    }

    /** Page 1 replaces the rows, a later page adds to them; an empty list shows the empty view. */
    fun <T> setAdapterData(adapter: BaseQuickAdapter<T, *>, data: List<T>?) {
        if (startIndex == 1) adapter.setNewData(data?.toMutableList()) else adapter.addData(data.orEmpty())
        adapter.emptyView?.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
    }

    /** Ends the pull; with [loaded] rows of [total] shown there is nothing more to load. */
    fun finishLoad(refreshLayout: SmartRefreshLayout, loaded: Int, total: Int) {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        refreshLayout.setNoMoreData(loaded >= total)
    }

    fun launchActivity(intent: Intent) = startActivity(intent)

    /** A message with a confirm and a cancel button. */
    fun showConfirmDialog(
        message: String?, positiveText: String?, positiveListener: DialogInterface.OnClickListener?,
        negativeText: String?, negativeListener: DialogInterface.OnClickListener?
    ) {
        val context = context ?: return
        AlertDialog.Builder(context).setMessage(message)
            .setPositiveButton(positiveText, positiveListener)
            .setNegativeButton(negativeText, negativeListener)
            .show()
    }
}
