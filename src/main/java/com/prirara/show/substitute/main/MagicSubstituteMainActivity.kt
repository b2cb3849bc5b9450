/*
 * Hosts the app's main screen under a router path and joins its bottom navigation to the
 * navigation host. It makes the status bar transparent with dark icons before wiring navigation,
 * so content draws behind a light status bar.
 */
package com.prirara.show.substitute.main

import android.os.Bundle
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.barlibrary.ImmersionBar
import com.prirara.show.substitute.R
import com.prirara.show.substitute.databinding.MagicActivitySubstituteMainBinding
import com.quaronia.substitute.base.BaseSubstituteActivity

/**
 * Description: magic substitute main activity
 */
@Route(path = "/substitute/SubstituteMagicMainPage")
class MagicSubstituteMainActivity : BaseSubstituteActivity<MagicActivitySubstituteMainBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()

        // With setupWithNavController, tapping a menu item navigates to the destination whose id
        // matches the item id, and the selected item follows the current destination.
        binding.mainNavBottom.setupWithNavController(findNavController(R.id.fragment_nav_host))
        // Clearing the tint list makes the view draw each icon in its own drawable colors instead
        // of recoloring it with a selection tint.
        binding.mainNavBottom.itemIconTintList = null
    }
}
