package com.quaronia.wallpaper

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import android.widget.CompoundButton
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.preview.TemplatePreviewActivity
import com.quaronia.finevideo.module.splashad.SplashAdActivity
import com.quaronia.finevideo.module.wallpaper.NiceWallpaperPreviewActivity
import com.quaronia.finevideo.ui.activity.SettingActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import unnamed.AdConfig
import java.awt.image.BufferedImage
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import javax.imageio.ImageIO
import testkit.ServerTest

// A locked result set as wallpaper from the template preview goes through the wallpaper preview and
// the VIP page to WallpaperManager; the live wallpaper service then draws that picture and its float
// ball, whose tap opens the splash-ad screen; the settings' switch turns the ball off.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [LiveWallpaperTest.HomeScreenEngine::class])
class LiveWallpaperTest : ServerTest() {

    /** The system attaches the engine to the home screen (not to a preview). */
    @Implements(WallpaperService.Engine::class)
    class HomeScreenEngine {
        @Implementation
        fun isPreview() = false

        /** The engine's own holder is the one the system hands to onCreate and onSurfaceCreated. */
        @Implementation
        fun getSurfaceHolder() = holder

        companion object {
            var holder: SurfaceHolder? = null
        }
    }

    @Test
    fun setThroughThePreviewAndDrawnByTheService() {
        val app = RuntimeEnvironment.getApplication()
        val blue = Color.rgb(40, 160, 220)
        val picture = File(app.filesDir, "made.png")
        ImageIO.write(BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB).apply {
            graphics.apply { color = java.awt.Color(40, 160, 220); fillRect(0, 0, 90, 160) }
        }, "png", picture)
        // a made picture of a template that a reward ad unlocks
        val made = FaceMakingInfo("t", "50101", 2, 1, 0, "c", "", "", "", "", "", "", emptyList(), Pair(90, 160),
            emptyList(), false, "", picture.path, null, false)
        val preview = Robolectric.buildActivity(TemplatePreviewActivity::class.java,
            Intent(app, TemplatePreviewActivity::class.java)
                .putExtra(TemplatePreviewActivity.EXTRA_PENDING_MAKE_INFO_JSON, Gson().toJson(made))
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        preview.findViewById<View>(R.id.tv_set_wallpaper).performClick()
        val opened = shadowOf(preview).nextStartedActivity
        assertEquals(NiceWallpaperPreviewActivity::class.java.name, opened.component!!.className)

        // not VIP: setting asks the VIP page first; nothing is set until the user is VIP
        val wallpaperPreview = Robolectric.buildActivity(NiceWallpaperPreviewActivity::class.java, opened).setup().get()
        wallpaperPreview.findViewById<View>(R.id.tv_wallpaper_set).performClick()
        val vipPage = shadowOf(wallpaperPreview).nextStartedActivityForResult
        assertEquals(VipActivity::class.java.name, vipPage.intent.component!!.className)
        val wallpapers = shadowOf(WallpaperManager.getInstance(app))
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
        AdConfig.saveLoginInfo(LoginResponse().apply { userId = "1"; accessToken = "t"; vip = 1 }, true, true)
        shadowOf(wallpaperPreview).receiveResult(vipPage.intent, Activity.RESULT_OK, null)
        assertEquals("桌面壁纸设置成功", ShadowToast.getTextOfLatestToast())
        assertEquals(blue, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM)!!.getPixel(5, 5))

        // the service, as the system starts it, draws onto its surface
        val screen = Bitmap.createBitmap(app.resources.displayMetrics.widthPixels,
            app.resources.displayMetrics.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(screen)
        var surfaceGone = false
        val surface = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SurfaceHolder::class.java)) { _, method, _ ->
            if (method.name == "lockCanvas" && !surfaceGone) canvas else null
        } as SurfaceHolder
        HomeScreenEngine.holder = surface
        val engine = Robolectric.setupService(NiceStaticWallpaperService::class.java).onCreateEngine()
        engine.onCreate(surface)
        engine.onSurfaceCreated(surface)
        assertEquals(blue, screen.getPixel(10, 10))
        // the float ball: 42 dp at the right edge, its top 270 dp above the bottom
        val dp = app.resources.displayMetrics.density
        val ballX = screen.width - 21 * dp
        val ballY = screen.height - 270 * dp + 21 * dp
        assertNotEquals(blue, screen.getPixel(ballX.toInt(), ballY.toInt()))

        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, ballX, ballY, 0))
        engine.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, ballX, ballY, 0))
        assertEquals(SplashAdActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // the ball dragged to mid-screen snaps to the left edge; its surface going away meanwhile is no crash
        val midX = screen.width / 3f
        val midY = screen.height / 2f
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, ballX, ballY, 0))
        engine.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, midX, midY, 0))
        engine.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, midX, midY, 0))
        surfaceGone = true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        surfaceGone = false
        engine.onVisibilityChanged(true)
        assertNotEquals(blue, screen.getPixel((21 * dp).toInt(), (midY + 21 * dp).toInt()))

        // the VIP's float-ball switch in the settings, turned off: the wallpaper draws no ball
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<CompoundButton>(R.id.sb_wallpaper_float_ball).isChecked = false
        val bare = Robolectric.setupService(NiceStaticWallpaperService::class.java).onCreateEngine()
        bare.onCreate(surface)
        bare.onSurfaceCreated(surface)
        assertEquals(blue, screen.getPixel(ballX.toInt(), ballY.toInt()))
    }
}
