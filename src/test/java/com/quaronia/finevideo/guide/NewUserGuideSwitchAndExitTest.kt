package com.quaronia.finevideo.guide

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.viewpager2.widget.ViewPager2
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.splash.NewUserGuideBActivity
import com.quaronia.finevideo.module.splash.NewUserGuideBCameraActivity
import com.quaronia.finevideo.module.splash.NewUserGuideBResultActivity
import com.quaronia.finevideo.module.splash.SplashActivity
import com.quaronia.finevideo.module.splash.switchgenderview.NewUserGuideSwitchGenderView
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.PreferenceHelper
import java.io.File
import java.time.Duration
import testkit.AppTestKit.pickPhoto
import testkit.AppTestKit.picture
import testkit.AppTestKit.putInMedia
import testkit.AppTestKit.runUntilStarted
import testkit.ServerTest

/**
 * The new-user guide: its gender switch (A/B group newUserVideoGenderSwitch) changes the intro
 * page and video, and the selfie camera takes the chosen gender on to the result screen (a photo
 * of the device's media, as no camera frame comes here); leaving early: the VIP page it ends on
 * shows the retention dialog (ExitNewUserGuideBVipDialog), whose "give up" leaves that page, and a
 * guide left early goes on from the splash to MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
class NewUserGuideSwitchAndExitTest : ServerTest() {
    companion object {
        /** Shadows ServerTest.startServer: the server's A/B answer puts the user in group newUserVideo. */
        @BeforeClass
        @JvmStatic
        fun startServer() = startServerWith {
            replaceIn(it, "api/ab/getABValue.json", "\"newUserVideoAbValue\": 0", "\"newUserVideoAbValue\": 1")
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun videoOf(guide: NewUserGuideBActivity, page: Int): String {
        val fragment = guide.supportFragmentManager.findFragmentByTag("f$page")!!
        val deadline = System.currentTimeMillis() + 10_000
        var path: String? = null
        while (path == null && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(20)
            path = fragment.view?.let { findVideo(it) }?.let { shadowOf(it).videoPath }
        }
        return path!!
    }

    private fun findVideo(view: View): VideoView? {
        if (view is VideoView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findVideo(view.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun genderSwitchChangesTheIntroAndTheCameraTakesItOn() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val photo = picture("selfie.png")
        putInMedia(photo)
        PreferenceHelper.putBoolean("ABTest- newUserVideoGenderSwitch", true)

        val guide = Robolectric.buildActivity(NewUserGuideBActivity::class.java).setup().get()
        val switch = guide.findViewById<NewUserGuideSwitchGenderView>(R.id.view_switch_gender)
        val pager = guide.findViewById<ViewPager2>(R.id.video_viewpager)
        assertEquals(View.VISIBLE, switch.visibility)
        assertEquals(2, pager.adapter!!.itemCount)
        assertTrue(videoOf(guide, 0).endsWith("newuser/new_user_guide_video.mp4"))

        // "男神专属" shows the second page, the men's video.
        val men = (0 until switch.childCount).map { switch.getChildAt(it) }.filterIsInstance<TextView>().single { it.text == "男神专属" }
        men.performClick()
        idle()
        assertEquals(1, pager.currentItem)
        assertFalse(switch.leftSelected)
        assertTrue(videoOf(guide, 1).endsWith("newuser/new_user_guide_video_man.mp4"))

        // A swipe back to the first page moves the switch with it; a second swipe back again.
        pager.currentItem = 0
        idle()
        assertTrue(switch.leftSelected)
        pager.currentItem = 1
        idle()
        assertFalse(switch.leftSelected)

        // The photo dialog shows the chosen gender's photo; its camera opens the selfie camera
        // with that gender.
        guide.findViewById<View>(R.id.tv_confirm).performClick()
        val photoDialog = ShadowDialog.getLatestDialog()
        assertEquals(R.mipmap.ic_new_user_guide_man_photo,
            shadowOf(photoDialog.findViewById<ImageView>(R.id.iv_photo).drawable).createdFromResId)
        photoDialog.findViewById<View>(R.id.tv_camera).performClick()
        val toCamera = shadowOf(guide).nextStartedActivityForResult
        assertEquals(1029, toCamera.requestCode)
        assertEquals(NewUserGuideBCameraActivity::class.java.name, toCamera.intent.component!!.className)
        assertFalse(toCamera.intent.getBooleanExtra("isWoman", true))

        // No camera frame comes here: the camera's album button picks the media's photo, which
        // goes to the result screen with the gender.
        val camera = Robolectric.buildActivity(NewUserGuideBCameraActivity::class.java, toCamera.intent).setup().get()
        camera.findViewById<View>(R.id.iv_choose_photo).performClick()
        pickPhoto(camera, 0)
        val toResult = shadowOf(camera).nextStartedActivityForResult
        assertEquals(NewUserGuideBResultActivity::class.java.name, toResult.intent.component!!.className)
        assertEquals(photo.path, toResult.intent.getStringExtra("filePath"))
        assertFalse(toResult.intent.getBooleanExtra("isWoman", true))
    }

    @Test
    fun leavingEarlyShowsTheRetentionDialogAndGoesOnToMain() {
        val app = RuntimeEnvironment.getApplication()
        // The VIP page the guide ends on, with the made video: closing it asks to stay.
        val video = File(app.filesDir, "made.mp4").apply { writeBytes(ByteArray(16)) }
        val photo = picture("guide_photo.png")
        val launcher = Robolectric.buildActivity(NewUserGuideBResultActivity::class.java,
            Intent(app, NewUserGuideBResultActivity::class.java).putExtra("filePath", photo.path)).setup().get()
        VipActivity.LAUNCHER.launchFromNewUserGuide(launcher, video.path)
        val toVip = shadowOf(launcher).nextStartedActivityForResult
        assertEquals(1029, toVip.requestCode)
        val vip = Robolectric.buildActivity(VipActivity::class.java, toVip.intent).setup().get()
        idle()
        vip.findViewById<View>(R.id.iv_close_btn).performClick()
        idle()
        val retention = ShadowDialog.getLatestDialog()
        assertTrue(retention.isShowing)
        assertTrue(retention.findViewById<TextView>(R.id.tv_desc).text.contains("视频"))
        retention.findViewById<View>(R.id.tv_cancel).performClick()
        idle()
        assertTrue("give up leaves the VIP page", vip.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(vip).resultCode)

        // From the start as a new user (the server's A/B group newUserVideo): the splash opens the
        // guide; the guide left early, the splash goes on to MainActivity.
        while (shadowOf(app).nextStartedActivity != null) Unit
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)
        val splashController = Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        val splash = splashController.get()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.btn_privacy_agree)?.performClick()
        // Android pauses the splash as the guide comes up: run the looper only until then.
        runUntilStarted(10)
        val toGuide = shadowOf(splash).nextStartedActivityForResult
        assertEquals(NewUserGuideBActivity::class.java.name, toGuide.intent.component!!.className)
        splashController.pause().stop()
        val guideController = Robolectric.buildActivity(NewUserGuideBActivity::class.java, toGuide.intent).setup()
        idle()
        guideController.get().onBackPressed()
        assertTrue(guideController.get().isFinishing)
        shadowOf(splash).receiveResult(toGuide.intent, Activity.RESULT_CANCELED, null)
        splashController.restart().start().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next?.component?.className)
    }
}
