/*
 * The presenter loads the template's detail and calls back onDetailLoaded or onDetailFailed. The
 * loaded cover becomes emojiBitmap, the single picture that both change face and make work from.
 * Text typed in the edit box is copied into the caption view, and make reads the caption back from
 * there. Request codes route the results: change face's answer reloads the picture from the path
 * it returns, and the completed page's RESULT_OK closes this editor.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.presenter.ImageDetailPresenter
import java.io.File
import java.io.FileOutputStream
import unnamed.AdConfig

/**
 * The emoji template editor (extras videoId, videoName, templateType 4, templateSource,
 * categoryName, templateIndex): the template's picture with a caption the user types. Change face
 * (ChangeFaceActivity) replaces the picture with a photo; making draws the caption into the
 * picture, keeps it as a LocalCreation and opens ImageMakeCompletedActivity as an expression
 * (creationType 2); when that page is left by back it answers RESULT_OK and the editor closes too.
 * A locked template makes only for a VIP; others go to the VIP page.
 */
class EmojiEditActivity : BaseActivity(), ImageDetailPresenter.DetailView {

    /**
     * Created by TemplateDetailPresenterFactory on first use in initData, attached there and
     * detached in onDestroy.
     */
    private val presenter by lazy(TemplateDetailPresenterFactory)
    /**
     * Set by onDetailLoaded; make returns without doing anything while it is null.
     */
    private var videoDetail: VideoDetailResponse? = null
    /**
     * The picture on screen, either the template cover or the changed-face result; null until
     * Glide delivers one, and until then changeFace and make do nothing.
     */
    private var emojiBitmap: Bitmap? = null
    private lateinit var ivEmoji: ImageView
    private lateinit var tvEmojiText: TextView

    override val layoutId: Int
        get() = R.layout.activity_emoji_edit
    override val toolbarTitle: String?
        get() = intent.getStringExtra("videoName") ?: getString(R.string.title_emoji_edit)
    override val screenName: String?
        get() = getString(R.string.sensor_event_id_emoji_edit)
    override val pageTitle: String?
        get() = getString(R.string.sensor_title_emoji_edit)

    override fun initData(bundle: Bundle?) {
        ivEmoji = findViewById(R.id.iv_emoji)
        tvEmojiText = findViewById(R.id.tv_emoji_text)
        // Each edit copies the text into the caption view so it shows over the picture; make later
        // reads the caption from that view, not from the edit box.
        findViewById<EditText>(R.id.et_emoji_text).doAfterTextChanged { tvEmojiText.text = it }
        findViewById<TextView>(R.id.btn_change_face).setOnClickListener { changeFace() }
        findViewById<TextView>(R.id.btn_make).setOnClickListener { make() }
        presenter.attachView(this)
        // Without a videoId nothing loads, so the picture stays empty and both buttons do nothing.
        intent.getStringExtra("videoId")?.let { presenter.loadDetail(it) }
    }

    override fun onDetailLoaded(detail: VideoDetailResponse) {
        videoDetail = detail
        loadPicture(detail.coverUrl)
    }

    override fun onDetailFailed() {
        showToast(R.string.toast_material_json_error)
    }

    /** [source] is a URL or a file path. */
    private fun loadPicture(source: String?) {
        // Decoding into a Bitmap target lets the same path handle both the cover URL and the file
        // path that change face returns; each later load replaces emojiBitmap.
        Glide.with(this).asBitmap().load(source).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                emojiBitmap = resource
                ivEmoji.setImageBitmap(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    private fun changeFace() {
        val picture = emojiBitmap ?: return
        // The crop page loads the picture from a file, so the one shown is written out first.
        val file = File(cacheDir, "emoji_src_${System.currentTimeMillis()}.png")
        // Quality 100 has no effect for PNG, which is lossless; each tap writes a new file named
        // after the current time.
        FileOutputStream(file).use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(this, ChangeFaceActivity::class.java)
        intent.putExtra("emojiBg", file.absolutePath)
        intent.putExtra("imageWidth", picture.width)
        intent.putExtra("imageHeight", picture.height)
        // The answer comes back in onActivityResult under REQUEST_CHANGE_FACE.
        startActivityForResultIntent(intent, REQUEST_CHANGE_FACE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result does nothing for either request.
        if (resultCode != RESULT_OK) return
        // The crop page answers the new picture's file path in the same emojiBg extra; when the
        // extra is missing, null is passed to loadPicture.
        if (requestCode == REQUEST_CHANGE_FACE) loadPicture(data?.getStringExtra("emojiBg"))
        else if (requestCode == REQUEST_COMPLETED) finish()
    }

    private fun make() {
        val detail = videoDetail ?: return
        val picture = emojiBitmap ?: return
        // Any templateLockType other than 0 counts as locked; a non-VIP is sent to the VIP page
        // with source 5 and the template's name, type and id, and nothing is made.
        if (detail.templateLockType != 0 && !AdConfig.isVip()) {
            buyVipActivity(this, 5, null, REQUEST_VIP, detail.name, detail.templateType, detail.id)
            return
        }
        // Drawing happens on a mutable ARGB_8888 copy, so emojiBitmap itself never gets the
        // caption and a second make starts from the clean picture.
        val made = picture.copy(Bitmap.Config.ARGB_8888, true)
        val caption = tvEmojiText.text.toString()
        if (caption.isNotEmpty()) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // Text size is a tenth of the picture's width, for example 48 px on a 480 px wide
            // picture.
            paint.textSize = made.width / 10f
            paint.textAlign = Paint.Align.CENTER
            paint.color = Color.WHITE
            paint.setShadowLayer(4f, 0f, 0f, Color.BLACK)
            // The caption is centred horizontally, and its baseline sits one text size above the
            // bottom edge: a 480 px high picture with 48 px text puts it at y 432. A caption wider
            // than the picture is not wrapped.
            Canvas(made).drawText(caption, made.width / 2f, made.height - paint.textSize, paint)
        }
        // Saved with the kind emoji, the category name and the 1-based template index from the
        // grid, which is 0 when the extra is missing.
        val creation = saveCreation(made, "emoji", detail, intent.getStringExtra("categoryName"), intent.getIntExtra("templateIndex", 0))
        val completed = Intent(this, ImageMakeCompletedActivity::class.java)
        completed.putExtra("completedDetail", creation)
        // Type 2 marks the creation as an expression for the completed page; templateSource
        // defaults to 15 when the editor received none.
        completed.putExtra("creationType", 2)
        completed.putExtra("templateSource", intent.getIntExtra("templateSource", 15))
        // Started for a result so that its RESULT_OK closes this editor as well.
        startActivityForResultIntent(completed, REQUEST_COMPLETED)
    }

    override fun onDestroy() {
        // Detached before super.onDestroy, pairing the attachView in initData.
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        private const val REQUEST_CHANGE_FACE = 1021
        private const val REQUEST_COMPLETED = 1022
        private const val REQUEST_VIP = 1036
    }
}
