/*
 * Shows one category of image-matting templates in a staggered grid and pages through them with
 * load-more. initData reads the category arguments and wires the adapter so that each load-more
 * raises the view model's page and reloads. It then observes the video list: page 1 replaces the
 * data and later pages append. For the tab at position 0 it measures the first card after a delay
 * and posts its screen box over the event bus. Clicks open a guide, post a tab-switch event or
 * open the detail screen, depending on the item.
 */
package com.quaronia.finevideo.module.main.image_matting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentImageMattingListBinding
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.main.image_matting.adapter.ImageMattingListAdapter
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingGuidePosition
import com.quaronia.finevideo.module.main.image_matting.gudie.ImageMattingGuideActivity
import com.quaronia.finevideo.module.main.image_matting.vm.ImageMattingListVM
import com.quaronia.finevideo.module.main.main.bean.TemplateListTabItem
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.widget.StaggeredItemDecoration
import unnamed.AbTestManager
import unnamed.AnalyticsTracker
import unnamed.DimenUtil
import unnamed.EventBus
import unnamed.JsEvent
import unnamed.TabChangeEvent
import unnamed.dpWToPx
import unnamed.isNotNullOrEmpty

class ImageMattingListFragment : BaseVBFragment<FragmentImageMattingListBinding, ImageMattingListVM>(), BaseQuickAdapter.OnItemClickListener {
    private var adapter: ImageMattingListAdapter? = null
    override fun initData(mContext: Bundle?) {
        // Missing arguments fall back to empty strings. Position becomes null when there are no
        // arguments, and null never equals 0, so the guide step is then skipped.
        val classifyId = arguments?.getString("classifyId") ?: ""
        val categoryName = arguments?.getString("categoryName") ?: ""
        val position = arguments?.getInt(POSITION_KEY, -1)
        viewModel.setCategoryName(categoryName)
        adapter = ImageMattingListAdapter(arrayListOf(), viewModel.getCategoryName())
        adapter?.onItemClickListener = this
        // The page is raised before loading, so the observer's page > 1 check sees the new page
        // and appends. For example, page 1 becomes 2 and the results are added after the existing
        // ones.
        adapter?.setOnLoadMoreListener({
            viewModel.setPage(viewModel.getPage() + 1)
            viewModel.loadList(classifyId)
        }, binding.rvList)
        adapter?.setEnableLoadMore(true)
        // Under BaseQuickAdapter's preload rule, the next load starts once the list scrolls within
        // 15 items of its end.
        adapter?.setPreLoadNumber(15)
        binding.rvList.addItemDecoration(
            StaggeredItemDecoration(
                resources.getDimension(R.dimen.dist_10).toInt(),
                resources.getDimension(R.dimen.dist_12).toInt(),
                resources.getDimension(R.dimen.dist_12).toInt()
            ).apply { setExtraSpace(DimenUtil.dp2px(4f)) })
        binding.rvList.adapter = adapter
        viewModel.getVideoList().observe(this) { videoData ->
            val isLoadMore = viewModel.getPage() > 1
            if (isLoadMore) {
                adapter?.addData(videoData)
            } else {
                adapter?.setNewData(videoData)
            }
            // A full page means more may exist. A shorter one ends paging: with a page size of 20,
            // a 12-item result calls loadMoreEnd(true).
            if (videoData.size >= viewModel.getPageSize()) {
                adapter?.loadMoreComplete()
            } else {
                adapter?.loadMoreEnd(true)
            }

            // Only the first page of the tab at position 0 can show the guide, and only while the
            // guide flag reads false.
            if(!isLoadMore && position == 0){
                if(!AbTestManager.getBoolean("imageMattingGuideShown", false)){
                    // The 1000 ms delay gives the grid time to lay out its children before they
                    // are measured. The childCount check skips the step when nothing is laid out
                    // yet.
                    binding.rvList.postDelayed({
                        if(binding.rvList.childCount > 0) {
                            binding.rvList.getChildAt(0)?.let {
                                val item = videoData[0]
                                // The GIF cover is preferred and the static cover is used as a
                                // fallback. The same choice is repeated for the last field of the
                                // posted position.
                                val coverOrGif = if(item.coverGifUrl.isNotNullOrEmpty()) {
                                    item.coverGifUrl!!
                                }else {
                                    item.coverUrl ?: ""
                                }
                                val paddingTop = 16.dpWToPx(requireContext())
                                val paddingBottom = 16.dpWToPx(requireContext())
                                // Each side grows by 16 as converted by dpWToPx. If 16 converted
                                // to 48 px, a 300x400 px card would give a 348x448 target.
                                val targetWidth = it.measuredWidth + paddingTop 
                                val targetHeight = it.measuredHeight + paddingBottom

                                val location = IntArray(2)
                                it.getLocationOnScreen(location)

                                // The origin moves up and left by the converted 8. With 8 as 24
                                // px, a card at (40, 300) gives (16, 276), which centers the
                                // enlarged box on the card.
                                val offset = 8.dpWToPx(requireContext())
                                val finalX = location[0] - offset
                                val finalY = location[1] - offset

                                // 发送抠图引导位置
                                EventBus.getInstance().post(JsEvent(10035, ImageMattingGuidePosition(finalX, finalY, targetWidth, targetHeight, coverOrGif, "", item.ringAdId ?: "", item.name ?: "", if (item.coverGifUrl.isNotNullOrEmpty()) item.coverGifUrl!! else item.coverUrl ?: "")))
                            }
                        }
                    }, 1000)
                }
            }
        }
        // This is the first load. Later pages come only from the load-more callback.
        viewModel.loadList(classifyId)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if(adapter is ImageMattingListAdapter) {
            // The bounds check keeps getItem within the adapter's current data.
            if(position >=0 && position < adapter.itemCount) {
                val videoItem = adapter.getItem(position)
                videoItem?.let {
                    // Items with videoType 2 open the guide screen and return, so they never reach
                    // the detail screen or the effect tracking below.
                    if (it.videoType == 2) {
                        var guideGif = if(videoItem.coverGifUrl.isNotNullOrEmpty()) {
                            videoItem.coverGifUrl!!
                        }else{
                            videoItem.coverUrl ?: ""
                        }
                        ImageMattingGuideActivity.start(requireActivity(), videoItem.ringAdId ?: "", videoItem.name ?: "", viewModel.getCategoryName(), guideGif)
                        AnalyticsTracker.trackEvent("抠图引导")
                        return
                    }
                    // Items with itemType 45 are redirects. Their redirectUrl holds JSON for a
                    // template tab.
                    if (videoItem?.itemType == 45) {
                        // 跳转tab
                        openTemplateTab(it)
                        return
                    }
                    //打开详情
                    val categoryId = arguments?.getString("classifyId") ?: ""
                    ImageMattingDetailActivity.launch(
                        context = requireActivity(),
                        channel = viewModel.getCategoryName(),
                        ringAdId = videoItem?.id,
                        categoryId = categoryId,
                        templateNetCover = videoItem?.coverUrl,
                        templateUrl = videoItem?.videoUrl,
                        templateUIJson = videoItem?.uiJsonUrl,
                        extraJsonUrl = videoItem?.extraJsonUrl
                    )
                    // Tracking info is stored after the launch. The click event is sent only if
                    // getTrackInfo returns a value.
                    AnalyticsTracker.setTrackInfo(VideoEffectTrackInfo.create(it, viewModel.getCategoryName(), "抠图换背景玩法"))
                    AnalyticsTracker.getTrackInfo()?.run {
                        AnalyticsTracker.trackEffectEvent("列表页抠图素材点击", this)
                    }
                }
            }
        }
    }

    private fun openTemplateTab(item: VideoItem) {
        // A parse failure is printed and yields null, so no event is posted.
        val templateListTabItem: TemplateListTabItem? = try {
            Gson().fromJson(item.redirectUrl, TemplateListTabItem::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (templateListTabItem != null) { // 解析成功
            // The event is posted only for a positive tabId and a non-empty classifyId. The middle
            // argument is always -1.
            if (templateListTabItem.tabId > 0 && templateListTabItem.classifyId.isNotNullOrEmpty()) {
                val event = TabChangeEvent(
                    templateListTabItem.tabId, -1, templateListTabItem.classifyId
                )
                EventBus.getInstance().post(JsEvent(10034, event))
            }
        }
    }

    companion object {
        /**
         * The keys set here are the ones initData reads back.
         */
        fun newInstance(classifyId: String, tabName:String, position:Int) = ImageMattingListFragment().apply {
            arguments = bundleOf("classifyId" to classifyId, "categoryName" to tabName, POSITION_KEY to position)
        }

        private const val POSITION_KEY = "position"
    }

    var viewCache3 = mutableMapOf<Int, View>()



    public override fun clearViewCache() {
        viewCache3.clear()
    }

    /**
     * When there is no view or no match, the non-local return gives null without caching anything,
     * so a later lookup tries again.
     */
    public override fun findCachedView(layoutId: Int): View? {
        return viewCache3.getOrPut(layoutId) {
            view?.findViewById(layoutId) ?: return null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared with the view so that views from a destroyed layout are not
        // returned.
        clearViewCache()
    }

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentImageMattingListBinding {
        return FragmentImageMattingListBinding.inflate(layoutInflater)
    }
}
