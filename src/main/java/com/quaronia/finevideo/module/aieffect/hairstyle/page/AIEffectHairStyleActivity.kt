/*
 * Connects the hairstyle view model to the screen. onCreate sets up the toolbar and observes the
 * view model's result, loading, error, save-state and tab data. It then passes the chosen photo as
 * Base64 and asks for the tabs, one child fragment each. When a child reports a locked item, the
 * activity remembers that child and unlocks its selected item once a gate succeeds: a finished
 * reward ad, VIP status after the VIP page, or the plans sheet's result.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.page

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.LayoutToolbarBinding
import com.quaronia.finevideo.module.aieffect.consts.AIEffectConsts
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.aieffect.hairstyle.vm.AIEffectHairStyleChildVM
import com.quaronia.finevideo.module.aieffect.hairstyle.vm.AIEffectHairStyleVM
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectClassifyItem
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.base.common.ad.SceneAdRequest
import unnamed.AdConfig
import unnamed.AdWorkerListener
import unnamed.ToastHelper
import java.io.File

/**
 * The hairstyle page: the photo, a tab per hairstyle category, save. A locked hairstyle goes
 * through the gates: lock type 1 a reward ad watched to the end, 4 the VIP page, any other the
 * plans sheet (then login where required); it is made only once unlocked.
 */
class AIEffectHairStyleActivity : AppCompatActivity() {

    private lateinit var viewModel: AIEffectHairStyleVM
    /**
     * Set before any gate opens, so the ad listener, onActivityResult and the sheet callback all
     * reach the child that asked. Replaced on the next locked tap.
     */
    private var lockedChild: AIEffectHairStyleChildVM? = null
    private var adWorker: AdWorker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_effect_hair_style)
        viewModel = ViewModelProvider(this).get(AIEffectHairStyleVM::class.java)
        // The include's id replaces the layout's root id, so the toolbar is found by tb_title, and
        // bind treats that view as the toolbar.
        LayoutToolbarBinding.bind(findViewById(R.id.tb_title)).apply {
            tbToolbar.setBackgroundColor(Color.BLACK)
            tbToolbar.navigationIcon = AppCompatResources.getDrawable(this@AIEffectHairStyleActivity, R.mipmap.ic_back_white)
            tbToolbar.setNavigationOnClickListener { finish() }
            tvToolbarTitle.setTextColor(Color.WHITE)
            tvToolbarTitle.setText(R.string.aieffect_hair_style)
        }
        val preview = findViewById<ImageView>(R.id.iv_exhibit)
        val loading = findViewById<View>(R.id.cl_loading)
        viewModel.resultLiveData.observe(this) {
            // An empty string means no image yet. The Base64 text has no line breaks, matching how
            // the photo is encoded below.
            if (it.isNotEmpty()) Glide.with(this).asBitmap().load(Base64.decode(it, Base64.NO_WRAP)).into(preview)
        }
        viewModel.loadingLiveData.observe(this) { loading.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.errorLiveData.observe(this) { ToastHelper.show(getString(R.string.aieffect_hair_style_error), this) }
        viewModel.saveStateLiveData.observe(this) {
            when (it) {
                VolcEngineSaveState.SUCCESS -> ToastHelper.show("保存完成! 请前往相册查看", this)
                VolcEngineSaveState.SAVED -> ToastHelper.show("已保存过, 不需要重复保存~", this)
                else -> ToastHelper.show("保存失败", this)
            }
        }
        findViewById<View>(R.id.tv_save_btn).setOnClickListener {
            // While the view model is not enabled, a wait message shows instead of saving.
            if (viewModel.isEnabled()) viewModel.saveResult()
            else ToastHelper.show(getString(R.string.toast_ai_generating_plz_wait), this)
        }
        viewModel.tabListLiveData.observe(this) { setupTabs(it) }

        // The cast expects the extra that start puts in; launching without it throws here.
        val localFile = intent.getSerializableExtra(AIEffectConsts.KEY_LOCAL_FILE) as LocalFile
        // The whole photo is read into memory on the main thread before encoding.
        viewModel.setOriginImage(Base64.encodeToString(File(localFile.path).readBytes(), Base64.NO_WRAP))
        viewModel.loadTabs(AIEffectHairStyleVM.CATEGORY_TYPE)
    }

    private fun setupTabs(tabs: List<SpecialEffectClassifyItem>) {
        val pager = findViewById<ViewPager>(R.id.vp_hair_style)
        // Keeps every tab's page alive when switching tabs, and never goes below 1, the smallest
        // limit ViewPager uses.
        pager.offscreenPageLimit = tabs.size.coerceAtLeast(1)
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = tabs.size
            // Only the first tab is created with true as its second argument.
            override fun getItem(position: Int): Fragment =
                AIEffectHairStyleChildFragment.newInstance(tabs[position].id, position == 0)
            override fun getPageTitle(position: Int) = tabs[position].name
        }
        findViewById<TabLayout>(R.id.tl_hair_style).apply {
            setTabTextColors(Color.GRAY, Color.WHITE)
            setupWithViewPager(pager)
        }
    }

    /** A locked hairstyle was tapped in [child]'s tab. */
    fun onItemLocked(child: AIEffectHairStyleChildVM, lockType: Int) {
        lockedChild = child
        // The name goes into the tracking labels below and is empty when nothing is selected.
        val name = viewModel.getSelectedItem()?.name ?: ""
        when (lockType) {
            1 -> playRewardAd()
            4 -> VipActivity.LAUNCHER.launch(this, "换发型-$name", "${AIEffectConsts.TYPE_HAIR_STYLE}", REQUEST_VIP, AIEffectConsts.TYPE_HAIR_STYLE)
            else -> VipSubscribePlanDialog.newInstance(
                lockType,
                VideoEffectTrackInfo(lockType, "换发型-$name", "换发型", name, "", ""),
                "换发型-${name}激励视频",
                "换发型-$name",
                { result ->
                    if (result.isPurchased() || AdConfig.isVip()) child.unlockSelectedItem()
                    // Login is offered independently of the purchase: only the sheet's login flag
                    // and AdConfig decide.
                    if (result.isLoggedIn && AdConfig.shouldLogin(true)) LoginActivity.start(this)
                },
                categoryId = AIEffectConsts.TYPE_HAIR_STYLE
            ).show(supportFragmentManager, "VipSubscribePlanDialog")
        }
    }

    /** The hairstyle is made only after the ad's video played to its end. */
    private fun playRewardAd() {
        // Before being replaced, the previous worker gets the same call that onDestroy makes.
        adWorker?.FW7q3()
        // Created fresh for each ad. Either the video-finish or the reward-finish callback counts
        // as watched.
        var finished = false
        adWorker = AdWorker(this, SceneAdRequest("1"), AdWorkerParams(), object : AdWorkerListener {
            override fun onAdLoaded() {
                // The ad is shown as soon as it has loaded.
                adWorker?.O(this@AIEffectHairStyleActivity)
            }

            override fun onAdFailed(msg: String?) {
                ToastHelper.show(getString(R.string.ad_load_failed_reloading_plz_wait), this@AIEffectHairStyleActivity)
            }

            override fun onVideoFinish() {
                finished = true
            }

            override fun onRewardFinish() {
                finished = true
            }

            override fun onAdClosed() {
                // Unlocks only if the ad was watched to the end; closing it early leaves the item
                // locked and shows a message.
                if (finished) lockedChild?.unlockSelectedItem()
                else ToastHelper.show(getString(R.string.ad_has_not_watch_finished_cannot_use), this@AIEffectHairStyleActivity)
            }
        })
        adWorker?.q()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked: returning from the VIP page unlocks whenever the user is now
        // VIP.
        if (requestCode == REQUEST_VIP && AdConfig.isVip()) lockedChild?.unlockSelectedItem()
    }

    override fun onDestroy() {
        super.onDestroy()
        adWorker?.FW7q3()
    }

    companion object {
        private const val REQUEST_VIP = 1035

        /**
         * Puts in the LocalFile extra that onCreate casts and reads.
         */
        fun start(activity: Activity, localFile: LocalFile) {
            activity.startActivity(
                Intent(activity, AIEffectHairStyleActivity::class.java).putExtra(AIEffectConsts.KEY_LOCAL_FILE, localFile)
            )
        }
    }
}
