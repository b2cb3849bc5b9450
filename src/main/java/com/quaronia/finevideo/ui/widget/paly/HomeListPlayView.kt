/*
 * A FrameLayout that stacks a TextureView, a cover image and a BottomView control, and drives an
 * AliyunVodPlayer that renders onto the texture. The constructor builds the views and then the
 * player. Player callbacks push Loading, Playing and NotPlaying states into BottomView and hide
 * the cover when the first frame starts. Callers prepare a source with playUrl or playWithAuth,
 * control it with resume, pause, stop and replay, and finish with release, after which player
 * calls do nothing. The stored video id gates the control's tap and is the value reported to
 * PlayerListener.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.aliyun.vodplayer.media.AliyunLocalSource
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.AliyunVodPlayer
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.bumptech.glide.Glide
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.AppLogger

class HomeListPlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        const val TAG = "FullPlayView"
    }

    var mSurfaceView: TextureView? = null
    private var coverView: ImageView? = null
    private var player: AliyunVodPlayer? = null
    private var playAuth: AliyunPlayAuth? = null
    private var videoId: String? = null
    private var bottomView: BottomView? = null
    /**
     * The first SurfaceTexture the TextureView produced. It is kept so that a later
     * onSurfaceTextureAvailable reattaches it instead of creating a second Surface.
     */
    var mCurrSurface: SurfaceTexture? = null
    /**
     * The Surface wrapping mCurrSurface that the player draws into. It is released in release.
     */
    private var playerSurface: Surface? = null
    private var playerListener: PlayerListener? = null
    /**
     * Invoked from the player's first-frame callback, after the cover has been hidden.
     */
    var onFirstFrameStartListener: IAliyunVodPlayer.OnFirstFrameStartListener? = null

    init {
        initViews()
    }

    /**
     * Children are added in this order, so the texture sits at the bottom, the cover above it and
     * the BottomView on top. The texture callbacks fire only once the view is attached to a
     * window, which happens after the constructor, so the player already exists when the surface
     * arrives.
     */
    private fun initViews() {
        initTextureView()
        initCoverView()
        initBottomView()
        initPlayer()
    }

    private fun initBottomView() {
        bottomView = BottomView(context)
        bottomView?.setOnPlayStateClickListener(object : BottomView.OnPlayStateClickListener {
            override fun onPlayStateClick() {
                // Taps are ignored until a video id has been set through setVideoId or
                // playWithAuth.
                videoId ?: return
                togglePlayback()
            }
        })
        addToLayout(bottomView!!)

    }

    private fun initTextureView() {
       val view=TextureView(context.applicationContext)
        mSurfaceView=view
        addToLayout(view)
        mSurfaceView!!.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                AppLogger.logd("play  onSurfaceTextureAvailable width" + width + " height " + height)
                // On the first call the texture is wrapped and handed to the player. On later
                // calls the remembered texture is put back, so the player keeps drawing into the
                // same Surface.
                if (mCurrSurface == null) {
                    playerSurface = Surface(surface)
                    player?.setSurface(playerSurface)
                    mCurrSurface = surface
                } else {
                    mSurfaceView?.setSurfaceTexture(
                        mCurrSurface as SurfaceTexture
                    )
                }
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                // 通知播放器视图大小更改
                player?.surfaceChanged()
                AppLogger.logd("play onSurfaceTextureSizeChanged width" + width + " height " + height)
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // Returning false tells TextureView not to free the texture, which is what makes
                // reattaching it possible. release() frees it instead.
                return false
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
    }

    private fun initCoverView() {
        coverView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            addToLayout(this)
        }
    }

    private fun initPlayer() {
        // 初始化播放器
        try {
            // A failure here is logged and player stays null, so every later player?. call
            // becomes a no-op.
            player = AliyunVodPlayer(context)
        } catch (e: Exception) {
            AppLogger.logd("play init player failed " + e)
        }

        player?.apply {
            enableNativeLog()

            setOnPreparedListener {
                // Every prepared video starts muted, and the control shows NotPlaying until
                // playback actually starts.
                this@HomeListPlayView.player?.setMuteMode(true)
                bottomView?.setPlayState(BottomView.PlayState.NotPlaying)

            }
            // Load start and load end map to Loading and Playing. Progress values are ignored.
            setOnLoadingListener(object : IAliyunVodPlayer.OnLoadingListener {
                override fun onLoadStart() {
                    bottomView?.setPlayState(BottomView.PlayState.Loading)
                }

                override fun onLoadEnd() {
                    bottomView?.setPlayState(BottomView.PlayState.Playing)
                }

                override fun onLoadProgress(p0: Int) {
                }

            })

            setOnAutoPlayListener {
                bottomView?.setPlayState(BottomView.PlayState.Playing)
            }

            // The cover stays visible until real video is drawn. setCoverUrl shows it again for
            // the next item.
            setOnFirstFrameStartListener {
                coverView?.visibility = GONE
                this@HomeListPlayView.onFirstFrameStartListener?.onFirstFrameStart()
            }

            // The control is reset first. The listener is skipped when no video id is set.
            setOnCompletionListener {
                bottomView?.setPlayState(BottomView.PlayState.NotPlaying)
                playerListener?.onComplete(
                    videoId ?: return@setOnCompletionListener
                )
            }

        }
    }

    /**
     * Started pauses and reports onPause. Paused or Prepared resumes and reports onPlay. Completed
     * replays and reports onPlay. Any other state, including a null player, does nothing. The
     * player action runs even when videoId is null; only the listener call is skipped.
     */
    private fun togglePlayback() {
        when (player?.playerState) {
            IAliyunVodPlayer.PlayerState.Started -> {
                pause()
                playerListener?.onPause(
                    videoId ?: return
                )
            }

            IAliyunVodPlayer.PlayerState.Paused,
            IAliyunVodPlayer.PlayerState.Prepared,
            -> {
                resume()
                playerListener?.onPlay(
                    videoId ?: return
                )
            }

            IAliyunVodPlayer.PlayerState.Completed -> {
                replay()
                playerListener?.onPlay(
                    videoId ?: return
                )
            }

            else -> {}
        }
    }

    /**
     * 替换预览视频
     * @param url The path of the resource/video to be played.
     */
    fun playUrl(url: String) {
        // The url is wrapped as a local source. The video id is not set here, so callers must call
        // setVideoId themselves for taps to work.
        val alivcSource = AliyunLocalSource.AliyunLocalSourceBuilder().run {
            setSource(url)
            build()
        }
        // Loading stays shown until the prepared, loading or auto-play callbacks replace it.
        bottomView?.setPlayState(BottomView.PlayState.Loading)
        player?.prepareAsync(alivcSource)
    }

    /**
     * 释放数据
     */
    fun release() {
        // The player is stopped and released before the Surface and texture it draws into.
        // mCurrSurface must be released here because the destroy callback left it alive.
        stop()
        player?.release()
        playerSurface?.release()
        playerSurface = null
        mCurrSurface?.release()
        mCurrSurface = null
        mSurfaceView = null
        bottomView = null
        player = null
    }

    /**
     * 重播
     */
    fun replay() {
        // Loading is shown until a loading or auto-play callback reports Playing.
        bottomView?.setPlayState(BottomView.PlayState.Loading)
        player?.replay()
    }

    /**
     * 存储视频id
     */
    fun getVideoId(): String? {
        return videoId
    }

    fun setVideoId(videoId: String?) {
        this.videoId = videoId
    }

    fun setPlayerListener(playerListener: PlayerListener?) {
        this.playerListener = playerListener
    }

    /**
     * 暂停播放
     */
    fun pause() {
        // The control shows NotPlaying even when the player is not paused.
        bottomView?.setPlayState(BottomView.PlayState.NotPlaying)
        player?.run {
            // The pause is sent only when the player is Started or reports isPlaying.
            if (playerState == IAliyunVodPlayer.PlayerState.Started || isPlaying) {
                pause()
            }
        }
    }

    /**
     * 播放视频
     */
    fun playWithAuth(aliyunPlayAuth: AliyunPlayAuth) {
        this.playAuth = aliyunPlayAuth
        videoId = aliyunPlayAuth.videoId
        bottomView?.setPlayState(BottomView.PlayState.Loading)
        player?.prepareAsync(aliyunPlayAuth)
    }

    /**
     * resume
     */
    fun resume() {
        bottomView?.setPlayState(BottomView.PlayState.Playing)
        player?.apply {
            // start() runs only from Paused or Prepared, or while isPlaying. For example, after a
            // prepare with auto-play off, the state is Prepared, so resume starts playback.
            if (playerState == IAliyunVodPlayer.PlayerState.Paused || playerState == IAliyunVodPlayer.PlayerState.Prepared || isPlaying) {
                start()
            }
        }
    }

    /**
     * setCoverUrl
     */
    fun setCoverUrl(url: String) {
        coverView?.visibility = VISIBLE
        // Clearing the previous Glide request on the view stops an earlier cover load from
        // replacing this one.
        Glide.with(context).clear(coverView!!)
        // The corner radius is 5 dp converted to pixels, and all corners are rounded. The resource
        // overload passes 5 as is and rounds only the top corners.
        ImageLoader.ImageLoaderHolder.load(
            context, url, coverView!!, DensityUtils.dp2px(5f),
            0, RoundedCornersTransformation.CornerType.ALL
        )
    }

    /**
     * stop
     */
    fun stop() {
        bottomView?.setPlayState(BottomView.PlayState.NotPlaying)
        player?.run {
            // Only a player that reports isPlaying is stopped. A paused player is left as it is.
            if (isPlaying) {
                stop()
            }
        }
    }

    fun setCoverUrl(resId: Int) {
        coverView!!.visibility = VISIBLE
        Glide.with(context).clear(coverView!!)
        ImageLoader.ImageLoaderHolder.loadResource(
            context, resId, coverView!!, 5,
            0, RoundedCornersTransformation.CornerType.TOP
        )
    }

    /**
     * Every child fills this layout, so the children overlap in the order they were added.
     */
    private fun addToLayout(view: View) {
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        addView(view, layoutParams)
    }

    /**
     * setPlayingCache
     */
    fun setPlayingCache(
        enable: Boolean,
        saveDir: String,
        expireDuration: Int,
        maxSize: Long,
    ) {
        // The arguments are forwarded unchanged to the player. Nothing happens when the player is
        // null.
        player?.setPlayingCache(enable, saveDir, expireDuration, maxSize)
    }

    /**
     * Returns null when the player failed to build or has been released.
     */
    fun isPlaying(): Boolean? {
        return player?.isPlaying
    }

    /**
     * Returns false, never null, when the player is null, because the comparison is against a null
     * state.
     */
    fun isStarted(): Boolean? {
        return player?.playerState == IAliyunVodPlayer.PlayerState.Started
    }

    /**
     * 自动播放
     */
    fun setAutoPlay(isAutoPlay: Boolean) {
        player?.setAutoPlay(isAutoPlay)
    }

    /**
     * scaleMode
     */
    fun setVideoScalingMode(scallingMode: IAliyunVodPlayer.VideoScalingMode) {
        player?.setVideoScalingMode(scallingMode)
    }

    /**
     * Receives only non-null ids. Each call is skipped while videoId is null.
     */
    interface PlayerListener {
        fun onPlay(videoId: String)
        fun onPause(videoId: String)
        fun onComplete(videoId: String)
    }

}
