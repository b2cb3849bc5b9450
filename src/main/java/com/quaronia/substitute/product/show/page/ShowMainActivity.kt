package com.quaronia.substitute.product.show.page

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.fragment.TabPlaceholderFragment

/** The Show product's main page: it holds the emoticons page. */
class ShowMainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.show_main_container
        setContentView(container)
        if (savedInstanceState == null) {
            // PLACEHOLDER SLOT: ShowEmoticonsFragment() once it compiles.
            supportFragmentManager.beginTransaction()
                .add(R.id.show_main_container, TabPlaceholderFragment.newInstance(getString(R.string.start_tab_expression)))
                .commit()
        }
    }
}
