/*
 * Turns a list entry into a detail screen and runs that screen. openFromList splits a mixed list
 * by templateType: face templates go to FaceDetailActivity by id, and all others are converted to
 * VideoTemplateItem and sent as a serialized list to this page or the fuse-face page. onCreate
 * reads that list back, builds a pager of cover images and keeps the toolbar title in step with
 * the selected page. The make button reads the pager's current page at click time and hands that
 * template to the editor.
 */
package com.quaronia.finevideo.module.detail.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ActivityVideoDetailBinding
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.fuseface.page.FuseFaceDetailActivity
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.activity.VideoEditActivityNew

/**
 * The templates it is given ("videoList"), one page each, paged up and down, starting at
 * "itemIndex" (else "templateIndex"); the toolbar shows the current template's name, and making
 * opens the current template in the video template editor.
 */
class VideoDetailActivity : AppCompatActivity() {

    private val binding by lazy { ActivityVideoDetailBinding.inflate(layoutInflater) }
    /**
     * Set once in onCreate from the intent. It is empty when the extra is missing or not an
     * ArrayList, which leaves the pager with no pages.
     */
    private var templates: List<VideoTemplateItem> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        @Suppress("UNCHECKED_CAST")
        templates = intent.getSerializableExtra("videoList") as? ArrayList<VideoTemplateItem> ?: arrayListOf()
        binding.tvToolbarRight.text = intent.getStringExtra("categoryName") ?: ""
        binding.tbToolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        binding.tbToolbar.setNavigationOnClickListener { finish() }
        binding.vpVideoDetail.adapter = object : PagerAdapter() {
            override fun getCount() = templates.size
            // instantiateItem returns the cover view itself as the page key, so an identity check
            // is enough.
            override fun isViewFromObject(view: View, item: Any) = view === item
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val cover = ImageView(container.context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
                Glide.with(cover).load(templates[position].coverUrl).placeholder(R.color.tabs_cover_placeholder).into(cover)
                container.addView(cover)
                return cover
            }
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
        binding.vpVideoDetail.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showTitle(position)
        })
        // Clamps the start page: with 5 templates, an index of -1 becomes 0 and 7 becomes 4.
        // coerceAtLeast keeps the upper bound at 0 for an empty list, where coerceIn(0, -1) would
        // throw.
        val index = intent.getIntExtra("itemIndex", intent.getIntExtra("templateIndex", 0))
            .coerceIn(0, (templates.size - 1).coerceAtLeast(0))
        binding.vpVideoDetail.currentItem = index
        // Sets the first title directly, so it does not depend on a page-change event for the
        // start page.
        showTitle(index)
        binding.root.findViewById<View>(R.id.btn_make).setOnClickListener { openEditor(binding.vpVideoDetail.currentItem) }
    }

    /** Making a template opens the video template editor with it. */
    private fun openEditor(position: Int) {
        val t = templates.getOrNull(position) ?: return
        // openFromList puts no templateSource extra, so pages it opens pass 0 here.
        val source = intent.getIntExtra("templateSource", 0)
        val model = VideoDetailModel(
            t.templateId, t.templateName, 1, "", source, t.coverUrl, "", t.coverUrl, "", "", "",
            intent.getStringExtra("categoryName"), null, null, t.templateLockType, position,
            t.replaceVideo, t.replaceSeconds, 0, 0, 0, false, t.templateCount
        )
        startActivity(Intent(this, VideoEditActivityNew::class.java)
            .putExtra("videoDetailModel", model).putExtra("templateSource", source))
    }

    private fun showTitle(position: Int) {
        binding.tvToolbarTitle.text = templates.getOrNull(position)?.templateName ?: ""
    }

    companion object {
        /** templateType of a face-swap template. */
        private const val FACE_TEMPLATE = 2
        /** templateType of a face-fusion template ("AI换脸"): its pages are FuseFaceDetailActivity's. */
        private const val FUSE_TEMPLATE = 1

        /**
         * Opens [item] of a template list: a face template in FaceDetailActivity (with the list's
         * face templates), any other here (with the list's other templates).
         */
        fun openFromList(context: Context, items: List<VideoItem>, item: VideoItem, categoryName: String) {
            if (item.templateType == FACE_TEMPLATE) {
                val ids = items.filter { it.templateType == FACE_TEMPLATE }.mapTo(ArrayList()) { it.id ?: "" }
                // The position counts only face templates. An id that is not found gives -1, which
                // FaceDetailActivityVM.parseIntent turns into the first page.
                FaceDetailActivity.start(context, ids.indexOf(item.id), categoryName, ids)
                return
            }
            val templates = items.filter { it.templateType != FACE_TEMPLATE }
                .mapTo(ArrayList()) { VideoTemplateItem().apply { exchangeByVideoItem(it) } }
            // Searched in the filtered list, so face templates before the item do not shift its
            // page. On this page onCreate clamps a -1 to 0.
            val index = templates.indexOfFirst { it.templateId == item.id }
            val page = if (item.templateType == FUSE_TEMPLATE) FuseFaceDetailActivity::class.java else VideoDetailActivity::class.java
            context.startActivity(Intent(context, page).apply {
                putExtra("videoList", templates)
                putExtra("categoryName", categoryName)
                // Both keys carry the same index; onCreate reads itemIndex first and falls back to
                // templateIndex.
                putExtra("templateIndex", index)
                putExtra("itemIndex", index)
            })
        }
    }
}
