package com.quaronia.finevideo.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.databinding.ActivityImageEditBinding
import unnamed.UrlConfig

/**
 * The image template editor, in its plain form for now: it shows the template it was opened with
 * (extras videoId, videoName, templateType) under the template's name. Making is not offered yet.
 */
class ImageEditActivity : BaseActivity() {

    private lateinit var binding: ActivityImageEditBinding

    override val layoutId: Int
        get() = R.layout.activity_image_edit
    override val toolbarTitle: String?
        get() = intent.getStringExtra("videoName") ?: getString(R.string.title_image_edit)
    override val screenName: String?
        get() = getString(R.string.sensor_event_id_image_edit)
    override val pageTitle: String?
        get() = getString(R.string.sensor_title_image_edit)

    override fun initData(bundle: Bundle?) {
        binding = ActivityImageEditBinding.bind(findViewById<View>(R.id.rl_video_edit))
        val videoId = intent.getStringExtra("videoId")
        binding.tvAuthor.text = intent.getStringExtra("videoName") ?: ""
        // The template's picture is kept by the server under the template id.
        val template = ImageView(this)
        template.scaleType = ImageView.ScaleType.FIT_CENTER
        binding.flMaterial.addView(template, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (videoId != null) Glide.with(template).load(UrlConfig.url("files/$videoId.png")).into(template)
        binding.btnMake.isEnabled = false
    }
}
