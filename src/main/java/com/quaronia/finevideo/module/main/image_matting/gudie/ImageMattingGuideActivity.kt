/*
 * Shows a matting guide screen that is opened only through start. Its extras carry the title, a
 * guide image URL and the category. initView reads them back and loads the guide into an image
 * view that fills the banner. The make button hands the category to the matting editor and then
 * closes the guide.
 */
package com.quaronia.finevideo.module.main.image_matting.gudie

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.quaronia.finevideo.databinding.ActivityImageMattingGuideBinding
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.substitute.base.BaseSubstituteActivity

/**
 * 抠图引导: the play's guide animation under its name; 立即制作 opens the matting editor for the
 * list's category and closes the guide.
 */
class ImageMattingGuideActivity : BaseSubstituteActivity<ActivityImageMattingGuideBinding>() {

    /**
     * The keys are private, so start is the only way to fill this page's extras.
     */
    companion object {
        private const val EXTRA_RING_AD_ID = "ringAdId"
        private const val EXTRA_NAME = "name"
        private const val EXTRA_CATEGORY_NAME = "categoryName"
        private const val EXTRA_GUIDE_URL = "guideUrl"

        /**
         * categoryName may be null, and it is passed on as it is to the editor.
         */
        fun start(activity: Activity, ringAdId: String, name: String, categoryName: String?, guideUrl: String) {
            val intent = Intent(activity, ImageMattingGuideActivity::class.java)
                .putExtra(EXTRA_RING_AD_ID, ringAdId)
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_CATEGORY_NAME, categoryName)
                .putExtra(EXTRA_GUIDE_URL, guideUrl)
            activity.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.tvTitle.text = intent.getStringExtra(EXTRA_NAME)
        val guide = ImageView(this).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        binding.banner.addView(guide, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        Glide.with(this).load(intent.getStringExtra(EXTRA_GUIDE_URL)).into(guide)
        binding.ivBack.setOnClickListener { finish() }
        binding.tvMake.setOnClickListener {
            ImageMattingDetailActivity.launch(this, intent.getStringExtra(EXTRA_CATEGORY_NAME), null)
            // Because the guide closes after launching the editor, back from the editor returns to
            // the page under the guide, not to the guide itself.
            finish()
        }
    }
}
