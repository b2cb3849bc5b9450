package com.quaronia.finevideo.ui.activity

import android.content.Context
import android.content.Intent

/** The web page opened with a URL alone (customer service, feedback); see [CommonH5Activity]. */
class CommonWebActivity : CommonH5Activity() {
    companion object {
        fun launch(context: Context, url: String) {
            context.startActivity(Intent(context, CommonWebActivity::class.java).putExtra("h5Url", url))
        }

        fun open(context: Context, url: String) = launch(context, url)
    }
}
