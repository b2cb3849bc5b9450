/*
 * Hosts a video player inside a FrameLayout and drives its playback and controls. Layers are added
 * in order: texture surface, cover image, top bar, middle play-state view, then the bottom bar and
 * its thin progress strip. The player is created last, and its callbacks feed the middle view's
 * play state. A weak-referenced Handler polls the position once a second into the bottom bar until
 * completion or release. Full screen moves this view from a caller-supplied parent into the
 * activity's content view and back, so setParentViewGroup must be called before full screen can be
 * entered.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.app.Activity
import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.aliyun.vodplayer.media.AliyunLocalSource
import com.aliyun.vodplayer.media.AliyunMediaInfo
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.AliyunVodPlayer
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.lang.ref.WeakReference
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.AppLogger
import unnamed.NetworkUtils
import unnamed.SensorsTracker

class DesPlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    companion object {
        const val TAG: String = "FullPlayView"
    }

    private var textureView: TextureView? = null
    var mCoverView: ImageView? = null

    var mBottomView: DesBottomView? = null
    private var player: AliyunVodPlayer? = null
    /**
     * Created during construction and set to null by release; after that, scheduleProgressUpdate
     * and releaseProgressUpdate do nothing.
     */
    private var handler: PlayerHandler? = PlayerHandler(this)
    /**
     * Starts as GONE, so the first small-screen tap shows the controls instead of toggling
     * playback.
     */
    private var visibilityMode: VisibilityMode = VisibilityMode.GONE
    /**
     * Milliseconds before mFadeOut hides the controls.
     */
    private val hideDelay = 3000L
    private var waterMarkView: ImageView? = null
    /**
     * Remembers the requested watermark state, so toggleScreenMode can hide the watermark in full
     * screen and restore it afterwards.
     */
    private var waterMarkShown = false
    lateinit var mGestureControl: GestureControl
    public var mDesTopView: DesTopView? = null
    private var middleView: DesMiddleView? = null

    private var rightView: DesRightView? = null

    /**
     * 横竖切换 记录
     */
    var mCurrentScreenMode: ScreenMode = ScreenMode.Small
    /**
     * The container this view returns to when it leaves full screen; while it is null,
     * toggleScreenMode refuses to enter full screen.
     */
    private var parentViewGroup: ViewGroup? = null
    /**
     * Captured just before leaving the parent, so the original size is restored on return.
     */
    private var savedLayoutParams: ViewGroup.LayoutParams? = null

    public var currAliyunPlayAuth: AliyunPlayAuth? = null
    /**
     * The first SurfaceTexture handed to the player; it is kept so a recreated texture can be
     * swapped back to it instead of binding a new one. release() frees it.
     */
    public var mCurrSurface: SurfaceTexture? = null
    /**
     * Surface wrapping mCurrSurface that the player renders into.
     */
    private var mPlayerSurface: Surface? = null


    /**
     * 播放完毕回调事件
     */
    private var replayListener: OnReplayListener? = null

    public var weChartShartListener: View.OnClickListener? = null
    public var mCollectionListener: View.OnClickListener? = null


    /**
     * 是否可以从小屏-> 从屏
     * 切换的方法
     */
    public var enableSwitchShowModel: Boolean = true
    /**
     * Set true by onCompletion and cleared by the first frame or auto-play; seeks from the bottom
     * bar are skipped while it is true.
     */
    private var isComplete = false
    /**
     * Posted hideDelay after showControls and after returning from full screen.
     */
    protected val mFadeOut: Runnable = Runnable {
        setCurrVisibleType(VisibilityMode.GONE)
    }

    /**
     * 是否已经播放完成
     */
    fun isCompleted(): Boolean {
        return isComplete
    }

    fun setCompleted(completed: Boolean) {
        this.isComplete = completed
    }

    enum class ScreenMode {
        /** 小屏播放  */
        Small,

        /** 全屏播放  */
        Full
    }


    /**
     * Read from the DesPlayView styleable, default 1. In style 1 the bottom bar starts hidden, and
     * its plain visibility is switched together with its animation.
     */
    private var layoutStyle = 1

    enum class VisibilityMode {
        GONE,
        VISIBLE,
    }

    /**
     * Fade animations applied to the bottom bar by setCurrVisibleType.
     */
    private val showAnim = AnimationUtils.loadAnimation(context, R.anim.dkplayer_anim_alpha_in)
    private val hideAnim = AnimationUtils.loadAnimation(context, R.anim.dkplayer_anim_alpha_out)

    /**
     * 是否可播放
     */
    public var canPlay = true

    /**
     * While true, the periodic tick skips writing the player position to the bottom bar, so the
     * seek thumb is not pulled back mid-seek. It is cleared by seek completion and the first
     * frame.
     */
    private var seeking = false

    var mBottomProgress: ProgressBar? = null

    private var mediaInfo: AliyunMediaInfo? = null


    init {
        // Runs after every property initializer above it, so the handler and animations already
        // exist when the layers and player are built.
        this.initViews(context, attrs)
    }

    private fun initRightView() {
        // The panel's click is forwarded to weChartShartListener and then reported to the
        // analytics helper.
        rightView = DesRightView(context).apply {
            setClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    weChartShartListener?.onClick(v)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
        }
        addContentView(rightView!!)
    }


    fun setTitles(title: String?, typeTitle: String?) {
        mBottomView?.setTitles(title, typeTitle)
    }

    /**
     * Removes any pending message 0 before posting a new one, so at most one tick is queued. Each
     * tick reschedules itself, forming a one-second loop.
     */
    private fun scheduleProgressUpdate() {
        handler?.apply {
            removeMessages(0)
            sendEmptyMessageDelayed(0, 1000)
        }
    }

    private fun initTextureView() {
        textureView = TextureView(context.applicationContext).apply {
            // Added first, so it draws beneath every later layer.
            addContentView(this)
        }
        textureView!!.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                // On first availability, the texture is wrapped in a Surface for the player and
                // remembered. On later calls, the saved texture is put back on the TextureView so
                // the player keeps drawing to the same surface.
                if (mCurrSurface == null) {
                    mPlayerSurface = Surface(surface)
                    player?.setSurface(mPlayerSurface)
                    mCurrSurface = surface
                } else {
                    textureView?.surfaceTexture = mCurrSurface!!
                }
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // Returning false tells TextureView not to release the texture itself, which keeps
                // mCurrSurface valid for reuse after the view is detached and reattached.
                return false
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                // Lets the player adapt its output when the view is resized, for example on
                // entering full screen.
                player?.surfaceChanged()
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        }
    }

    /**
     * Each layer fills the whole view; in a FrameLayout, later additions draw above earlier ones.
     */
    private fun addContentView(view: View) {
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun initCoverView() {
        mCoverView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
        }
        addContentView(mCoverView!!)
    }

    private fun initGestureControl() {
        mGestureControl = GestureControl(context, this)
        mGestureControl.setGestureListener(object : GestureControl.GestureListener {
            override fun onSingleTap() {
                // In small screen with switching enabled, a tap goes through showControls.
                // Otherwise a single tap toggles playback directly.
                if (mCurrentScreenMode == ScreenMode.Small && enableSwitchShowModel) {
                    showControls()
                } else {
                    togglePlayPause()
                }
            }

            override fun onDoubleTap() {
                togglePlayPause()
            }

            override fun onHorizontalScroll(x: Float, y: Float) {
            }

            override fun onVerticalScroll(x: Float, y: Float) {
            }

            override fun onScale(x: Float, y: Float) {
            }

            override fun onScrollEnd() {
            }
        })
    }

    private fun showControls() {
        //已隐藏 变为 显示
        if (visibilityMode === VisibilityMode.GONE) {
            setCurrVisibleType(VisibilityMode.VISIBLE)
        } else {
            togglePlayPause()
        }

        removeCallbacks(mFadeOut)
        postDelayed(mFadeOut, hideDelay)
    }

    private fun togglePlayPause() {
        // Started pauses, Paused or Prepared starts, and Completed replays. Any other state, or a
        // null player, does nothing.
        val state = player?.playerState
        if (state == IAliyunVodPlayer.PlayerState.Started) {
            pause()
        } else if (state == IAliyunVodPlayer.PlayerState.Paused || state == IAliyunVodPlayer.PlayerState.Prepared) {
            start()
        } else if (state == IAliyunVodPlayer.PlayerState.Completed) {
            replay()
        }
    }

    @SensorsDataInstrumented
    private fun onTopViewClick(v: View) {
        // Only the back button is handled. In small screen it does nothing here, leaving back
        // navigation to the host.
        when (v.id) {
            R.id.btn_back -> {
                //返回按钮点击事件,此处进行android activity的适配，实际返回事件需要用户自己根据业务处理
                if (mCurrentScreenMode == ScreenMode.Full) {
                    toggleScreenMode()
                }
            }

            else -> {
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun initTopView() {
        mDesTopView = DesTopView(context, layoutStyle).apply {
            setClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onTopViewClick(v)
                }
            })
            addContentView(this)
        }
    }

    private fun initWaterMark() {
        waterMarkView = ImageView(context)
        // Glide loads the drawable asynchronously into the watermark image.
        Glide.with(context).load(R.drawable.ic_video_mark_logo).into(waterMarkView!!)

        // -2 is WRAP_CONTENT for both sides; bottom gravity anchors the watermark to the lower
        // edge within a FrameLayout.
        val params = LayoutParams(-2, -2)
        params.gravity = Gravity.BOTTOM
        waterMarkView?.layoutParams = params

        //默认情况下 水印都不展示
        setWaterMark(false)
    }

    /**
     * 修改水印的大小
     */
    fun setWaterMarkSize(width: Int, height: Int) {
        // The change takes effect only if the watermark already has layout params, which
        // initWaterMark sets.
        val params = waterMarkView?.layoutParams
        params?.width = width
        params?.height = height
        waterMarkView?.layoutParams = params
    }

    /**
     * 开始播放
     */
    fun start() {
        // The middle view switches to Playing even when there is no player or the start request is
        // ignored below.
        middleView?.setPlayState(DesMiddleView.PlayState.Playing)
        player ?: return
        // A start is issued only from Paused, from Prepared, or while the player reports
        // isPlaying. A completed video must go through replay instead.
        if (player!!.playerState !== IAliyunVodPlayer.PlayerState.Paused &&
            player!!.playerState !== IAliyunVodPlayer.PlayerState.Prepared &&
            !player!!.isPlaying
        ) return
        player?.start()
    }

    /**
     * 暂停播放
     */
    fun pause() {
        middleView?.setPlayState(DesMiddleView.PlayState.NotPlaying)
        // Pause is issued only when the state is Started or the player reports isPlaying;
        // otherwise only the middle view changes.
        player ?: return
        //播放器未在播放
        if (player!!.playerState !== IAliyunVodPlayer.PlayerState.Started && !player!!.isPlaying) return
        player?.pause()
    }

    /**
     * 重新播放
     */
    fun replay() {
        middleView?.setPlayState(DesMiddleView.PlayState.Loading)
        middleView?.setReplayVisibility(GONE)
        // Exceptions from replay are caught and printed, so a failing replay leaves the view
        // showing Loading instead of crashing.
        try {
            player?.replay()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 停止播放
     */
    fun stop() {
        player?.stop()
        middleView?.setPlayState(DesMiddleView.PlayState.NotPlaying)
    }

    /**
     * 展示or隐藏水印
     */
    fun setWaterMark(show: Boolean) {
        waterMarkShown = show
        waterMarkView?.visibility = if (show) VISIBLE else GONE
    }

    /**
     * 区别于prepareAsync(String url) 此处是通过从服务端获取的视频信息进行视频播放
     */
    fun prepareWithAuth(auth: AliyunPlayAuth) {
        //网络已连接
        if (NetworkUtils.isNetworkConnected(context)) {
            // The Loading indicator appears only when the network is connected, but the player is
            // asked to prepare either way.
            middleView?.setPlayState(DesMiddleView.PlayState.Loading)
        }
        player?.prepareAsync(auth)
    }

    /**
     * 直接通过url播放视频
     */
    fun setVideoUrl(url: String) {
        // The url is wrapped in a local source. prepareAsync returns at once, and onPrepared runs
        // when preparation finishes.
        val build = AliyunLocalSource.AliyunLocalSourceBuilder().run {
            this.setSource(url)
            this.build()
        }
        middleView?.setPlayState(DesMiddleView.PlayState.Loading)
        player?.prepareAsync(build)
    }

    fun setCoverUrl(url: String?) {
        // Relies on mCoverView, which initCoverView creates during construction; the grey color is
        // passed in alongside the url.
        ImageLoader.loadImage(context, url, mCoverView!!, 0, R.color.color_9e9e9e)
    }

    /**
     * 设置是否自动播放
     * @param autoPlay 设置是否自动播放。
     */
    fun setAutoPlay(autoPlay: Boolean) {
        player?.setAutoPlay(autoPlay)
    }

    /**
     * 设置是否循环播放
     * @param loop 设置是否开启循环播放。
     */
    fun setLoop(loop: Boolean) {
        player?.setCirclePlay(loop)
    }

    /**
     * 设置视频显示模式
     * @param scallingMode 视频显示模式，可传入的值为VIDEO_SCALING_MODE_SCALE_TO_FIT和VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING。
     */
    fun setVideoScalingMode(scallingMode: IAliyunVodPlayer.VideoScalingMode) {
        player?.setVideoScalingMode(scallingMode)
    }

    /**
     * 设置播放中缓存
     * @param playingCache 是否开启播放中缓存功能，
     * @param saveDir
     * 开启播放中缓存功能时缓存目录。
     * @param duration
     * 开启播放中缓存时间。单位秒。
     * 例如传值为true,"/mnt/sdcard/test/",300，则缓存目录为/mnt/sdcard/test/,缓存时长为300秒。
     */
    fun setPlayingCache(playingCache: Boolean, saveDir: String, duration: Int, maxSize: Long) {
        player?.setPlayingCache(playingCache, saveDir, duration, maxSize)
    }

    /**
     * 释放对象
     */
    fun release() {
        // The player is released before its Surface and texture, so it stops rendering into them
        // before they are freed. Pending ticks are cancelled before the handler is dropped,
        // because releaseProgressUpdate does nothing once handler is null. The player is not
        // recreated afterwards.
        stop()
        player?.release()
        mPlayerSurface?.release()
        mPlayerSurface = null
        mCurrSurface?.release()
        mCurrSurface = null
        releaseProgressUpdate()
        handler = null
        textureView = null
        mBottomView = null
        player = null
    }

    private fun releaseProgressUpdate() {
        handler?.removeMessages(0)
    }

    /**
     * 用于处理播放进度更新的Handler
     * 使用弱引用避免Handler泄露
     */
    private class PlayerHandler internal constructor(aliyunVodPlayerView: DesPlayView) : Handler() {
        /**
         * A weak reference, so a queued message does not keep a discarded view alive.
         */
        private val viewRef =
            WeakReference(aliyunVodPlayerView)

        override fun handleMessage(msg: Message) {
            // Ticks that arrive after the view has been collected are ignored.
            viewRef.get()?.apply {
                handleProgressMessage(msg)
            }
            super.handleMessage(msg)
        }
    }

    /**
     * 更新播放进度
     */
    private fun handleProgressMessage(msg: Message) {
        // Pushes the current and buffered positions to the bottom bar unless a seek is in
        // progress. It always reschedules, so the loop runs until onCompletion or release removes
        // the pending message.
        player?.let { player ->
            if (seeking.not()) {
                mBottomView?.apply {
                    updateProgress(player.currentPosition.toInt(), player.bufferingPosition)
                }
            }
        }
        //继续监听
        scheduleProgressUpdate()
    }

    /**
     * 当前视频是否正在播放
     */
    fun isPlaying(): Boolean {
        // True if the state is Started or the player itself reports playing; false when there is
        // no player.
        return player?.playerState == IAliyunVodPlayer.PlayerState.Started || player?.isPlaying == true
    }

    private fun initBottomView() {
        // The thin strip is inflated as a ProgressBar, 2dp high and full width (-1 is
        // MATCH_PARENT), along the bottom edge; setCurrVisibleType shows it while the controls are
        // hidden.
        val inflate = View.inflate(context, R.layout.layout_play_process, null) as ProgressBar
        mBottomProgress = inflate
        val barHeight = DensityUtils.dp2px(2.0f)
        val params = LayoutParams(-1, barHeight)
        params.gravity = Gravity.BOTTOM
        mBottomProgress?.layoutParams = params

        mBottomView = DesBottomView(context, layoutStyle).apply {
            setCurrLayoutStyle(this@DesPlayView.layoutStyle)
            setFullClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    //开启全屏
                    this@DesPlayView.toggleScreenMode()
                    //如果是在视频详情页播放进行全屏
                    val playViewContext = this@DesPlayView.context
                    // The extra analytics event fires only when the view is hosted directly in
                    // VideoDetailActivity.
                    if (playViewContext != null && playViewContext is VideoDetailActivity) {
                        SensorsTracker.trackAppClick("视频详情页", "全屏", "")
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
            setOnSeekListener(object : DesBottomView.OnSeekListener {
                override fun onSeek(progress: Int) {
                    // The bar shows the dragged position at once, with 0 buffered. The player
                    // seeks only if playback has not completed; for example, dragging to 30000
                    // mid-video calls seekTo(30000) and leaves seeking true until onSeekComplete.
                    // After completion, seeking stays false.
                    this@DesPlayView.mBottomView?.updateProgress(progress, 0)

                    if (this@DesPlayView.isCompleted().not()) {
                        this@DesPlayView.seekTo(progress)
                    }
                    this@DesPlayView.seeking = this@DesPlayView.isCompleted().not()
                }

                override fun onSeekEnd() {
                    this@DesPlayView.seeking = true
                }
            })
            // Hands the thin strip to the bottom bar through its mBottomProgress property.
            mBottomProgress = this@DesPlayView.mBottomProgress
            if (this@DesPlayView.layoutStyle == 1) {
                visibility = GONE
            }
        }

        addContentView(mBottomView!!)
        addView(mBottomProgress!!)
    }

    /**
     * 播放seek
     */
    fun seekTo(position: Int) {
        // Besides seeking, this also starts playback and shows Playing, so seeking from a paused
        // state resumes it. Setting seeking blocks tick updates until the seek completes.
        if (null == player) return
        seeking = true
        player?.seekTo(position)
        player?.start()
        middleView?.setPlayState(DesMiddleView.PlayState.Playing)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        (context.obtainStyledAttributes(attrs, R.styleable.DesPlayView)).apply {
            // Only the attribute at styleable index 0 is read, stored as layoutStyle with default
            // 1. The TypedArray must be recycled after use.
            for (i in 0 until indexCount) {
                when (getIndex(i)) {
                    0 -> {
                        layoutStyle = getInt(getIndex(i), 1)
                    }
                }
            }
            recycle()
        }
        // The call order sets the stacking: the texture is lowest, the cover sits over it until
        // the first frame hides it, and the bottom bar and strip come last. The player is created
        // after every layer, so its callbacks find them in place.
        initTextureView()
        initCoverView()
        initGestureControl()
        initTopView()
        initMiddleView()
        initWaterMark()
        initBottomView()
        initPlayer()
    }

    private fun initMiddleView() {
        middleView = DesMiddleView(context).apply {
            // The middle play button toggles playback, and its replay button restarts the video.
            mOnPlayStateClickListener = object : DesMiddleView.OnPlayStateClickListener {
                override fun onPlayStateClick() {
                    this@DesPlayView.togglePlayPause()
                }
            }
            setReplayClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    this@DesPlayView.replay()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
            addContentView(this)
        }
    }

    private fun initPlayer() {
        // If construction throws, player stays null and this class skips its player calls.
        player = try {
            AliyunVodPlayer(context)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        player?.run {
            // The player starts muted.
            setMuteMode(true)
            disableNativeLog()
            enableNativeLog()

            setOnPreparedListener {
                onPrepared(this)
            }

            setOnRePlayListener {
                onRePlay()
            }
            setOnLoadingListener(object : IAliyunVodPlayer.OnLoadingListener {
                override fun onLoadStart() {
                    middleView?.setPlayState(DesMiddleView.PlayState.Loading)
                }

                override fun onLoadEnd() {
                    // After buffering ends, canPlay decides whether to show Playing or to pause
                    // instead.
                    if (canPlay) {
                        middleView?.setPlayState(DesMiddleView.PlayState.Playing)
                    } else {
                        this@DesPlayView.pause()
                    }
                }

                override fun onLoadProgress(progress: Int) {

                }
            })
            setOnSeekCompleteListener {
                this@DesPlayView.onSeekComplete()
            }
            setOnAutoPlayListener {
                this@DesPlayView.onAutoPlay()
            }
            setOnFirstFrameStartListener { this@DesPlayView.onFirstFrame() }
            setOnCompletionListener {
                onCompletion(this)
            }
        }
    }


    /**
     * 切换全屏与小屏
     */
    private fun toggleScreenMode() {
        // Does nothing unless the context is an Activity. Entering full screen requires
        // parentViewGroup. It saves the layout params, moves the view into the content view
        // filling it, switches to fit scaling, cancels the pending hide and hides the watermark.
        // Leaving reverses this: crop scaling, reattach to the parent with the saved or
        // match-parent params, reset the full-screen icon, schedule the hide and restore the
        // watermark.
        if (context is Activity) {
            mCurrentScreenMode = if (mCurrentScreenMode == ScreenMode.Small) {
                //切换横屏
                if (parentViewGroup == null) {
                    // Returns before the mode changes, so mCurrentScreenMode stays Small.
                    return
                }
                savedLayoutParams = layoutParams
                parentViewGroup?.removeView(this)
                setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT)
                val contentView = (context as Activity).findViewById(android.R.id.content) as ViewGroup
                contentView.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                mDesTopView?.setFullScreen(false)
                removeCallbacks(mFadeOut)
                if (waterMarkShown) {
                    waterMarkView?.visibility = GONE
                }
                ScreenMode.Full
            } else {
                //切换竖屏
                setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)

                val contentView = (context as Activity).findViewById(android.R.id.content) as ViewGroup
                contentView.removeView(this)
                if (savedLayoutParams == null) {
                    val mLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                    parentViewGroup?.addView(this, mLayoutParams)
                } else {
                    parentViewGroup?.addView(this, savedLayoutParams)
                }
                mBottomView?.mFullStateBtn?.setImageResource(R.drawable.ic_play_full)
                mDesTopView?.setFullScreen(true)
                postDelayed(mFadeOut, hideDelay)
                if (waterMarkShown) {
                    waterMarkView?.visibility = VISIBLE
                }
                ScreenMode.Small
            }
            mBottomView?.setScreenMode(mCurrentScreenMode)

        }
    }


    /**
     * GONE fades the bottom bar out and shows the thin strip; VISIBLE does the reverse. In style 1
     * the bar's visibility is also set directly.
     */
    private fun setCurrVisibleType(type: VisibilityMode) {
        visibilityMode = type
        if (type === VisibilityMode.GONE) {
            if (layoutStyle == 1) {
                mBottomView?.visibility = GONE
            }
            mBottomView?.setVisibilityWithAnimation(hideAnim, true)
            mBottomProgress?.visibility = View.VISIBLE
        } else {
            if (layoutStyle == 1) {
                mBottomView?.visibility = VISIBLE
            }
            mBottomView?.setVisibilityWithAnimation(showAnim, false)
            mBottomProgress?.visibility = View.GONE
        }
    }

    /**
     * @return 播放器播放到的位置。
     */
    fun getCurrentPosition(): Int {
        // Returns 0 when there is no player.
        return player?.currentPosition?.toInt() ?: 0
    }

    private fun onAutoPlay() {
        // Playing is shown only if the middle view is not in NotPlaying; in that case the
        // completed flag is also cleared.
        if (middleView?.mPlayState != DesMiddleView.PlayState.NotPlaying) {
            isComplete = false
            middleView?.setPlayState(DesMiddleView.PlayState.Playing)
        }
    }

    private fun onRePlay() {
        middleView?.setPlayState(DesMiddleView.PlayState.Playing)
        scheduleProgressUpdate()
    }

    private fun onFirstFrame() {
        // Once video is drawing, the cover is hidden, seek and completion flags reset, and the
        // progress loop starts.
        isComplete = false
        seeking = false
        scheduleProgressUpdate()
        mCoverView?.visibility = View.GONE
    }

    private fun onPrepared(vodPlayer: AliyunVodPlayer) {
        // The player's duration is copied into the media info before it is handed to the bottom
        // bar. When no info is available, the bar keeps its previous info.
        mediaInfo = vodPlayer.mediaInfo
        if (mediaInfo != null) {
            mediaInfo?.setDuration(vodPlayer.duration.toInt())
            mBottomView?.mediaInfo = mediaInfo!!
        }
        middleView?.setPlayState(DesMiddleView.PlayState.NotPlaying)
    }

    private fun onCompletion(vodPlayer: AliyunVodPlayer) {
        // Stops the ticks, then fills the seek bar and strip to max and copies the total-duration
        // text into the current-time text. It shows replay, then immediately calls replay(), which
        // switches to Loading and hides the replay button again. Full screen re-applies fit
        // scaling; small screen notifies replayListener.
        isComplete = true
        releaseProgressUpdate()
        mBottomView?.apply {
            mCurrDurationText?.text = mDurationText?.text
            mSeekBar?.apply {
                progress = max
                mBottomProgress?.progress = max
            }
        }
        middleView?.apply {
            setPlayState(DesMiddleView.PlayState.NotPlaying)
            setReplayVisibility(VISIBLE)
        }
        replay()
        if (mCurrentScreenMode == ScreenMode.Full) {
            vodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT)
        } else {
            replayListener?.onReplay()
        }
    }

    private fun onSeekComplete() {
        // Clears seeking so the next ticks update the bottom bar again.
        seeking = false
        AppLogger.i("setOnSeekCompleteListener")
    }

    /**
     * Returns true when the press was consumed by leaving full screen, and false otherwise.
     */
    fun onBackPressed(): Boolean {
        if (mCurrentScreenMode == ScreenMode.Full) {
            toggleScreenMode()
            return true
        }
        return false
    }

    fun setOnReplayListener(listener: OnReplayListener?) {
        replayListener = listener
    }

    /**
     * Must be called before full screen can be entered; the view is re-added here on leaving full
     * screen.
     */
    fun setParentViewGroup(viewGroup: ViewGroup) {
        parentViewGroup = viewGroup
    }

    interface OnReplayListener {
        fun onReplay()
    }
}
