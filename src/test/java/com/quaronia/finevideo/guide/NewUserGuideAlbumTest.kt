/*
 * Runs the new-user guide's album path end to end. A generated JPEG is registered in an in-test
 * media provider, chosen in the picker, and returned to the guide, which opens the result screen.
 * Confirming there makes a video through the server, and the test then waits for the VIP page to
 * start. The second test skips the picker: it opens the result screen directly with a blank photo
 * and checks that the video player is given a path to a file that exists.
 */
package com.quaronia.finevideo.guide

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.splash.NewUserGuideBActivity
import com.quaronia.finevideo.module.splash.NewUserGuideBResultActivity
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.widget.LoopVideoView
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testkit.AppTestKit.waitFor
import testkit.ServerTest

/**
 * The new-user guide's album path: a photo put in the device's media is picked from the guide's
 * photo dialog, reaches the result screen, whose video face-fusion job runs through the
 * replacement server; the made video then opens the VIP page.
 */
@RunWith(RobolectricTestRunner::class)
class NewUserGuideAlbumTest : ServerTest() {
    /** The device's media images (Robolectric has no media provider): rows of file paths, newest first. */
    class MediaImages : ContentProvider() {
        /**
         * This state belongs to one provider instance; each setupContentProvider call creates a
         * new instance that starts with an empty list.
         */
        private val paths = mutableListOf<String>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            paths.add(values!!.getAsString(MediaStore.Images.Media.DATA))
            // Ids are 1-based positions in insertion order, so the first insert returns the
            // content URI with /1 appended.
            return ContentUris.withAppendedId(uri, paths.size.toLong())
        }
        /**
         * Selection, arguments and sort order are ignored. Rows come out in reverse insertion
         * order, so after inserting a and then b the cursor yields b first.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(projection ?: arrayOf(MediaStore.Images.Media.DATA)).apply { paths.reversed().forEach { addRow(arrayOf(it)) } }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun albumPhotoIsMadeIntoAVideoThenTheVipPageOpens() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // "media" is MediaStore's authority, so EXTERNAL_CONTENT_URI queries and inserts resolve
        // to MediaImages.
        Robolectric.setupContentProvider(MediaImages::class.java, "media")
        val photo = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "selfie.jpg")
        // This writes a 120x160 RGB picture with one filled oval, so a real decodable JPEG exists
        // at the stored path.
        ImageIO.write(BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB).apply {
            createGraphics().run { color = java.awt.Color(230, 190, 170); fillOval(20, 30, 80, 100) }
        }, "jpg", photo)
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply { put(MediaStore.Images.Media.DATA, photo.absolutePath) })

        // the guide: its button opens the photo dialog, whose album choice opens the picker (1028)
        val guide = Robolectric.buildActivity(NewUserGuideBActivity::class.java).setup().get()
        guide.findViewById<View>(R.id.tv_confirm).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_choose_photo).performClick()
        val pick = shadowOf(guide).nextStartedActivityForResult
        // The request code shows that the album choice, not some other button, opened the picker.
        assertEquals(1028, pick.requestCode)

        val picker = Robolectric.buildActivity(SelectMaterialActivity::class.java, pick.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The first row is the newest photo, which here is the only one inserted.
        picker.findViewById<RecyclerView>(R.id.rv_select_material).getChildAt(0).performClick()
        // Activities built separately by Robolectric do not pass results to each other, so the
        // picker's result code and intent are delivered to the guide by hand.
        shadowOf(guide).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        // the result screen (1029) with the photo; confirming makes the video through the server
        val toResult = shadowOf(guide).nextStartedActivityForResult
        assertEquals(NewUserGuideBResultActivity::class.java.name, toResult.intent.component!!.className)
        // The photo's absolute path must reach the result screen unchanged through the "filePath"
        // extra.
        assertEquals(photo.absolutePath, toResult.intent.getStringExtra("filePath"))
        val result = Robolectric.buildActivity(NewUserGuideBResultActivity::class.java, toResult.intent).setup().get()
        result.findViewById<View>(R.id.tv_confirm).performClick()

        var vip: Intent? = null
        // The server's work finishes in real time, so the deadline uses the wall clock (30
        // seconds) rather than the looper's clock.
        val deadline = System.currentTimeMillis() + 30_000
        while (vip == null && System.currentTimeMillis() < deadline) {
            // Each round advances the looper by 500 ms and sleeps 100 ms, giving background
            // threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(100)
            // generateSequence drains every queued start until null, and intents for other
            // activities are dropped. For example, with the queue [X, VipActivity], X is discarded
            // and the VIP intent is kept.
            vip = generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == VipActivity::class.java.name }
        }
        assertNotNull("the VIP page opens", vip)
        // The VIP page receives the made video's path as an extra, and a non-empty file there
        // shows that the download completed.
        val video = File(vip!!.getStringExtra(VipActivity.RESULT_FILE_PATH_KEY)!!)
        assertTrue("the made video is downloaded", video.length() > 0)
    }

    @Test
    fun makingPlaysTheGuideVideoCopiedOutOfTheAssetsOnAFreshApp() {
        val app = RuntimeEnvironment.getApplication()
        // The photo is placed in internal storage and passed straight to start(), so no media
        // provider is needed.
        val photo = File(app.filesDir, "selfie.jpg")
        ImageIO.write(BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB), "jpg", photo)
        val guide = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        NewUserGuideBResultActivity.start(guide, photo.path, true, true)
        val result = Robolectric.buildActivity(NewUserGuideBResultActivity::class.java,
            shadowOf(guide).nextStartedActivityForResult.intent).setup().get()
        result.findViewById<View>(R.id.tv_confirm).performClick()
        val player = shadowOf(result.findViewById<LoopVideoView>(R.id.video_view))
        // The player's path is set only once making begins, so the test polls for it.
        waitFor("the guide video") { player.videoPath != null }
        // The assertion message is the path itself, so a failure shows which file is missing.
        assertTrue(player.videoPath, File(player.videoPath).exists())
    }
}
