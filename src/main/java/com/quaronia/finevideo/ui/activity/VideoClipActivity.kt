/*
 * Lets the user choose a time window of a source video and place that video inside a template
 * frame, then renders the result to a new file. The flow runs: initData calls startClip, which
 * reads metadata and, for high-bitrate unrotated input, first re-encodes it. Then setupSeekBar
 * builds the thumbnail strip and layoutPreview builds the GL preview, whose VideoRenderer plays
 * the file through a MediaPlayer wrapper onto an OES texture. Scrolling the strip sets
 * seekPositionMs/playPositionMs, a 50 ms timer rewinds playback at the window end, and drags
 * translate both the preview MVP matrix and the activity's `matrix`. On Next, `matrix` and
 * `transformation` feed a VideoComposer trim, and its output goes to a VideoExporter whose
 * callbacks reach the UI through a main-looper Handler before the path is returned as the activity
 * result.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.mvp.model.bean.VideoMaterial
import com.quaronia.finevideo.ui.widget.ClipSpacesItemDecoration
import com.quaronia.finevideo.utils.ArithHelper
import com.quaronia.finevideo.utils.FileUtils
import com.quaronia.finevideo.video.mp4compose.composer.TransformationInfo
import com.quaveren.demonvideo.ExportTask
import com.quaveren.demonvideo.VideoExporter

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

import kotlin.math.abs
import kotlin.math.sqrt

import kotlinx.android.synthetic.main.activity_video_clip.*

import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

import unnamed.BitmapUtils
import unnamed.DensityUtils
import unnamed.ExportCallback
import unnamed.GlFilter
import unnamed.GlTextureUtils
import unnamed.ImageLoader
import unnamed.AppLogger
import unnamed.PlayerWrapper
import unnamed.SensorsTracker
import unnamed.VideoComposer
import unnamed.VideoInfoUtils

/**
 * Acts as its own click, checked-change and touch listener; touches reach onTouch only from the
 * GLSurfaceView that layoutPreview registers.
 */
class VideoClipActivity : BaseActivity(),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener,
    View.OnTouchListener {

    /**
     * True while composing or exporting; handleBackPressed ignores Back while it is set.
     */
    override var isLoading = false
    private var material: VideoMaterial? = null
    private var replaceSeconds = 0f

    /**
     * Target of the VideoComposer run started by Next; it is created once in initData, so every
     * Next tap writes to this same path.
     */
    private var outputPath: String? = null

    /**
     * Final exported file, returned to the caller as the "filePath" extra.
     */
    private var exportPath: String? = null
    private var exporter: VideoExporter? = null

    /**
     * The intent must carry a VideoMaterial under "videoMaterial"; the non-null cast throws if it
     * is absent.
     */
    override fun initData(savedInstanceState: Bundle?) {
        material = intent.getSerializableExtra("videoMaterial") as VideoMaterial
        touchSlop = ViewConfiguration.get(this@VideoClipActivity).scaledTouchSlop
        tv_duration.setText(durationText)
        outputPath = createOutputPath()
        replaceSeconds = readReplaceSeconds()
        // Reset stays disabled until the first drag in onMove enables it.
        iv_reset.isEnabled = false
        iv_back.setOnClickListener(this)
        tv_next.setOnClickListener(this)
        iv_reset.setOnClickListener(this)
        cb_video_mute.setOnCheckedChangeListener(this)
        cb_video_center_crop.setOnCheckedChangeListener(this)
        cb_video_fit_center.setOnCheckedChangeListener(this)

        // Runs last because it needs material, and the listeners must already be in place when the
        // preview appears.
        startClip()

    }

    /**
     * Builds a new name from the current time in milliseconds inside the app video directory.
     */
    private fun createOutputPath(): String {
        return FileUtils.getVideoDir() + File.separator + System.currentTimeMillis() + ".mp4"
    }

    /**
     * Example: replaceSeconds 15.0 gives "15.0", which is trimmed to "15" before the seconds
     * suffix; 15.5 stays "15.5".
     */
    private val durationText: String
        get() {
            var text = material?.replaceSeconds.toString()
            if (text.endsWith(".0") || text.endsWith(".00")) {
                text = text.substring(0, text.indexOf("."))
            }
            return "$text" + "秒"
        }

    /**
     * Falls back to 0 when no material was passed.
     */
    private fun readReplaceSeconds(): Float {
        return if (material != null) material!!.replaceSeconds else 0f
    }

    /**
     * Undoes updateProgress: resets the bar, hides it and clears the not-touchable flag so the
     * screen takes input again.
     */
    private fun hideProgress() {
        pb_progress.setCurrentProgress(0)
        ll_progress_with_num.visibility = View.GONE
        this@VideoClipActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    private fun showProgressTips(tips: String) {
        tv_progress_tips.text = tips
    }

    override val screenName: String? get() {
        return getString(R.string.sensor_event_id_video_clip)
    }

    override val pageTitle: String? get() {
        return getString(R.string.sensor_title_video_clip)
    }

    override val layoutId: Int get() {
        return R.layout.activity_video_clip
    }

    override fun setupStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(false)
            .statusBarColor("#1a1a1a")
            .fitsSystemWindows(true)
            .init()
    }


    override val toolbarTitle: String? get() {
        return null
    }

    /**
     * The exporter runs on a raw Thread. It keeps audio unless mute is set and writes 544x960 from
     * time 0. Its callbacks arrive on that thread and are forwarded through the handler.
     */
    private fun startVideoExport(inFile: String, outFile: String, mute: Boolean, frameRate: Int) {
        exportPath = outFile
        exporter = VideoExporter(inFile, outFile, null, frameRate, !mute)
        exporter!!.setListener(exportCallback)
        exporter?.setWidth(544)
        exporter?.setHeight(960)
        exporter?.setStartTime(0f)
        Thread(exporter).start()
    }

    /**
     * Message codes exchanged only between exportCallback and handler.
     */
    private val MSG_START = 1000
    private val MSG_PROGRESS = 1001
    private val MSG_COMPLETE = 1002
    private val MSG_ERROR = 1003
    /**
     * Bound to the main looper, so the view updates below run on the UI thread even though the
     * exporter posts from its own thread.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_START) {
                // Export has begun: the compose-stage loading dialog is replaced by the progress
                // bar, which also blocks touches.
                isLoading = true;
                hideLoading()
                updateProgress(0)
            } else if (msg.what == MSG_PROGRESS) {
                var progress = msg.arg1
                // Values above 100 are clamped before they reach the bar.
                if (progress > 100) {
                    progress = 100
                }
                showProgressTips("视频剪辑中")
                AppLogger.log("loading $progress")
                updateProgress(progress)
            } else if (msg.what == MSG_COMPLETE) {
                // On success the exported path is returned with mediaType 1 and the activity
                // finishes, so onPause then releases everything.
                hideProgress()
                tv_next.isEnabled = true
                isLoading = false
                val result = Intent()
                result.putExtra("filePath", exportPath)
                result.putExtra("mediaType", 1)
                setResult(RESULT_OK, result)
                finish()
            } else if (msg.what == MSG_ERROR) {
                // On error Next is re-enabled and the progress bar hidden; no message is shown.
                tv_next.isEnabled = true
                isLoading = false
                hideProgress()
            }
        }
    }

    /**
     * Runs on the exporter's thread, so it only posts messages and never touches views.
     */
    private val exportCallback: ExportCallback = object : ExportCallback() {
        override fun onProgress(exporter: ExportTask?, progress: Int) {
            val msg = Message()
            msg.what = MSG_PROGRESS
            msg.arg1 = progress
            handler.sendMessage(msg)
        }

        override fun onComplete(exporter: ExportTask?) {
            handler.sendEmptyMessage(MSG_COMPLETE)
        }

        override fun onError(exporter: ExportTask?) {
            handler.sendEmptyMessage(MSG_ERROR)
        }

        override fun onStart(exporter: ExportTask?) {
            handler.sendEmptyMessage(MSG_START)
        }
    }

    /**
     * The crop and fit boxes behave as a radio pair, and unchecking either one does nothing.
     * cb_video_center_crop applies renderer.fitMode sized to centerCropParams. cb_video_fit_center
     * applies renderer.cropMode sized to fitCenterParams.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {

            R.id.cb_video_center_crop -> {
                if (isChecked) {
                    // Unchecking the partner re-enters this method with isChecked false, which
                    // falls through without effect.
                    cb_video_fit_center.isChecked = false
                    iv_reset.isEnabled = false
                    isFitCenter = false
                    // Resizing the surface changes the viewport, and applyTransform rebuilds both
                    // matrices for the new size, discarding any drag offset.
                    glSurfaceView!!.layoutParams = centerCropParams
                    if (renderer != null) {
                        renderer!!.applyTransform(
                            renderer!!.fitMode,
                            centerCropParams!!.width, centerCropParams!!.height
                        )
                    }
                    // With RENDERMODE_WHEN_DIRTY a paused player produces no frames, so re-seeking
                    // to the same spot triggers onFrameAvailable and redraws with the new matrix.
                    if (renderer != null && !renderer!!.mediaPlayer.isPlaying) {
                        seekToCurrent()
                    }
                }
            }
            R.id.cb_video_fit_center -> {
                if (isChecked) {
                    cb_video_center_crop.isChecked = false
                    iv_reset.isEnabled = false
                    isFitCenter = true
                    glSurfaceView!!.layoutParams = fitCenterParams
                    if (renderer != null) {
                        renderer!!.applyTransform(
                            renderer!!.cropMode,
                            fitCenterParams!!.width, fitCenterParams!!.height
                        )
                    }
                    if (renderer != null && !renderer!!.mediaPlayer.isPlaying) {
                        seekToCurrent()
                    }
                }
            }
            R.id.cb_video_mute -> {
                // Kept in isMuted as well, because compose and export read that field rather than
                // the player volume.
                isMuted = isChecked
                if (renderer != null) {
                    renderer!!.setMuted(isChecked)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Read from metadata; only 90 and 270 change the matrices and drag direction.
     */
    private var rotation = 0
    private var metadataRetriever: MediaMetadataRetriever? = null
    private var videoDurationMs = 0L
    /**
     * Holds one slot per thumbnail, pre-filled with nulls and filled in place as frames load.
     */
    private var thumbs: ArrayList<Bitmap?>? = null
    private var timerDisposable: Disposable? = null
    private lateinit var thumbRecyclerView: RecyclerView

    /**
     * Pairs a strip index with its scaled frame; bitmap is null when no frame could be extracted.
     */
    class ThumbFrame(
        val position: Int,
        val bitmap: Bitmap?
    )

    private var thumbAdapter: ThumbAdapter? = null

    /**
     * Backpressure handle of the thumbnail stream; cancelled in releaseResources.
     */
    private var subscription: Subscription? = null

    /**
     * When finishing, resources are freed here rather than waiting for onDestroy. Otherwise
     * playback is only paused, and a null renderer throws inside the try and is swallowed.
     */
    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            releaseResources()
        } else {
            try {
                if (renderer?.mediaPlayer!!.isPlaying) {
                    togglePlayback()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onRestart() {
        super.onRestart()
        try {
            renderer?.apply {
                // Re-seeks to the current position so the surface shows a frame again when the
                // activity returns.
                if (!mediaPlayer.isPlaying) seekTo(getPlaybackPosition().toLong())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Guards releaseResources against running twice. onDrawFrame also reads it under frameLock so
     * it skips updateTexImage after release.
     */
    private var isReleased = false


    /**
     * The scroll listener is removed first so scrolling cannot seek a released player. Then the
     * player, timer and thumbnail stream stop, and temporary files go. An exception anywhere skips
     * the remaining steps.
     */
    private fun releaseResources() {
        if (isReleased) return
        try {
            if (::thumbRecyclerView.isInitialized) thumbRecyclerView.removeOnScrollListener(scrollListener)
            renderer?.let { it.release() }
            timerDisposable?.dispose()
            subscription?.cancel()
            isReleased = true
            // Deletes the high-bitrate re-encode that startClip may have produced.
            if (clipOutputPath != null) {
                val file = File(clipOutputPath!!)
                if (file.exists()) {
                    file.delete()
                }
            }
            // Once an export has started, the composed file at outputPath is deleted; the exported
            // file at exportPath is kept because the caller receives it.
            if (exportPath != null) {
                val file = File(outputPath!!)
                if (file.exists()) {
                    file.delete()
                }
            }
            videoComposer?.let { it.cancel() }
            AppLogger.log("onDestroy!!!!!!!!!!!!!!!!!!")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A no-op when onPause already released while finishing.
     */
    override fun onDestroy() {
        releaseResources()
        super.onDestroy()
    }

    /**
     * Owns the player and bridges it to GL. The player decodes into a SurfaceTexture bound to an
     * OES texture, onFrameAvailable requests a render, and onDrawFrame latches the image and draws
     * it through videoFilter with the MVP set by applyTransform.
     */
    inner class VideoRenderer(val mediaPlayer: PlayerWrapper = PlayerWrapper()) :
        GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
        var textureId = 0
        /**
         * Set only by onFrameAvailable and never cleared, so after the first frame each draw
         * latches the newest image.
         */
        private var frameAvailable = false
        lateinit var surfaceTexture: SurfaceTexture
        var videoFilter: GlFilter? = null

        /**
         * Mode ids for applyTransform; scaleMode remembers the last one applied and starts as
         * fitMode.
         */
        val fitMode = 1
        val cropMode = 2

        var scaleMode = 1

        /**
         * Serialises the frame flag, updateTexImage and release between the GL thread, the frame
         * producer and the UI thread.
         */
        private val frameLock = Any()


        /**
         * Only the source is set here; the surface is attached and prepare is called later, in
         * onSurfaceCreated.
         */
        init {
            mediaPlayer.setDataSource(material?.inputPath)
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
        }

        /**
         * Rebuilds two matrices together: the filter MVP that drives the preview, and the activity
         * `matrix` that drives the export. Both are reset, rotated for 90/270, and then scaled;
         * computeLayout also refreshes `transformation`.
         */
        public fun applyTransform(mode: Int, viewWidth: Int, viewHeight: Int) {
            videoFilter?.apply {
                resetMatrix()
            }
            Matrix.setIdentityM(matrix, 0)
            when (rotation) {
                90 -> {
                    // Undoes the 90° metadata rotation on both matrices; readMetadata has already
                    // swapped width and height.
                    Matrix.rotateM(videoFilter!!.getMvpMatrix(), 0, -rotation.toFloat(), 0f, 0f, 1f)
                    Matrix.rotateM(matrix, 0, -rotation.toFloat(), 0f, 0f, 1f)
                }

                270 -> {
                    // Rotating by 90 and by -270 about z give the same result, so the two matrices
                    // stay consistent.
                    Matrix.rotateM(videoFilter!!.getMvpMatrix(), 0, 90f, 0f, 0f, 1f)
                    Matrix.rotateM(matrix, 0, -rotation.toFloat(), 0f, 0f, 1f)
                }
            }

            // Fit mode scales by height. Example: a 1080x1920 video in a 540x960 view gives factor
            // 2 and scaled size 540x960, so both scales are 1. A 1920x1080 video gives factor
            // 1.125 and scaled width 1707, a horizontal scale of about 3.16.
            if (mode == fitMode) {
                val location = material!!.mImageBounds!!
                computeLayout(location, mode)
                var scaleFactor = videoHeight.toFloat() / viewHeight
                var scaledWidth = Math.ceil((videoWidth / scaleFactor).toDouble()).toInt()
                var scaledHeight = Math.ceil((videoHeight / scaleFactor).toDouble()).toInt()
                val scaleWidth = ArithHelper.divide(scaledWidth, viewWidth)
                val scaleHeight = ArithHelper.divide(scaledHeight, viewHeight)
                // A z scale of 0 flattens depth, which a flat quad does not need.
                Matrix.scaleM(videoFilter!!.getMvpMatrix(), 0, scaleWidth, scaleHeight, 0f)

            } else {
                val location = material!!.mImageClipBounds!!
                computeLayout(location, mode)
                // Crop mode divides each dimension by the opposite view axis and takes the larger
                // ratio. Example: 1080x1920 video, 540x960 view: max(1.125, 3.56) = 3.56, scaled
                // 304x540, scales ≈0.563 and 0.5625.
                val scaleMax = Math.max(
                    videoWidth.toFloat() / viewHeight,
                    videoHeight.toFloat() / viewWidth
                )
                val scaledWidth = Math.ceil((videoWidth / scaleMax).toDouble()).toInt()
                val scaledHeight = Math.ceil((videoHeight / scaleMax).toDouble()).toInt()

                val scaleWidth = ArithHelper.divide(scaledWidth, viewWidth)
                val scaleHeight = ArithHelper.divide(scaledHeight, viewHeight)

                Matrix.scaleM(videoFilter!!.getMvpMatrix(), 0, scaleWidth, scaleHeight, 0f)
            }
            // Read by the reset button to re-apply the same mode.
            scaleMode = mode
        }

        /**
         * Ratios from template layout coordinates (layoutWith x layoutHeight) to the 544x960
         * output.
         */
        private var displayScaleX = 1f
        private var displayScaleY = 1f

        /**
         * Maps a template rectangle into output pixels, stores it in `transformation`, and scales
         * the export matrix against that rectangle with the same rule applyTransform uses against
         * the view.
         */
        private fun computeLayout(location: VideoMaterial.Location, mode: Int) {
            // Called before the setters on every layout pass, so each call starts from
            // `transformation`'s reset values.
            transformation.rest()
            displayScaleY = ArithHelper.divide(960, material!!.layoutHeight)
            val height = ArithHelper.multiply(location.height(), displayScaleY).toInt()
            displayScaleX = ArithHelper.divide(544, material!!.layoutWith)
            val width = ArithHelper.multiply(location.width(), displayScaleX).toInt()
            // y is measured from the bottom of the 960px output
            val y = (960 - ArithHelper.multiply(ArithHelper.divide(height, 960), 960f)).toInt() -
                ArithHelper.multiply(location.top.toFloat(), displayScaleY).toInt()
            // Worked example: layoutHeight 1920 gives displayScaleY 0.5; a region with top 200 and
            // height 800 becomes height 400 and y = 960 − 400 − 100 = 460.
            transformation.setWidth(width)
            transformation.setHeight(height)
            transformation.setX(ArithHelper.multiply(location.left.toFloat(), displayScaleX).toInt())
            transformation.setY(y)
            var scaleFactor = videoHeight.toFloat() / height
            // Crop mode crosses axes here exactly as in applyTransform, so preview and export
            // scale alike.
            if (mode == cropMode) {
                scaleFactor = Math.max(videoWidth / height.toFloat(), videoHeight.toFloat() / width)
            }
            val scaledWidth = Math.ceil((videoWidth / scaleFactor).toDouble()).toInt()
            val scaledHeight = Math.ceil((videoHeight / scaleFactor).toDouble()).toInt()
            val scaleWidth = ArithHelper.divide(scaledWidth, width)
            val scaleHeight = ArithHelper.divide(scaledHeight, height)
            Matrix.scaleM(matrix, 0, scaleWidth, scaleHeight, 0f)
        }

        /**
         * Returns -1 if the player throws; seekToCurrent treats -1 as "do not seek".
         */
        fun getPlaybackPosition(): Int {
            try {
                return mediaPlayer.currentPosition
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return -1
        }

        fun seekTo(positionMs: Long) {
            try {
                // On API 26+ SEEK_CLOSEST lands on the exact frame; the older int overload may
                // land on a nearby sync frame.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mediaPlayer.seekTo(positionMs, MediaPlayer.SEEK_CLOSEST)
                } else {
                    mediaPlayer.seekTo(positionMs.toInt())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Affects preview volume only; export reads isMuted.
         */
        public fun setMuted(mute: Boolean) {
            if (mute) mediaPlayer.setVolume(0f, 0f) else mediaPlayer.setVolume(1f, 1f)
        }

        override fun onDrawFrame(gl: GL10?) {
            // Runs on the GL thread, only after requestRender or surface events in
            // RENDERMODE_WHEN_DIRTY.
            synchronized(frameLock) {
                if (frameAvailable && !isReleased) {
                    surfaceTexture.updateTexImage()
                    videoFilter?.let {
                        it.draw(textureId)
                    }
                } else {
                    // Before the first frame, or after release, the texture is drawn without
                    // latching, so surfaceTexture, which is assigned later on the UI thread, is
                    // never touched early.
                    videoFilter?.let {
                        it.draw(textureId)
                    }

                }
            }
        }

        /**
         * Called on the producer's thread; it only marks the frame and asks the GL view to draw.
         */
        override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
            synchronized(frameLock) {
                frameAvailable = true
                glSurfaceView?.requestRender()
            }
        }

        /**
         * On the GL thread: creates the filter, applies the initial fit transform sized to
         * centerCropParams, initialises the filter and makes the OES texture. Player setup is
         * posted to the UI thread.
         */
        override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
            videoFilter = GlFilter()
            applyTransform(fitMode, centerCropParams!!.width, centerCropParams!!.height)
            videoFilter?.let {
                it.init()
            }

            textureId = GlTextureUtils.createOesTexture()
            runOnUiThread {
                surfaceTexture = SurfaceTexture(textureId)
                val surface = Surface(surfaceTexture)
                mediaPlayer.setSurface(surface)
                mediaPlayer.prepare()
                mediaPlayer.seekTo(0)
                startTimer()
                // When playback reaches the end, the window end becomes the full duration and the
                // player parks on the last frame.
                mediaPlayer.setOnCompletionListener {
                    playPositionMs = videoDurationMs
                    renderer?.seekTo(videoDurationMs)
                }
                // Enables onScrolled seeking; scrolls before this point do not move the player.
                isReady = true
                surface.release()
                // The frame listener is attached only after surfaceTexture exists and the player
                // is prepared.
                surfaceTexture.setOnFrameAvailableListener(this)
                // Starts playback immediately once prepared.
                togglePlayback()
            }
        }

        /**
         * The viewport follows the surface size, which changes when the crop and fit layout params
         * swap.
         */
        override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
            GLES20.glViewport(0, 0, width, height)
        }

        /**
         * Stops and releases the player and the metadata retriever. It marks the renderer released
         * under frameLock so a concurrent draw skips latching, and queues the filter release on
         * the GL thread, where its context is current.
         */
        @Throws(IOException::class)
        public fun release() {
            mediaPlayer.stop()
            mediaPlayer.release()
            metadataRetriever?.release()
            synchronized(frameLock) {
                isReleased = true
                surfaceTexture.release()
            }
            glSurfaceView?.let {
                glSurfaceView!!.queueEvent {
                    videoFilter?.release()
                    surfaceTexture.release()
                }
            }

        }
    }

    /**
     * Pixel threshold from ViewConfiguration that separates a tap from a drag.
     */
    private var touchSlop = 0
    private var isReady = false
    private var isMuted = false
    /**
     * Receives the output region from computeLayout and the matrix entries on Next, then goes to
     * the composer.
     */
    private val transformation = TransformationInfo()
    /**
     * Column-major 4x4 identity (OpenGL layout): indices 0 and 5 hold x/y scale and 12 and 13 hold
     * x/y translation. It mirrors the preview MVP but is sized against the output region.
     */
    val matrix = floatArrayOf(
        1f, 0f, 0f, 0f,
        0f, 1f, 0f, 0f,
        0f, 0f, 1f, 0f,
        0f, 0f, 0f, 1f
    )

    /**
     * centerCropParams come from mImageBounds and fitCenterParams from mImageClipBounds, both
     * scaled to the container in layoutPreview.
     */
    private var centerCropParams: FrameLayout.LayoutParams? = null
    private var fitCenterParams: FrameLayout.LayoutParams? = null
    private var isFitCenter = false

    private var renderer: VideoRenderer? = null

    private fun readMetadata() {
        // Without an input path there is nothing to play, so the activity finishes; callers check
        // isFinishing.
        if (isTextEmpty(material?.inputPath)) {
            showToast(R.string.toast_material_json_error)
            finish()
            return
        }
        val retriever = MediaMetadataRetriever()
        // Kept open because loadThumbnail extracts frames from it later.
        metadataRetriever = retriever
        retriever.setDataSource(material?.inputPath)
        videoDurationMs =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
                ?: 0
        videoWidth =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
                ?: 0
        videoHeight =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
                ?: 0
        // Any missing metadata field becomes 0.
        rotation =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt()
                ?: 0
        // A rotation of 90 or 270 swaps width and height.
        if (rotation == 90 || rotation == 270) {
            // Example: a 1920x1080 file with rotation 90 is treated as 1080x1920, its displayed
            // orientation.
            val tmp = videoWidth
            videoWidth = videoHeight
            videoHeight = tmp
        }
    }

    private var glSurfaceView: GLSurfaceView? = null
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.iv_reset -> {
                iv_reset.isEnabled = false
                renderer?.let {
                    // Re-applies the current mode, via the handler and not the checkbox, which
                    // discards drag offsets but keeps the mode.
                    if (it.scaleMode == it.fitMode) {
                        onCheckedChanged(cb_video_center_crop, true)
                    } else {
                        onCheckedChanged(cb_video_fit_center, true)
                    }
                }
            }
            R.id.tv_next -> {

                // Pauses the preview, then blocks Next so a second tap cannot start another
                // compose while this one runs.
                val mediaPlayer = renderer?.mediaPlayer!!
                if (mediaPlayer.isPlaying) {
                    togglePlayback()
                }
                tv_next.isEnabled = false
                val mat = material
                if (mat != null) {
                    // Copies x/y scale and translation out of the column-major matrix.
                    transformation.setNeedSx(matrix[0])
                    transformation.setNeedSy(matrix[5])
                    transformation.setNeedTx(matrix[12])
                    transformation.setNeedTy(matrix[13])

                    transformation.setMatrix(matrix)

                    // This dialog stays up until MSG_START from the exporter hides it.
                    showLoading("加载中")
                    isLoading = true;
                    val videoComposer = VideoComposer(
                        mat.inputPath!!,
                        outputPath!!
                    )
                    // Trims to [seekPositionMs, playPositionMs] at 544x960 with the material frame
                    // rate and applies `transformation`. A completed compose then hands outputPath
                    // to the exporter.
                    videoComposer
                        .frameRate(mat.frameRate)
                        .size(544, 960)
                        .transformation(transformation)
                        .mute(isMuted)
                        .trim(seekPositionMs, playPositionMs).listener(object : VideoComposer.ComposeListener {

                            override fun onProgress(progress: Double) {

                            }

                            override fun onCanceled() {
                                hideLoading()
                                isLoading = false;
                                runOnUiThread { tv_next.isEnabled = true }
                            }

                            override fun onCompleted() {
                                isLoading = false;
                                runOnUiThread {
                                    hideLoading()
                                    // The exporter re-encodes the composed file into a fresh path;
                                    // its result is what the activity returns.
                                    startVideoExport(
                                        outputPath!!,
                                        createOutputPath(),
                                        isMuted,
                                        mat.frameRate
                                    )
                                }
                            }

                            override fun onFailed(e: Exception) {
                                runOnUiThread {
                                    isLoading = false;
                                    showToast("裁剪失败jirou")
                                    tv_next.isEnabled = true
                                    hideLoading()
                                    e.printStackTrace()
                                }
                            }
                        })
                        .start()
                }
                // Analytics fields are passed through as-is, nulls included; the event is sent
                // even when material is null.
                val id: String? = material?.templateId
                val name: String? = material?.templateName
                val lock_type: Int? = material?.templateLockType
                val category: String? = material?.categoryName
                val the_no: Int? = material?.templateIndex
                val source_title: Int? = material?.templateSource

                SensorsTracker.trackTemplateDetail(
                    id,
                    name,
                    lock_type,
                    category,
                    the_no,
                    source_title,
                    isMuted
                )
            }
            else -> {
            }
        }
    }

    private var seekBarWidth = 0
    private var frameWidth = 0
    private var seekBarHeight = 0
    /**
     * Overwritten by setupSeekBar with the material's whole seconds.
     */
    private var visibleFrameCount = 10
    /**
     * Recomputed by setupSeekBar so the thumbnails span the whole video.
     */
    private var frameIntervalMs = 1000 // 缩略图间隔就  每个缩略图展示一秒
    private var clipDurationMs = (10 * 1000).toLong() // 截取几秒的视频  逻辑上认为视频总时长是 clipDurationMs
    private var seekPositionMs = 0L // 从第几秒开始截取
    private var playPositionMs = 0L // 播放到第几秒停止

    /**
     * Path of the optional re-encode from startClip; deleted on release.
     */
    private var clipOutputPath: String? = null

    private var totalWidth = 0
    private var thumbWidthPx = 0  // 单个略缩的宽度

    /**
     * Seven thumbnails fill one strip width, which stands for one clipDurationMs.
     */
    private val thumbsPerScreen = 7
    /**
     * Used as the strip decoration spacing and added to the scroll offset in onScrolled.
     */
    private val itemSpacing = DensityUtils.dp2px(69f)

    private fun calcThumbCount(): Int {
        // Example: a 30000 ms video with a 10000 ms clip gives 3 × 7 = 21 thumbs; 25000 ms gives
        // 17.5, truncated to 17; a zero duration gives 0.
        return ((videoDurationMs * 1f / clipDurationMs * 1f) * thumbsPerScreen).toInt()
    }

    private fun initThumbList() {
        val thumbCount = calcThumbCount()
        this.thumbs = ArrayList<Bitmap?>()
        for (i in 0 until thumbCount) {
            if (thumbs != null) {
                thumbs!!.add(null)
            }
        }
        thumbRecyclerView = findViewById<RecyclerView>(R.id.video_frames_recyclerView)
        thumbRecyclerView.setItemViewCacheSize(visibleFrameCount)
        thumbRecyclerView.setHasFixedSize(true)
        thumbRecyclerView.setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
        //设置item的样式以及间距等
        thumbRecyclerView.addItemDecoration(
            ClipSpacesItemDecoration(
                itemSpacing,
                calcThumbCount()
            )
        )

        thumbRecyclerView.addOnScrollListener(scrollListener)
        thumbAdapter = ThumbAdapter()
        thumbAdapter?.setNewData(thumbs)
        thumbAdapter?.bindToRecyclerView(thumbRecyclerView)

    }

    private fun loadThumbsAsync() {
        // 使用rxjava开启异步模式
        Flowable.range(0, calcThumbCount())
            .subscribeOn(Schedulers.io())
            .map { index ->
                val timeMs: Int = index * frameIntervalMs
                // Example: 30000 ms over 21 thumbs gives a 1500 ms interval, so index 20 lands at
                // 30000 ms.
                loadThumbnail(index, timeMs.toLong())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<ThumbFrame> {
                override fun onSubscribe(s: Subscription?) {
                    // Requests one item at a time, so at most one frame is extracted on the io
                    // thread before the UI consumes it.
                    subscription = s
                    subscription?.request(1)
                }

                override fun onNext(t: ThumbFrame) {
                    // Updating the adapter can fire onScrolled; this flag makes the next
                    // onScrolled return without seeking.
                    skipScroll = true
                    t.bitmap?.let {
                        thumbAdapter?.setData(t.position, it)
                    }
                    subscription?.request(1)
                }

                // An error ends the stream; remaining slots stay null.
                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                }

                override fun onComplete() {

                }

            })

    }

    private var skipScroll: Boolean = false


    private fun loadThumbnail(index: Int, timeMs: Long): ThumbFrame {
        // getFrameAtTime takes microseconds, hence ×1000. It tries the nearest sync frame first
        // and falls back to the exact closest frame.
        val thumb = metadataRetriever!!.getFrameAtTime(
            timeMs * 1000,
            MediaMetadataRetriever.OPTION_CLOSEST_SYNC
        )
            ?: metadataRetriever!!.getFrameAtTime(
                timeMs * 1000,
                MediaMetadataRetriever.OPTION_CLOSEST
            )
        // Scaled to one thumbnail width and 64 dp high; null stays null.
        val scaledBmp: Bitmap? = thumb?.let {
            BitmapUtils.scale(
                it,
                thumbWidthPx,
                DensityUtils.dp2px(64f),
                true
            )
        }
        return ThumbFrame(index, scaledBmp)
    }

    private inner class ThumbAdapter() :
        BaseQuickAdapter<Bitmap, BaseViewHolder>(com.quaronia.finevideo.R.layout.item_devide_frame) {

        /**
         * Clears pending Glide loads so a recycled view does not receive a stale bitmap.
         */
        override fun onViewRecycled(holder: BaseViewHolder) {
            val thumbnail = holder.getView<ImageView>(R.id.thumbnail)
            Glide.with(this@VideoClipActivity).clear(thumbnail)
            super.onViewRecycled(holder)
        }

        override fun convert(helper: BaseViewHolder, item: Bitmap?) {
            val thumbnail = helper.getView<ImageView>(R.id.thumbnail)
            val layoutParams = thumbnail?.layoutParams
            val itemParams = helper.itemView.layoutParams
            // Item and image widths are forced to thumbWidthPx so strip pixels map linearly to
            // time in onScrolled.
            itemParams?.let { it.width = thumbWidthPx }
            layoutParams?.let { it.width = thumbWidthPx }

            val thumbImageView = helper.getView<ImageView>(R.id.thumbnail)
            item?.let {
                ImageLoader.loadBitmap(
                    this@VideoClipActivity,
                    item,
                    thumbImageView!!,
                    R.color.color_d9d9
                )
            }

        }
    }

    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var prevNormX = 0f
    private var prevNormY = 0f
    private var downRawX = 0f
    private var downRawY = 0f
    private var upRawX = 0f
    private var upRawY = 0f
    private var touchDownX = 0f
    private var touchDownY = 0f

    /**
     * Down records the start point. Move past touchSlop translates the video by the normalised
     * delta. Up within touchSlop of the down point counts as a tap and toggles playback. Every
     * event is consumed.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val action = event?.action
        if (action == MotionEvent.ACTION_DOWN) {
            lastTouchX = event!!.x
            lastTouchY = event.y
            touchDownX = event.x
            touchDownY = event.y
            prevNormX = normalizeTouch(v!!, event.x, true)
            prevNormY = normalizeTouch(v, event.y, false)
            downRawX = event.rawX
            downRawY = event.rawY

        } else if (action == MotionEvent.ACTION_MOVE) {

            // 移动阈值
            if (abs(touchDownX - event!!.x) > touchSlop || abs(
                    touchDownY - event.y
                ) > touchSlop
            ) {
                var xOffset = 0f
                var yOffset = 0f
                val touchX = event.x
                val touchY = event.y
                // Only differences between normalised values are used, so the constant offset in
                // normalizeTouch cancels out.
                val normalizeX = normalizeTouch(v!!, event.x, true)
                val normalizeY = normalizeTouch(v, event.y, false)
                xOffset = normalizeX - prevNormX
                yOffset = normalizeY - prevNormY
                // translateM works in the already-rotated frame, so offsets are swapped to make
                // the video follow the finger. Example: rotation 90, drag right by 0.1 gives (0,
                // 0.1).
                if (rotation == 90) {
                    val tmp = xOffset
                    xOffset = -yOffset
                    yOffset = tmp
                } else if (rotation == 270) {
                    val tmp = xOffset
                    xOffset = yOffset
                    yOffset = -tmp
                }
                // prevNorm is updated after each move, so offsets are incremental per event.
                onMove(xOffset, yOffset)
                lastTouchX = event.x
                lastTouchY = event.y
                prevNormX = normalizeTouch(v, event.x, true)
                prevNormY = normalizeTouch(v, event.y, false)
            }
        } else if (action == MotionEvent.ACTION_UP) {
            upRawX = event!!.rawX
            upRawY = event.rawY
            val moveX = downRawX - upRawX
            val moveY = downRawY - upRawY
            val distance = sqrt((moveX * moveX + moveY * moveY).toDouble())
            // Raw coordinates are used so the tap test is independent of view position.
            if (distance < touchSlop) {
                togglePlayback()
            }
            lastTouchX = 0f
            lastTouchY = 0f
            prevNormX = 0f
            prevNormY = 0f
        }
        return true
    }

    /**
     * Applies the same offset to the preview MVP and the export matrix, keeping the preview and
     * the export aligned.
     */
    private fun onMove(xOffset: Float, yOffset: Float) {
        renderer?.let {
            it.videoFilter?.let {
                Matrix.translateM(it.getMvpMatrix(), 0, xOffset, yOffset, 0f)
                Matrix.translateM(matrix, 0, xOffset, yOffset, 0f)
                if (!renderer?.mediaPlayer!!.isPlaying) {
                    seekToCurrent()
                }
            }
        }
        if (!iv_reset.isEnabled) {
            iv_reset.isEnabled = true
        }
    }

    private fun startClip() {
        readMetadata()
        if (isFinishing) return

        val minResolution = VideoInfoUtils.getVideoBitrate(material?.inputPath!!)
        // The re-encode is skipped for rotated files, unknown values (-1) and values up to 3000
        // from getVideoBitrate; those go straight to the strip and preview.
        if (rotation != 0 || minResolution == -1 || minResolution <= 3000) {
            setupSeekBar()
            layoutPreview()
            return
        }
        // Re-encodes to 15 fps, 544x960, rotation 0, showing progress. On success the material
        // points at the new file and metadata is re-read before layout.
        clipOutputPath = createOutputPath()
        showProgressTips("处理中")
        videoComposer = VideoComposer(material?.inputPath!!, clipOutputPath!!)
            .frameRate(15)
            .size(544, 960)
            .rotation(0)
            .listener(object : VideoComposer.ComposeListener {
                override fun onProgress(progress: Double) {
                    runOnUiThread { updateProgress((progress * 100).toInt()) }
                }

                override fun onCanceled() {
                }

                override fun onCompleted() {
                    runOnUiThread {
                        hideProgress()
                        // Later stages, including the Next compose, read from this re-encoded
                        // file.
                        material?.let { it.inputPath = clipOutputPath }
                        showProgressTips(getString(R.string.text_video_exporting))
                        // The old retriever is bound to the previous file; readMetadata creates a
                        // new one.
                        metadataRetriever?.release()
                        metadataRetriever = null
                        readMetadata()
                        setupSeekBar()
                        layoutPreview()
                    }
                }

                override fun onFailed(e: Exception) {
                    runOnUiThread {
                        e.printStackTrace()
                        showToast(R.string.toast_clip_error)
                        hideProgress()
                    }
                }
            })
            .start()
    }

    private var videoComposer: VideoComposer? = null

    private var layoutScaleY = 1f
    private var layoutScaleX = 1f
    /**
     * Posted so the container is measured. Width is derived from height at 544:960; example:
     * height 1600 gives width 906.
     */
    private fun layoutPreview() {
        fl_container.post {
            val containerHeight = fl_container.measuredHeight
            val containerWidth = containerHeight * 544 / 960
            layoutScaleY = ArithHelper.divide(containerHeight, 960)
            layoutScaleX = ArithHelper.divide(containerWidth, 544)
            val layoutParams = fl_container.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = containerWidth
            layoutParams.height = containerHeight
            fl_container.layoutParams = layoutParams
            fl_container.alpha = 1f
            material?.let { material ->
                glSurfaceView = GLSurfaceView(context)
                val imageBounds = material.mImageBounds!!
                val imageWidth = imageBounds.width()
                val imageHeight = imageBounds.height()

                // Factors from template layout coordinates to container pixels, used for both
                // bounds rectangles.
                scaleX = ArithHelper.divide(containerWidth, material.layoutWith)
                scaleY = ArithHelper.divide(containerHeight, material.layoutHeight)
                glSurfaceView!!.setOnTouchListener(this@VideoClipActivity)
                centerCropParams = FrameLayout.LayoutParams(
                    ArithHelper.multiply(imageWidth, scaleX).toInt(),
                    ArithHelper.multiply(imageHeight, scaleY).toInt()
                )
                centerCropParams?.marginStart = ArithHelper.multiply(imageBounds.left.toFloat(), scaleX).toInt()
                centerCropParams?.topMargin = ArithHelper.multiply(imageBounds.top.toFloat(), scaleY).toInt()

                val clipBounds = material.mImageClipBounds!!
                val clipImageWidth = clipBounds.width()
                val clipImageHeight = clipBounds.height()
                val scaledClipWidth = ArithHelper.multiply(clipImageWidth, scaleX).toInt()
                val scaledClipHeight = ArithHelper.multiply(clipImageHeight, scaleY).toInt()
                val clipMarginStart = ArithHelper.multiply(clipBounds.left.toFloat(), scaleX).toInt()
                val clipTopMargin = ArithHelper.multiply(clipBounds.top.toFloat(), scaleY).toInt()
                fitCenterParams = FrameLayout.LayoutParams(scaledClipWidth, scaledClipHeight)
                fitCenterParams?.marginStart = clipMarginStart
                fitCenterParams?.topMargin = clipTopMargin

                // Index 0 keeps the surface beneath the overlay image added at index 1.
                fl_container.addView(glSurfaceView, 0, centerCropParams)
                glSurfaceView?.setEGLContextClientVersion(2)
                renderer = VideoRenderer()
                glSurfaceView?.setRenderer(renderer!!)
                // Draws only when onFrameAvailable calls requestRender.
                glSurfaceView?.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY)
                // The play icon is laid over the clip region.
                fl_play_icon.layoutParams = fitCenterParams
                // The optional overlay image is stretched over the whole container above the
                // video.
                val uiFilePath = material.uiFile
                if (uiFilePath != null) {
                    val uiFile = File(uiFilePath)
                    if (uiFile.isFile && uiFile.exists()) {
                        val clipParams = FrameLayout.LayoutParams(containerWidth, containerHeight)
                        val imageView = ImageView(context)
                        imageView.scaleType = ImageView.ScaleType.FIT_XY
                        fl_container.addView(imageView, 1, clipParams)
                        ImageLoader.loadFile(context, uiFile, imageView, null)
                    }
                }
            }
        }
    }

    private fun normalizeTouch(view: View, value: Float, isX: Boolean): Float {
        var coord = 0f
        if (isX) {
            // x maps 0..width to -1..1; example: width 500, x 250 gives 0.
            coord = ArithHelper.multiply(ArithHelper.div(value, view.width).toFloat(), 2f)
        } else {
            // y is negated because GL y points up; it maps 0..height to -1..-3.
            coord = -ArithHelper.multiply(ArithHelper.div(value, view.height).toFloat(), 2f)
        }
        coord -= 1
        return coord
    }

    /**
     * Back is ignored while a compose or export runs.
     */
    override fun handleBackPressed() {
        if (isLoading) return
        super.handleBackPressed()
    }

    private fun setupSeekBar() {

        visibleFrameCount = material!!.replaceSeconds.toInt()
        clipDurationMs = (visibleFrameCount * 1000).toLong()
        // Example: 30000 ms and 21 thumbs give 30000 / 20 = 1500 ms; the divisor is at least 1, so
        // one thumb does not divide by zero.
        frameIntervalMs = (this.videoDurationMs / (calcThumbCount() - 1).coerceAtLeast(1)).toInt()
        seekBarLayout.visibility = View.VISIBLE
        // Posted so the strip width is known before thumbnail sizes are derived.
        seekBarLayout.post {
            seekBarWidth = seekBarLayout.width
            frameWidth = seekBarWidth / visibleFrameCount
            seekBarHeight = seekBarLayout.height
            thumbWidthPx = seekBarWidth / thumbsPerScreen
            // The initial window is [0, clipDurationMs].
            playPositionMs = clipDurationMs
            totalWidth = seekBarWidth
            initThumbList()
            loadThumbsAsync()
        }
    }

    private var scaleX = 0f
    private var scaleY = 0f

    /**
     * Swallows IllegalStateException from a player not yet prepared or already released.
     */
    private fun togglePlayback() {
        try {

            renderer?.let {
                val mediaPlayer = it.mediaPlayer
                val currentPosition = mediaPlayer.currentPosition
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.pause()
                } else {
                    mediaPlayer.start()
                }
                updatePlayIcon(mediaPlayer.isPlaying)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Re-seeks to the current spot so a paused preview redraws.
     */
    private fun seekToCurrent() {
        renderer?.let {
            val position = it.getPlaybackPosition()
            if (position != -1) {
                it.seekTo(position.toLong())
            }
        }
    }

    /**
     * Every 50 ms on the main thread: when getState() equals getPlayingState() and the position
     * has reached playPositionMs, it rewinds to seekPositionMs and pauses.
     */
    private fun startTimer() {
        timerDisposable = Observable.interval(50, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (renderer == null) return@subscribe
                val renderVideo = renderer
                val mediaPlayer = renderVideo!!.mediaPlayer
                // 如果到达预览结束时间
                val playerState = mediaPlayer.getState()
                val playingState = mediaPlayer.getPlayingState()
                // Example: a window of 5000–15000 ms pauses at ≥15000 and rewinds to 5000.
                if (playerState == playingState && playPositionMs <= mediaPlayer.currentPosition) {
                    mediaPlayer.seekTo(seekPositionMs.toInt())
                    togglePlayback()
                }
            }
    }

    private fun updatePlayIcon(isPlaying: Boolean) {
        if (isPlaying) {
            fl_play_icon.visibility = View.GONE
        } else {
            fl_play_icon.visibility = View.VISIBLE
        }
    }

    /**
     * The first call shows the bar and makes the window not touchable until hideProgress.
     */
    private fun updateProgress(progress: Int) {
        pb_progress.setCurrentProgress(progress)
        if (ll_progress_with_num.visibility != View.VISIBLE) {
            ll_progress_with_num.visibility = View.VISIBLE
            this@VideoClipActivity.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // State 0 is SCROLL_STATE_IDLE; when a scroll settles, playback is toggled.
            if (newState == 0) {
                togglePlayback()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (isReady) {
                // Skips one callback caused by a thumbnail update instead of by the user.
                if (skipScroll) {
                    skipScroll = false
                    return
                }
                val (index, left, horizontalOffset) = recyclerView.getVisibleThumbOffset()
                val currentScrollPx = horizontalOffset + itemSpacing
                val scrollFrame = if (currentScrollPx < 0) 0 else currentScrollPx
                // Pixels map to time over the whole strip width. Example: 30000 ms, 21 thumbs ×
                // 100 px = 2100 px; offset 700 gives seek 10000 and play 20000.
                this@VideoClipActivity.seekPositionMs =
                    (videoDurationMs * scrollFrame) / (calcThumbCount() * thumbWidthPx)
                this@VideoClipActivity.playPositionMs = this@VideoClipActivity.clipDurationMs + seekPositionMs
                // The window is pinned to the video end. Example: duration 30000, clip 10000,
                // computed play 32000 becomes 30000 with seek 20000.
                if(videoDurationMs <= playPositionMs){
                    this@VideoClipActivity.playPositionMs = videoDurationMs
                    this@VideoClipActivity.seekPositionMs = playPositionMs - clipDurationMs
                }
                try {

                    renderer?.let {
                        val mediaPlayer = it.mediaPlayer
                        if (mediaPlayer.isPlaying) {
                            mediaPlayer.pause()
                            this@VideoClipActivity.updatePlayIcon(false)
                        }
                    }
                    // The player is paused first, so the seek shows the window start without
                    // playing past it.
                    renderer?.seekTo(this@VideoClipActivity.seekPositionMs)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }

        }

    }

    /**
     * Estimates the horizontal scroll as firstPosition × itemWidth − left, assuming equal widths.
     * Example: position 3, width 100, left −40 gives 340.
     */
    fun RecyclerView.getVisibleThumbOffset(): Triple<Int, Int, Int> {
        val layoutManager = layoutManager as LinearLayoutManager
        val position = layoutManager.findFirstVisibleItemPosition()
        val firstVisibleView = layoutManager.findViewByPosition(position)
        return if (firstVisibleView != null) {
            val width = firstVisibleView.width
            val left = firstVisibleView.left
            Triple(position, -left, position * width - left)
        } else {
            Triple(position, 0, 0)
        }
    }
}
