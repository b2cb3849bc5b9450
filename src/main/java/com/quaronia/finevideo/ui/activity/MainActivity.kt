package com.quaronia.finevideo.ui.activity

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.bumptech.glide.Glide
import com.quaronia.finevideo.databinding.ActivityMainBinding
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingGuidePosition
import com.quaronia.finevideo.module.main.image_matting.gudie.ImageMattingGuideActivity
import com.quaronia.finevideo.module.main.image_matting.ImageMattingFragment
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.main.specialeffects.SpecialEffectContainerFragment
import com.quaronia.finevideo.ui.fragment.CreateFragment
import com.quaronia.finevideo.ui.fragment.DiscoverFragment
import com.quaronia.finevideo.ui.fragment.DiyNewFragment
import com.quaronia.finevideo.ui.fragment.ExpressionListFragment
import com.quaronia.finevideo.ui.fragment.MineFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import unnamed.AbTestManager
import unnamed.AdFocusedUserManager
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.TabChangeEvent

/**
 * The main screen: a bottom tab bar over the tab pages. Event 10034 ([TabChangeEvent]) switches to
 * the tab it names and is handed on through [MainVM.tabEventLiveData] to the page inside that tab;
 * event 10035 ([ImageMattingGuidePosition]) shows the matting guide over the matting list once.
 */
class MainActivity : BaseVBActivity<ActivityMainBinding, MainVM>() {

    private class Tab(val tabId: Int, val view: TextView, val create: () -> Fragment)

    private lateinit var tabs: List<Tab>
    private var currentTabId = -1
    private var tabEventDisposable: Disposable? = null

    override fun initView() {
        tabs = listOf(
            Tab(TAB_EFFECTS, binding.tvTabEffects) { SpecialEffectContainerFragment.newInstance() },
            Tab(TAB_IMAGE_MATTING, binding.tvTabMatting) { ImageMattingFragment() },
            Tab(TAB_CREATE, binding.tvTabCreate) { CreateFragment() },
            Tab(TAB_EXPRESSION, binding.tvTabExpression) { ExpressionListFragment() },
            Tab(TAB_DIY, binding.tvTabDiy) { DiyNewFragment() },
            Tab(TAB_DISCOVER, binding.tvTabDiscover) { DiscoverFragment() },
            Tab(TAB_MINE, binding.tvTabMine) { MineFragment.newInstance() }
        )
        tabs.forEach { tab -> tab.view.setOnClickListener { selectTab(tab.tabId) } }
        selectTab(TAB_EFFECTS)
        // The user's ad-focused business info (free-use card, draw and try-times dialogs) is cached from here;
        // the effects page then reloads to show its free-use card.
        lifecycleScope.launch {
            AdFocusedUserManager.fetchDrawIndex()
            (supportFragmentManager.findFragmentByTag(tagOf(TAB_EFFECTS)) as? SpecialEffectContainerFragment)?.reloadData()
        }
    }

    override fun initListeners() {
        tabEventDisposable = EventBus.getInstance().toObservable(EventMessage::class.java)
            .filter { (it.code == 10034 && it.data is TabChangeEvent) || (it.code == 10035 && it.data is ImageMattingGuidePosition) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (it.code == 10034) onTabChangeEvent(it.data as TabChangeEvent) else showMattingGuide(it.data as ImageMattingGuidePosition) }
    }

    /**
     * A dim layer over the screen with the list's first item lifted out at [guide]'s box: a tap on the
     * item opens the matting guide, a tap elsewhere closes the layer. Shown once.
     */
    private fun showMattingGuide(guide: ImageMattingGuidePosition) {
        if (AbTestManager.getBoolean("imageMattingGuideShown", false)) return
        AbTestManager.putBoolean("imageMattingGuideShown", true)
        val content = findViewById<ViewGroup>(android.R.id.content)
        val origin = IntArray(2).also { content.getLocationOnScreen(it) }
        val layer = FrameLayout(this)
        layer.setBackgroundColor(0x99000000.toInt())
        val item = ImageView(this)
        item.scaleType = ImageView.ScaleType.CENTER_CROP
        layer.addView(item, FrameLayout.LayoutParams(guide.width, guide.height).apply {
            leftMargin = guide.x - origin[0]
            topMargin = guide.y - origin[1]
        })
        Glide.with(item).load(guide.coverUrl).into(item)
        layer.setOnClickListener { content.removeView(layer) }
        item.setOnClickListener {
            content.removeView(layer)
            ImageMattingGuideActivity.start(this, guide.ringAdId, guide.name, guide.categoryName, guide.guideGif)
        }
        content.addView(layer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun onTabChangeEvent(event: TabChangeEvent) {
        selectTab(event.eventType)
        viewModel.tabEventLiveData.value = event
    }

    /** Shows the tab's page (made on first use) and hides the one shown before; unknown ids are ignored. */
    private fun selectTab(tabId: Int) {
        val tab = tabs.firstOrNull { it.tabId == tabId } ?: return
        if (tabId == currentTabId) return
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        tabs.filter { it.tabId != tabId }.forEach { other -> fm.findFragmentByTag(tagOf(other.tabId))?.let { transaction.hide(it) } }
        val page = fm.findFragmentByTag(tagOf(tabId))
        if (page == null) {
            transaction.add(R.id.fl_main_container, tab.create(), tagOf(tabId))
        } else {
            transaction.show(page)
        }
        transaction.commitNowAllowingStateLoss()
        currentTabId = tabId
        tabs.forEach { it.view.isSelected = it.tabId == tabId }
    }

    private fun tagOf(tabId: Int) = "main_tab_$tabId"

    override fun onDestroy() {
        tabEventDisposable?.dispose()
        super.onDestroy()
    }

    companion object {
        /** Main tab ids as event 10034 names them: 2 effects and 14 image matting come from the code. */
        const val TAB_CREATE = 1
        const val TAB_EFFECTS = 2
        const val TAB_DISCOVER = 3
        const val TAB_DIY = 4
        const val TAB_EXPRESSION = 5
        const val TAB_MINE = 6
        const val TAB_IMAGE_MATTING = 14
    }
}
