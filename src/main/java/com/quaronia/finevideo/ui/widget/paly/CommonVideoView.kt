/*
 * Wraps an AliyunVodPlayer and a TextureView in one FrameLayout, created together in init, for
 * playing either a plain URL source or an auth-based video id. When the texture first becomes
 * available it is wrapped in a Surface and handed to the player; later availabilities reuse that
 * saved texture, so the player keeps the same Surface. Callers prepare a source, then drive it
 * with startPlayback, pausePlayback and stopPlayback, while player callbacks apply mute and
 * scaling, show a delayed loading tip and loop on completion. After release() the player is null
 * and every control method does nothing.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.aliyun.vodplayer.media.AliyunLocalSource
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.AliyunVodPlayer
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.quaronia.finevideo.R
import unnamed.AppLogger
import unnamed.DimenUtils
import unnamed.MainThreadRunner
import unnamed.VideoSizeListener

/**
 * 公共播放器布局
 * 支持网络视频和本地视频
 */
class CommonVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Read only in the prepared callback, so a change applies from the next prepare onward.
     */
    var muteMode: Boolean = true

    var mSurfaceView: TextureView? = null
    /**
     * Texture kept across detach and reattach; a non-null value tells onSurfaceTextureAvailable to
     * reattach it instead of making a new Surface.
     */
    var mCurrSurface: SurfaceTexture? = null
    private var playerSurface: Surface? = null
    private var player: AliyunVodPlayer? = null
    /**
     * When false, the player is paused each time buffering ends, even if autoplay started it.
     */
    var canPlay: Boolean = true
    /**
     * Set only by prepareWithAuth; after prepareUrl it stays as before, and a null id skips the
     * listener calls in dispatchPlayerState.
     */
    private var videoId: String? = null
    private var playAuth: AliyunPlayAuth? = null

    private var loadingView: View? = null
    private var loadingAnimator: ObjectAnimator? = null
    /**
     * True from completion until the next first frame is rendered.
     */
    var isCompleted = false
    var mVideoSizeListener: VideoSizeListener? = null
    var playerListener: PlayStateListener? = null

    //播放器状态监听器接口
    interface PlayStateListener {
        /**
         * onStarted and onStopped receive the video id from prepareWithAuth.
         */
        fun onReleased(videoId: String)
        fun onStarted(videoId: String)
        fun onStopped(videoId: String)
    }

    // 初始化时创建
    init {
        createTextureView()
        createPlayer()
    }

    /**
     * Inflates the 148 by 118 dp centered tip once, and builds the ring animator when it is
     * missing; if the view is unattached the animator is dropped again, so the tip shows without
     * spinning and the next call retries.
     */
    private fun setLoadingVisible(visible: Boolean) {
        if (loadingView == null) {
            loadingView =
                LayoutInflater.from(context).inflate(R.layout.layout_face_detail_video_loading_tip, null)
            val tipBgWidth = DimenUtils.dp2pxF(148, context)
            var tipBgHeight = DimenUtils.dp2pxF(118, context)
            val loadingLayoutParams = LayoutParams(
                tipBgWidth, tipBgHeight
            )
            loadingLayoutParams.gravity = Gravity.CENTER
            addView(loadingView, loadingLayoutParams)
        }
        if (loadingAnimator == null) {
            val loadingImage = findViewById<View>(R.id.iv_loading_ring)
            setupLoadingAnimation(loadingImage)
        }

        if (visible) {
            loadingAnimator?.start()
            loadingView?.visibility = VISIBLE
        } else {
            loadingAnimator?.cancel()
            loadingView?.visibility = GONE
        }
    }

    /**
     * Toggles by current state: Started pauses, Paused or Prepared starts, Completed replays, and
     * any other state, or no player, does nothing.
     */
    private fun dispatchPlayerState() {
        when (player?.playerState) {
            IAliyunVodPlayer.PlayerState.Started -> {
                pausePlayback()
                playerListener?.let { listener ->
                    videoId?.let {
                        listener.onStarted(it)
                    }
                }
            }

            IAliyunVodPlayer.PlayerState.Paused, IAliyunVodPlayer.PlayerState.Prepared -> {
                startPlayback()
                playerListener?.let { listener ->
                    videoId?.let { listener.onStopped(it) }
                }
            }

            IAliyunVodPlayer.PlayerState.Completed -> {
                replay()
                playerListener?.let { listener ->
                    videoId?.let { listener.onStopped(it) }
                }
            }

            else -> {}
        }
    }

    /**
     * Posted with a 2000 ms delay on load start and removed on load end or release, so the tip
     * appears only for stalls longer than two seconds.
     */
    private val loadingRunnable = Runnable {
        setLoadingVisible(true)
    }

    private fun setupLoadingAnimation(image: View) {
        // One full turn per 1000 ms at constant speed, repeated until cancelled.
        loadingAnimator = ObjectAnimator.ofFloat(image, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
        }
        // An animator built while unattached is discarded, since no detach event would come to
        // cancel it.
        if (!ViewCompat.isAttachedToWindow(this)) {
            loadingAnimator?.cancel()
            loadingAnimator = null
            return
        }
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // 无需实现，或根据需求处理
            }

            // The listener removes itself and clears the animator, so the next setLoadingVisible
            // after reattach builds a fresh one.
            override fun onViewDetachedFromWindow(v: View) {
                removeOnAttachStateChangeListener(this)
                loadingAnimator?.cancel()
                loadingAnimator = null
            }
        })
    }

    private fun createTextureView() {
        // Created with the application context rather than the view's context.
        mSurfaceView = TextureView(context.applicationContext)
        addViewToLayout(mSurfaceView!!)
        mSurfaceView!!.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture, width: Int, height: Int
            ) {
                AppLogger.log("play  onSurfaceTextureAvailable width" + width + " height " + height)
                // First availability wraps the texture in a Surface for the player; on later ones
                // the saved texture replaces the new one, so the existing Surface stays valid.
                if (mCurrSurface == null) {
                    playerSurface = Surface(surface)
                    player?.setSurface(playerSurface)
                    mCurrSurface = surface
                } else {
                    mSurfaceView?.surfaceTexture = mCurrSurface!!
                }
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture, width: Int, height: Int
            ) {
                // Lets the player adapt its output to the new texture size.
                player?.surfaceChanged()
                AppLogger.log("play onSurfaceTextureSizeChanged width" + width + " height " + height)
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // Returning false for the saved texture keeps the TextureView from releasing it,
                // so mCurrSurface stays usable for the reattach when the view becomes available
                // again; any other texture, including one left after release(), is released.
                return surface !== mCurrSurface
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
    }

    var onFirstFrameStartListener: IAliyunVodPlayer.OnFirstFrameStartListener? = null
    private fun createPlayer() {
        try {
            // A construction failure is logged and player stays null; every method below then
            // does nothing through its null check.
            player = AliyunVodPlayer(context)
        } catch (e: Exception) {
            AppLogger.logd("play init player failed " + e)
        }
        player?.let { playerRef ->
            playerRef.enableNativeLog()
            // Runs after prepareAsync finishes: applies the current mute flag, reports the video
            // size, then crops to fill the view.
            playerRef.setOnPreparedListener {
                player?.setMuteMode(muteMode)
                mVideoSizeListener?.onVideoSizeChanged(
                    playerRef.videoWidth, playerRef.videoHeight
                )
                playerRef.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            }
            playerRef.setOnLoadingListener(object : IAliyunVodPlayer.OnLoadingListener {
                override fun onLoadStart() {
                    MainThreadRunner.postDelayed(loadingRunnable, 2000L)
                    AppLogger.log("lzrtest", "onLoadStart")
                }

                override fun onLoadEnd() {
                    MainThreadRunner.removeCallbacks(loadingRunnable)
                    setLoadingVisible(false)
                    // Keeps playback paused after buffering while canPlay is false.
                    if (!canPlay) {
                        playerRef.pause()
                    }
                    AppLogger.log("lzrtest", "onLoadEnd")
                }

                override fun onLoadProgress(percent: Int) {}
            })
            // A new first frame means playback restarted, so the completion flag is cleared.
            playerRef.setOnFirstFrameStartListener {
                isCompleted = false
                onFirstFrameStartListener?.onFirstFrameStart()
            }
            //监听播放完成回调
            playerRef.setOnCompletionListener {
                // The flag is set and playback restarts at once, so videos loop.
                isCompleted = true
                replay()
            }
        }
    }

    private fun addViewToLayout(view: View) {
        val layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        addView(view, layoutParams)
    }

    /**
     * Wraps the url in a local source; videoId and playAuth are left unchanged.
     */
    fun prepareUrl(url: String) {
        val source = AliyunLocalSource.AliyunLocalSourceBuilder().apply {
            setSource(url)
        }.build()
        player?.prepareAsync(source)
    }

    fun prepareWithAuth(auth: AliyunPlayAuth) {
        playAuth = auth
        videoId = auth.videoId
        player?.prepareAsync(auth)
    }

    fun startPlayback() {
        val player = player ?: return
        val playerState = player.playerState
        // Starts only from Paused or Prepared, or when the player already reports playing; other
        // states are ignored.
        if (playerState == IAliyunVodPlayer.PlayerState.Paused || playerState == IAliyunVodPlayer.PlayerState.Prepared || player.isPlaying) {
            player.start()
        }
    }

    fun pausePlayback() {
        val player = player ?: return
        val playerState = player.playerState
        // Pauses only when the state is Started or the player reports playing.
        if (playerState != IAliyunVodPlayer.PlayerState.Started && !player.isPlaying) return
        player.pause()
    }

    fun stopPlayback() {
        val player = player ?: return
        // Stops only while playing, so a paused or prepared player is left to release().
        if (!player.isPlaying) return
        player.stop()
    }

    fun release() {
        // Removing the pending tip first keeps it from appearing after teardown.
        MainThreadRunner.removeCallbacks(loadingRunnable)
        stopPlayback()
        player?.let {
            it.release()
        }
        playerSurface?.release()
        playerSurface = null
        // The texture is released here only when the TextureView no longer holds it as available;
        // otherwise clearing mCurrSurface lets the view release it when it is destroyed.
        if (mSurfaceView?.isAvailable != true) {
            mCurrSurface?.release()
        }
        mCurrSurface = null
        mSurfaceView = null
        player = null
    }


    /**
     * Gives false rather than null once the player is gone, because the equality check never
     * yields null.
     */
    val isStarted: Boolean?
        get() = player?.playerState == IAliyunVodPlayer.PlayerState.Started

    /**
     * Null when no player exists, including after release().
     */
    val isPlaying: Boolean?
        get() = player?.isPlaying

    companion object {
        const val TAG: String = "FullPlayView"
    }

    fun replay() {
        player?.replay()
    }

    /**
     * Passed straight to the player; with autoplay on, playback can begin after prepare without
     * startPlayback.
     */
    fun setAutoPlay(b: Boolean) {
        player?.setAutoPlay(b)
    }

    fun setVideoScalingMode(scallingMode: IAliyunVodPlayer.VideoScalingMode) {
        player?.setVideoScalingMode(scallingMode)
    }

    fun setPlayingCache(
        enable: Boolean,
        saveDir: String,
        maxDuration: Int,
        maxSizeMB: Long
    ) {
        // Forwards the cache settings unchanged; with no player it does nothing.
        player?.setPlayingCache(
            enable,
            saveDir,
            maxDuration,
            maxSizeMB
        )
    }

}
