package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.databinding.ActivityImageEditBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.presenter.ImageDetailPresenter
import com.quaronia.finevideo.ui.widget.ImageEditView
import kotlin.jvm.internal.Ref
import unnamed.AdConfig
import unnamed.AppConfig
import unnamed.DrawableLoader
import unnamed.PopupManager
import unnamed.PreferenceHelper
import unnamed.SensorsTracker

/**
 * The image template editor (extras videoId, videoName, templateType, templateSource,
 * categoryName, templateIndex). The template's picture (from the server's detail) holds a photo
 * slot in its middle: an empty slot opens the device's photos; a filled one is dragged, and a tap
 * opens the edit panel (change, zoom, flip, reset). Making draws the photo into the template on
 * the device, keeps it as a LocalCreation and opens ImageMakeCompletedActivity. A locked template
 * makes only for a VIP; others go to the VIP page.
 */
class ImageEditActivity : BaseActivity(), ImageDetailPresenter.DetailView {

    private lateinit var binding: ActivityImageEditBinding
    private val presenter by lazy(TemplateDetailPresenterFactory)
    private var videoDetail: VideoDetailResponse? = null
    private var templateBitmap: Bitmap? = null
    private lateinit var templateView: ImageView
    private lateinit var slotView: ImageEditView

    /** Edits made to the photo since it was placed. */
    var step = 0

    override val layoutId: Int
        get() = R.layout.activity_image_edit
    override val toolbarTitle: String?
        get() = intent.getStringExtra("videoName") ?: getString(R.string.title_image_edit)
    override val screenName: String?
        get() = getString(R.string.sensor_event_id_image_edit)
    override val pageTitle: String?
        get() = getString(R.string.sensor_title_image_edit)

    fun getVideoDetail(): VideoDetailResponse? = videoDetail

    fun getTemplateIndex(): Int = intent.getIntExtra("templateIndex", 0)

    override fun initData(bundle: Bundle?) {
        binding = ActivityImageEditBinding.bind(findViewById<View>(R.id.rl_video_edit))
        binding.tvAuthor.text = intent.getStringExtra("videoName") ?: ""
        templateView = ImageView(this)
        templateView.scaleType = ImageView.ScaleType.FIT_XY
        binding.flMaterial.addView(templateView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        slotView = ImageEditView(this)
        slotView.setBackgroundColor(getColor(R.color.textColor_f5))
        binding.flMaterial.addView(slotView, FrameLayout.LayoutParams(0, 0, Gravity.CENTER))
        slotView.setOnClickListener { if (slotView.bitmap == null) changeMaterial(it) else showEditPanel(it) }
        binding.btnMake.setOnClickListener { make() }
        presenter.attachView(this)
        intent.getStringExtra("videoId")?.let { presenter.loadDetail(it) }
    }

    override fun onDetailLoaded(detail: VideoDetailResponse) {
        videoDetail = detail
        binding.tvAuthor.text = detail.name
        Glide.with(this).asBitmap().load(detail.coverUrl).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                templateBitmap = resource
                templateView.setImageBitmap(resource)
                binding.flContainer.post { fitTemplate(resource) }
            }

            override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {}
        })
    }

    override fun onDetailFailed() {
        showToast(R.string.toast_material_json_error)
    }

    /** Sizes the frame to the template's proportions and the slot to the middle of it. */
    private fun fitTemplate(template: Bitmap) {
        val size = DrawableLoader.calcImageSize(binding.flContainer.height, template.width, template.height, 12f)
        binding.flMaterial.layoutParams = FrameLayout.LayoutParams(size[0], size[1], Gravity.CENTER)
        slotView.layoutParams = FrameLayout.LayoutParams((size[0] * SLOT_PART).toInt(), (size[1] * SLOT_PART).toInt(), Gravity.CENTER)
        // The first time the editor shows, a guide over the slot tells that tapping it changes the picture.
        if (!PreferenceHelper.getBoolean(AppConfig.imageEditGuide1Shown, false)) slotView.post {
            PreferenceHelper.putBoolean(AppConfig.imageEditGuide1Shown, true)
            PopupManager.getInstance().showImageEditGuide(this, binding.flMaterial, Rect(slotView.left, slotView.top, slotView.right, slotView.bottom))
        }
    }

    private fun showEditPanel(view: View) {
        PopupManager.getInstance().showEditMaterial(this, binding.rvMaterials, false, EditActionListener(view, this, Ref.IntRef()))
    }

    /** The slider went back to 0: the photo fills the slot again. */
    fun resetImage() {
        slotView.reset()
    }

    /** Opens the device's photos for the slot. */
    fun changeMaterial(view: View) {
        PopupManager.getInstance().dismissPopup()
        SelectMaterialActivity.start(this, 3, REQUEST_PICK)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK) {
            val file = data?.getSerializableExtra("localFile") as? LocalFile ?: return
            val photo = decodePhoto(file.path) ?: return
            slotView.setImageBitmap(photo)
            step = 0
        }
    }

    private fun make() {
        val detail = videoDetail ?: return
        val template = templateBitmap ?: return
        if (slotView.bitmap == null) {
            showToast(R.string.toast_select_photo_first)
            changeMaterial(slotView)
            return
        }
        if (detail.templateLockType != 0 && !AdConfig.isVip()) {
            buyVipActivity(this, 4, null, REQUEST_VIP, detail.name, detail.templateType, detail.id)
            return
        }
        SensorsTracker.instance.trackImageMakeStart(detail.id, 4, detail.name, intent.getStringExtra("categoryName"),
            getTemplateIndex(), getString(R.string.sensor_title_image_edit), detail.templateLockType)
        // The slot's place in the frame, in the template picture's pixels.
        val sx = template.width.toFloat() / binding.flMaterial.width
        val sy = template.height.toFloat() / binding.flMaterial.height
        val slot = Rect((slotView.left * sx).toInt(), (slotView.top * sy).toInt(), (slotView.right * sx).toInt(), (slotView.bottom * sy).toInt())
        val made = template.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(made).drawBitmap(slotView.renderSlot(slot.width(), slot.height()), null, slot, Paint(Paint.FILTER_BITMAP_FLAG))
        val creation = saveCreation(made, "image", detail, intent.getStringExtra("categoryName"), getTemplateIndex())
        val completed = Intent(this, ImageMakeCompletedActivity::class.java)
        completed.putExtra("completedDetail", creation)
        completed.putExtra("creationType", 1)
        completed.putExtra("templateSource", intent.getIntExtra("templateSource", 1))
        launchActivity(completed)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        private const val REQUEST_PICK = 1028
        private const val REQUEST_VIP = 1036
        private const val SLOT_PART = 0.6f
        private const val MAX_PHOTO_SIDE = 1600

        /** Decodes the photo at [path] sampled down towards [MAX_PHOTO_SIDE] on its longer side. */
        fun decodePhoto(path: String): Bitmap? {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            options.inSampleSize = maxOf(1, maxOf(options.outWidth, options.outHeight) / MAX_PHOTO_SIDE)
            options.inJustDecodeBounds = false
            return BitmapFactory.decodeFile(path, options)
        }
    }
}
