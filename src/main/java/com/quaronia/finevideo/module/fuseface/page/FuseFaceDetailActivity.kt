/*
 * Shows the video templates passed in through the launching Intent as horizontal pages, one
 * FuseFaceDetailFragment per template. It keeps the toolbar title, a "next template" hint
 * animation and the neighbouring pages' data in step with the selected page. initData reads the
 * extras, builds the pager and selects the start page. The page listener then records the current
 * index and template id, and requests details for the pages on either side unless they are already
 * cached. Responses come back through the LiveData observer in initListeners, which matches them
 * to the previous, next or current slot by template id, caches them by list index and hands them
 * to a ready fragment.
 */
package com.quaronia.finevideo.module.fuseface.page

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.LongSparseArray
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieDrawable
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityFuseFaceDetailBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.fuseface.vm.FuseFaceDetailActivityVM
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import unnamed.Analytics
import unnamed.DrawableLoader
import unnamed.PreferenceHelper
import unnamed.TextUtils2
import unnamed.ToastUtils

/**
 * @description 视频详情（换脸）
 */
class FuseFaceDetailActivity : BaseVBActivity<ActivityFuseFaceDetailBinding, FuseFaceDetailActivityVM>() {
    /**
     * 当前位置
     */
    private var currentIndex = 0

    /**
     * 当前模版Id
     */
    private var currentTemplateId: String? = null

    /**
     * 当前视频详情
     */
    private var currentResponse: VideoDetailResponse? = null

    /**
     * 前一个位置的模版Id
     */
    private var prevTemplateId: String? = null

    /**
     * 前一个位置项的视频详情
     */
    private var prevResponse: VideoDetailResponse? = null

    /**
     * 后一个位置的模版Id
     */
    private var nextTemplateId: String? = null

    /**
     * 后一个位置项的视频详情
     */
    private var nextResponse: VideoDetailResponse? = null

    /**
     * 模版分类名称
     */
    private var categoryName: String? = null

    /**
     * 模版来源
     */
    private var templateSource: Int = -1

    /**
     * ViewPager适配器
     */
    private var pagerAdapter: FragmentPagerAdapter? = null

    /**
     * Message code for the delayed hint. Every sender removes any pending message with this code
     * first, so at most one countdown runs and it restarts from the latest selection.
     */
    private var autoSlideWhat = 1000 // 下一个模版提示动画消息
    private var templateList = arrayListOf<VideoTemplateItem>()
    /**
     * Detail responses keyed by list index (as Long), not by template id. Filled by cacheResponse
     * and read back by getCachedResponse when a neighbour page needs data.
     */
    private var responseCache = LongSparseArray<VideoDetailResponse>()

    /**
     * 是否已显示引导
     */
    private var guideShown = false
    /**
     * The "no more templates" toast needs two flags. atLastPage is set when the last page is
     * selected; wasAtLastPage is set once scrolling settles there. Only a later drag against the
     * end, with both flags set, shows the toast.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        private var atLastPage = false
        private var wasAtLastPage = false
        // Example with 5 templates: settled on position 4, a drag past the end reports position 4
        // at offset 0. The toast shows, and clearing atLastPage keeps it from repeating until the
        // last page is selected again.
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // 停在最后一页且滑动已停止过时提示没有更多内容
            if (position >= templateList.size - 1
                && positionOffset == 0f
                && atLastPage
                && wasAtLastPage
            ) {
                ToastUtils.showToast("没有更多模版啦~", this@FuseFaceDetailActivity)
                atLastPage = false
            }
        }

        // atLastPage is updated before the bounds check so that it reflects every selection, even
        // one outside the list range.
        override fun onPageSelected(position: Int) {
            atLastPage = position == templateList.size - 1

            if (position < 0 || position >= templateList.size) return

            var title = templateList[position].templateName
            currentTemplateId = templateList[position].templateId
            currentIndex = position
            setToolbarTitle(title)
            val selectedResponse = responseCache[currentIndex.toLong()]

            // 不是最后一页时展示下一个模版提示
            if (currentIndex < templateList.size - 1) {
                // 显示引导动效
                binding.lavNextTemplate.visibility = View.VISIBLE
                binding.lavNextTemplate.imageAssetsFolder = "lottie/images"
                binding.lavNextTemplate.setAnimation("lottie/next_template.json")
                binding.lavNextTemplate.repeatCount = LottieDrawable.INFINITE
                // The hint animation plays through messageHandler 6000 ms after the selection.
                // Moving to another page cancels and re-arms the countdown.
                messageHandler.removeMessages(autoSlideWhat)
                messageHandler.sendEmptyMessageDelayed(autoSlideWhat, 6000)
            } else {
                binding.lavNextTemplate.visibility = View.INVISIBLE
                messageHandler.removeMessages(autoSlideWhat)
            }

            // 偷偷加载上个页面数据
            val prevIndex = position - 1
            // A cached neighbour is pushed to its fragment at once. Otherwise a request goes out
            // by id, and the observer recognises the reply by comparing it with prevTemplateId.
            if (prevIndex >= 0) {
                prevTemplateId = templateList[prevIndex].templateId
                getCachedResponse(prevIndex)?.let { response ->
                    prevResponse = response
                    loadPrevPage(response)
                } ?: run {
                    if (TextUtils2.isNotEmpty(prevTemplateId)) {
                        viewModel.requestVideoDetail(prevTemplateId)
                    }
                }
            } else {
                // On the first page there is no previous neighbour. Clearing the id stops a late
                // reply for an old neighbour from matching the prev branch of the observer.
                prevTemplateId = null
                prevResponse = null
            }

            // 偷偷加载下个页面数据
            val nextIndex = position + 1
            // Mirrors the previous-page logic for index position + 1; on the last page the next
            // slot is cleared instead.
            if (nextIndex < templateList.size) {
                nextTemplateId = templateList[nextIndex].templateId
                getCachedResponse(nextIndex)?.let { response ->
                    nextResponse = response
                    loadNextPage(response)
                } ?: run {
                    if (TextUtils2.isNotEmpty(nextTemplateId)) {
                        viewModel.requestVideoDetail(nextTemplateId)
                    }
                }
            } else {
                nextTemplateId = null
                nextResponse = null
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            // 与页面滑动的状态有关
            when (state) {
                ViewPager.SCROLL_STATE_IDLE -> {

                    // Records whether the pager came to rest on the last page; onPageScrolled
                    // reads this flag before showing the toast.
                    wasAtLastPage = currentIndex == templateList.size - 1
                }
            }
        }
    }
    /**
     * Bound to the main looper, so handleMessage can touch the Lottie view directly.
     */
    private val messageHandler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == autoSlideWhat) {
                    playNextTemplateAnim()
                }
            }
        }

    /**
     * Maps the video type to a page type: videoType 2 or 3 gives 3, and anything else, including
     * null data, gives 1.
     */
    private fun getPageType(data: VideoDetailResponse?): Int {
        return if (data.isSpecialType()) 3 else 1
    }

    /**
     * Extension on a nullable receiver. For null, both safe-call comparisons are against null, so
     * the result is false.
     */
    private fun VideoDetailResponse?.isSpecialType() =
        this?.videoType == 2 || this?.videoType == 3

    private fun cacheResponse(index: Int, response: VideoDetailResponse) {
        responseCache.put(index.toLong(), response)
    }

    /**
     * JvmName makes this compile to the JVM method name setPageToolbarTitle.
     */
    @JvmName("setPageToolbarTitle")
    private fun setToolbarTitle(title: String) {
        // The title TextView is looked up inside the toolbar. If it is not found, the safe call
        // skips the assignment without error.
        binding.tbToolbar.findViewById<TextView>(com.prirara.show.R.id.tv_toolbar_title)?.text = title
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true).transparentStatusBar().keyboardEnable(true).init()
    }

    /**
     * 进行引导滑动
     */
    private fun startGuideScroll() {
        binding.vpTemplateDetail.startGuide()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Tapping the overlay stops the pager's guide scrolling and hides the overlay at once, without
     * waiting for the animation to end.
     */
    private fun onGuideClick(view: View) {
        binding.vpTemplateDetail.stopGuide()
        binding.lavGuide.clearAnimation()
        binding.flGuide.visibility = View.GONE
    }

    /**
     * 引导动画结束
     */
    private fun onGuideAnimationEnd(animator: ValueAnimator) {
        // The update listener runs on every animation frame, so the overlay is hidden only on the
        // final frame, when the fraction reaches 1.
        if (animator.animatedFraction == 1f) {
            binding.flGuide.visibility = View.GONE
        }
    }

    override fun initData() {
        // A missing extra yields -1, which fails the range check below.
        currentIndex = intent.getIntExtra("itemIndex", -1)
        templateSource = intent.getIntExtra("templateSource", -1)
        categoryName = intent.getStringExtra("categoryName") ?: ""
        val videoList =
            intent.getSerializableExtra("videoList") as? ArrayList<VideoTemplateItem>
        // When the list is missing or empty, or the index is out of range, a posted toast reports
        // the error. The method then returns before the pager is built, so the screen stays empty
        // but open.
        if (videoList == null || videoList.isEmpty() || currentIndex < 0 || currentIndex >= videoList.size) {
            binding.root.post {
                val error = getString(R.string.toast_template_error)
                ToastUtils.showToast(error, this)
            }
            return
        }
        templateList = videoList
        val title = templateList[currentIndex].templateName
        currentTemplateId = templateList[currentIndex].templateId
        setToolbarTitle(title)

        DrawableLoader.setupToolbar(this, binding.tbToolbar, false)

        //初始化viewpager
        pagerAdapter = FragmentPagerAdapter(supportFragmentManager)
        // Each fragment starts with only its template id and a null response. Full details reach
        // it later through setTemplateData from the cache or the observer.
        templateList.forEachIndexed { index, videoTemplateItem ->
            val templateName = videoTemplateItem.templateName.orEmpty()
            val fragment = FuseFaceDetailFragment.newInstance(categoryName, templateSource, index)
            fragment.setTemplateData(videoTemplateItem.templateId, null)
            pagerAdapter?.addFragment(fragment, templateName)
        }

        binding.vpTemplateDetail.apply {
            // Keeps up to three pages on each side of the current one attached, so neighbour
            // fragments are more likely to be ready for early data.
            offscreenPageLimit = 3
            adapter = pagerAdapter
            overScrollMode = View.OVER_SCROLL_NEVER

            //监听滑动
            setOnPageChangeListener(pageChangeListener)

            // For index 0 the pager is already at that page, so setCurrentItem triggers no
            // selection callback. The listener is therefore called by hand to load neighbours and
            // start the hint.
            setCurrentItem(currentIndex)
            if (currentIndex == 0) pageChangeListener.onPageSelected(currentIndex)
        }
        showGuideIfNeeded()
    }

    override fun initListeners() {
        setSupportActionBar(binding.tbToolbar)
        binding.tbToolbar.setNavigationOnClickListener {
            onBackClick(it)
        }

        // The when branches are checked in order. If the previous and next neighbours share a
        // template id, the prev branch claims the reply.
        viewModel.getVideoDetailLiveData().observe(this) { response ->
            when (response.videoTemplateId) {
                prevTemplateId -> {
                    //缓存前一页
                    prevResponse = response
                    prevTemplateId = response.videoTemplateId
                    loadPrevPage(response)
                }

                nextTemplateId -> {
                    //缓存后一页
                    nextResponse = response
                    nextTemplateId = response.videoTemplateId

                    loadNextPage(response)
                }

                else -> {
                    // Replies matching neither neighbour nor the current template are dropped,
                    // because the user may have moved on since they were requested.
                    if (response.videoTemplateId != currentTemplateId) return@observe
                    currentResponse = response
                    currentTemplateId = response.videoTemplateId
                    if (currentIndex < 0 || currentIndex >= templateList.size) return@observe
                    // Falls back to the app name when the response has no name.
                    val title = if (TextUtils2.isEmpty(response.name)) {
                        getString(R.string.app_name)
                    } else {
                        response.name
                    }
                    setToolbarTitle(title)
                    // The current page's response is cached under its index, so returning to this
                    // page from a neighbour reuses it instead of requesting again.
                    cacheResponse(currentIndex, response)
                    val fragment =
                        pagerAdapter?.getItem(currentIndex) as? FuseFaceDetailFragment
                    if (fragment?.isAdded == true && fragment.isViewInitialized()) {
                        fragment.setTemplateData(currentTemplateId, currentResponse)
                    }

                    // 不是最后一页时展示下一个模版提示
                    if (currentIndex < templateList.size - 1) {
                        // 显示引导动效
                        binding.lavNextTemplate.visibility = View.VISIBLE
                        binding.lavNextTemplate.imageAssetsFolder = "lottie/images"
                        binding.lavNextTemplate.setAnimation("lottie/next_template.json")
                        binding.lavNextTemplate.repeatCount = LottieDrawable.INFINITE
                        messageHandler.removeMessages(autoSlideWhat)
                        messageHandler.sendEmptyMessageDelayed(autoSlideWhat, 6000)
                    } else {
                        binding.lavNextTemplate.visibility = View.INVISIBLE
                        messageHandler.removeMessages(autoSlideWhat)
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1026 with RESULT_OK is forwarded to the current page's fragment, and
        // it is sent with null data rather than the received Intent.
        if (requestCode == 1026 && resultCode == Activity.RESULT_OK) {
            //通知当前Fragment
            val fragment = pagerAdapter?.getItem(currentIndex) ?: return
            fragment.onActivityResult(
                1026,
                Activity.RESULT_OK,
                null
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears pending hint messages so that handleMessage cannot run against views after the
        // activity is destroyed.
        messageHandler.removeCallbacksAndMessages(null)
        Analytics.getTrackInfo()?.let {
            // AI素材详情页点击返回
            Analytics.trackEvent("AI素材详情页点击返回", it)
        }
    }

    private fun getCachedResponse(index: Int): VideoDetailResponse? {
        // The explicit key check returns null when no response has been cached for the index.
        return if (responseCache.indexOfKey(index.toLong()) >= 0) {
            responseCache[index.toLong()]
        } else {
            null
        }
    }

    /**
     * Uses the nextResponse field, which callers set just before calling. The target index comes
     * from currentIndex, so this must run while currentIndex is still the page whose neighbour is
     * being filled.
     */
    private fun loadNextPage(response: VideoDetailResponse) {
        val nextIndex = currentIndex + 1
        if (nextIndex >= templateList.size) return
        nextResponse?.let {
            cacheResponse(nextIndex, it)
            // 对应Fragment已加载时更新其数据
            val fragment = pagerAdapter?.getItem(nextIndex) as? FuseFaceDetailFragment
            if (fragment?.isAdded == true && fragment.isViewInitialized()) {
                fragment.setTemplateData(nextTemplateId, nextResponse)
            }
        }
    }

    /**
     * Same as loadNextPage but for currentIndex - 1, using prevResponse and prevTemplateId.
     */
    private fun loadPrevPage(response: VideoDetailResponse) {
        val prevIndex = currentIndex - 1
        if (prevIndex < 0) return
        prevResponse?.let {
            cacheResponse(prevIndex, it)
            val fragment = pagerAdapter?.getItem(prevIndex) as? FuseFaceDetailFragment
            if (fragment?.isAdded == true && fragment.isViewInitialized()) {
                fragment.setTemplateData(prevTemplateId, prevResponse)
            }
        }
    }

    /**
     * 显示引导
     */
    private fun showGuideIfNeeded() {
        // The flag defaults to true and is written false before the overlay appears, so the guide
        // shows only on first use. It is also skipped on the last page, which has no next template
        // to swipe to.
        if (PreferenceHelper.getBoolean("showVideoDetailSlideGuide", true)) {
            if (currentIndex < 0 || currentIndex >= templateList.size - 1) return

            if (!guideShown) {
                PreferenceHelper.putBoolean("showVideoDetailSlideGuide", false)
                binding.flGuide.visibility = View.VISIBLE
                binding.flGuide.setOnClickListener {
                    onGuideClick(it)
                }
                binding.lavGuide.imageAssetsFolder = "lottie/video_detail_guide/images"
                binding.lavGuide.setAnimation("lottie/video_detail_guide/data.json")
                binding.lavGuide.addAnimatorUpdateListener {
                    onGuideAnimationEnd(it)
                }
                binding.lavGuide.playAnimation()
                // The pager's guide scroll starts 175 ms after the overlay animation begins.
                binding.root.postDelayed({ startGuideScroll() }, 175)
            }
        }
    }

    /**
     * Started only by messageHandler when the hint countdown message arrives.
     */
    private fun playNextTemplateAnim() {
        binding.lavNextTemplate.playAnimation()
    }
}
