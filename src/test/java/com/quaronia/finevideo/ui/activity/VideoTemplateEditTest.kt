/*
 * Drives the template editor and the screens it opens. Each child activity is built from the
 * intent its parent recorded, and the child's result is fed back with returnResult, because
 * Robolectric only records started activities. setupMedia writes a PNG photo and a 4096-byte file
 * named clip.mp4. It registers that file with the test kit, the shadow retriever and the shadow
 * media player as a 6-second 544×960 video. Editor state is read through materialGroups, whose
 * layers carry each slot's file path and template type. The three tests cover picking and clipping
 * up to making, batch import with a draft, and the leave dialog.
 */
package com.quaronia.finevideo.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.mvp.model.db.DraftTemplate
import com.quaronia.finevideo.ui.widget.TemplateImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import testkit.AppTestKit.lastToast
import testkit.AppTestKit.nextStarted
import testkit.AppTestKit.photos
import testkit.AppTestKit.picture
import testkit.AppTestKit.putInMedia
import testkit.AppTestKit.row
import testkit.AppTestKit.startApp
import testkit.AppTestKit.videos
import testkit.AppTestKit.waitFor
import testkit.ServerTest

// The video template editor from the effects tab's list of the server: its slots take a clipped video and
// a photo of the device's media, or photos by batch import; a draft keeps them; making stops at the
// engine's licence.
@RunWith(RobolectricTestRunner::class)
class VideoTemplateEditTest : ServerTest() {

    /**
     * Moves the main looper on by 600 ms, so posts delayed up to that long run; it is used after
     * each result is handed back.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /** Hands [child]'s result back to [parent], the way Android would on finishing. */
    private fun returnResult(parent: Activity, intent: Intent, child: Activity) {
        // Takes the result code and data that the child set, from its shadow, and delivers them to
        // the parent for the request that started the child.
        shadowOf(parent).receiveResult(intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        idle()
    }

    private fun setupMedia(): Pair<File, File> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val dir = File(app.filesDir, "DCIM").apply { mkdirs() }
        val photo = picture("photo.png", width = 90, dir = dir)
        // The file's bytes are a repeating 0 to 255 pattern; only its length matters, because the
        // clipped export is compared with it later.
        val video = File(dir, "clip.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        putInMedia(photo)
        // The same 6000 ms length goes into the test kit's video table, the shadow retriever
        // (along with a 544×960 size) and the shadow media player, so every part of the app that
        // measures the clip sees one consistent video.
        videos[video.path] = 6000L
        val source = DataSource.toDataSource(video.path)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "6000")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "544")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "960")
        ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(6000, 0))
        return photo to video
    }

    @Test
    fun templateSlotsTakeAClippedVideoAndAPhotoAndMakingStopsAtTheLicence() {
        val (photo, video) = setupMedia()

        // From the app's start: the effects tab lists 热门 of the server, whose video template 复古胶片
        // (templateType 0) takes a 3 s video in 2 slots and opens in the video template detail.
        val main = startApp()
        val list = main.findViewById<RecyclerView>(R.id.rv_list)
        val adapter = list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>
        waitFor("the template list") { adapter.data.isNotEmpty() }
        // Finds the row by template id 10104 rather than by position, so a different list order
        // still opens the same template.
        row(list, adapter.data.indexOfFirst { (it as com.quaronia.finevideo.mvp.model.bean.VideoItem).id == "10104" }).performClick()
        val detail = Robolectric.buildActivity(VideoDetailActivity::class.java,
            nextStarted(main, VideoDetailActivity::class.java)).setup().get()
        idle()
        detail.findViewById<View>(R.id.btn_make).performClick()
        val editor = Robolectric.buildActivity(VideoEditActivityNew::class.java,
            nextStarted(detail, VideoEditActivityNew::class.java)).setup().get()
        val slots = editor.findViewById<RecyclerView>(R.id.rv_video_edit)
        // The template has two slots, so the editor lists two rows.
        assertEquals(2, slots.adapter!!.itemCount)

        // Slot 1: the picker lists the media but a video shorter than the slot's 3 s; the clip screen trims it.
        val short = File(video.parentFile, "short.mp4").apply { writeBytes(ByteArray(1024)) }
        videos[short.path] = 1000L
        row(slots, 0).performClick()
        val pickIntent = nextStarted(editor, SelectVideoActivity::class.java)
        val picker = Robolectric.buildActivity(SelectVideoActivity::class.java, pickIntent).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.rv_list)
        waitFor("the media listed") { grid.adapter!!.itemCount == 2 }
        assertEquals(video.path, (grid.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data
            .map { (it as com.quaronia.finevideo.mvp.model.bean.LocalFile).path }.single { it.endsWith(".mp4") })
        // Row 1 is the video: the grid lists the photo at 0 and the video at 1, as the later photo
        // pick at row 0 shows.
        row(grid, 1).findViewById<View>(R.id.iv_album_cover).performClick()
        val clipIntent = nextStarted(picker, VideoClipActivity::class.java)
        val clip = Robolectric.buildActivity(VideoClipActivity::class.java, clipIntent).setup().get()
        idle()
        // Muted on the clip screen: the clip is exported without its sound.
        clip.findViewById<View>(R.id.cb_video_mute).performClick()
        clip.findViewById<View>(R.id.tv_next).performClick()
        waitFor("the clip exported") { clip.isFinishing }
        // Reads the clip screen's private exporter and that exporter's private withAudio field by
        // reflection; a value of false shows the mute box was applied.
        val exporter = VideoClipActivity::class.java.getDeclaredField("exporter").apply { isAccessible = true }.get(clip)!!
        assertEquals(false, exporter.javaClass.getDeclaredField("withAudio").apply { isAccessible = true }.get(exporter))
        val clipped = shadowOf(clip).resultIntent.getStringExtra("filePath")!!
        // The exported file has the same length as the source, 4096 bytes.
        assertEquals(video.length(), File(clipped).length())
        // Results are handed back innermost first: the clip screen's to the picker, then the
        // picker's, which now carries the clipped path, to the editor.
        returnResult(picker, clipIntent, clip)
        returnResult(editor, pickIntent, picker)
        val layers = editor.materialGroups[0L]!!.map { it.layer as TemplateImageView }
        assertEquals(clipped, layers[0].filePath)
        // The video slot reports type 1, and the photo slot filled below reports type 0.
        assertEquals(1, layers[0].currTemplateType)

        // A draft taken now keeps slot 2 empty in its place.
        editor.findViewById<View>(R.id.tv_draft).performClick()
        // single() requires exactly one stored draft, so the draft button must have written one,
        // and only one.
        val draft = LitePal.findAll(DraftTemplate::class.java).single()
        val model = editor.intent.getSerializableExtra("videoDetailModel") as VideoDetailModel
        val reopened = Robolectric.buildActivity(VideoEditActivityNew::class.java, Intent(editor, VideoEditActivityNew::class.java)
            .putExtra("videoDetailModel", model.copy(materialPath = draft.materialPath, templateCount = 0))).setup().get()
        assertEquals(listOf(clipped, null), reopened.materialGroups[0L]!!.map { (it.layer as TemplateImageView).filePath })

        // Making with an empty slot asks for its material.
        editor.findViewById<View>(R.id.iv_make).performClick()
        waitFor("asked for the material") { lastToast() == editor.getString(R.string.toast_material_missing) }

        // Slot 2: a photo goes straight back from the picker.
        row(slots, 1).performClick()
        val pick2 = nextStarted(editor, SelectVideoActivity::class.java)
        val picker2 = Robolectric.buildActivity(SelectVideoActivity::class.java, pick2).setup().get()
        val grid2 = picker2.findViewById<RecyclerView>(R.id.rv_list)
        waitFor("the media listed") { grid2.adapter!!.itemCount == 2 }
        row(grid2, 0).findViewById<View>(R.id.iv_album_cover).performClick()
        returnResult(editor, pick2, picker2)
        assertEquals(photo.path, layers[1].filePath)
        assertEquals(0, layers[1].currTemplateType)

        // Every slot filled: the engine's licence refuses, nothing renders.
        editor.findViewById<View>(R.id.iv_make).performClick()
        waitFor("the licence refused") { lastToast() == editor.getString(R.string.toast_authorization_fail) }
        // No activity was started, so no rendering screen follows the refused licence.
        assertEquals(null, shadowOf(editor).nextStartedActivity)
    }

    @Test
    fun batchImportFillsTheSlotsInTheChosenOrderAndADraftKeepsThem() {
        val (photo, _) = setupMedia()
        val second = File(photo.parentFile, "second.png")
        // Writes a second photo, 90 by 160 and all black, and adds it to the test kit's photo list
        // so the import grid has two photos.
        ImageIO.write(BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB), "png", second)
        photos += second.path
        val app = RuntimeEnvironment.getApplication()
        // Opens the editor straight from a hand-built model for template 10104, without going
        // through the list and detail screens.
        val model = VideoDetailModel("10104", "复古胶片", 1, "", 2, null, "", null, "", "", "", "热门", null, null,
            0, 3, 0L, 0f, 0, 0, 0, false, 2)
        val editor = Robolectric.buildActivity(VideoEditActivityNew::class.java,
            Intent(app, VideoEditActivityNew::class.java).putExtra("videoDetailModel", model)).setup().get()

        // Choose three (the third is refused: two slots), remove the first, keep the order.
        editor.findViewById<View>(R.id.iv_batch_import).performClick()
        val importIntent = nextStarted(editor, BatchImportActivity::class.java)
        val import = Robolectric.buildActivity(BatchImportActivity::class.java, importIntent).setup().get()
        val grid = import.findViewById<RecyclerView>(R.id.rv_list)
        waitFor("the photos listed") { grid.adapter!!.itemCount == 2 }
        // Taps photo 0, then photo 1, then photo 0 again; the third tap is refused with the
        // two-photo limit toast.
        for (i in listOf(0, 1, 0)) row(grid, i).findViewById<View>(R.id.iv_album_cover).performClick()
        waitFor("the third refused") { lastToast() == "最多选择2张" }
        // Removes the first chosen entry from the bottom strip and then picks photo 0 again, so
        // the chosen order becomes second.png then photo.png.
        row(import.findViewById(R.id.rv_bottom_list), 0).findViewById<View>(R.id.iv_delete).performClick()
        row(grid, 0).findViewById<View>(R.id.iv_album_cover).performClick()
        import.findViewById<View>(R.id.tv_commit).performClick()
        returnResult(editor, importIntent, import)
        val layers = editor.materialGroups[0L]!!.map { (it.layer as TemplateImageView).filePath }
        assertEquals(listOf(second.path, photo.path), layers)

        // The draft keeps the materials; reopened from it, the editor shows them again.
        editor.findViewById<View>(R.id.tv_draft).performClick()
        val draft = LitePal.findAll(DraftTemplate::class.java).single()
        // Unlike the first test's reopen, this one also passes the draft flag and the draft record
        // itself.
        val reopened = Robolectric.buildActivity(VideoEditActivityNew::class.java,
            Intent(app, VideoEditActivityNew::class.java).putExtra("key_video_from_draft", true)
                .putExtra("videoDraft", draft)
                .putExtra("videoDetailModel", model.copy(materialPath = draft.materialPath, templateCount = 0))
        ).setup().get()
        assertEquals(layers, reopened.materialGroups[0L]!!.map { (it.layer as TemplateImageView).filePath })
    }

    @Test
    fun leavingWithMaterialsAsksWhetherToKeepADraft() {
        val (photo, _) = setupMedia()
        val app = RuntimeEnvironment.getApplication()
        val model = VideoDetailModel("10104", "复古胶片", 1, "", 2, null, "", null, "", "", "", "热门", null, null,
            0, 3, 0L, 0f, 0, 0, 0, false, 2)
        // Each call opens a new editor whose model lists the given material paths; an empty string
        // means nothing is chosen.
        fun open(paths: String) = Robolectric.buildActivity(VideoEditActivityNew::class.java,
            Intent(app, VideoEditActivityNew::class.java).putExtra("videoDetailModel", model.copy(materialPath = paths))).setup().get()

        // Nothing chosen: back leaves at once.
        val empty = open("")
        empty.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(empty.isFinishing)

        // A material chosen: back asks; leaving keeps no draft, saving keeps one.
        val leave = open(photo.path + VideoDetailModel.PATH_SEPARATOR)
        leave.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(!leave.isFinishing)
        // The dialog's left button leaves without saving, and no draft row is written.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_left).performClick()
        assertTrue(leave.isFinishing)
        assertEquals(0, LitePal.count(DraftTemplate::class.java))

        val save = open(photo.path + VideoDetailModel.PATH_SEPARATOR)
        save.onBackPressed()
        val tip = ShadowDialog.getLatestDialog()
        assertEquals(save.getString(R.string.draft_tip_title), tip.findViewById<TextView>(R.id.tv_title).text.toString())
        // The right button saves: the editor finishes, the dialog closes, and exactly one draft
        // holds the same path string.
        tip.findViewById<View>(R.id.tv_right).performClick()
        assertTrue(save.isFinishing && !tip.isShowing)
        assertEquals(photo.path + VideoDetailModel.PATH_SEPARATOR, LitePal.findAll(DraftTemplate::class.java).single().materialPath)
    }
}
