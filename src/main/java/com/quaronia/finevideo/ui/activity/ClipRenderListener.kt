/*
 * Ignores render start, progress and cancel events; on finish it logs the clip name under the TEST
 * tag, whether or not rendering succeeded.
 */
package com.quaronia.finevideo.ui.activity

import android.util.Log
import com.quaveren.sxvideoengine.SXRenderListener

class ClipRenderListener(private val clipName: String) : SXRenderListener {
    override fun onStart() {}
    override fun onUpdate(progress: Int) {}
    override fun onFinish(success: Boolean, msg: String) {
        Log.d("TEST", "mediaUiModel clip finish: $clipName")
    }
    override fun onCancel() {}
}
