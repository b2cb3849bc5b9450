package com.quaronia.finevideo.module.main.image_matting.gudie

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.quaronia.finevideo.databinding.ActivityImageMattingGuideBinding
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity

/** How matting works, shown with the template's gif; "make" opens the editor on that template. */
class ImageMattingGuideActivity : AppCompatActivity() {

    private val binding by lazy { ActivityImageMattingGuideBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val ringAdId = intent.getStringExtra(EXTRA_RING_AD_ID)
        val categoryName = intent.getStringExtra(EXTRA_CATEGORY_NAME)
        binding.tvTitle.text = intent.getStringExtra(EXTRA_NAME) ?: ""
        val guide = ImageView(this).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        binding.banner.addView(guide, -1, -1)
        Glide.with(guide).load(intent.getStringExtra(EXTRA_GUIDE_GIF)).into(guide)
        binding.ivBack.setOnClickListener { finish() }
        binding.tvMake.setOnClickListener {
            ImageMattingDetailActivity.launch(this, categoryName, ringAdId)
            finish()
        }
    }

    companion object {
        private const val EXTRA_RING_AD_ID = "ringAdId"
        private const val EXTRA_NAME = "name"
        private const val EXTRA_CATEGORY_NAME = "categoryName"
        private const val EXTRA_GUIDE_GIF = "guideGif"

        fun start(activity: Activity, ringAdId: String, name: String, categoryName: String, guideGif: String) {
            activity.startActivity(Intent(activity, ImageMattingGuideActivity::class.java).apply {
                putExtra(EXTRA_RING_AD_ID, ringAdId)
                putExtra(EXTRA_NAME, name)
                putExtra(EXTRA_CATEGORY_NAME, categoryName)
                putExtra(EXTRA_GUIDE_GIF, guideGif)
            })
        }
    }
}
