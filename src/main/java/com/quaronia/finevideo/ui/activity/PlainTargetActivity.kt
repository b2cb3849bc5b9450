package com.quaronia.finevideo.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R

/**
 * The plain form of a screen the main tabs open whose own work is elsewhere: a title, a picture
 * and a line of text about the item it was opened with.
 */
abstract class PlainTargetActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tabs_target)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        showItem()
    }

    /** Fills the screen from the intent through [show]. */
    protected abstract fun showItem()

    protected fun show(title: String?, coverUrl: String?, desc: String?) {
        findViewById<TextView>(R.id.tv_title).text = title ?: ""
        findViewById<TextView>(R.id.tv_desc).text = desc ?: ""
        val cover = findViewById<ImageView>(R.id.iv_cover)
        if (coverUrl != null) Glide.with(cover).load(coverUrl).into(cover)
    }
}
