/*
 * Robolectric tests of the Magic shell against the test server. The companion rewrites the
 * server's config so the app starts signed in with ads switched off. Robolectric records started
 * activities but does not run them, so each step takes the recorded intent with nextStarted and
 * builds the next screen from it with buildActivity. The tests check that the splash routes to the
 * shell and that its six entries open their screens. They also check that the editor shows the
 * server's converted picture and saves it once, and that a refused conversion leaves the photo in
 * place.
 */
package com.prirara.show.substitute.main

import com.quaronia.substitute.common.SubstituteSelectMaterialActivity
import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.util.Base64
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.prirara.show.substitute.R
import testkit.AppTestKit.assertColour
import testkit.AppTestKit.nextStarted
import testkit.AppTestKit.pickPhoto
import testkit.AppTestKit.putPhotos
import testkit.AppTestKit.settle
import testkit.AppTestKit.waitFor
import com.prirara.show.substitute.main.babypredict.MagicBabyPredictDetailActivity
import com.prirara.show.substitute.main.imagematting.MagicImageMattingDetailActivity
import com.prirara.show.substitute.main.playway.bean.MagicPlayWayItemType
import com.prirara.show.substitute.main.playway.page.MagicPlayWayEditActivity
import com.prirara.show.substitute.main.playway.page.MagicPlayWayPreviewActivity
import com.prirara.show.substitute.main.playway.vm.MagicPlayWayEditVM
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
import org.robolectric.shadows.ShadowToast
import java.awt.Color
import java.io.ByteArrayInputStream
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import testkit.AppTestKit.centre
import testkit.ServerTest

// The Magic shell: the splash opens it for a signed-in start; its main page's entries open their
// screens; the play-way editor turns a photo of the device's media into the server's picture of
// it for each kind of effect and saves it; a refused conversion shows the error toast.
@RunWith(RobolectricTestRunner::class)
class MagicShellTest : ServerTest() {

    /**
     * The method has the same name as ServerTest's, so JUnit runs this one instead of the parent's
     * before the class.
     */
    companion object {
        /** Shadows ServerTest.startServer: the server's config turns the switches isLoggedIn and isAdDisabled on. */
        @BeforeClass
        @JvmStatic
        fun startServer() = startServerWith {
            // The raw string keeps its backslashes, so the search text is the two flags written
            // with backslash-escaped quotes and set to false, and it is replaced by the same pair
            // set to true.
            replaceIn(it, "config.json", """isLoggedIn\":false,\"isAdDisabled\":false""", """isLoggedIn\":true,\"isAdDisabled\":true""")
        }
    }

    private fun shell(): Activity = Robolectric.buildActivity(MagicSubstituteMainActivity::class.java).setup().get()

    /** Main page entry [banner] → preview → picker (the media's photo [photo]) → editor. */
    private fun openEditor(shell: Activity, banner: Int, photo: Int): MagicPlayWayEditActivity {
        // The click only records the start of the preview; nextStarted takes that intent, and
        // buildActivity runs the preview with it.
        shell.findViewById<View>(banner).performClick()
        val preview = Robolectric.buildActivity(MagicPlayWayPreviewActivity::class.java,
            nextStarted(shell, MagicPlayWayPreviewActivity::class.java)).setup().get()
        preview.findViewById<View>(R.id.tv_btn_select).performClick()
        // The picker opens from the preview's select button, and pickPhoto chooses media item
        // photo from its list, which starts the editor.
        pickPhoto(preview, photo, SubstituteSelectMaterialActivity::class.java, R.id.substitute_select_list)
        return Robolectric.buildActivity(MagicPlayWayEditActivity::class.java,
            nextStarted(preview, MagicPlayWayEditActivity::class.java)).setup().get()
    }

    /**
     * The editor's own ViewModelStore returns the view-model instance the activity already holds,
     * so the test reads the editor's live state.
     */
    private fun vm(editor: MagicPlayWayEditActivity) = ViewModelProvider(editor)[MagicPlayWayEditVM::class.java]

    /** Taps the editor's type [position] (0 is the photo itself). */
    private fun chooseType(editor: MagicPlayWayEditActivity, position: Int) {
        val list = editor.findViewById<RecyclerView>(R.id.rv_type_list)
        // More than one item means the conversion types are listed, not just position 0, which is
        // the photo itself.
        waitFor("types listed") { (list.adapter?.itemCount ?: 0) > 1 }
        // With no layout pass the RecyclerView has no view holders, so
        // findViewHolderForAdapterPosition would return null; a fixed 1080×300 box gives it room
        // for the first items.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 300)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun shownColour(editor: MagicPlayWayEditActivity): List<Int> {
        // resultLive holds the shown picture as base64 with no line breaks, and it is decoded here
        // with the JVM's ImageIO.
        val img = ImageIO.read(ByteArrayInputStream(Base64.decode(vm(editor).resultLive.value, Base64.NO_WRAP)))
        val c = img.getRGB(img.width / 2, img.height / 2)
        // The centre pixel splits into red, green and blue, e.g. ARGB 0xFFC86428 gives [200, 100,
        // 40].
        return listOf(c shr 16 and 255, c shr 8 and 255, c and 255)
    }

    @Test
    fun splashOpensTheShellWhoseSixEntriesOpenTheirScreens() {
        val app = RuntimeEnvironment.getApplication()
        // The splash asks for the shell only on its no-ad path (SplashVM.prepareFallback), both
        // switches on in the server's config.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The launcher activity is found through the package manager, and its first match is the
        // one the splash is built from.
        launch.setClassName(app, app.packageManager.queryIntentActivities(launch, 0)[0].activityInfo.name)
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        settle()
        // Agreeing in the privacy dialog lets the splash go on to start the shell.
        ShadowDialog.getLatestDialog().findViewById<View>(com.quaronia.finevideo.R.id.btn_privacy_agree).performClick()
        val started = nextStarted(splash, MagicSubstituteMainActivity::class.java)
        // After three more seconds nothing else has been started, so the shell was the splash's
        // only target.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(null, shadowOf(app).nextStartedActivity)

        val shell = Robolectric.buildActivity(MagicSubstituteMainActivity::class.java, started).setup().get()
        val entries = listOf(
            R.id.iv_banner_cartoon to MagicPlayWayItemType.JPCARTOON,
            R.id.iv_banner_pretty to MagicPlayWayItemType.PRETTY,
            R.id.iv_banner_age_generation to MagicPlayWayItemType.CHILD,
            R.id.iv_banner_swap_gender to MagicPlayWayItemType.MASCULINE,
            R.id.iv_banner_image_matting to MagicImageMattingDetailActivity::class.java,
            R.id.iv_banner_baby_predict to MagicBabyPredictDetailActivity::class.java)
        for ((banner, opens) in entries) {
            shell.findViewById<View>(banner).performClick()
            val screen = if (opens is Class<*>) opens else MagicPlayWayPreviewActivity::class.java
            val intent = nextStarted(shell, screen)
            // A play-way entry must open the preview with its type in KEY_TYPE, while the other
            // two entries open their own detail screens.
            if (opens is MagicPlayWayItemType) assertEquals(opens, intent.getSerializableExtra(MagicPlayWayPreviewActivity.KEY_TYPE))
            @Suppress("UNCHECKED_CAST")
            val page = Robolectric.buildActivity(screen as Class<Activity>, intent).setup().get()
            // A page that rejects its intent would finish at once, and this assertion would catch
            // that.
            assertFalse(page.isFinishing)
        }
    }

    @Test
    fun editorShowsTheServersPictureOfThePhotoForEachKindAndSavesIt() {
        putPhotos(Color(200, 100, 40))
        val hsb = Color.RGBtoHSB(200, 100, 40, null)
        // (200, 100, 40) has hue 60/160/6 = 0.0625; subtracting 0.08 gives −0.0175, and adding 1
        // gives 0.9825, the same hue in the 0–1 range.
        val masculine = Color.HSBtoRGB(hsb[0] - 0.08f + 1f, hsb[1], hsb[2])
        // stubs/server: cartoon posterizes to 4 levels, beautify brightens by 10% + 12, age 8 adds 24,
        // the gender swap turns the hue.
        val kinds = listOf(
            R.id.iv_banner_cartoon to listOf(170, 85, 0),
            R.id.iv_banner_pretty to listOf(232, 122, 56),
            R.id.iv_banner_age_generation to listOf(224, 124, 64),
            R.id.iv_banner_swap_gender to listOf(masculine shr 16 and 255, masculine shr 8 and 255, masculine and 255))
        val album = File(Environment.getExternalStorageDirectory(), "DCIM/DuoDuoTeXiao")
        val shell = shell()
        for ((i, kind) in kinds.withIndex()) {
            val editor = openEditor(shell, kind.first, 0)
            assertColour(listOf(200, 100, 40), shownColour(editor))
            chooseType(editor, 1)
            // The wait ends only when loading has stopped and the picture has changed from the
            // photo's colour.
            waitFor("converted") { !vm(editor).isLoading() && shownColour(editor) != listOf(200, 100, 40) }
            assertColour(kind.second, shownColour(editor))

            editor.findViewById<View>(R.id.tv_save_btn).performClick()
            waitFor("saved") { ShadowToast.getTextOfLatestToast() == "保存完成! 请前往相册查看" }
            val saved = album.listFiles()!!.sortedBy { it.lastModified() }
            // The album grows by one file per kind, so each save writes exactly one file, and the
            // newest file holds this kind's picture.
            assertEquals(i + 1, saved.size)
            assertColour(kind.second, centre(saved.last()))
            // A second tap on save must not write again; only the already-saved toast appears.
            editor.findViewById<View>(R.id.tv_save_btn).performClick()
            assertEquals("已保存过, 不需要重复保存~", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun refusedConversionShowsTheErrorToastAndKeepsThePhoto() {
        // With null, putPhotos sets up media whose conversion the server refuses, as the toast
        // this test waits for shows.
        putPhotos(null)
        val editor = openEditor(shell(), R.id.iv_banner_cartoon, 0)
        val photo = vm(editor).resultLive.value
        chooseType(editor, 1)
        waitFor("the error shown") { ShadowToast.getTextOfLatestToast() == "转换失败，请尝试使用其他图片" }
        waitFor("loading ends") { !vm(editor).isLoading() }
        // After the failure, resultLive still holds the original photo unchanged.
        assertEquals(photo, vm(editor).resultLive.value)
        assertEquals(View.GONE, editor.findViewById<View>(R.id.cl_loading).visibility)
        // The photo itself counts as saved already.
        editor.findViewById<View>(R.id.tv_save_btn).performClick()
        assertEquals("已保存过, 不需要重复保存~", ShadowToast.getTextOfLatestToast())
        // The refused conversion and the save tap leave the album empty.
        assertTrue(File(Environment.getExternalStorageDirectory(), "DCIM/DuoDuoTeXiao").listFiles().isNullOrEmpty())
    }
}
