package testkit

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.fuseface.page.FuseFaceDetailActivity
import com.quaronia.finevideo.module.preview.TemplatePreviewActivity
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.telmeno.core.base.services.function.InnerBuyStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.ReplacementServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import javax.imageio.ImageIO
import unnamed.ClickGuard

/** A test against the replacement server, started once before the class's tests. */
abstract class ServerTest {
    /** Each test's clock starts anew: the last tap of an earlier test in this JVM must not make a first tap "too soon". */
    @Before
    fun forgetLastTap() {
        ClickGuard::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(null, -500L)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            ReplacementServer.start()
        }

        /** Starts the server on a copy of its data, changed by [edit] first (each test class runs in its own JVM). */
        fun startServerWith(edit: (Path) -> Unit) {
            val from = File("stubs/server/data").toPath()
            val to = Files.createTempDirectory("server-data")
            Files.walk(from).forEach { p -> if (Files.isRegularFile(p)) to.resolve(from.relativize(p)).also { Files.createDirectories(it.parent); Files.copy(p, it) } }
            edit(to)
            System.setProperty("finevideo.server.data", to.toString())
            ReplacementServer.start()
        }

        /** In the server's data [dir], the file [name] with [from], which it must hold, replaced by [to]. */
        fun replaceIn(dir: Path, name: String, from: String, to: String) {
            val text = String(Files.readAllBytes(dir.resolve(name)), Charsets.UTF_8)
            assertTrue("$name holds $from", text.contains(from))
            Files.write(dir.resolve(name), text.replace(from, to).toByteArray(Charsets.UTF_8))
        }
    }
}

/** What the app's tests share: the device's media, photos in it, the picker, the app's start, taps and waiting. */
object AppTestKit {
    /** The media's photos and videos (with their length in ms), and the files the app saved to the gallery. */
    val photos = ArrayList<String>()
    val videos = LinkedHashMap<String, Long>()
    val saved = ArrayList<File>()

    /** The device's media: the photos and videos the pickers list, and what the app saves to the gallery. */
    class TestMedia : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            if (uri.toString().contains("video")) {
                MatrixCursor(arrayOf(MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION))
                    .apply { videos.forEach { addRow(arrayOf<Any>(it.key, it.value)) } }
            } else {
                MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { photos.forEach { addRow(arrayOf(it)) } }
            }
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val file = File(RuntimeEnvironment.getApplication().cacheDir, "gallery_${saved.size}.jpg")
            saved += file
            return Uri.withAppendedPath(uri, "${saved.size}").also {
                shadowOf(context!!.contentResolver).registerOutputStreamSupplier(it) { FileOutputStream(file) }
            }
        }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** A picture file of one colour (black without one). */
    fun picture(name: String, colour: Color? = null, width: Int = 120, height: Int = 160,
                dir: File = RuntimeEnvironment.getApplication().filesDir): File =
        File(dir, name).apply {
            ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB).apply {
                if (colour != null) graphics.apply { color = colour; fillRect(0, 0, width, height) }
            }, "png", this)
        }

    /** Makes [files] the device's media photos, in this order (no videos, nothing saved yet). */
    fun putInMedia(vararg files: File) {
        photos.clear()
        videos.clear()
        saved.clear()
        photos += files.map { it.path }
        Robolectric.setupContentProvider(TestMedia::class.java, MediaStore.AUTHORITY)
    }

    /** [putInMedia], on a phone where the app may write to shared storage (as a save to the gallery asks). */
    fun putInWritableMedia(vararg files: File) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        putInMedia(*files)
    }

    /** Puts one-colour photos (and a file that is no picture, for null) in the device's media, in this order,
     *  on a phone whose shared storage is mounted and may be read and written. */
    fun putPhotos(vararg colours: Color?): List<File> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        // A phone's shared storage is mounted and has its camera folder.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
        File(android.os.Environment.getExternalStorageDirectory(), android.os.Environment.DIRECTORY_DCIM).mkdirs()
        val files = colours.mapIndexed { i, c ->
            if (c == null) File(app.filesDir, "photo$i.png").apply { writeText("not a picture") } else picture("photo$i.png", c)
        }
        putInMedia(*files.toTypedArray())
        return files
    }

    /** The photo picker [from] opened for a result: taps the media's photo [index] and hands the result back. */
    fun pickPhoto(from: Activity, index: Int, picker: Class<out Activity> = SelectMaterialActivity::class.java,
                  listId: Int = R.id.rv_select_material) {
        settle()
        val pick = shadowOf(from).nextStartedActivityForResult
        assertEquals(picker.name, pick.intent.component!!.className)
        // the same start, when it is also in the list of all starts
        if (shadowOf(from).peekNextStartedActivity()?.component?.className == picker.name) shadowOf(from).nextStartedActivity
        choosePhoto(from, pick.intent, index, picker, listId)
        settle()
    }

    /** Opens the photo picker of intent [pick], taps its photo [index] and hands the result back to [from]. */
    fun choosePhoto(from: Activity, pick: Intent, index: Int, picker: Class<out Activity> = SelectMaterialActivity::class.java,
                    listId: Int = R.id.rv_select_material): Activity {
        val page = Robolectric.buildActivity(picker, pick).setup().get()
        tap(row(page.findViewById(listId), index))
        shadowOf(from).receiveResult(pick, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    /** A picture made from the ID-photo template [id] ([title], lock type [lock]), and the template
     *  preview's intent for it as the making step hands it on. */
    fun madePicture(id: String, title: String, lock: Int): Pair<File, Intent> {
        val app = RuntimeEnvironment.getApplication()
        val made = File(app.filesDir, "made_$id.jpg")
        ImageIO.write(BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB), "jpg", made)
        val info = FaceMakingInfo(title, id, 2, lock, 0, "证件照", "", "", "", "", "", "",
            listOf(made.path), 90 to 120, emptyList(), false, "", made.path, null, false)
        return made to Intent(app, TemplatePreviewActivity::class.java)
            .putExtra(TemplatePreviewActivity.EXTRA_PENDING_MAKE_INFO_JSON, Gson().toJson(info))
    }

    /** The fuse-face detail paging through [templates] (id to name) of the AI换脸 category from the first, and its page views by index. */
    fun fuseFaceDetail(vararg templates: Pair<String, String>): Pair<FuseFaceDetailActivity, (Int) -> View> {
        val app = RuntimeEnvironment.getApplication()
        val list = templates.mapTo(ArrayList()) { (id, name) -> VideoTemplateItem().apply { templateId = id; templateName = name } }
        val detail = Robolectric.buildActivity(FuseFaceDetailActivity::class.java,
            Intent(app, FuseFaceDetailActivity::class.java).putExtra("videoList", list)
                .putExtra("itemIndex", 0).putExtra("categoryName", "AI换脸")
        ).setup().get()
        val pager = detail.findViewById<View>(R.id.vp_template_detail)
        return detail to { i: Int -> detail.supportFragmentManager.findFragmentByTag("android:switcher:${pager.id}:$i")!!.requireView() }
    }

    /** The VIP page of [intent] with its second plan (12 months) bought, the payment stand-in told to answer paid. */
    fun buyOnVipPage(intent: Intent): VipActivity {
        InnerBuyStandIn.answerPaid(true)
        val vip = Robolectric.buildActivity(VipActivity::class.java, intent).setup().get()
        val plans = vip.findViewById<RecyclerView>(R.id.rv_subscribe_plan)
        waitFor("plans") { plans.adapter?.itemCount == 3 }
        val adapter = plans.adapter as BaseQuickAdapter<*, *>
        adapter.onItemClickListener.onItemClick(adapter, null, 1)
        tap(vip.findViewById(R.id.iv_purchase_now))
        return vip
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

    /** Builds the activity [intent] names; lets it settle for three seconds. */
    fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(cls, intent).setup().get().also { idleFor(3) }
    }

    /** The app's start as the launcher makes it: the entry screen, the privacy agree, MainActivity. */
    fun startApp(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val start = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        start.setClassName(app, app.packageManager.queryIntentActivities(start, 0)[0].activityInfo.name)
        val splash = launch(start)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.btn_privacy_agree)?.performClick()
        return launch(nextStarted(splash, MainActivity::class.java)) as MainActivity
    }

    /** A tap on MainActivity's bottom tab [id], its page given a second. */
    fun openTab(main: Activity, id: Int) {
        main.findViewById<View>(id).performClick()
        idleFor(1)
    }

    /** A tap, after the half second the app's double-tap guards want. */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** One finger from [from] to [to] on [view], in steps (a tap when they are the same). */
    fun touch(view: View, from: Pair<Float, Float>, to: Pair<Float, Float> = from) {
        val t = SystemClock.uptimeMillis()
        val points = (0..8).map { from.first + (to.first - from.first) * it / 8 to from.second + (to.second - from.second) * it / 8 }
        points.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == points.size - 1) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, x, y, 0))
        }
        settle()
    }

    /** The list's row at [position], the list laid out on a phone's screen. */
    fun row(list: RecyclerView, position: Int): View {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Lays [view] out exactly on a phone's screen. */
    fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    fun settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    fun idleFor(seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    /** Runs the main looper for [ms] of real time, the app's background work answering meanwhile. */
    fun runFor(ms: Long) {
        val deadline = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Runs the main looper task by task, as a phone does, until an activity is started, for at most [seconds]. */
    fun runUntilStarted(seconds: Int = 15) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
        }
    }

    /** Runs the main looper until [done], for at most [seconds]. */
    fun waitFor(what: String, seconds: Int = 20, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue("$what (last toast: ${lastToast()})", done())
    }

    /** The latest toast's text; the app's utility toasts set it on the toast's own text view. */
    fun lastToast(): String? {
        val toast = ShadowToast.getLatestToast() ?: return null
        val view = toast.view
        val text = (view as? TextView) ?: view?.findViewById(android.R.id.message)
        return text?.text?.toString()?.takeIf { it.isNotEmpty() } ?: ShadowToast.getTextOfLatestToast()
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
