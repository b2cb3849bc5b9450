package com.prirara.show.substitute.main

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.substitute.R
import com.quaronia.substitute.common.SubstituteSelectMaterialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** What the Magic shell's tests share: the device's media, photos in it, the picker, waiting. */
object MagicTestKit {
    val photos = ArrayList<String>()

    /** The device's media: the photos the picker lists. */
    class TestMedia : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { photos.forEach { addRow(arrayOf(it)) } }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** Puts one-colour photos (and a file that is no picture, for null) in the device's media, in this order. */
    fun putPhotos(vararg colours: Color?): List<File> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        // A phone's shared storage is mounted and has its camera folder.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
        File(android.os.Environment.getExternalStorageDirectory(), android.os.Environment.DIRECTORY_DCIM).mkdirs()
        photos.clear()
        val files = colours.mapIndexed { i, c ->
            File(app.filesDir, "photo$i.png").apply {
                if (c == null) writeText("not a picture")
                else ImageIO.write(BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB).apply {
                    graphics.apply { color = c; fillRect(0, 0, 120, 160) }
                }, "png", this)
            }
        }
        photos += files.map { it.path }
        Robolectric.setupContentProvider(TestMedia::class.java, MediaStore.AUTHORITY)
        return files
    }

    /** The picker [from] opened: taps the media's photo [index] and hands the result back to [from]. */
    fun pickPhoto(from: Activity, index: Int) {
        settle()
        val pick = shadowOf(from).nextStartedActivityForResult
        assertEquals(SubstituteSelectMaterialActivity::class.java.name, pick.intent.component!!.className)
        shadowOf(from).nextStartedActivity // the same start, in the list of all starts
        val picker = Robolectric.buildActivity(SubstituteSelectMaterialActivity::class.java, pick.intent).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.substitute_select_list)
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        shadowOf(from).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        settle()
    }

    /** The activity [from] started next, checked to be [cls]. */
    fun nextStarted(from: Activity, cls: Class<*>): Intent {
        var intent: Intent? = null
        waitFor("${cls.simpleName} opens") {
            intent = intent ?: shadowOf(from).nextStartedActivity
            intent != null
        }
        assertEquals(cls.name, intent!!.component!!.className)
        return intent!!
    }

    fun settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue("$what (last toast: ${ShadowToast.getTextOfLatestToast()})", done())
    }

    /** The colour at the centre of a picture file, as r, g, b. */
    fun centre(file: File): List<Int> {
        val img = ImageIO.read(file)
        val c = img.getRGB(img.width / 2, img.height / 2)
        return listOf(c shr 16 and 255, c shr 8 and 255, c and 255)
    }

    fun assertColour(expected: List<Int>, actual: List<Int>) {
        assertTrue("colour $actual, expected about $expected", expected.zip(actual).all { (e, a) -> Math.abs(e - a) <= 8 })
    }
}
