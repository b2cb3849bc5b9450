package com.quaronia.finevideo.ui.activity

import androidx.fragment.app.Fragment
import com.quaronia.finevideo.base.BaseActivity

/*
 * The names the editing screens call on their BaseActivity, each mapped to what does it.
 */

/** Shows [fragment] in the container [containerId], replacing what was there. */
fun BaseActivity.loadFragment(containerId: Int, fragment: Fragment) {
    supportFragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
}

/** Opens where the ad [adInfo] points (its H5 page or in-app link). */
fun BaseActivity.handleAdRedirect(adInfo: com.quaronia.finevideo.mvp.model.bean.AdInfo, isFinish: Boolean) =
    handleAdJump(adInfo, isFinish, null)
