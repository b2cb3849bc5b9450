/*
 * Shows one local image or video in a full-screen, transparent dialog, sized to fit its container
 * while keeping the media's aspect ratio. Callers hand in the file with setLocalFile, which reads
 * its pixel size at once, then call showPreview. showPreview shows the dialog and posts
 * updateLayout to the container so measured sizes exist. For videos, a main-looper handler
 * refreshes the time label and seek bar every 500 ms; onVideoPrepared and the play button start
 * it, and pause or dismiss stop it. Toggling the checkbox closes the dialog and reports position,
 * checked state and file to SelectListener.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.cardview.widget.CardView

import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.widget.TemplatePreviewVideoView
import com.quaronia.finevideo.utils.DateTimeUtils

import java.io.File

import unnamed.DensityUtils
import unnamed.ImageLoader

/**
 * The dialog is its own click, seek bar and checkbox listener, so every control routes back into
 * the methods below.
 */
class TemplatePreviewDialog(context: Context) : AppCompatDialog(context, R.style.Dialog),
    View.OnClickListener, SeekBar.OnSeekBarChangeListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * 是否选中
     */
    private var selected: Boolean = false

    /**
     * 预览内容容器
     */
    private var container: FrameLayout? = null

    /**
     * 选择预览item监听
     */
    private var listener: SelectListener? = null

    /**
     * 预览item的位置
     */
    private var position = 0

    /**
     * 本地视频图片文件
     */
    private var localFile: LocalFile? = null

    /**
     * 视频或图片宽高
     */
    private var videoWidth = 0
    /**
     * Both sizes stay 0 until loadMediaSize reads a real size, and schedulePreviewLayout skips
     * layout while either is 0.
     */
    private var videoHeight = 0

    /**
     * 视频播放时间变更消息
     */
    private val progressMessage = 1000

    /**
     * 视频播放进度时间
     */
    private var currentPosition = 0

    /**
     * 播放时间变更处理handler，每500毫秒刷新一次进度
     */
    private val handler = @SuppressLint("HandlerLeak")
    /**
     * Each progressMessage copies the player position into currentPosition, the time label and the
     * seek bar, then queues the next one, forming a loop that only removeMessages or
     * removeCallbacksAndMessages ends.
     */
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == progressMessage) {
                currentPosition = videoPreview?.currentPosition ?: 0
                playTime?.text = DateTimeUtils.formatDuration(
                    currentPosition
                        .toLong()
                )
                seekBar?.progress = currentPosition
                // Re-posting here keeps the loop alive; a second sendEmptyMessage while one is
                // pending would run two loops side by side.
                sendEmptyMessageDelayed(progressMessage, 500);
            }
        }
    }

    /**
     * 预览布局根布局，可点击消失
     */
    private var previewLayout: RelativeLayout? = null

    /**
     * 图片预览布局CardView及预览ImageView
     */
    private var imageCard: CardView? = null
    private var imagePreview: ImageView? = null

    /**
     * 视频预览布局CardView、预览VideoView以及视频底部控制布局
     */
    private var videoCard: CardView? = null
    private var videoPreview: TemplatePreviewVideoView? = null
    private var videoBottom: RelativeLayout? = null

    /**
     * 视频预览部分播放暂停按钮
     */
    private var playButton: ImageView? = null

    /**
     * 进度条
     */
    private var seekBar: SeekBar? = null

    /**
     * 预览视频当前播放时间
     */
    private var playTime: TextView? = null

    /**
     * 预览视频总时长
     */
    private var totalDuration: TextView? = null

    /**
     * 选择
     */
    private var checkBox: CheckBox? = null

    /**
     * 更新预览布局大小并显示预览内容
     */
    private fun updateLayout() {
        // Everything is hidden first so no card shows with stale size or content while the branch
        // below picks one.
        videoCard?.setVisibility(View.INVISIBLE)
        imageCard?.setVisibility(View.INVISIBLE)
        videoPreview?.setVisibility(View.INVISIBLE)
        videoBottom?.setVisibility(View.INVISIBLE)
        // measuredWidth and measuredHeight are 0 before the first layout pass, which is why this
        // runs through container.post.
        var containerWidth = container?.measuredWidth ?: 0
        var containerHeight = container?.measuredHeight ?: 0
        // Landscape fits to screen width, then shrinks if too tall: a 1920x1080 video, 1080 px
        // screen and 1080x1800 container give scaledHeight 1080*1080/1920 = 607, which fits, so
        // the card is 1080x607.
        if (videoWidth > videoHeight) {
            containerWidth = DensityUtils.getScreenWidth()
            val scaledHeight = videoHeight * containerWidth / videoWidth
            if (scaledHeight > containerHeight) {
                containerWidth = videoWidth * containerHeight / videoHeight
            } else {
                containerHeight = scaledHeight
            }
        } else {
            // Portrait or square fits to container height, then narrows if too wide: a 1080x1920
            // file in a 1080x1500 container gives scaledWidth 1080*1500/1920 = 843, so the card is
            // 843x1500.
            val scaledWidth = videoWidth * containerHeight / videoHeight
            if (scaledWidth > containerWidth) {
                containerHeight = videoHeight * containerWidth / videoWidth
            } else {
                containerWidth = scaledWidth
            }
        }
        // Type 1 is a video; any other type takes the image branch.
        val isVideo = localFile != null && localFile!!.type == 1
        if (isVideo) {
            videoCard?.layoutParams?.width = containerWidth
            videoCard?.layoutParams?.height = containerHeight
            videoCard?.setRadius(DensityUtils.dp2px(8f).toFloat())
            videoCard?.setVisibility(View.VISIBLE)
            videoPreview?.setVisibility(View.VISIBLE)
            videoBottom?.setVisibility(View.VISIBLE)
            imageCard?.setVisibility(View.GONE)
            videoPreview?.setVideoPath(localFile?.path)
            videoPreview?.requestFocus()
            // Playback progress only starts updating once the player reports prepared.
            videoPreview?.setOnPreparedListener({ mediaPlayer: MediaPlayer ->
                this.onVideoPrepared(
                    mediaPlayer
                )
            })
            videoPreview?.setFocusable(false)
            // On completion the view is started again, so the preview loops.
            videoPreview?.setOnCompletionListener({ mediaPlayer: MediaPlayer ->
                this.onVideoCompletion(
                    mediaPlayer
                )
            })
            videoPreview?.start()
            // duration is multiplied by 1000 so the seek bar max shares units with
            // currentPosition, which the handler writes into progress.
            val duration = localFile!!.duration * 1000L
            seekBar?.max = duration.toInt()
            playButton?.setImageResource(R.mipmap.ic_template_preview_pause)
            playTime?.text = DateTimeUtils.formatDuration(0)
            totalDuration?.text = DateTimeUtils.formatDuration(duration)
        } else {
            // Image branch: only the image card is sized and shown, and the video views are set
            // GONE so they take no space.
            imageCard?.layoutParams?.width = containerWidth
            imageCard?.layoutParams?.height = containerHeight
            imagePreview?.run {
                ImageLoader.loadImage(
                    context,
                    localFile?.path,
                    this,
                    R.color.color_9e9e9e,
                    R.color.color_9e9e9e
                )
            }
            imageCard?.setVisibility(View.VISIBLE)
            videoCard?.setVisibility(View.GONE)
            videoPreview?.setVisibility(View.GONE)
            videoBottom?.setVisibility(View.GONE)
        }
    }

    fun showPreview() {
        show()
        schedulePreviewLayout()
        // The listener is detached while restoring the saved state; otherwise setting isChecked
        // would fire onCheckedChanged, dismissing the dialog and calling the listener.
        checkBox?.setOnCheckedChangeListener(null)
        checkBox?.isChecked = selected
        checkBox?.setOnCheckedChangeListener(this)
    }

    /**
     * 加载视频图片实际宽高
     */
    private fun loadMediaSize() {
        // Sizes are read only when the path is non-empty and the file exists; otherwise the
        // previous values stay.
        if (!TextUtils.isEmpty(localFile?.path) && File(localFile?.path!!).exists()) {
            val isVideo = localFile != null && localFile!!.type == 1
            if (isVideo) {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(localFile!!.path)
                    val frame = retriever.frameAtTime
                    if (frame != null) {
                        videoWidth = frame.width
                        videoHeight = frame.height
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    retriever.release()
                }
            } else if (localFile != null && localFile!!.type == 0) {
                // inJustDecodeBounds fills outWidth and outHeight without allocating the bitmap.
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(localFile!!.path, options)
                videoWidth = options.outWidth
                videoHeight = options.outHeight
            }
        }
    }

    /**
     * 视频准备播放
     */
    private fun onVideoPrepared(mediaPlayer: MediaPlayer) {
        // Starts playback and the progress loop once the player is ready.
        var mediaPlayer = mediaPlayer
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop()
            mediaPlayer.release()
            mediaPlayer = MediaPlayer()
        }
        mediaPlayer.start()
        handler.sendEmptyMessage(progressMessage)
    }

    /**
     * 视频播放结束
     */
    private fun onVideoCompletion(mediaPlayer: MediaPlayer) {
        videoPreview?.start()
    }

    private fun setFullScreenWindow() {
        // A transparent background with MATCH_PARENT width and height lets the layout cover the
        // whole screen.
        val window = window!!
        window.setBackgroundDrawableResource(android.R.color.transparent)
        val params = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 使用自定义 layout
        val mRootView: View =
            LayoutInflater.from(context).inflate(R.layout.dialog_template_preview, null)
        // show() triggers onCreate the first time, so views are bound before showPreview touches
        // the checkbox or container.
        setContentView(mRootView)
        setFullScreenWindow()
        bindViews(mRootView)
        setListeners()
    }

    /**
     * 绑定各个视图
     */
    private fun bindViews(view: View) {
        previewLayout = view.findViewById(R.id.rl_preview)
        container = view.findViewById(com.prirara.show.R.id.fl_container)
        imageCard = view.findViewById(R.id.cv_image)
        imagePreview = view.findViewById(R.id.iv_image_preview)
        videoCard = view.findViewById(R.id.cv_video)
        videoPreview = view.findViewById(R.id.vv_video_preview)
        videoBottom = view.findViewById(R.id.rl_video_bottom)
        playButton = view.findViewById(R.id.iv_play)
        playTime = view.findViewById(R.id.tv_play_time)
        seekBar = view.findViewById(R.id.sb_video_preview)
        totalDuration = view.findViewById(R.id.tv_total_duration)
        checkBox = view.findViewById(R.id.cb_select)
    }

    private fun setListeners() {
        previewLayout?.setOnClickListener(this)
        playButton?.setOnClickListener(this)
        seekBar?.setOnSeekBarChangeListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_preview -> {
                dismiss()
            }

            // Pausing stores currentPosition and stops the loop; resuming starts, seeks back to
            // that stored position and restarts the loop.
            R.id.iv_play -> {
                if (videoPreview != null) {
                    if (videoPreview!!.isPlaying) {
                        playButton?.setImageResource(R.mipmap.ic_template_preview_play)
                        videoPreview!!.pause()
                        currentPosition = videoPreview?.currentPosition ?: 0
                        handler.removeMessages(progressMessage)
                    } else {
                        playButton?.setImageResource(R.mipmap.ic_template_preview_pause)
                        videoPreview!!.start()
                        videoPreview!!.seekTo(currentPosition)
                        handler.sendEmptyMessage(progressMessage)
                    }
                }
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (localFile != null) {
            // Only drags by the user are handled; progress set by the handler arrives with
            // fromUser false and is ignored here.
            if (fromUser) {
                playTime?.text = DateTimeUtils.formatDuration(
                    progress
                        .toLong()
                )
                this.seekBar?.progress = progress
                currentPosition = progress
                if (videoPreview != null) {
                    // While paused the seek is only stored in currentPosition and applied on the
                    // next play click.
                    if (videoPreview!!.isPlaying) {
                        videoPreview?.seekTo(currentPosition)
                    }
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    override fun dismiss() {
        // Clearing all messages ends the progress loop before the video is suspended.
        handler.removeCallbacksAndMessages(null)
        videoPreview?.suspend()
        super.dismiss()
    }

    private fun schedulePreviewLayout() {
        if (localFile != null) {
            // Both sizes must be positive, which also keeps the divisions in updateLayout away
            // from zero.
            if (videoWidth > 0 && videoHeight > 0) {
                container?.post { this.updateLayout() }
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The dialog closes before the listener runs, so the listener sees it already dismissed.
        dismiss()
        listener?.onItemSelected(position, isChecked, localFile)
    }

    fun setLocalFile(localFile: LocalFile) {
        // Sizes are read here, so this must run before showPreview for the layout to be scheduled.
        this.localFile = localFile
        //加载视频实际宽高
        loadMediaSize()
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    fun setListener(listener: SelectListener?) {
        this.listener = listener
    }

    /**
     * Receives the item position, the new checked state and the previewed file when the checkbox
     * changes.
     */
    fun interface SelectListener {
        fun onItemSelected(position: Int, selected: Boolean, localFile: LocalFile?)
    }
}
