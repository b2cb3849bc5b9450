package com.quaronia.substitute.page

import android.content.Context
import android.content.Intent
import com.prirara.show.substitute.main.MagicSubstituteMainActivity

/**
 * Opens the substitute product's main page for a product id. This app has one substitute shell,
 * MagicSubstituteMainActivity, so every product id opens it.
 */
object SubstituteMainActivity {
    @JvmStatic
    fun start(context: Context, productId: String) {
        context.startActivity(Intent(context, MagicSubstituteMainActivity::class.java))
    }
}
