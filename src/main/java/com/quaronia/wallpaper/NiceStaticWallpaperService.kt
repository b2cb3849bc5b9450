/*
 * Shows a static image as a live wallpaper and can overlay a draggable floating-ball bitmap on it.
 * Every redraw follows the same path: lock the holder's canvas, draw the configured image file
 * scaled to the screen, draw the ball, then post the canvas. Redraws happen when the surface is
 * created, when the wallpaper becomes visible, on each drag move and on each frame of the snap
 * animation. mFloatBallRect is the state that drawing, hit-testing and dragging all share. On
 * release, a tap on the ball opens a splash activity or the launcher, and a drag animates the ball
 * to the nearest side edge.
 */
package com.quaronia.wallpaper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.service.wallpaper.WallpaperService
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import unnamed.ActivityTracker
import unnamed.AppLogger
import unnamed.BitmapScaler
import unnamed.DimenUtils
import unnamed.WallpaperConfig

/**
 * 静态壁纸服务
 */
class NiceStaticWallpaperService : WallpaperService() {

    companion object {
        private const val TAG = "NiceStaticWallpaperService"
    }

    /**
     * Holds the engine from the latest onCreateEngine call, so when a preview and a home-screen
     * engine exist together only the newer one is referenced here.
     */
    private var engine: StaticWallpaperEngine? = null

    /**
     * Decodes the bundled drawable on every call and scales it to a 42dp square, the same size
     * onCreate gives mFloatBallRect, so the drawn bitmap matches the hit area.
     */
    private fun decodeResourceScaled(resId: Int): Bitmap? {
        val origin = BitmapFactory.decodeResource(resources, resId)
        return BitmapScaler.scale(
            origin,
            DimenUtils.dpToPx(42, this), DimenUtils.dpToPx(42, this)
        )
    }

    /**
     * Decodes the image file at path and scales it to the full screen size; drawWallpaper calls
     * this on every redraw, so each frame reads the file again.
     */
    private fun decodeFileScaled(path: String): Bitmap? {
        val option = BitmapFactory.Options()
        option.inJustDecodeBounds = false
        option.inDensity = option.outWidth
        val origin = BitmapFactory.decodeFile(path, option)
        return BitmapScaler.scale(
            origin,
            ScreenUtils.getScreenWidth(),
            ScreenUtils.getScreenHeight()
        )
    }

    override fun onCreateEngine(): Engine {
        // Each engine gets this service as its context, used for dp conversion and for starting
        // activities.
        engine = StaticWallpaperEngine(this)
        return engine!!
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null && engine != null) {
            return super.onStartCommand(intent, flags, startId)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    inner class StaticWallpaperEngine(val context: Context) : Engine() {

        /**
         * 上次触摸事件 x, y 坐标
         */
        private var touchX = 0F
        private var touchY = 0F

        /**
         * 是否移动悬浮球
         */
        private var moved = false

        /**
         * 按下位置是否在悬浮球上
         */
        private var dragging = false

        /**
         * 吸附动画是否进行中
         */
        private var animating = false

        /**
         * Holds the canvas between lockCanvas and unlockCanvasAndPost, and is shared by all redraw
         * paths.
         */
        private var canvas: Canvas? = null
        private var surfaceHolder: SurfaceHolder? = null
        private var surfaceView: MySurfaceView? = null

        /**
         * 在 engine onSurfaceDestroyed() 中置为 true
         */
        private var surfaceDestroyed = false

        /**
         * 悬浮球吸附动画
         */
        private var animator: ValueAnimator? = null

        private val mFloatBallPaint: Paint by lazy {
            Paint(Paint.ANTI_ALIAS_FLAG)
        }

        /**
         * 悬浮球绘制区域
         */
        private val mFloatBallRect: Rect by lazy {
            Rect()
        }

        /**
         * 预览或桌面壁纸，用于日志
         */
        private val engineName: String
            get() {
                return if (isPreview) "预览壁纸" else "桌面壁纸"
            }

        private fun drawWallpaper(canvas: Canvas) {
            // If decoding yields null, nothing is drawn; otherwise the screen-sized bitmap is
            // drawn at the top-left with no paint.
            decodeFileScaled(WallpaperConfig.imagePath())?.let {
                canvas.drawBitmap(it, 0F, 0F, null);
            }
        }

        /**
         * 悬浮球水平移动动画，每帧重绘
         */
        private fun animateFloatBall(from: Int, to: Int) {
            // Set before the animator starts and cleared in onAnimationEnd, so onTouchEvent
            // ignores input for the whole 500 ms snap.
            animating = true
            // The animator and its listeners are built only once, and later calls just reset the
            // start and end values, so listeners never pile up.
            if (animator == null) {
                animator = ValueAnimator.ofInt(from, to)
                animator!!.addUpdateListener {
                    updateFloatBallPosition(it)
                }
                animator!!.duration = 500
                animator!!.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        animating = false
                    }
                })
            } else {
                animator!!.setIntValues(from, to)
            }
            animator!!.start()
        }

        /**
         * Shifts the rect to the animated left edge while keeping its width and vertical position,
         * then repaints. For example, with width 126 and animated value 300, left becomes 300 and
         * right becomes 426.
         */
        private fun updateFloatBallPosition(it: ValueAnimator) {
            val width = mFloatBallRect.width()
            mFloatBallRect.left = it.animatedValue as Int
            mFloatBallRect.right = mFloatBallRect.left + width
            surfaceHolder?.let { holder ->
                canvas = holder.lockCanvas() ?: return@let
                drawWallpaper(canvas!!)
                drawFloatBall(canvas!!)
                try {
                    getSurfaceHolder().unlockCanvasAndPost(canvas)
                } catch (e: Exception) {
                }
            }
        }

        private fun createSurfaceView() {
            // Detaches any earlier view before replacing it, so each engine holds one
            // MySurfaceView.
            surfaceView?.detachView()
            surfaceView = MySurfaceView(context)
        }

        /**
         * 吸附
         */
        private fun snapFloatBallToEdge() {
            val width = mFloatBallRect.width()
            val maxRight = ScreenUtils.getScreenWidth()
            // Animates only when the ball is not already flush with either edge, and the screen
            // midpoint picks the side. With screen width 1080 and ball width 126, left 400 is
            // below 540 and goes to 0, while left 700 goes to 954.
            if (mFloatBallRect.left != (maxRight - width)
                && mFloatBallRect.left != 0
            ) {
                if (mFloatBallRect.left < maxRight / 2) {
                    animateFloatBall(mFloatBallRect.left, 0)
                } else {
                    animateFloatBall(
                        mFloatBallRect.left, (maxRight - width)
                    )
                }
            }
        }

        private fun isTouchOnFloatBall(event: MotionEvent): Boolean {
            // Accepts touches up to 8dp outside each side of the rect. If 8dp is 24px and the rect
            // spans x 954 to 1080, x from 930 to 1104 counts.
            val moveDeltaY = DimenUtils.dpToPx(8, context)
            return event.y >= mFloatBallRect.top - moveDeltaY
                    && event.y <= mFloatBallRect.bottom.toFloat() + moveDeltaY
                    && event.x >= mFloatBallRect.left - moveDeltaY
                    && event.x <= mFloatBallRect.right + moveDeltaY
        }

        private fun drawFloatBall(canvas: Canvas) {
            // Checked on every draw, so turning the feature off hides the ball at the next redraw.
            if (!WallpaperConfig.isFloatBallEnabled()) {
                return
            }
            decodeResourceScaled(R.mipmap.ic_nice_wallpaper_float_ball)?.let {
                canvas.drawBitmap(
                    it,
                    mFloatBallRect.left.toFloat(),
                    mFloatBallRect.top.toFloat(),
                    mFloatBallPaint
                )
            }

        }

        /**
         * 拉锁开屏页
         */
        private fun launchSplash() {
            // When ActivityTracker reports activities, the splash activity in this package is
            // started explicitly by class name with a view intent carrying the URI. Otherwise the
            // launcher activity is started.
            if (!ActivityTracker.hasNoActivities()) {
                var uri = Uri.parse("nicesplash://nice:8000/launchAd")
                var intent = Intent(Intent.ACTION_VIEW, uri)
                val cn = ComponentName(
                    context.packageName,
                    "com.quaronia.finevideo.module.splashad.SplashAdActivity"
                )
                intent.let {
                    it.component = cn
                    ActivityUtils.startActivity(it)
                }
            } else {
                ActivityUtils.startLauncherActivity()
            }
        }

        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            super.onCreate(surfaceHolder)
            createSurfaceView()
            // Places the ball flush with the right edge, with its top 270dp above the screen
            // bottom, as a 42dp square. On a 1080x2400 screen where 42dp is 126px and 270dp is
            // 810px, the rect is (954, 1590, 1080, 1716).
            val floatBallWidth = DimenUtils.dpToPx(42, context)
            mFloatBallRect.set(
                ScreenUtils.getScreenWidth() - floatBallWidth, ScreenUtils.getScreenHeight() -
                        DimenUtils.dpToPx(270, context),
                ScreenUtils.getScreenWidth(),
                ScreenUtils.getScreenHeight() - DimenUtils.dpToPx(270, context) + floatBallWidth
            )
            AppLogger.i(TAG, "onCreate, $engineName")
        }

        override fun onDestroy() {
            // Cancelling stops further update frames from drawing while the engine is torn down.
            animator?.cancel()
            super.onDestroy()
            AppLogger.d(TAG, "onDestroy, $engineName")
        }

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)

            // Stored before the empty-path check, so later visibility and drag redraws can still
            // use the holder even when nothing is painted here.
            surfaceHolder = holder

            if (WallpaperConfig.imagePath().isEmpty()) {
                return
            }

            // Only the home-screen engine draws the ball on its first paint; the preview shows the
            // image alone.
            surfaceHolder?.let {
                canvas = it.lockCanvas()
                drawWallpaper(canvas!!)
                if (!isPreview) {
                    drawFloatBall(canvas!!)
                }
                it.unlockCanvasAndPost(canvas)
            }
            AppLogger.i(TAG, "onSurfaceCreated, $engineName")
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
            surfaceDestroyed = true
            AppLogger.v(TAG, "onSurfaceDestroyed")
        }

        /**
         * 检测 touch 事件位置在悬浮球，跳转开屏页
         */
        override fun onTouchEvent(event: MotionEvent?) {
            // Checks run in this order: preview, snap in progress, null event, then feature
            // disabled. Any of them drops the event, so a gesture that starts during a snap is
            // never tracked.
            super.onTouchEvent(event)
            //预览不做任何事
            if (isPreview) {
                return
            }
            //动画中不响应
            if (animating) {
                return
            }
            event ?: return
            //功能禁用
            if (!WallpaperConfig.isFloatBallEnabled()) {
                return
            }

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    touchX = event.x
                    touchY = event.y
                    //按下位置在悬浮球上才可拖动
                    dragging = isTouchOnFloatBall(event)
                }
            }

            // The ball's top-left corner follows the finger and is clamped so the ball stays
            // within the right and bottom edges. On a 1080x2400 screen with a 126px ball, a touch
            // at (1050, 2350) gives left 954 and top 2274.
            if (event.actionMasked == MotionEvent.ACTION_MOVE && dragging) {
                val height = mFloatBallRect.height()
                val width = mFloatBallRect.width()
                var newTop = event.y.toInt()
                var newLeft = event.x.toInt()

                val maxTop = ScreenUtils.getScreenHeight() - height
                // Marks the gesture as a drag, so the release snaps to an edge instead of
                // launching.
                moved = true

                if (newTop > maxTop) {
                    newTop = maxTop
                }
                val maxLeft = ScreenUtils.getScreenWidth() - width
                if (newLeft > maxLeft) {
                    newLeft = maxLeft
                }

                mFloatBallRect.left = newLeft
                mFloatBallRect.right = newLeft + width
                mFloatBallRect.top = newTop
                mFloatBallRect.bottom = newTop + height
                getSurfaceHolder()?.let {
                    canvas = it.lockCanvas()
                    drawWallpaper(canvas!!)
                    drawFloatBall(canvas!!)
                    try {
                        getSurfaceHolder().unlockCanvasAndPost(canvas)
                    } catch (e: Exception) {
                    }
                }
            }
            when (event.actionMasked) {
                MotionEvent.ACTION_UP -> {
                    // A release counts as a tap only when the ball never moved and the finger ends
                    // over the ball. Because moved is set only while dragging, releasing off the
                    // ball does nothing. Both flags reset for the next gesture.
                    if (isTouchOnFloatBall(event) && !moved) {
                        launchSplash()
                    }
                    if (moved) {
                        snapFloatBallToEdge()
                    }
                    dragging = false
                    moved = false
                }
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            //从后台返回或息屏恢复
            if (isPreview) {
                return
            }
            // Only the home-screen engine repaints, and only when it becomes visible. Hiding and
            // preview changes draw nothing.
            if (!visible) {
                return
            }

            surfaceHolder?.let {
                canvas = it.lockCanvas()
                drawWallpaper(canvas!!)
                drawFloatBall(canvas!!)
                it.unlockCanvasAndPost(canvas)
            }
        }

        /**
         * 使用 engine 的 SurfaceHolder 的 SurfaceView
         */
        inner class MySurfaceView(val mContext: Context) : SurfaceView(mContext), SurfaceHolder.Callback {

            /**
             * Returns the engine's surface holder instead of the view's own holder.
             */
            override fun getHolder(): SurfaceHolder {
                return getSurfaceHolder()
            }

            /**
             * The callback methods only log.
             */
            override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {
                AppLogger.v(TAG, "MySurfaceView surfaceChanged")
            }

            override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
                AppLogger.v(TAG, "MySurfaceView surfaceCreated")
            }

            override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
                AppLogger.v(TAG, "MySurfaceView surfaceDestroyed")
            }

            /**
             * Calls the view's detach hook directly. createSurfaceView relies on it before
             * replacing the view.
             */
            fun detachView() {
                super.onDetachedFromWindow()
            }
        }
    }
}
