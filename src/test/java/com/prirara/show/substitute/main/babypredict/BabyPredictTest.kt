/*
 * Drives the baby predict screens under Robolectric against the replacement server from the
 * ServerTest base. Each activity is built from the intent the previous screen started, so it gets
 * the same extras the app passes. openEditor chains the Magic main page, the intro and the editor
 * this way. pick clicks a parent frame and lets pickPhoto choose from the material picker. Where a
 * loading dialog must be seen, the test holds the server's /tc/ path until the dialog is found,
 * then releases it.
 */
package com.prirara.show.substitute.main.babypredict

import com.quaronia.substitute.common.SubstituteSelectMaterialActivity
import android.app.Activity
import android.app.Dialog
import android.os.Environment
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.prirara.show.substitute.R
import com.prirara.show.substitute.main.MagicSubstituteMainActivity
import testkit.AppTestKit.centre
import testkit.AppTestKit.nextStarted
import testkit.AppTestKit.pickPhoto
import testkit.AppTestKit.putPhotos
import testkit.AppTestKit.settle
import testkit.AppTestKit.waitFor
import com.prirara.show.substitute.main.babypredict.bean.MagicBabyPredictInfo
import com.quaronia.finevideo.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.ReplacementServer
import java.awt.Color
import java.io.File
import testkit.ServerTest

// Baby predict: the effects tab's banner and the Magic main page open the intro, which leads to the
// editor; two parent photos of the device's media and a gender go to the server (face fusion, then
// age 8) under the loading dialog; the completed screen shows the boy made from the father's photo,
// makes the girl from the mother's, and saves. No photo: the editor's own toast; a refused photo:
// the error toast and the editor closes.
@RunWith(RobolectricTestRunner::class)
class BabyPredictTest : ServerTest() {

    /** Magic main page → baby predict intro → its start button → the editor. */
    private fun openEditor(): MagicBabyPredictEditActivity {
        // setup() runs create, start and resume, so the banner's click listener is live before the
        // click.
        val shell = Robolectric.buildActivity(MagicSubstituteMainActivity::class.java).setup().get()
        shell.findViewById<View>(R.id.iv_banner_baby_predict).performClick()
        val intro = Robolectric.buildActivity(MagicBabyPredictDetailActivity::class.java,
            nextStarted(shell, MagicBabyPredictDetailActivity::class.java)).setup().get()
        intro.findViewById<View>(R.id.iv_start_predict).performClick()
        return Robolectric.buildActivity(MagicBabyPredictEditActivity::class.java,
            nextStarted(intro, MagicBabyPredictEditActivity::class.java)).setup().get()
    }

    /**
     * Photo indexes follow the order given to putPhotos: in the parent test, 0 is the red photo
     * and 1 the blue one, and the colour checks at the end rely on that.
     */
    private fun pick(editor: Activity, frame: Int, photo: Int) {
        editor.findViewById<View>(frame).performClick()
        pickPhoto(editor, photo, SubstituteSelectMaterialActivity::class.java, R.id.substitute_select_list)
    }

    /**
     * The most recently shown dialog whose layout holds the given id, so the loading dialog and
     * the editor's toast dialog are told apart by content, not by class; null when none matches.
     */
    private fun shownDialogWith(id: Int): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.findViewById<View>(id) != null }

    @Test
    fun effectsTabBannerOpensTheIntroWhichLeadsToTheEditor() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val topics = main.findViewById<RecyclerView>(com.quaronia.finevideo.R.id.rv_special_effects_topic)
        // The topic list fills from the server after setup, so its item count is polled.
        waitFor("the server's banners listed") { (topics.adapter?.itemCount ?: 0) > 0 }
        // The list is not laid out here, so measure and a 10,000 px wide layout are forced;
        // findViewHolderForAdapterPosition gives null for positions without a laid-out holder,
        // which the !! below would turn into a failure.
        topics.measure(0, 0)
        topics.layout(0, 0, 10_000, 400)
        // The banner is found by its label rather than by position, so the server's topic order
        // does not matter.
        val baby = (0 until topics.adapter!!.itemCount).map { topics.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(com.quaronia.finevideo.R.id.tv_topic_name).text == "宝宝预测" }
        baby.performClick()
        val introIntent = nextStarted(main, MagicBabyPredictDetailActivity::class.java)
        assertEquals("1650765978049908738", introIntent.getStringExtra(MagicBabyPredictDetailActivity.KEY_CLASSIFY_ID))
        val intro = Robolectric.buildActivity(MagicBabyPredictDetailActivity::class.java, introIntent).setup().get()
        // the intro plays its bundled video
        waitFor("the intro's video") { shadowOf(intro.findViewById<VideoView>(R.id.vv_bg)).videoPath?.endsWith("/baby_detail.mp4") == true }
        intro.findViewById<View>(R.id.iv_start_predict).performClick()
        val editor = nextStarted(intro, MagicBabyPredictEditActivity::class.java)
        // The same classify id the intro received must reach the editor under the literal key
        // "classifyId", which checks that the intro hands it on.
        assertEquals("1650765978049908738", editor.getStringExtra("classifyId"))
    }

    @Test
    fun parentPhotosMakeTheBoyAndTheGirlOnTheServerAndTheResultSaves() {
        putPhotos(Color(255, 0, 0), Color(0, 0, 255))
        val editor = openEditor()
        pick(editor, R.id.fl_father, 0)
        pick(editor, R.id.fl_mother, 1)
        // Choosing fl_boy is why the decoded info must have isSelectGirl false.
        editor.findViewById<View>(R.id.fl_boy).performClick()
        // the face service answers once the loading has been seen
        ReplacementServer.hold("/tc/")
        editor.findViewById<View>(R.id.iv_start_predict).performClick()
        waitFor("the loading shown") { shownDialogWith(R.id.iv_loading) != null }
        // This dialog instance is kept, so the wait below checks that same dialog closing and not
        // a newer one.
        val loading = shownDialogWith(R.id.iv_loading)!!
        ReplacementServer.release()

        val done = nextStarted(editor, MagicBabyPredictCompletedActivity::class.java)
        waitFor("loading ends") { !loading.isShowing }
        // The result travels as JSON in one extra and is decoded with Gson; a field that does not
        // match would come back at its default and fail the checks.
        val info = Gson().fromJson(done.getStringExtra(MagicBabyPredictCompletedActivity.EXTRA_BABY_PREDICT_INFO_JSON), MagicBabyPredictInfo::class.java)
        assertFalse(info.isSelectGirl)
        // The server fuses the father's (red) photo half and half into the boy template, then adds 24.
        val boy = centre(File(info.completedFilePath))
        // With the father photo red, channel 0 must be at least 150 and above channel 2; a boy
        // made from the blue mother photo would fail this.
        assertTrue("boy $boy from the father's photo", boy[0] >= 150 && boy[0] > boy[2])

        val completed = Robolectric.buildActivity(MagicBabyPredictCompletedActivity::class.java, done).setup().get()
        assertEquals(View.VISIBLE, completed.findViewById<View>(R.id.iv_father_preview).visibility)
        assertEquals(View.VISIBLE, completed.findViewById<View>(R.id.iv_mother_preview).visibility)
        // Counting shown dialogs before the click lets the wait notice the new loading dialog
        // without knowing its layout.
        val before = ShadowDialog.getShownDialogs().size
        ReplacementServer.hold("/tc/")
        completed.findViewById<View>(R.id.fl_girl).performClick()
        waitFor("the loading shown") { ShadowDialog.getShownDialogs().size > before }
        ReplacementServer.release()
        // The latest dialog is the loading dialog opened by the girl click; once it closes, the
        // girl is made.
        waitFor("the girl made") { !ShadowDialog.getLatestDialog().isShowing }
        completed.findViewById<View>(R.id.iv_save).performClick()
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(completed).resultCode)
        // Exactly one file is expected in this DCIM folder, and its blue centre shows that save
        // writes the girl now shown, not the boy. The !! fails the test if the folder was never
        // created.
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "DuoDuoTeXiao").listFiles()!!
        assertEquals(1, saved.size)
        val girl = centre(saved[0])
        assertTrue("girl $girl from the mother's photo", girl[2] >= 150 && girl[2] > girl[0])
    }

    @Test
    fun noPhotoShowsTheEditorsToastAndARefusedPhotoTheErrorThatClosesIt() {
        putPhotos(null)
        val editor = openEditor()
        editor.findViewById<View>(R.id.iv_start_predict).performClick()
        // settle runs the looper so the toast dialog is shown before it is looked up.
        settle()
        assertEquals("请先上传一张照片哦~", shownDialogWith(R.id.tv_toast)!!.findViewById<TextView>(R.id.tv_toast).text.toString())
        assertFalse(editor.isFinishing)

        pick(editor, R.id.fl_father, 0)
        editor.findViewById<View>(R.id.iv_start_predict).performClick()
        // With a photo picked, the refusal comes from the server and shows as a platform toast
        // rather than the editor's dialog; the editor finishes and starts no result screen.
        waitFor("the error shown") { ShadowToast.getTextOfLatestToast() == "转换失败，请尝试使用其他图片" }
        assertTrue(editor.isFinishing)
        assertEquals(null, shadowOf(editor).nextStartedActivity)
    }
}
