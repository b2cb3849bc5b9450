/*
 * Shows one ranking list of video templates, chosen by the "categoryType" intent extra, under a
 * collapsing banner. The banner's title, description, colour and image all depend on that
 * category. initData reads the extra, styles the header and asks RankPresenter for the list, and
 * the presenter answers through onRankDataLoaded, which ends the refresh and calls bindRankList.
 * bindRankList fills the adapter and rebuilds videoList. onItemChildClick sends videoList to
 * VideoDetailActivity together with the clicked entry's index in it. Pull-to-refresh reloads the
 * same category, and load-more is off.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.RankListResponse
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.presenter.RankPresenter
import com.quaronia.finevideo.ui.adapter.RankDetailsAdapter
import com.quaronia.finevideo.utils.DateTimeUtils

import kotlinx.android.synthetic.main.activity_rank.*

import unnamed.DrawableLoader
import unnamed.RefreshCallback
import unnamed.RefreshLayout
import unnamed.RankContract
import unnamed.SensorsTracker

class RankDesActivity : BaseActivity(), RankContract.RankView,
    RefreshCallback, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Set from the intent in initData. The header helpers and both loadRankList calls read this
     * field, so they must run after initData sets it.
     */
    var categoryType: String? = null
    /**
     * Created on the first non-empty load and reused afterwards.
     */
    var adapter: RankDetailsAdapter? = null
    private var videoList = ArrayList<VideoTemplateItem>()
    private val presenter = RankPresenter()
    /**
     * Reads the intent extra directly, not categoryType. Any value other than the hot, month and
     * history types falls to the fast id, and that includes null.
     */
    override val screenName: String? get() {
        val categoryType = intent.getStringExtra("categoryType")
        return when {
            categoryType == RankDesActivity.hotType -> getString(R.string.sensor_event_id_rank_hot)
            categoryType == RankDesActivity.monthType -> getString(R.string.sensor_event_id_discovery_month)
            categoryType == RankDesActivity.historyType -> getString(R.string.sensor_event_id_discovery_history)
            else -> getString(R.string.sensor_event_id_discovery_fast)
        }
    }
    /**
     * Uses the same branches as screenName, mapping history to the share title and any other value
     * to the fast title.
     */
    override val pageTitle: String? get() {
        val categoryType = intent.getStringExtra("categoryType")
        return when {
            categoryType == RankDesActivity.hotType -> getString(R.string.sensor_title_rank_title_host)
            categoryType == RankDesActivity.monthType -> getString(R.string.sensor_title_discovery_month)
            categoryType == RankDesActivity.historyType -> getString(R.string.sensor_title_discovery_share)
            else -> getString(R.string.sensor_title_discovery_fast)
        }
    }

    companion object {
        var historyType = "history" // 分享最多
        var hotType = "hot" // 全网制作最多人气
        var monthType = "month" // 本月人气
        var fastType = "fast"
    }

    /**
     * Null here; the visible title comes from tv_toolbar_title, which initData sets.
     */
    override val toolbarTitle: String? get() {
        return null
    }

    /**
     * @return 模板列表描述
     */
    private fun getDescText(): String {
        // For "month", null or any unknown type, the else branch builds the text from the current
        // month. For example, if getCurrentMonth returns "5", the text is "5月制作人气TOP".
        return when (categoryType){
            historyType -> "人气分享TOP20"
            hotType -> "全网制作人气TOP20"
            fastType -> "制作上升TOP20"
            else -> {
                DateTimeUtils.getCurrentMonth() + "月制作人气TOP"
            }
        }
    }

    private fun getTitleText(): String {
        return when (categoryType){
            historyType -> "分享最多"
            hotType -> "全网最热"
            fastType -> "飙升最快"
            else -> {
                DateTimeUtils.getCurrentMonth() + "月最热榜"
            }
        }
    }

    private fun getColorHex(): String {
        return when (categoryType){
            // These hex strings go straight to Color.parseColor in initData. The month type and
            // unknown types share the fast colour.
            historyType -> "#0684B8"
            hotType -> "#9E0A3C"
            fastType -> "#8D4B0A"
            else -> {
                "#8D4B0A"
            }
        }
    }

    private fun getBannerRes(): Int {
        return when (categoryType){
            historyType -> R.drawable.ic_rank_history_banner
            // The hot type uses ic_rank_dou_banner, while the month type and unknown types get
            // ic_rank_hot_banner.
            hotType -> R.drawable.ic_rank_dou_banner
            fastType -> R.drawable.ic_rank_fast_banner
            else -> {
                R.drawable.ic_rank_hot_banner
            }
        }
    }

    override fun setupStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    override val layoutId: Int get() {
        return R.layout.activity_rank
    }

    override fun initData(bundle: Bundle?) {
        // Must be assigned first, because every header helper below switches on this field.
        categoryType = intent.getStringExtra("categoryType")
        tv_category_title.text = getTitleText()
        tv_category_desc_1.text = getDescText()
        tv_toolbar_title.text = getTitleText()
        // The toolbar's own title is blanked and also hidden via
        // setDisplayShowTitleEnabled(false), which leaves tv_toolbar_title as the only title text.
        tb_toolbar.title = ""
        tv_category_title.setTextColor(Color.parseColor(getColorHex()))
        tv_category_desc_1.setTextColor(Color.parseColor(getColorHex()))
        setSupportActionBar(tb_toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        iv_category_bg.setImageResource(getBannerRes())
        refresh_layout.setOnRefreshListener(this)
        refresh_layout.setHeaderHeight(90f)
        // Load-more is disabled, so a pull only reloads the whole list through onRefresh.
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setEnableOverScrollBounce(false)
        refresh_layout.setEnableOverScrollDrag(false)
        DrawableLoader.adjustToolbar(this, tb_toolbar, false)
        // 折叠时按滚动比例调整标题栏透明度
        app_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            val totalScrollRange = appBarLayout?.totalScrollRange ?: return@OnOffsetChangedListener
            // Skips offsets larger than the scroll range, so the alpha below never exceeds 1.
            if (Math.abs(offset) > totalScrollRange) return@OnOffsetChangedListener
            // Alpha goes from 0 when expanded to 1 when fully collapsed. For example, a range of
            // 300 and an offset of -150 give 0.5.
            val alpha = Math.abs(offset).toFloat() / appBarLayout.totalScrollRange
            tb_toolbar.alpha = alpha
        })
        presenter.attachView(this)
        // The !! throws if the intent carried no "categoryType" extra, and the same holds for each
        // refresh.
        presenter.loadRankList(categoryType!!)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadRankList(categoryType!!)
    }

    override fun onRankDataLoaded(url: String, result: IHttpResult<*>) {
        val rankListResponse = result.data as RankListResponse
        // Ends the refresh indicator before binding, for both the first load and a
        // pull-to-refresh.
        refresh_layout.finishRefresh()
        val rankList = rankListResponse.list
        bindRankList(rankList)
    }

    /**
     * 绑定排行榜列表
     *
     * @param rankList 排行榜数据
     */
    private fun bindRankList(rankList: List<RankListResponse.RankListBean>) {
        // When isListNotEmpty rejects the list, the adapter and videoList keep their previous
        // contents.
        if (isListNotEmpty(rankList)) {
            if (adapter == null) {
                adapter = RankDetailsAdapter(rankList, categoryType, R.layout.item_rank_details_dou)
                adapter?.onItemChildClickListener = this@RankDesActivity
                val layoutManager = LinearLayoutManager(this@RankDesActivity)
                rv_list.layoutManager = layoutManager
                adapter?.bindToRecyclerView(rv_list)
            } else {
                // Later loads put the new data into the existing adapter instead of creating a new
                // one.
                adapter?.setNewData(rankList)
            }
            // videoList is rebuilt on every load, so it holds only the items of the latest load.
            videoList.clear()
            rankList.forEach {
                // Each entry keeps only its id, cover and name, in the same order as rankList.
                val videoTemplateItem = VideoTemplateItem()
                videoTemplateItem.templateId = it.id
                videoTemplateItem.coverUrl = it.coverUrl
                videoTemplateItem.templateName = it.name
                videoList.add(videoTemplateItem)
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when(adapter) {
            is RankDetailsAdapter -> {
                val templateListSquareBean = adapter.getItem(position) ?: return
                // Finds the clicked entry in videoList by id; the result is -1 if no item with
                // that id is there.
                val itemIndex = videoList.indexOfFirst { videoTemplateItem ->
                    videoTemplateItem.templateId == templateListSquareBean.id
                }
                val templateSource = adapter.getTemplateSource()
                val intent = Intent(this@RankDesActivity, VideoDetailActivity::class.java).apply {
                    putExtra("categoryName", "榜单排行榜")
                    // templateIndex is the row position, while itemIndex is the entry's position
                    // within the videoList sent with it.
                    putExtra("templateIndex", position)
                    putExtra("videoList", videoList)
                    putExtra("itemIndex", itemIndex)
                    putExtra("templateSource", templateSource)
                }
                launchActivity(intent)
                // position.plus(1) makes the tracked rank one-based.
                SensorsTracker.trackTemplateClick(
                    templateListSquareBean.id, templateListSquareBean.name, adapter.getCategoryName(),
                    templateListSquareBean.templateType, position.plus(1), 0, templateSource
                )
            }
        }
    }
}
