package com.quaronia.finevideo.module.wallpaper

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.activity.VipActivity
import unnamed.ImageLoader
import unnamed.ToastHelper
import unnamed.UserManager
import unnamed.WallpaperHelper
import unnamed.WallpaperSetCallback

/**
 * Shows a made picture as it would look as the wallpaper. Setting it is a VIP right: a VIP sets it
 * here, anyone else is sent to the VIP page first and it is set only if the page answers OK and
 * the user is then a VIP.
 */
class NiceWallpaperPreviewActivity : AppCompatActivity() {

    private val path: String get() = intent.getStringExtra(EXTRA_PATH).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nice_wallpaper_preview)
        ImageLoader.loadImage(this, path, findViewById<ImageView>(R.id.iv_wallpaper_preview))
        findViewById<View>(R.id.iv_wallpaper_back).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_wallpaper_set).setOnClickListener {
            if (UserManager.isVip()) {
                setWallpaper()
            } else {
                VipActivity.launchForWallpaper(this, path, REQUEST_VIP, UserManager.isTrialUsedUp())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_VIP && resultCode == RESULT_OK && UserManager.isVip()) setWallpaper()
    }

    private fun setWallpaper() {
        WallpaperHelper.setWallpaper(path, true, this, object : WallpaperSetCallback {
            override fun onResult(setSuccess: Boolean) {
                ToastHelper.show(if (setSuccess) "桌面壁纸设置成功" else "桌面壁纸设置失败", this@NiceWallpaperPreviewActivity)
                if (setSuccess) finish()
            }
        })
    }

    companion object {
        private const val EXTRA_PATH = "wallpaperPath"
        private const val REQUEST_VIP = 1039

        fun start(activity: Activity, path: String) {
            activity.startActivity(Intent(activity, NiceWallpaperPreviewActivity::class.java).putExtra(EXTRA_PATH, path))
        }
    }
}
