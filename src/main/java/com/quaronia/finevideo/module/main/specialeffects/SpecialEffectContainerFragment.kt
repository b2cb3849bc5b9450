/*
 * Hosts the effects screen: a pager of up to three show pages with a styled TabLayout, a
 * horizontal topic banner list, a VIP entry button, a free-use card and pull-to-refresh. initData
 * wires everything in order; the pager adapter must be set before setupTabLayout, because the tabs
 * are built from the adapter's page titles. Pulling to refresh calls viewModel.refreshData, and
 * the spinner stops only when an RxBus EventMessage with code 20019 arrives. Effects-tab events
 * from the activity-scoped MainVM are handed to viewModel.handleTabChangeEvent, and the fragment
 * separately observes viewModel.tabEventLiveData to select a tab. Topic banner clicks either open
 * detail or category activities, or post EventMessage 10034 carrying a TabChangeEvent on RxBus.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentSpecialEffectContainerBinding
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.consts.AIEffectConsts
import com.quaronia.finevideo.module.aieffect.hairstyle.page.AIEffectHairStyleGuideActivity
import com.quaronia.finevideo.module.detail.baby.BabyPredictDetailActivity
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.main.specialeffects.adapter.SpecialEffectsTopicAdapter
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.ui.activity.AIEffectPreviewActivity
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.ui.activity.VideoCategoryActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.disposables.Disposable
import unnamed.AdConfig
import unnamed.AdFocusedUserManager
import unnamed.AnalyticsTracker
import unnamed.DimenUtils
import unnamed.EventMessage
import unnamed.FeatureSwitch
import unnamed.RxBus
import unnamed.RxTransformer
import unnamed.TabChangeEvent
import unnamed.TextUtils2

/**
 * 特效容器Fragment：视频秀 / 照片秀 / 玩法秀，含话题列表Banner、VIP动画按钮、下拉刷新
 */
class SpecialEffectContainerFragment :
    BaseVBFragment<FragmentSpecialEffectContainerBinding, SpecialEffectContainerVM>(),
    SpecialEffectsTopicAdapter.OnTopicClickListener {

    /**
     * Assigned once in initData before the pager uses it; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPageAdapter: FragmentPagerAdapter
    /**
     * Holds the RxBus subscription to every EventMessage so onDestroy can dispose it; null until
     * initData runs.
     */
    private var refreshDisposable: Disposable? = null
    companion object {
        /**
         * Takes no arguments, so every instance starts the same and all its state is built in
         * initData.
         */
        fun newInstance(): SpecialEffectContainerFragment {
            return SpecialEffectContainerFragment()
        }
    }


    /**
     * 话题列表适配器
     */
    private val mTopicBannerAdapter: SpecialEffectsTopicAdapter by lazy {
        // Created empty on first access; updateTopicList later fills it with setNewData. Passing
        // this as the listener routes every banner tap to onTopicClick.
        SpecialEffectsTopicAdapter(ArrayList(), this)
    }
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSpecialEffectContainerBinding {
        // attachToParent is false because the fragment framework adds the returned root view
        // itself.
        return FragmentSpecialEffectContainerBinding.inflate(inflater, container, false)
    }

    /**
     * Steps run in a set order: the tab events are observed before the pager exists, and the topic
     * list is requested last, after its observer is registered.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // 1. 下拉刷新配置
        binding.refreshLayout.apply {
            setEnableRefresh(true)
            setEnableLoadMore(false)
            setOnRefreshListener { onRefreshLoad() }
        }

        // 刷新免费次数卡
        refreshFreeUserCard()

        // 2. VIP 动画按钮：仅非VIP可见，非华为渠道
        val vipBt = binding.lavUpdateVip
        // The button is hidden for the Huawei channel or for a VIP, and shown otherwise;
        // updateVipAnimation keeps this in step when the VIP state changes later.
        val showVip = FeatureSwitch.isHuaweiChannel() || AdConfig.isVip()
        vipBt.visibility = if (showVip) View.GONE else View.VISIBLE
        vipBt.setOnClickListener { onVipClick(it) }

        // 3. 监听主页Tab事件
        observeMainState()

        // 4. 话题列表
        binding.rvSpecialEffectsTopic.adapter = mTopicBannerAdapter
        // Gives every banner item, the first included, a 13dp left gap and leaves the other sides
        // at the defaults from super.
        binding.rvSpecialEffectsTopic.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.left = DimenUtils.dp2px(13, requireContext())
            }
        })
        // A null or empty topic list hides the banner row rather than showing an empty strip.
        viewModel.topicListLiveData.observe(this) { topics ->
            updateTopicList(topics)
        }

        // 5. ViewPager - 华为渠道仅显示视频秀（视频秀/照片秀/玩法秀）
        binding.vpContainer.offscreenPageLimit = 2
        // Each page gets the same viewModel instance, so all pages and this fragment share its
        // state, such as tabType and currentIndex. With a limit of 2 offscreen pages, all three
        // pages stay alive while one is shown.
        mPageAdapter = FragmentPagerAdapter(childFragmentManager).apply {
            // 视频秀
            addFragment(
                VideoShowFragment.newInstance(viewModel, viewModel.getVideoPageParam()),
                "视频秀"
            )
            // 非华为渠道才显示照片秀和玩法秀
            if (!FeatureSwitch.isHuaweiChannel()) {
                // Only outside the Huawei channel are the second and third pages added, so on
                // Huawei the pager and the tab row hold a single page.
                addFragment(
                    PhotoShowFragment.newInstance(viewModel, viewModel.getPhotoPageParam()),
                    "照片秀"
                )
                addFragment(
                    PlayWayShowFragment.newInstance(viewModel, viewModel.getPlayWayPageParam()),
                    "玩法秀"
                )
            }
        }
        binding.vpContainer.adapter = mPageAdapter
        // Starts at 1, the same value onPageChanged maps to position 0, the page that is shown
        // first.
        viewModel.tabType = 1

        // 6. TabLayout 自定义Tab + 切换监听
        setupTabLayout()

        // 7. Tab切换事件监听
        viewModel.tabEventLiveData.observe(this) { event ->
            selectTabByEvent(event)
        }

        // 监听VIP状态变化，刷新按钮显隐
        AdConfig.getVipStateLiveData().observe(this) {
            // Each later VIP state change re-runs the show/hide logic for the button.
            updateVipAnimation(it)
        }

        // 监听刷新完成事件，结束下拉刷新
        refreshDisposable = RxBus.getInstance()
            .observe(EventMessage::class.java)
            .compose(RxTransformer<EventMessage<*>>())
            .subscribe { event ->
                onRefreshEvent(event)
            }

        // 加载话题列表
        viewModel.loadTopicList()
    }

    /**
     * Besides the base reload, re-reads the free-use count so the card reflects uses made
     * elsewhere.
     */
    override fun reloadData() {
        super.reloadData()
        refreshFreeUserCard()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes only a live subscription; after this, events 20019 no longer reach the
        // destroyed binding.
        if (refreshDisposable != null && refreshDisposable?.isDisposed == false) {
            refreshDisposable?.dispose()
        }
    }

    /**
     * 收到刷新完成事件时结束下拉刷新
     */
    private fun onRefreshEvent(event: EventMessage<*>) {
        // The subscription receives every EventMessage, but only code 20019 ends the
        // pull-to-refresh spinner; any other code is ignored here.
        when (event.code) {
            20019 -> binding.refreshLayout.finishRefresh()
        }
    }

    /**
     * 下拉刷新
     */
    private fun onRefreshLoad() {
        // Only starts the reload; the spinner keeps turning until the 20019 event is handled in
        // onRefreshEvent.
        viewModel.refreshData()
    }

    // ---------- 主Tab状态联动 ----------

    private fun observeMainState() {
        // Uses the activity-scoped MainVM, so tab changes issued anywhere in the host activity
        // reach this fragment.
        getActivityViewModel(MainVM::class.java).tabEventLiveData.observe(this) { tabEvent ->
            onMainTabEvent(tabEvent)
        }
    }

    private fun onMainTabEvent(tabEvent: TabChangeEvent) {
        // Events addressed to any other main tab are dropped; only TAB_EFFECTS events are
        // forwarded.
        if (tabEvent.eventType != MainActivity.TAB_EFFECTS) {
            return
        }
        viewModel.handleTabChangeEvent(tabEvent)
    }

    // ---------- 内部方法 ----------

    /**
     * 选中指定Tab：0=视频秀 1=照片秀 2=玩法秀
     */
    private fun selectTabByEvent(event: TabChangeEvent) {
        // Maps the event's tabId 1, 2, 3 to page index 0, 1, 2; for example tabId 2 selects index
        // 1, the photo page. Any other tabId leaves the selection unchanged.
        val index = when (event.tabId) {
            1 -> 0
            2 -> 1
            3 -> 2
            else -> -1
        }
        if (index != -1) {
            binding.tabLayoutParent.selectTab(binding.tabLayoutParent.getTabAt(index))
        }
    }

    /**
     * 更新VIP动画显隐
     */
    private fun updateVipAnimation(vip: Boolean) {
        // On the Huawei channel the button stays GONE as set in initData, whatever the VIP state.
        if (FeatureSwitch.isHuaweiChannel()) return
        val vipView = binding.lavUpdateVip
        if (vip) {
            // The animation is paused before hiding so it does not keep running on an invisible
            // view.
            vipView.pauseAnimation()
            vipView.visibility = View.GONE
        } else {
            vipView.visibility = View.VISIBLE
        }
    }

    /**
     * 话题列表更新
     */
    private fun updateTopicList(topics: List<SpecialEffectTopBannerConfig>?) {
        // On null or empty input the adapter keeps its previous items; only the list's visibility
        // changes.
        if (topics != null && topics.isNotEmpty()) {
            mTopicBannerAdapter.setNewData(topics)
            binding.rvSpecialEffectsTopic.visibility = View.VISIBLE
        } else {
            binding.rvSpecialEffectsTopic.visibility = View.GONE
        }
    }

    // ---------- VIP按钮点击 ----------

    @SensorsDataInstrumented
    private fun onVipClick(view: View) {
        // Opens the VIP purchase page with fixed arguments and a source label naming this
        // top-right entry.
        VipActivity.launchWithTemplate(
            requireActivity(), null, 1009,
            null, 0, null, "特效-右上角VIP入口"
        )
        // The full-screen VIP event is recorded only when track info is available; the click event
        // below is recorded either way.
        AnalyticsTracker.getTrackInfo()?.let {
            AnalyticsTracker.trackEvent("VIP订购弹窗-全屏", "特效-右上角VIP入口", it)
        }
        trackTabEvent("VIP开通")
        // Reports the click to the Sensors auto-track helper, pairing with the
        // @SensorsDataInstrumented annotation.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // ---------- TabLayout ----------

    private fun setupTabLayout() {
        // Builds one tab per adapter page, taking its text from the page title, and links swipes
        // on the pager to the tab selection.
        val tabLayout = binding.tabLayoutParent
        tabLayout.setupWithViewPager(binding.vpContainer)
        // This also removes the listener that setupWithViewPager added to move the pager when a
        // tab is tapped, which is why onPageChanged sets vpContainer.currentItem itself.
        tabLayout.clearOnTabSelectedListeners()

        // Gives each tab its first look from its current isSelected state; the listener below
        // restyles tabs on later changes.
        for (i in 0 until binding.tabLayoutParent.tabCount) {
            val tab = binding.tabLayoutParent.getTabAt(i)
            if (tab != null) {
                // Inflated with a null root, so the custom view starts without layout params,
                // which is why a fallback is built further down.
                tab.customView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_special_effect_parent_tab, null).apply {
                        // 设置tab文字样式
                        val textView = findViewById<TextView>(R.id.tv_tab_name)
                        textView.text = tab.text
                        textView.setTypeface(null, if (tab.isSelected) Typeface.BOLD else Typeface.NORMAL)
                        // Selected tabs use bold black text at 24sp; unselected tabs use normal
                        // gray text at 16sp. The listener below applies the same values.
                        textView.textSize = if (tab.isSelected) 24f else 16f
                        textView.setTextColor(if (tab.isSelected) Color.BLACK else Color.parseColor("#666666"))
                        // 设置tab外边距 (选中时右侧7dp)
                        val textLayoutParams = textView.layoutParams
                        // The cast assumes the tab text sits inside a ConstraintLayout in the item
                        // layout; a selected tab gets a 7dp right margin.
                        if (textLayoutParams != null) {
                            (textLayoutParams as ConstraintLayout.LayoutParams).setMargins(
                                0, 0,
                                if (tab.isSelected) DimenUtils.dp2px(7, requireContext()) else 0,
                                0
                            )
                            textView.layoutParams = textLayoutParams
                        }
                        // 设置tab选中tab的背景显示
                        val imageView = findViewById<ImageView>(R.id.iv_bg_decor)
                        // The decor image behind the text marks the selected tab and is hidden on
                        // all others.
                        imageView.visibility = if (tab.isSelected) View.VISIBLE else View.GONE
                        // 选中tab宽度80dp，非选中tab的宽度包裹内容
                        var tabLayoutParam: ViewGroup.LayoutParams? = layoutParams
                        // Fallback params keep a 32dp height when the inflated view has none.
                        if (tabLayoutParam == null) {
                            tabLayoutParam = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                DimenUtils.dp2px(32, requireContext())
                            )
                        }
                        // A selected tab is fixed at 80dp wide; an unselected tab wraps its
                        // content.
                        tabLayoutParam.width = if (tab.isSelected)
                            DimenUtils.dp2px(80, requireContext())
                        else
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParams = tabLayoutParam
                    }
            }
        }

        // Replaces the cleared listeners. Selecting a tab switches the page, records the click and
        // restyles the tab to match the initial styling.
        binding.tabLayoutParent.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to position 0, the first page.
                onPageChanged(tab?.position ?: 0)
                tab?.let {
                    trackTabEvent(it.text.toString())
                    // A tab without a custom view is reported and then returns early, which skips
                    // the tracker call at the end so each selection is reported once.
                    if (it.customView == null) {
                        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, it)
                        return
                    }
                    it.customView?.run {
                        val textView = findViewById<TextView>(R.id.tv_tab_name)
                        if (textView != null) {
                            textView.setTypeface(null, Typeface.BOLD)
                            textView.textSize = 24f
                            textView.setTextColor(Color.BLACK)
                            val layoutParams = textView.layoutParams
                            if (layoutParams != null) {
                                layoutParams as ConstraintLayout.LayoutParams
                                layoutParams.setMargins(
                                    0, 0,
                                    DimenUtils.dp2px(7, requireContext()),
                                    0
                                )
                                textView.layoutParams = layoutParams
                            }
                        }
                    }
                    // A second pass on the same custom view widens it to 80dp and shows the decor
                    // image; the null checks tolerate a layout missing those ids.
                    it.customView?.run {
                        var tabLayoutParam: ViewGroup.LayoutParams? = layoutParams
                        if (tabLayoutParam == null) {
                            tabLayoutParam = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                DimenUtils.dp2px(32, requireContext())
                            )
                        }
                        tabLayoutParam.width = DimenUtils.dp2px(80, requireContext())
                        layoutParams = tabLayoutParam

                        val imageView = findViewById<ImageView>(R.id.iv_bg_decor)
                        if (imageView != null) {
                            imageView.visibility = View.VISIBLE
                        }
                    }
                }
                // Reached for a null tab or a tab with a custom view, so every selection is
                // reported once in total.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    // return@let leaves only this let block, so a tab without a custom view simply
                    // keeps its look.
                    if(it.customView == null) return@let
                    it.customView?.run {
                        val textView = findViewById<TextView>(R.id.tv_tab_name)
                        if (textView != null) {
                            textView.setTypeface(null, Typeface.NORMAL)
                            textView.textSize = 16f
                            textView.setTextColor(Color.parseColor("#666666"))
                            val layoutParams = textView.layoutParams
                            if (layoutParams != null) {
                                layoutParams as ConstraintLayout.LayoutParams
                                layoutParams.setMargins(0, 0, 0, 0)
                                textView.layoutParams = layoutParams
                            }
                        }
                    }
                    it.customView?.run {
                        var tabLayoutParam: ViewGroup.LayoutParams? = layoutParams
                        if (tabLayoutParam == null) {
                            tabLayoutParam = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                DimenUtils.dp2px(32, requireContext())
                            )
                        }
                        // The unselected tab shrinks back to wrap its content and loses its decor
                        // image, the reverse of onTabSelected.
                        tabLayoutParam.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParams = tabLayoutParam

                        val imageView = findViewById<ImageView>(R.id.iv_bg_decor)
                        if (imageView != null) {
                            imageView.visibility = View.GONE
                        }
                    }
                }
            }

            // Tapping the current tab again does nothing: no page change and no tracking.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Keeps the pager, viewModel.currentIndex and viewModel.tabType in step. For example, position
     * 2 gives tabType 3, and an unknown position falls back to 1.
     */
    private fun onPageChanged(position: Int) {
        binding.vpContainer.currentItem = position
        viewModel.currentIndex = position
        viewModel.tabType = when (position) {
            0 -> 1  // 视频秀
            1 -> 2  // 照片秀
            2 -> 3  // 玩法秀
            else -> 1
        }
    }

    /**
     * Every click event name gets the same prefix, followed by the tab text or action name passed
     * in.
     */
    private fun trackTabEvent(name: String?) {
        AnalyticsTracker.trackClick("特效-$name")
    }

    /**
     * 刷新免费次数卡
     * 仅对广告身份用户且非VIP展示
     */
    private fun refreshFreeUserCard() {
        // The card is shown only to ad-focused users who are not VIPs; all other users have it
        // hidden.
        val freeUserCardText = binding.tvAdFocusedUserFreeUserMaterialCard

        // 仅对广告身份用户展示
        if (AdFocusedUserManager.isAdFocusedUser() && !AdConfig.isVip()) {
            // Visibility is set only when the card is GONE, so a visible card is left as it is.
            if (freeUserCardText.visibility == View.GONE) {
                freeUserCardText.visibility = View.VISIBLE
            }
            // 更新免费素材剩余使用次数
            val businessInfo = AdFocusedUserManager.getBusinessInfo()
            // Shows the remaining free material count from the business info read here.
            freeUserCardText.text = String.format("次数卡:%d", businessInfo?.freeUseMaterial)
        } else {
            freeUserCardText.visibility = View.GONE
        }
    }

    // ---------- 话题Banner点击 ----------

    /**
     * 话题Banner点击事件：根据 redirectType 执行跳转
     */
    override fun onTopicClick(item: SpecialEffectTopBannerConfig) {
        // Whatever the redirectType, a banner with an empty redirectUrl does nothing.
        if (TextUtils2.isEmpty(item.redirectUrl)) {
            return
        }

        // Only redirect types 1, 2, 4, 10 and 12 are handled; other values fall through silently.
        when (item.redirectType) {
            1 -> {
                // 切换到特效页Tab：有分类ID时tab为-1
                val redirectInfo = viewModel.getRedirectInfo(item.redirectUrl) ?: return
                val classifyId = redirectInfo.classifyId
                // With no classify id the event carries tab 0; with one it carries -1. For
                // example, a null or "" classifyId gives 0, and "abc" gives -1.
                val tabType = if (classifyId == null || classifyId.isEmpty()) 0 else -1
                RxBus.getInstance()
                    .post(
                        EventMessage(
                            10034,
                            TabChangeEvent(MainActivity.TAB_EFFECTS, tabType, redirectInfo.classifyId)
                        )
                    )
            }

            2 -> {
                // 选择模板：按模板类型跳转详情页
                val redirectInfo = viewModel.getRedirectInfo(item.redirectUrl) ?: return
                // Returns only when the template id, the classify id and a positive templateType
                // are all missing; a null templateType counts as 0.
                if (TextUtils2.isEmpty(redirectInfo.templateId) &&
                    TextUtils2.isEmpty(redirectInfo.classifyId) &&
                    (redirectInfo.templateType ?: 0) <= 0
                ) {
                    return
                }
                val templateType = redirectInfo.templateType
                // templateType 2 opens the face detail, 3 opens the matting detail, and any other
                // value, null included, opens the video detail.
                if (templateType == 2) {
                    // 人脸模板详情
                    val faceTemplateId = redirectInfo.templateId ?: return
                    FaceDetailActivity.launch(
                        requireActivity(),
                        0,
                        "特效页Banner-${item.adName}",
                        arrayListOf(faceTemplateId)
                    )
                } else if (templateType == 3) {
                    // 抠图模板详情
                    ImageMattingDetailActivity.launch(
                        requireActivity(),
                        "特效页Banner-${item.adName}跳转",
                        redirectInfo.templateId
                    )
                } else {
                    // 视频模板详情
                    val itemBean = VideoTemplateItem().also {
                        // A one-item list with an empty name; templateIndex and itemIndex 0 point
                        // at that single item.
                        it.templateId = redirectInfo.templateId
                        it.templateName = ""
                    }
                    val intent = Intent().apply {
                        putExtra("videoList", arrayListOf(itemBean))
                        putExtra("categoryName", "特效页Banner-${item.adName}")
                        putExtra("templateIndex", 0)
                        putExtra("itemIndex", 0)
                    }
                    // With no host activity the intent is built but never started.
                    hostActivity?.let { ourActivity ->
                        intent.setClass(ourActivity, VideoDetailActivity::class.java)
                        ourActivity.startActivity(intent)
                    }
                }
            }

            4 -> {
                // 跳转分类页
                val intent = Intent().apply {
                    // Here the raw redirectUrl itself is passed as the classify id, unlike the
                    // other types, which parse it through getRedirectInfo.
                    putExtra("classifyId", item.redirectUrl)
                    putExtra("key_ues_old_classify", true)
                }
                hostActivity?.let { ourActivity ->
                    intent.setClass(ourActivity, VideoCategoryActivity::class.java)
                    ourActivity.startActivity(intent)
                }
                trackTabEvent(item.adName)
            }

            10 -> {
                // 按 actionType 处理
                val redirectInfo = viewModel.getRedirectInfo(item.redirectUrl) ?: return
                // A redirect without an actionType is ignored; a missing classifyId is passed on
                // as an empty string.
                val actionType = redirectInfo.actionType ?: return
                handleBannerAction(
                    actionType,
                    item.lockType,
                    redirectInfo.classifyId ?: ""
                )
            }

            12 -> {
                // 按 tabid 切换Tab（默认2），有分类ID时tab为-1
                val redirectInfo = viewModel.getRedirectInfo(item.redirectUrl) ?: return
                val classifyId = redirectInfo.classifyId
                val tabType = if (classifyId == null || classifyId.isEmpty()) 0 else -1
                // Targets the parsed tabid when present, otherwise the effects tab; the classify
                // rule for tabType is the same as in type 1.
                val event = TabChangeEvent(
                    redirectInfo.tabid ?: MainActivity.TAB_EFFECTS,
                    tabType,
                    redirectInfo.classifyId
                )
                RxBus.getInstance().post(EventMessage(10034, event))
            }
        }
    }

    /**
     * 根据 actionType 处理 Banner 点击
     *
     * @param actionType Banner action 类型
     * @param lockType   锁类型
     * @param classifyId 分类ID
     */
    private fun handleBannerAction(
        actionType: Int,
        lockType: Int,
        classifyId: String
    ) {
        // Action types 1, 2 and 4 open the preview; 3, 5, 6, 8, 10 and 12 post tab events (8 does
        // so only outside Huawei); 7 and 11 open their own pages; anything else does nothing.
        when (actionType) {
            1, 2, 4 -> {
                // 进入AI特效预览页
                AIEffectPreviewActivity.launch(requireContext(), actionType, lockType)
                trackTabEvent(AIEffectCommonViewModel.getActionName(actionType))
            }

            3, 6, 10 -> {
                // 照相馆(10): tab=2；其他: tab=3
                val tabType = if (actionType == 10) 2 else 3
                val event = TabChangeEvent(MainActivity.TAB_EFFECTS, tabType, classifyId)
                RxBus.getInstance().post(EventMessage(10034, event))
                val title = AIEffectCommonViewModel.getActionName(actionType)
                val tabName = if (actionType == 10) {
                    // For action 10 the tracked name depends on whether the classify id is an
                    // ID-photo one; other actions use their action name.
                    if (TextUtils2.isIdPhoto(classifyId)) "证件照" else "照相馆"
                } else {
                    title
                }
                trackTabEvent(tabName)
            }

            5 -> {
                // 切换到视频秀Tab
                val event = TabChangeEvent(MainActivity.TAB_EFFECTS, 1, classifyId)
                RxBus.getInstance().post(EventMessage(10034, event))
                trackTabEvent(AIEffectCommonViewModel.getActionName(actionType))
            }

            7 -> {
                // 换发型：跳转到发型引导页
                AIEffectHairStyleGuideActivity.launch(requireActivity())
                trackTabEvent("换发型")
            }

            8 -> {
                // 华为渠道直接进预览页，其他渠道切换到视频秀Tab
                if (FeatureSwitch.isHuaweiChannel()) {
                    val isNormal = !FeatureSwitch.isHuaweiChannel()
                    // Inside this branch isNormal is false, so the third argument passed is 0.
                    AIEffectPreviewActivity.launch(
                        requireContext(),
                        AIEffectConsts.TYPE_BEAUTIFY,
                        if (isNormal) 2 else 0
                    )
                    trackTabEvent("华为渠道智能变美")
                } else {
                    // Outside the Huawei channel, action 8 switches to the video tab (tabType 1),
                    // the same event that action 5 posts.
                    val event = TabChangeEvent(MainActivity.TAB_EFFECTS, 1, classifyId)
                    RxBus.getInstance().post(EventMessage(10034, event))
                    trackTabEvent("换脸秀")
                }
            }

            11 -> {
                // 宝宝预测：跳转到宝宝预测详情页
                BabyPredictDetailActivity.launch(this.requireContext(), classifyId)
                trackTabEvent("宝宝预测")
            }

            12 -> {
                // 抠图：发 Tab 切换事件
                RxBus.getInstance().post(
                    EventMessage(10034, TabChangeEvent(MainActivity.TAB_IMAGE_MATTING, 0, null))
                )
                trackTabEvent("抠图")
            }

            else -> {
                // 其他 actionType 不处理
            }
        }
    }
}
