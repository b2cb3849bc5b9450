/*
 * Inflates the Show main layout and, only on a fresh start, adds one emoticons fragment to its
 * container.
 */
package com.quaronia.substitute.product.show.page

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quaronia.substitute.R

/** The Show product's main page: it holds the emoticons page. */
class ShowMainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.show_activity_main)
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.show_main_container, ShowEmoticonsFragment())
                .commit()
        }
    }
}
