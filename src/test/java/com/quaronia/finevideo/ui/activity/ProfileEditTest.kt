/*
 * Runs with Robolectric's paused looper, so main-thread work posted by the app runs only when the
 * test lets the looper advance, and signs in with a locally stored login. One test walks from the
 * me tab to the profile editor, changes the avatar, nickname, gender and region, and saves. It
 * then checks the me tab, the image uploaded to the replacement server and a reopened editor. The
 * other test checks that going back after an unsaved change asks first. openProfile is shared by
 * both: it taps the me tab's avatar, launches the editor from the recorded intent and waits for
 * the server's detail.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.ui.fragment.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import server.ReplacementServer
import testkit.AppTestKit.assertColour
import testkit.AppTestKit.centre
import testkit.AppTestKit.lastToast
import testkit.AppTestKit.launch
import testkit.AppTestKit.nextStarted
import testkit.AppTestKit.openTab
import testkit.AppTestKit.putPhotos
import testkit.AppTestKit.settle
import testkit.AppTestKit.startApp
import testkit.AppTestKit.tap
import testkit.AppTestKit.waitFor
import testkit.ServerTest
import unnamed.AdConfig
import unnamed.PreferenceHelper
import java.awt.Color
import java.io.File
import java.net.URL

/** Profile edit from the me tab: avatar from the album (uploaded), nickname (empty refused), gender, region; the me tab and the server keep them. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProfileEditTest : ServerTest() {
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Collects every NumberPicker under a view depth-first, in child order, so index 0 is the
     * first picker in the layout.
     */
    private fun pickers(v: View): List<NumberPicker> = when (v) {
        is NumberPicker -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { pickers(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun openProfile(main: Activity, mine: MineFragment): Activity {
        tap(mine.requireView().findViewById(R.id.iv_mine_head))
        // The tap only records the start; launch builds the editor from that intent.
        val profile = launch(nextStarted(main, PersonalEdActivity::class.java))
        // The nickname field shows the unset placeholder until the server's detail fills it, so a
        // different text means the detail has arrived.
        waitFor("the server's detail") { profile.findViewById<TextView>(R.id.tv_mine_nike).text != profile.getString(R.string.mine_person_unset) }
        return profile
    }

    @Test
    fun profileEditChangesWhatTheMeTabShows() {
        AdConfig.saveLoginInfo(LoginResponse().apply { userId = "10001"; accessToken = "local-token-10001" }, true, true)
        val photo = putPhotos(Color.RED)[0]
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val main = startApp()
        openTab(main, R.id.tv_tab_mine)
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        val nickname = mine.requireView().findViewById<TextView>(R.id.tv_mine_nickname)
        waitFor("the server's user") { nickname.text.toString() == "小视频达人" }
        var profile = openProfile(main, mine)
        // The avatar step below uploads to object storage, so the test first waits until a bucket
        // name has been stored in preferences.
        waitFor("the storage config") { PreferenceHelper.getString("aliyunBucketName").isNotEmpty() }

        // avatar: picture selector → album → the device's photo, compressed and uploaded to object storage
        tap(profile.findViewById(R.id.iv_mine_head))
        // The picture selector is a popup window, so it is reached through the application
        // shadow's latest popup rather than through a dialog.
        tap(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.tv_select_album))
        val album = shadowOf(profile).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.action)
        // Answers the album request the way a gallery app would, with a file URI of the red photo
        // placed earlier.
        shadowOf(profile).receiveResult(album.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Polls the replacement server until it reports an upload under local/avatar-.
        waitFor("the avatar uploaded") { ReplacementServer.uploaded("local/avatar-") }
        // camera: the capture app is handed a file of the app's own provider to write the photo into
        tap(profile.findViewById(R.id.iv_mine_head))
        tap(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.tv_take_photo))
        val camera = shadowOf(profile).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // A content URI means the capture target is shared through a provider rather than given as
        // a raw file path.
        assertEquals("content", camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.scheme)

        // nickname: empty is refused with the code's message, then a new one
        tap(profile.findViewById(R.id.ll_mine_nike))
        // Walks the dialog's view tree level by level: each step replaces the current list with
        // all children of its view groups, and the walk stops at an empty level. The first
        // EditText in that breadth-first order is taken as the nickname field.
        val edit = generateSequence(listOf<View>(dialog().window!!.decorView)) { l -> l.flatMap { (it as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.takeIf { it.isNotEmpty() } }
            .flatten().filterIsInstance<EditText>().first()
        edit.setText("")
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // An empty nickname gives the code's toast and the dialog stays open, so the same EditText
        // is reused for the second try.
        assertEquals(profile.getString(R.string.toast_nickname_can_not_null), lastToast())
        assertTrue(dialog().isShowing)
        edit.setText("新昵称")
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()

        // gender: 男; region: 浙江省 杭州市
        tap(profile.findViewById(R.id.ll_mine_sex))
        dialog().listView.performItemClick(null, 0, 0)
        settle()
        tap(profile.findViewById(R.id.tv_mine_address))
        // Only the first picker is moved, to index 5; the region checked at the end therefore
        // depends on the pickers' list order and on the other pickers' defaults.
        pickers(dialog().window!!.decorView)[0].value = 5
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()

        tap(profile.findViewById(R.id.iv_mine_ok))
        // Saving ends with the editor finishing and a success toast.
        waitFor("the saved profile") { profile.isFinishing }
        assertEquals("修改成功", lastToast())
        waitFor("the me tab's new nickname") { nickname.text.toString() == "新昵称" }
        val avatar = AdConfig.getCachedUser()!!.avatarUrl!!
        assertTrue(avatar, avatar.matches(Regex("https://local\\.127\\.0\\.0\\.1:\\d+/files/avatar-\\d+\\.\\w+")))
        // Fetches the stored file from the server's files/local/ path by the URL's last segment
        // and checks its centre colour against pure red (255, 0, 0), so the uploaded image is
        // still the chosen photo.
        val uploaded = File.createTempFile("avatar", ".jpg").apply { writeBytes(URL(System.getProperty("finevideo.server") + "files/local/" + avatar.substringAfterLast('/')).readBytes()) }
        assertColour(listOf(255, 0, 0), centre(uploaded))

        // A reopened editor loads the saved values back from the server.
        profile = openProfile(main, mine)
        assertEquals("新昵称", profile.findViewById<TextView>(R.id.tv_mine_nike).text.toString())
        assertEquals("男", profile.findViewById<TextView>(R.id.tv_mine_sex).text.toString())
        assertEquals("浙江省杭州市", profile.findViewById<TextView>(R.id.tv_mine_address).text.toString())
    }

    @Test
    fun backAfterAnEditAsksBeforeDiscardingIt() {
        AdConfig.saveLoginInfo(LoginResponse().apply { userId = "10001"; accessToken = "local-token-10001" }, true, true)
        val main = startApp()
        openTab(main, R.id.tv_tab_mine)
        val profile = openProfile(main, main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single())
        // stubs/server/data/user.json: the user has a description (and is 女, or 男 after the other test).
        assertEquals("喜欢拍视频", profile.findViewById<EditText>(R.id.et_mine_des).text.toString())

        // gender: 保密
        tap(profile.findViewById(R.id.ll_mine_sex))
        dialog().listView.performItemClick(null, 2, 2)
        settle()
        assertEquals("保密", profile.findViewById<TextView>(R.id.tv_mine_sex).text.toString())
        // Back with an unsaved change keeps the editor open and shows a discard confirmation
        // instead.
        profile.onBackPressed()
        settle()
        assertFalse(profile.isFinishing)
        // The message is looked up by the platform id android.R.id.message, where AlertDialog puts
        // its message text.
        assertEquals("是否放弃已改信息", dialog().findViewById<TextView>(android.R.id.message)?.text?.toString())
        assertTrue(dialog().isShowing)
    }
}
