/*
 * A generic screen that loads a CantFindCreationFragment into fl_simple. The toolbar title comes
 * from the "simpleTitle" extra, and the page title and screen name are null. The annotation
 * excludes this screen from Sensors automatic screen-view tracking.
 */
package com.quaronia.finevideo.ui.activity

import android.os.Bundle
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.ui.fragment.CantFindCreationFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

/**
 * 简单的页面容器,展示单一的Fragment即可
 */
@SensorsDataIgnoreTrackAppViewScreen
class SimpleActivity:BaseActivity() {
    override val toolbarTitle: String get() {
        // When the "simpleTitle" extra is absent, the app name is used instead.
        return intent.getStringExtra("simpleTitle") ?: getString(R.string.app_name)
    }

    override fun setupStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true,0.2f)
            .statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .init()
    }

    override val layoutId: Int get() {
        return R.layout.activity_simple

    }

    override val pageTitle: String? get() {
        return null
    }

    override val screenName: String? get() {
        return null
    }

    override fun initData(savedInstanceState: Bundle?) {
       loadFragment(R.id.fl_simple, CantFindCreationFragment.NEW())
    }
}
