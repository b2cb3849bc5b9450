package com.quaronia.finevideo.module.aieffect

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.aieffect.consts.AIEffectConsts
import com.quaronia.finevideo.module.aieffect.hairstyle.page.AIEffectHairStyleActivity
import com.quaronia.finevideo.module.aieffect.hairstyle.page.AIEffectHairStyleChildFragment
import com.quaronia.finevideo.module.aieffect.hairstyle.page.AIEffectHairStyleGuideActivity
import com.quaronia.finevideo.module.aieffect.hairstyle.vm.AIEffectHairStyleVM
import com.quaronia.finevideo.module.aieffect.imageanimation.AIEffectImageAnimationEditActivity
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.ui.activity.AIEffectPreviewActivity
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.Color
import java.io.ByteArrayInputStream
import java.io.File
import java.util.Base64
import javax.imageio.ImageIO
import testkit.AppTestKit.choosePhoto
import testkit.AppTestKit.lastToast
import testkit.AppTestKit.layout
import testkit.AppTestKit.picture
import testkit.AppTestKit.putInMedia
import testkit.AppTestKit.saved
import testkit.AppTestKit.waitFor
import testkit.ServerTest

// The AI effects that take their own branch, against the replacement server, each from its way in
// with a photo of the device's media: the hairstyle page (its tabs from the server, a hairstyle
// fused onto the photo through the face service, locks by ad and by plan) and the live photo (a
// video face-fusion job whose video plays and saves, locks by ad and by plan).
@RunWith(RobolectricTestRunner::class)
class AIEffectHairStyleAndLivePhotoTest : ServerTest() {

    /** An orange photo in the device's media. */
    private fun putPhoto() = putInMedia(picture("selfie.png", Color(255, 128, 0)))

    /** The way-in page's make button, the picker's first photo, and the page it then starts. */
    private fun pickPhoto(from: Activity): Intent {
        from.findViewById<View>(R.id.tv_ai_effect_preview_make).performClick()
        choosePhoto(from, shadowOf(from).nextStartedActivityForResult.intent, 0)
        return shadowOf(from).nextStartedActivity
    }

    private fun redOf(base64: String): Int {
        val img = ImageIO.read(ByteArrayInputStream(Base64.getDecoder().decode(base64)))
        return img.getRGB(img.width / 2, img.height / 2) shr 16 and 255
    }

    private fun tapItem(list: RecyclerView, position: Int) {
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<Any, *>
        adapter.onItemClickListener.onItemClick(adapter, null, position)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun planSheetShown(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentByTag("VipSubscribePlanDialog") is VipSubscribePlanDialog

    @Test
    fun hairStyleIsFusedOntoThePhotoAndLockedOnesAskToUnlock() {
        putPhoto()
        val guide = Robolectric.buildActivity(AIEffectHairStyleGuideActivity::class.java).setup().get()
        val toPage = pickPhoto(guide)
        assertEquals(AIEffectHairStyleActivity::class.java.name, toPage.component!!.className)
        val page = Robolectric.buildActivity(AIEffectHairStyleActivity::class.java, toPage).setup().get()
        val vm = ViewModelProvider(page).get(AIEffectHairStyleVM::class.java)
        val origin = vm.resultLiveData.value!!

        // The hairstyle categories of the server (短发, 长发); the first lists its hairstyles.
        val tabs = page.findViewById<TabLayout>(R.id.tl_hair_style)
        waitFor("hairstyle tabs") { tabs.tabCount == 2 }
        assertEquals("短发", tabs.getTabAt(0)!!.text)
        lateinit var list: RecyclerView
        waitFor("短发 hairstyles") {
            val child = page.supportFragmentManager.fragments.filterIsInstance<AIEffectHairStyleChildFragment>().firstOrNull()
            list = child?.view as? RecyclerView ?: return@waitFor false
            (list.adapter?.itemCount ?: 0) >= 4
        }
        layout(list)
        @Suppress("UNCHECKED_CAST")
        val items = (list.adapter as BaseQuickAdapter<com.quaronia.finevideo.mvp.model.bean.VideoItem, *>).data
        val position = { name: String -> items.indexOfFirst { it.name == name } }

        // 清爽短发 (free): the face service fuses it onto the photo; the orange shows through.
        tapItem(list, position("清爽短发"))
        waitFor("the hairstyle's picture") { vm.resultLiveData.value != origin && vm.isEnabled() }
        assertTrue("red from the photo", redOf(vm.resultLiveData.value!!) >= 127)
        page.findViewById<View>(R.id.tv_save_btn).performClick()
        waitFor("saved") { lastToast() == "保存完成! 请前往相册查看" }

        // 波波头 (reward ad): no ad loads, nothing is made.
        val shown = vm.resultLiveData.value
        tapItem(list, position("波波头"))
        waitFor("no ad") { lastToast() == page.getString(R.string.ad_load_failed_reloading_plz_wait) }
        // 寸头 (plan): the plan sheet.
        tapItem(list, position("寸头"))
        waitFor("plan sheet") { planSheetShown(page) }
        assertEquals(shown, vm.resultLiveData.value)
    }

    @Test
    fun livePhotoMakesAVideoOfThePhotoAndLockedOnesAskToUnlock() {
        putPhoto()
        val app = RuntimeEnvironment.getApplication()
        val preview = Robolectric.buildActivity(AIEffectPreviewActivity::class.java,
            Intent(app, AIEffectPreviewActivity::class.java).putExtra(AIEffectPreviewActivity.EXTRA_TYPE, AIEffectConsts.TYPE_IMAGE_ANIMATION)
        ).setup().get()
        val toEditor = pickPhoto(preview)
        assertEquals(AIEffectImageAnimationEditActivity::class.java.name, toEditor.component!!.className)
        val editor = Robolectric.buildActivity(AIEffectImageAnimationEditActivity::class.java, toEditor).setup().get()
        val list = editor.findViewById<RecyclerView>(R.id.rv_cartoon_type)
        waitFor("the server's live-photo motions") { (list.adapter?.itemCount ?: 0) == 4 }
        @Suppress("UNCHECKED_CAST")
        val items = (list.adapter as BaseQuickAdapter<com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem, *>).data
        val position = { name: String -> items.indexOfFirst { it.name == name } }

        // 微笑 (free): the video job runs on the server; its video plays and saves.
        tapItem(list, position("微笑"))
        waitFor("the live photo's video", 40) { editor.viewModel.getVideoUrl().isNotEmpty() && !editor.viewModel.isLoading() }
        val video = File(editor.viewModel.getVideoUrl())
        assertTrue(video.length() > 0)
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.des_player).visibility)
        editor.findViewById<View>(R.id.tv_save_btn).performClick()
        waitFor("saved") { lastToast() == "保存完成! 请前往相册查看" }

        // 眨眼 (reward ad): no ad, the video stays; 摇头 (plan): the plan sheet.
        tapItem(list, position("眨眼"))
        val noAd = setOf(editor.getString(R.string.ad_load_failed_reloading_plz_wait), editor.getString(R.string.loading_plz_wait))
        waitFor("no ad") { lastToast() in noAd }
        assertEquals(video.path, editor.viewModel.getVideoUrl())
        tapItem(list, position("摇头"))
        waitFor("plan sheet") { planSheetShown(editor) }
        assertEquals(video.path, editor.viewModel.getVideoUrl())
    }
}
