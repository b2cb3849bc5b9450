/*
 * Renders a user profile tab: a header with avatar, nickname and a VIP card, and below it a pager
 * of three child pages whose tab titles carry item counts. User data flows from MineVM's LiveData
 * into onLoginStateChanged, which picks logged-in or logged-out rendering, and both paths end in
 * updateVipState. initData builds the pager before refreshTabCounts writes tab titles, because
 * getTabAt finds no tabs until setupWithViewPager has run. Taps funnel through onClick by view id,
 * results from launched screens return through onActivityResult, and an RxBus subscription held in
 * disposables lets other screens trigger recounts until onDestroy.
 */
package com.quaronia.finevideo.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentMineBinding
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.ui.activity.SettingActivity as SettingActivityNew
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.vip.vipcenter.VipCenterActivity
import com.quaronia.finevideo.mvp.model.db.DraftTemplate
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import com.quaronia.finevideo.ui.activity.HistoryCreationActivity
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.MyCollectActivity
import com.quaronia.finevideo.ui.activity.MyDraftActivity
import com.quaronia.finevideo.ui.activity.PersonalEdActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.widget.tablayout.MineTabLayout
import com.quaronia.finevideo.vm.MineVM
import com.umeng.socialize.UMShareAPI

import io.reactivex.disposables.CompositeDisposable

import org.litepal.LitePal

import unnamed.AdConfig
import unnamed.AppConfigManager
import unnamed.Analytics
import unnamed.DrawableLoader
import unnamed.EventMessage
import unnamed.FeatureSwitch
import unnamed.ImageLoader
import unnamed.RxBus
import unnamed.RxTransformer
import unnamed.TextUtils2
import unnamed.UrlConfig

class MineFragment : BaseVBFragment<FragmentMineBinding, MineVM>(), View.OnClickListener {

    /**
     * Stays null until setupViewPager runs; once set, it stops the pages from being added a second
     * time.
     */
    private var pagerAdapter: FragmentPagerAdapter? = null
    /**
     * Holds the RxBus subscription made in initListener so onDestroy can dispose it.
     */
    private val disposables = CompositeDisposable()
    private var lastUpdateTime: Long = 0

    companion object {
        /**
         * Attaches an empty Bundle so the fragment always has an arguments object set.
         */
        fun newInstance(): MineFragment {
            val args = Bundle()
            val fragment = MineFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Tab positions match the order in which setupViewPager adds the pages, and are used both
         * for getTabAt lookups and for the tracking label of a selected tab.
         */
        private const val TAB_WORKS = 0
        private const val TAB_DRAFTS = 1
        private const val TAB_COLLECTS = 2
    }

    /**
     * Runs setupViewPager before refreshTabCounts so the tabs already exist when their titles are
     * written. When the VIP switch hides VIP content, both the upgrade card and the VIP tag are
     * hidden, and only the detail text changes.
     */
    override fun initData(arguments: Bundle?) {
        setupViewPager()
        initListener()

        binding.tvUpgradeVipDetail3.text = if (FeatureSwitch.isVipHidden()) "图片美化" else "AI换脸"
        binding.clUpgradeVip.visibility = if (FeatureSwitch.isVipHidden()) View.GONE else View.VISIBLE
        binding.ivMineVipTag.visibility = if (!FeatureSwitch.isVipHidden()) View.VISIBLE else View.GONE

        viewModel.loadUserInfo()
        refreshTabCounts()
        DrawableLoader.preload(requireActivity())

        Analytics.trackPageShow("我的")
    }

    /**
     * Re-queries user info and recounts the tabs without rebuilding the pager.
     */
    override fun reloadData() {
        viewModel.reloadUserInfo()
        refreshTabCounts()
    }

    /**
     * Request codes 1009, 1007, 1008 and 1019 refresh user info only on RESULT_OK. Any other
     * combination, including those codes with a non-OK result, is passed to UMShareAPI.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1009 && resultCode == Activity.RESULT_OK) {
            viewModel.refreshUserInfo()
        } else if (requestCode == 1007 && resultCode == Activity.RESULT_OK) {
            viewModel.refreshUserInfo()
        } else if (requestCode == 1008 && resultCode == Activity.RESULT_OK) {
            viewModel.refreshUserInfo()
        } else if (requestCode == 1019 && resultCode == Activity.RESULT_OK) {
            viewModel.refreshUserInfo()
            // Simulates a tap on the upgrade card, so onClick's VIP branch runs against the
            // refreshed isVip value: VIP center if now VIP, otherwise the purchase screen again.
            binding.clUpgradeVip.performClick()
        } else {
            UMShareAPI.get(requireContext())
                .onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineBinding {
        return FragmentMineBinding.inflate(inflater)
    }

    /**
     * Dispatches by view id. Every branch except the renew button ends with trackClick, which
     * prefixes the label with the page name.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_mine_custom_service -> {
                CommonWebActivity.open(
                    requireActivity(),
                    UrlConfig.customerServiceUrl()
                )
                trackClick("联系客服")
            }
            com.prirara.show.R.id.iv_mine_head, R.id.tv_mine_nickname -> {
                // When currentActivity returns null, nothing is launched, but the click is still
                // tracked.
                if (viewModel.isLogin()) {
                    // 启动个人资料编辑页面
                    val intent = Intent()
                    currentActivity()?.let { activity ->
                        intent.setClass(activity, PersonalEdActivity::class.java)
                        activity.startActivity(intent)
                    }
                } else {
                    // 启动登录页面
                    LoginActivity.start(this)
                }
                trackClick("头像和昵称入口")
            }
            R.id.iv_mine_setting -> {
                // 启动设置页面
                val intent = Intent()
                currentActivity()?.let { activity ->
                    intent.setClass(activity, SettingActivityNew::class.java)
                    activity.startActivity(intent)
                }
                trackClick("设置")
            }
            R.id.iv_mine_vip_tag, R.id.cl_upgrade_vip -> {
                // Non-VIP users get VipActivity with request code 1009, whose OK result comes back
                // to onActivityResult and refreshes user info.
                if (viewModel.isVip()) {
                    val intent = Intent()
                    currentActivity()?.let { activity ->
                        intent.setClass(activity, VipCenterActivity::class.java)
                        activity.startActivity(intent)
                    }
                } else {
                    VipActivity.launch(
                        requireActivity(),
                        null,
                        1009,
                        vipSource = "个人中心页商业化入口"
                    )
                    // The page-show event is sent only when tracking info exists.
                    Analytics.currentTrackInfo()?.run {
                        Analytics.trackVipPageShow("VIP订购弹窗-全屏", "个人中心页商业化入口", this)
                    }
                }
                trackClick("VIP入口")
            }
            // Starts VipActivity through plain startActivity with source extras, so no result
            // returns to this fragment.
            R.id.ll_upgrade_vip -> {
                val intent = Intent()
                intent.putExtra("key_track_source", "我的页面-立即续费")
                intent.putExtra("key_order_source", "我的页面-立即续费")
                currentActivity()?.let { activity ->
                    intent.setClass(activity, VipActivity::class.java)
                    activity.startActivity(intent)
                }
                Analytics.trackVipPageShow("VIP订购弹窗-全屏", "我的页面-立即续费", null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes the subscriptions it holds and leaves the container usable.
        disposables.clear()
    }

    private fun trackClick(label: String) {
        Analytics.trackEvent("我的-$label")
    }

    /**
     * Returns true to consume the long press, so no click fires after it.
     */
    private fun onSettingLongClick(view: View): Boolean {
        AppConfigManager.openDebugPanel(requireActivity())
        return true
    }

    /**
     * In the VIP branch, an expiry of 1 to 29 days shows the days-due text. For example, 5 is
     * formatted into text_vip_days_due, and a renew button appears unless auto-renewal is on. Any
     * other value, such as 0 or 30, shows vipExpireTimeStr and hides the button. In the non-VIP
     * branch, the button is always shown and the tips text comes from vipContext, or the default
     * title when that is empty.
     */
    private fun updateVipState(userInfo: LoginResponse?) {
        if (viewModel.isVip()) {
            // A null userInfo or a missing expiry becomes 0, which falls outside 1..29 and takes
            // the expiry-string path.
            val vipExpireDay: Long = userInfo?.vipExpireDay ?: 0
            // Only the exact value 1 counts as auto-renewal. A null userInfo counts as not
            // renewing.
            val vipIsAutoRenewalForChina: Boolean = userInfo?.isAutoRenewal == 1
            binding.ivMineVipTag.setImageResource(R.mipmap.btn_mine_vip_tag)
            binding.clUpgradeVip.setBackgroundResource(R.mipmap.bg_mine_vip_small)
            binding.clUpgradeVipDetail.visibility = View.GONE
            if (vipExpireDay in 1..29) {
                binding.tvUpgradeVipTips.text = String.format(
                    getString(R.string.text_vip_days_due),
                    vipExpireDay
                )
                if (!vipIsAutoRenewalForChina) {
                    binding.llUpgradeVip.visibility = View.VISIBLE
                    binding.tvUpgradeVip.setText(R.string.text_mine_renew_immediately)
                } else {
                    binding.llUpgradeVip.visibility = View.GONE
                }
            } else {
                binding.tvUpgradeVipTips.text = userInfo?.vipExpireTimeStr ?: ""
                binding.llUpgradeVip.visibility = View.GONE
            }
        } else {
            binding.ivMineVipTag.setImageResource(R.mipmap.btn_mine_no_vip_tag)
            binding.llUpgradeVip.visibility = View.VISIBLE
            binding.tvUpgradeVip.setText(R.string.text_mine_no_vip_button)
            val vipTips = userInfo?.vipContext
            if (userInfo != null && vipTips != null && TextUtils2.isNotEmpty(vipTips)) {
                binding.tvUpgradeVipTips.text = vipTips
            } else {
                binding.tvUpgradeVipTips.setText(R.string.text_mine_no_vip_title)
            }
            binding.clUpgradeVip.setBackgroundResource(R.mipmap.bg_mine_vip_full)
            binding.clUpgradeVipDetail.visibility = View.VISIBLE
        }
    }

    /**
     * Still passes the view model's cached user info, so the VIP card reflects cached data and
     * isVip picks the branch.
     */
    private fun showLoggedOutState() {
        binding.tvMineNickname.setText(R.string.text_mine_unlogin_tips)
        binding.ivMineHead.setImageResource(R.mipmap.ic_empty_head)
        updateVipState(viewModel.cachedUserInfo())
    }

    private fun setupViewPager() {
        if (pagerAdapter != null) {
            return
        }
        pagerAdapter = FragmentPagerAdapter(childFragmentManager)
        // Three pages with a limit of 3 keep every child page alive while the others are shown.
        binding.vpCreation.offscreenPageLimit = 3
        pagerAdapter?.addFragment(CreationFragment.newInstance(), "作品")
        pagerAdapter?.addFragment(DraftFragment.newInstance(), "草稿")
        pagerAdapter?.addFragment(CollectFragment.newInstance(), "收藏")
        binding.vpCreation.adapter = pagerAdapter
        // Restores the tab index that onTabSelected saves through the view model.
        binding.vpCreation.currentItem = viewModel.selectedTabIndex()
        // Creates the tabs from the adapter's titles. refreshTabCounts later replaces these titles
        // with versions that carry counts.
        binding.tlMine.setupWithViewPager(binding.vpCreation)
        binding.tlMine.setmTabSelectedTextSize(16f)
        binding.tlMine.setIsSelectedBold(true)
    }

    private fun initListener() {
        // Observes with the fragment as lifecycle owner, so updates arrive only while it is
        // active.
        viewModel.userLiveData().observe(this) { userInfo ->
            onLoginStateChanged(userInfo)
        }
        binding.ivMineCustomService.setOnClickListener(this)
        binding.ivMineSetting.setOnClickListener(this)
        binding.ivMineHead.setOnClickListener(this)
        binding.tvMineNickname.setOnClickListener(this)
        binding.ivMineVipTag.setOnClickListener(this)
        binding.clUpgradeVip.setOnClickListener(this)
        binding.llUpgradeVip.setOnClickListener(this)
        binding.tlMine.addOnTabSelectedListener(object : MineTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: MineTabLayout.Tab) {
                viewModel.saveSelectedTabIndex(tab.position)
                // A position outside the three tabs yields an empty label, which still sends an
                // event carrying only the prefix.
                val label = when (tab.position) {
                    TAB_WORKS -> "作品"
                    TAB_DRAFTS -> "草稿"
                    TAB_COLLECTS -> "收藏"
                    else -> ""
                }
                trackClick(label)
            }

            override fun onTabReselected(tab: MineTabLayout.Tab) {
                // A tap on the tab already shown opens its full page.
                val page = listOf(HistoryCreationActivity::class.java, MyDraftActivity::class.java, MyCollectActivity::class.java)
                // The list order matches the tab positions: works, drafts, then collects.
                startActivity(Intent(requireContext(), page[tab.position]))
            }

            override fun onTabUnselected(tab: MineTabLayout.Tab) {
            }
        })
        // Receives every EventMessage posted on the bus, applies RxTransformer, and routes each
        // one to onEventMessage.
        val clickEvent = RxBus.getInstance()
            .toObservable(EventMessage::class.java)
            .compose(RxTransformer())
            .subscribe { t -> onEventMessage(t) }
        disposables.add(clickEvent)
        // The long-press entries are registered only in debug mode.
        if (AppConfigManager.isDebugMode()) {
            binding.ivMineSetting.setOnLongClickListener { v -> onSettingLongClick(v) }
            binding.ivMineCustomService.setOnLongClickListener { v -> showVipTestEntryLongClick(v) }
            binding.ivMineHead.setOnLongClickListener { v -> showTestSubscribeDialog(v) }
        }
    }

    private fun onLoginStateChanged(userInfo: LoginResponse?) {
        // Needs both a non-null userInfo and isLogin. Non-null data with isLogin false still
        // renders the logged-out state.
        if (userInfo != null && viewModel.isLogin()) {
            bindLoggedInUser(userInfo)
        } else {
            showLoggedOutState()
        }
    }

    private fun bindLoggedInUser(userInfo: LoginResponse) {
        ImageLoader.loadAvatar(
            _mActivity,
            userInfo.avatarUrl,
            binding.ivMineHead, true, viewModel.isVip()
        )
        // Shows the phone number when it is non-empty, otherwise the nickname.
        binding.tvMineNickname.text = if (TextUtils2.isNotEmpty(userInfo.phone)) {
            userInfo.phone
        } else {
            userInfo.nickname
        }
        updateVipState(userInfo)
    }

    private fun onEventMessage(t: EventMessage<*>) {
        // Code 20018 recounts all tabs, and 10002 refreshes user info. Code 10200 puts the
        // payload's text into the collect tab title, for example data 12 gives "收藏 12", and a null
        // or empty payload gives "收藏 0". Other codes are ignored.
        when (t.code) {
            20018 -> refreshTabCounts()
            10002 -> viewModel.refreshUserInfo()
            10200 -> {
                val text = t.data?.toString() ?: ""
                if (TextUtils2.isNotEmpty(text)) {
                    binding.tlMine.getTabAt(TAB_COLLECTS)?.setText("收藏 $text")
                } else {
                    binding.tlMine.getTabAt(TAB_COLLECTS)?.setText("收藏 0")
                }
            }
        }
    }

    private fun refreshTabCounts() {
        // The works count adds UploadVideo rows to LocalCreation rows. For example, 3 uploads and
        // 2 local creations give "作品 5".
        val creationCount =
            LitePal.count(UploadVideo::class.java) + LitePal.count(LocalCreation::class.java)
        binding.tlMine.getTabAt(TAB_WORKS)?.setText("作品 $creationCount")

        val draftCount = LitePal.count(DraftTemplate::class.java)
        binding.tlMine.getTabAt(TAB_DRAFTS)?.setText("草稿 $draftCount")

        // Reads the collect count from the login response AdConfig holds, or 0 when there is none.
        val collectCount = AdConfig.getLoginResponse()?.collectCount ?: 0
        binding.tlMine.getTabAt(TAB_COLLECTS)?.setText("收藏 $collectCount")
    }

    private fun showTestSubscribeDialog(view: View): Boolean {
        // A debug-only dialog whose dismiss result is ignored. Returning true consumes the long
        // press.
        VipSubscribePlanDialog.newInstance(
            vipSubscribePlanType = 2,
            trackInfo = Analytics.currentTrackInfo(),
            vipSource = "测试弹窗", orderSource = "测试弹窗",
            onDismiss = { dismissResult -> },
            launchType = 8
        ).show(childFragmentManager, "VipSubscribePlanDialog")
        return true
    }

    private fun showVipTestEntryLongClick(view: View): Boolean {
        // Uses request code 1009, so an OK result refreshes user info through onActivityResult.
        // The page-show event is sent only when tracking info exists.
        VipActivity.launch(requireActivity(), null, 1009, vipSource = "测试入口")
        // 长按上报trackInfo
        val trackInfo = Analytics.currentTrackInfo()
        if (trackInfo != null) {
            Analytics.trackVipPageShow("VIP订购弹窗-全屏", "测试入口", trackInfo)
        }
        return true
    }

}
