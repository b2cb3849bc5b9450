/*
 * Face-replacement screen that shows a preview image inside a ClipView sized to fit the container,
 * lets the user clip it, and hands the clipped file to SelectPicActivity. initData defers sizing
 * until the container is laid out. Then loadClipImage adds the ClipView and loads the image with
 * Glide, which stores the result in bitmap. A click clips that bitmap to a file whose path is kept
 * in clipPath, and a successful result carrying emojiBg is passed back to this screen's caller.
 * The clip file is deleted when a new clip replaces it, on finish and on destroy.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.ui.widget.ClipView
import java.io.File
import kotlinx.android.synthetic.main.activity_change_face.*
import unnamed.DrawableLoader
import unnamed.AppLogger
import unnamed.ResourceTransition
import unnamed.ViewLoadTarget

/**
 * @Description    替换人脸页
 */
class ChangeFaceActivity : BaseActivity(), View.OnClickListener {

    var clipPath: String? = null
    var bitmap: Bitmap? = null
    var clipView: ClipView? = null
    /**
     * These hold the target size from the intent, 544x960 by default. Clipping uses these values,
     * while the on-screen ClipView gets the size computed by calcImageSize.
     */
    private var imageWidth: Int = 0
    private var imageHeight: Int = 0

    override val layoutId get() = R.layout.activity_change_face

    override val screenName: String?
        get() = getString(R.string.sensor_event_id_change_face)

    override fun finish() {
        super.finish()
        deleteClipFile()
    }

    override fun initData(savedInstanceState: Bundle?) {
        imageWidth = intent.getIntExtra("imageWidth", 544)
        imageHeight = intent.getIntExtra("imageHeight", 960)
        val previewImagePath = intent.getStringExtra("emojiBg")
        btn_select_pic.setOnClickListener(this)
        setToolbarBackgroundColor(ContextCompat.getColor(this, R.color.textColor_f5))

        // post delays the work until the container has been measured, so measuredHeight reflects
        // its laid-out height.
        fl_container.post {
            val imageSize = DrawableLoader.calcImageSize(
                fl_container.measuredHeight,
                imageWidth,
                imageHeight,
                24f
            )
            // imageSize[0] is the display width and imageSize[1] the height, and both size the
            // frame and the ClipView.
            fl_material.layoutParams.width = imageSize[0]
            fl_material.layoutParams.height = imageSize[1]
            loadClipImage(previewImagePath ?: "", imageSize[0], imageSize[1])
        }
    }

    override val pageTitle: String? get() {
        return getString(R.string.sensor_title_change_face)
    }

    override val toolbarTitle: String? get() {
        return getString(R.string.title_change_face)
    }

    override fun getStatusBarColor() = R.color.textColor_f5

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from SelectPicActivity that carries emojiBg closes this screen.
        // Any other return keeps the user here with the current clip.
        if (requestCode == 1020 && resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra("emojiBg")) {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.prirara.show.R.id.btn_select_pic -> {
                showLoading()
                // bitmap is set only after Glide delivers the image, so before that the click does
                // not clip and the loading is dismissed again.
                bitmap?.let {
                    // The callback deletes the previous clip file before storing the new path, so
                    // only the latest clip file is tracked.
                    clipView?.clipBitmap(it, imageWidth, imageHeight) { path ->
                        deleteClipFile()
                        clipPath = path
                        dismissLoading()
                        val intent = Intent(this@ChangeFaceActivity, SelectPicActivity::class.java)
                        intent.putExtra("emojiBg", path)
                        intent.putExtra("imageWidth", imageWidth)
                        intent.putExtra("imageHeight", imageHeight)
                        // 1020 is the request code that onActivityResult checks.
                        startActivityForResultIntent(intent, 1020)
                    }
                } ?: dismissLoading()
            }
        }
    }

    /**
     * These parameters shadow the fields: here imageWidth and imageHeight are the displayed size,
     * not the intent's target size.
     */
    private fun loadClipImage(previewImagePath: String, imageWidth: Int, imageHeight: Int) {
        val params =
            FrameLayout.LayoutParams(
                imageWidth,
                imageHeight
            )
        params.gravity = Gravity.CENTER
        clipView = ClipView(mContext)
        fl_material.addView(clipView, params)
        val builder: RequestBuilder<Bitmap> =
            Glide.with(this).asBitmap().load(previewImagePath)
        builder.into(object : ViewLoadTarget<ClipView, Bitmap>(clipView!!) {
            // A failed load leaves bitmap null, so later clicks only show and then dismiss the
            // loading state.
            override fun onLoadFailed(errorDrawable: Drawable?) {}

            override fun onResourceReady(
                resource: Bitmap,
                transition: ResourceTransition<in Bitmap>?
            ) {
                bitmap = resource
                clipView?.setImageBitmap(resource)
            }

            override fun onResourceCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * 删除裁剪生成的图片文件
     */
    private fun deleteClipFile() {
        // clipPath is cleared only after an existing file is deleted, so the second of the calls
        // from finish and onDestroy finds nothing to delete.
        clipPath?.let { path ->
            val file = File(path)
            if (file.exists()) {
                file.delete()
                AppLogger.d("-- delete mClipPath")
                clipPath = null
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        deleteClipFile()
    }
}
