package com.quaronia.finevideo.module.main.specialeffects

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.ui.activity.VideoCategoryActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.widget.paly.CommonVideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testkit.AppTestKit.row
import testkit.AppTestKit.waitFor
import testkit.ServerTest

/**
 * The effects tab's topic banner "节日合集" (redirect type 4) opens that category's page, which lists
 * the server's templates of the category; a tapped one opens the face-swap detail at that template,
 * whose pages swipe on to the next template, pausing the video of the page left. The tab's VIP
 * button opens the VIP page for a user who is not VIP. A face-template banner that names no template
 * opens nothing.
 */
@RunWith(RobolectricTestRunner::class)
class EffectsBannerCategoryTest : ServerTest() {

    companion object {
        /** Shadows ServerTest.startServer: the server's topic banners with, after 新年快乐, one of
         *  redirect type 2 (face template) that has a classify id but no template id. */
        @BeforeClass
        @JvmStatic
        fun startServer() = startServerWith { data ->
            val festival = """{\"adName\":\"节日合集\""""
            replaceIn(data, "config.json", festival, """{\"adName\":\"无模板\",\"img\":\"{base}files/topic_new_year.png\",\"lockType\":0,""" +
                """\"redirectType\":2,\"redirectUrl\":\"{\\\"classifyId\\\":\\\"301\\\",\\\"templateType\\\":2}\"},""" + festival)
        }
    }

    /** Taps the effects tab's topic banner named [adName], as its list's click listener does. */
    private fun tapBanner(main: MainActivity, adName: String) {
        val effects = main.supportFragmentManager.findFragmentByTag("main_tab_${MainActivity.TAB_EFFECTS}")!!
        val topics = effects.requireView().findViewById<RecyclerView>(R.id.rv_special_effects_topic)
        waitFor("topic banners of the server's config") { (topics.adapter?.itemCount ?: 0) > 0 }
        val banners = topics.adapter as BaseQuickAdapter<*, *>
        val position = banners.data.indexOfFirst { (it as SpecialEffectTopBannerConfig).adName == adName }
        assertTrue("banner $adName", position >= 0)
        banners.onItemClickListener.onItemClick(banners, null, position)
    }

    @Test
    fun bannerOpensTheCategoryWhoseTemplatePagesThrough() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tapBanner(main, "节日合集")
        val open = shadowOf(main).nextStartedActivity
        assertEquals(VideoCategoryActivity::class.java.name, open.component!!.className)

        // The category page: the server's four 节日 templates under the category's name.
        val category = Robolectric.buildActivity(VideoCategoryActivity::class.java, open).setup().get()
        val list = category.findViewById<RecyclerView>(R.id.video_list)
        waitFor("category templates") { list.adapter?.itemCount == 4 }
        assertEquals("节日", category.findViewById<TextView>(R.id.tv_category_title).text.toString())
        assertEquals(View.GONE, category.findViewById<View>(R.id.tv_category_desc_1).visibility)
        row(list, 1).performClick()
        val detailIntent = shadowOf(category).nextStartedActivity
        assertEquals(FaceDetailActivity::class.java.name, detailIntent.component!!.className)
        assertEquals(arrayListOf("10201", "10202", "10203", "10204"), detailIntent.getStringArrayListExtra(FaceDetailActivity.EXTRA_TEMPLATE_IDS))

        // The detail opens at the tapped template; a swipe shows the next one and pauses the first.
        val detail = Robolectric.buildActivity(FaceDetailActivity::class.java, detailIntent).setup().get()
        val page = { i: Int -> detail.supportFragmentManager.findFragmentByTag("f$i") }
        waitFor("tapped template shown") { page(1)?.view?.findViewById<View>(R.id.ll_user_info)?.visibility == View.VISIBLE }
        assertEquals("10202", page(1)!!.requireArguments().getString("templateId"))
        detail.findViewById<ViewPager2>(R.id.vp_face_detail).setCurrentItem(2, false)
        waitFor("next template shown") { page(2)?.view?.findViewById<View>(R.id.ll_user_info)?.visibility == View.VISIBLE }
        assertEquals("10203", page(2)!!.requireArguments().getString("templateId"))
        assertFalse(page(1)!!.requireView().findViewById<CommonVideoView>(R.id.cvv_video).canPlay)
    }

    @Test
    fun faceBannerWithoutATemplateOpensNothing() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tapBanner(main, "无模板")
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun vipButtonOpensTheVipPageForANonVip() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val effects = main.supportFragmentManager.findFragmentByTag("main_tab_${MainActivity.TAB_EFFECTS}")!!
        val button = effects.requireView().findViewById<View>(R.id.lav_update_vip)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        val vip = shadowOf(main).nextStartedActivityForResult
        assertEquals(VipActivity::class.java.name, vip.intent.component!!.className)
        assertEquals(1009, vip.requestCode)
        assertEquals("特效-右上角VIP入口", vip.intent.getStringExtra("key_track_source"))
    }
}
