package com.quaronia.finevideo.module.detail.face

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityFaceDetailBinding
import com.quaronia.finevideo.module.detail.face.vm.FaceDetailActivityVM
import unnamed.EventBus
import unnamed.JsEvent

/**
 * Face-swap templates, one page (FaceDetailFragment) per template of the list it was opened with
 * ("templateIds", starting at "position"); pages are swiped vertically. Only the page shown plays:
 * on a page change the others are paused (event 20001) and the shown one resumes (20002 + its id).
 */
class FaceDetailActivity : BaseVBActivity<ActivityFaceDetailBinding, FaceDetailActivityVM>() {

    override fun initData() {
        viewModel.parseIntent(intent)
        showLoadingSimple(null, true)
        binding.vpFaceDetail.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = viewModel.templateIds.size
            override fun createFragment(position: Int): Fragment =
                FaceDetailFragment.newInstance(viewModel.categoryName, viewModel.templateIds[position])
        }
        binding.vpFaceDetail.setCurrentItem(viewModel.startPosition, false)
        binding.vpFaceDetail.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                EventBus.getDefault().post(JsEvent(20001))
                EventBus.getDefault().post(JsEvent(20002, viewModel.templateIds.getOrNull(position)))
            }
        })
    }

    /** The photo picker answers the activity; the page shown asked, so it gets the answer. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentByTag("f${binding.vpFaceDetail.currentItem}")
            ?.onActivityResult(requestCode, resultCode, data)
    }

    /** A page has shown its template (cover or video): the loading hint goes. */
    fun onContentReady() {
        dismissLoading()
    }

    companion object {
        const val EXTRA_POSITION = "position"
        const val EXTRA_CATEGORY_NAME = "categoryName"
        const val EXTRA_TEMPLATE_IDS = "templateIds"

        fun start(context: Context, position: Int, categoryName: String?, templateIds: ArrayList<String>) {
            context.startActivity(Intent(context, FaceDetailActivity::class.java).apply {
                putExtra(EXTRA_POSITION, position)
                putExtra(EXTRA_CATEGORY_NAME, categoryName)
                putStringArrayListExtra(EXTRA_TEMPLATE_IDS, templateIds)
            })
        }

        fun launch(activity: Activity, position: Int, channel: String?, templateIds: ArrayList<String>) =
            start(activity, position, channel, templateIds)
    }
}
