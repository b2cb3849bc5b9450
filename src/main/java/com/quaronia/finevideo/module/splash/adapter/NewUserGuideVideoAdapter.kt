/*
 * Feeds ViewPager2 the new-user guide video pages: one page, or two when the A/B flag is on. The
 * first page's fragment gets true and any later page gets false.
 */
package com.quaronia.finevideo.module.splash.adapter

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quaronia.finevideo.module.splash.NewUserGuideVideoFragment
import unnamed.AppLogger
import unnamed.PreferenceHelper

class NewUserGuideVideoAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {
    override fun createFragment(position: Int): Fragment {
        AppLogger.logDebug(
            TAG,
            "createFragment, position = $position"
        )
        return NewUserGuideVideoFragment.newInstance(position == 0)
    }

    override fun getItemCount(): Int {
        // The flag is reread on every getItemCount call, so a preference change alters the page
        // count the pager sees next.
        val supportSwitchGender = PreferenceHelper.isAbTestEnabled("ABTest- newUserVideoGenderSwitch")
        AppLogger.logDebug(TAG, "supportSwitchGender = $supportSwitchGender")
        return if (supportSwitchGender) 2 else 1
    }


    companion object {
        private const val TAG = "NewUserGuideVideoAdapter"
    }

}
