/*
 * A FrameLayout that plays a local video, muted, through AliyunVodPlayer onto a TextureView, with
 * an ImageView cover stacked above it. The cover shows a still frame whenever playback is not
 * running. prepareVideo must run first, because it stores the path that the prepared handler and
 * pause later read with !!. The player callbacks, pause and resumePlayback switch the cover on or
 * off and report the play state to the listener, tagged with groupIndex. Touches count as taps or
 * moves by the distance between press and release, and onMeasure derives translation bounds from
 * the measured size.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.MediaMetadataRetriever
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.aliyun.vodplayer.media.AliyunLocalSource
import com.aliyun.vodplayer.media.AliyunVodPlayer
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import unnamed.DensityUtils
import unnamed.MaterialEventListener
import unnamed.SensorsTracker
import kotlin.math.sqrt

class VideoMaterialView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    var videoPath: String? = null
    private lateinit var textureView: TextureView
    private lateinit var coverImageView: ImageView
    private lateinit var aliyunVodPlayer: AliyunVodPlayer
    /**
     * Assigned in init after the child views and player exist. extractFrame sets its data source
     * again on every call.
     */
    private val metadataRetriever: MediaMetadataRetriever
    private var touchDownX = 0F
    private var touchDownY = 0F
    private var rawDownX = 0F
    private var rawDownY = 0F
    private var minTranslationX = 0
    private var maxTranslationX = 0
    private var minTranslationY = 0
    private var maxTranslationY = 0
    private var clickListener: MaterialEventListener? = null
    private var chooseVideo = false
    var groupIndex = 0L
    /**
     * Kept after the first availability so that a later availability callback can reattach the
     * same texture rather than build a new Surface.
     */
    private var surfaceTexture: SurfaceTexture? = null
    private var playerSurface: Surface? = null

    init {
        initTextureView()
        initCoverImage()
        initPlayer()
        metadataRetriever = MediaMetadataRetriever()
    }

    private fun initTextureView() {
        textureView = TextureView(context)
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        addView(textureView, layoutParams)
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                texture: SurfaceTexture, width: Int, height: Int
            ) {
                // The first time, wrap the texture in a Surface for the player. After that, put
                // the saved texture back on the view so the player keeps drawing into the Surface
                // it already holds.
                if (surfaceTexture == null) {
                    val surface = Surface(texture)
                    aliyunVodPlayer.setSurface(surface)
                    playerSurface = surface
                    surfaceTexture = texture
                } else {
                    textureView.surfaceTexture = surfaceTexture!!
                }
            }

            // Returning false stops TextureView from releasing the texture, which keeps it valid
            // for the reattach above. release() frees it.
            override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean = false


            override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
                aliyunVodPlayer.surfaceChanged()
            }

            override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {

            }
        }
        textureView.setOnClickListener(this)
    }

    /**
     * getFrameAtTime takes microseconds, so 2500 ms becomes 2,500,000 µs. It first tries the
     * nearest sync frame and then the exact closest frame. If both return null, the !! throws.
     */
    private fun extractFrame(videoPath: String, timeMs: Long): Bitmap {
        metadataRetriever.setDataSource(videoPath)
        return metadataRetriever.getFrameAtTime(
            timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC
        ) ?: metadataRetriever.getFrameAtTime(
            timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST
        )!!
    }

    /**
     * Added after the TextureView, so FrameLayout draws the cover on top of the video.
     */
    private fun initCoverImage() {
        coverImageView = ImageView(context)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        coverImageView.scaleType = ImageView.ScaleType.FIT_XY
        addView(coverImageView, layoutParams)
    }

    private fun initPlayer() {
        aliyunVodPlayer = AliyunVodPlayer(context)
        aliyunVodPlayer.setMuteMode(true)
        aliyunVodPlayer.enableNativeLog()
        // Rewinds to the start and shows frame 0 as the cover. The cover stays visible until the
        // first frame actually renders.
        aliyunVodPlayer.setOnPreparedListener {
            aliyunVodPlayer.seekTo(0)
            coverImageView.setImageBitmap(extractFrame(videoPath!!, 0L))
        }
        // The first rendered frame hides the cover and reports playing.
        aliyunVodPlayer.setOnFirstFrameStartListener {
            coverImageView.visibility = GONE
            clickListener?.onPlayStateChanged(groupIndex, true)
        }

        // On completion the cover reappears with whichever bitmap was set last.
        aliyunVodPlayer.setOnCompletionListener {
            coverImageView.visibility = VISIBLE
            clickListener?.onPlayStateChanged(groupIndex, false)
        }
    }

    private fun resumePlayback() {
        // Starts only from Paused or Prepared, or while already playing. In any other state
        // nothing happens and the listener is not called.
        if (aliyunVodPlayer.playerState == IAliyunVodPlayer.PlayerState.Paused || aliyunVodPlayer.playerState == IAliyunVodPlayer.PlayerState.Prepared || aliyunVodPlayer.isPlaying) {
            aliyunVodPlayer.start()
            coverImageView.visibility = GONE
            clickListener?.onPlayStateChanged(groupIndex, true)
        }
    }

    fun replay() {
        try {
            // Any exception is printed and swallowed. This method changes neither the cover nor
            // the listener.
            aliyunVodPlayer.replay()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun prepareVideo(videoPath: String) {
        this.videoPath = videoPath
        val localSourceBuilder = AliyunLocalSource.AliyunLocalSourceBuilder()
        localSourceBuilder.setSource(videoPath)
        val source = localSourceBuilder.build()
        aliyunVodPlayer.prepareAsync(source)
    }

    /**
     * Stops and frees the player, the retriever, the Surface and the texture. Every later playback
     * call goes to a released player.
     */
    fun release() {
        stopPlayer()
        aliyunVodPlayer.release()
        metadataRetriever.release()
        playerSurface?.release()
        surfaceTexture?.release()
    }

    fun pause() {
        // After pausing, grabs the frame at the current position so the cover matches the picture
        // where playback stopped.
        if (aliyunVodPlayer.playerState == IAliyunVodPlayer.PlayerState.Started || aliyunVodPlayer.isPlaying) {
            aliyunVodPlayer.pause()
            coverImageView.setImageBitmap(extractFrame(videoPath!!, aliyunVodPlayer.currentPosition))
            coverImageView.visibility = VISIBLE
            clickListener?.onPlayStateChanged(groupIndex, false)
        }
    }

    fun togglePlayback() {
        // Started pauses, Paused or Prepared resumes, and Completed replays. Every other state is
        // ignored.
        when (aliyunVodPlayer.playerState) {
            IAliyunVodPlayer.PlayerState.Started -> pause()
            IAliyunVodPlayer.PlayerState.Paused, IAliyunVodPlayer.PlayerState.Prepared -> resumePlayback()
            IAliyunVodPlayer.PlayerState.Completed -> replay()
            else -> {}
        }
    }

    override fun onClick(v: View) {
        if (v == textureView) {
            // A click while playing pauses playback and is tracked. Otherwise it is passed to the
            // listener along with the chooseVideo flag.
            if (aliyunVodPlayer.playerState == IAliyunVodPlayer.PlayerState.Started) {
                pause()
                SensorsTracker.trackAppClick("制作页", "播放/暂停", "")
            } else {
                clickListener?.onVideoClick(this, chooseVideo)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The bounds let the view move up to one size off either edge while keeping 50 dp on
        // screen. For example, a 300 px width with 50 dp = 150 px gives -150 to 450.
        minTranslationX = -measuredWidth + DensityUtils.dp2px(50.0F)
        maxTranslationX = measuredWidth * 2 - DensityUtils.dp2px(50.0F)
        minTranslationY = -measuredHeight + DensityUtils.dp2px(50.0F)
        maxTranslationY = measuredHeight * 2 - DensityUtils.dp2px(50.0F)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // super runs before the enabled check. A disabled view returns false, while an enabled one
        // returns true so it receives the whole gesture.
        super.onTouchEvent(event)
        if (!isEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
                rawDownX = event.rawX
                rawDownY = event.rawY
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                val rawX = event.rawX
                val rawY = event.rawY
                val dx = rawDownX - rawX
                val dy = rawDownY - rawY
                // The distance is measured in raw screen pixels. Cancel is treated the same as up.
                val touchDistance = sqrt((dx * dx + dy * dy).toDouble())
                // A release close to the press point counts as a tap, otherwise as a move
                clickListener?.let {
                    // Strictly below 5 px counts as a tap. For example, dx = 3 and dy = 4 give
                    // exactly 5, which reports a move.
                    if (touchDistance < 5) {
                        it.onVideoClick(this, chooseVideo)
                    } else {
                        it.onTouchMoved(groupIndex)
                    }
                }
                // Cleared on both up and cancel so the pressed state does not stick.
                isPressed = false
            }
        }
        return true
    }

    private fun stopPlayer() {
        aliyunVodPlayer.stop()
    }

    fun isChooseVideo(): Boolean {
        return chooseVideo
    }

    fun setChooseVideo(chooseVideo: Boolean) {
        this.chooseVideo = chooseVideo
    }

    fun getClickListener(): MaterialEventListener? {
        return clickListener
    }

    fun setClickListener(clickListener: MaterialEventListener?) {
        this.clickListener = clickListener
    }

    val viewCache = mutableMapOf<Int, View>()
    /**
     * Only non-null lookups are cached, so a missing id is searched again each time. Clear the
     * cache if the child views change.
     */
    fun findCachedViewById(id: Int) =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    fun clearFindViewByIdCache() {
        viewCache.clear()
    }
}
