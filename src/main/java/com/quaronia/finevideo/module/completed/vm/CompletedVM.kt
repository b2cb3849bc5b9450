/*
 * Holds the state of the completed page, read from the launching intent once by parseIntent. Every
 * field has a private setter, so only parseIntent changes it.
 */
package com.quaronia.finevideo.module.completed.vm

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import unnamed.AnalyticsTracker

/** The finished work shown on the completed page (FaceMakingInfo JSON with its made file). */
class CompletedVM : ViewModel() {
    var info: FaceMakingInfo? = null
        private set
    var isVideo = false
        private set
    var fromCreation = false
        private set
    var isFreeTemplate = false
        private set

    val filePath: String get() = info?.outputPath.orEmpty()

    fun parseIntent(intent: Intent) {
        // A missing or malformed JSON gives a null info instead of an exception, and filePath then
        // becomes "".
        info = runCatching {
            Gson().fromJson(intent.getStringExtra(CompletedActivity.EXTRA_MAKE_INFO_JSON), FaceMakingInfo::class.java)
        }.getOrNull()
        isVideo = intent.getBooleanExtra(CompletedActivity.EXTRA_IS_VIDEO, false)
        fromCreation = intent.getBooleanExtra(CompletedActivity.EXTRA_FROM_CREATION, false)
        // A template counts as free when the extra says so or its lock type is 0; when info is
        // null only the extra decides.
        isFreeTemplate = intent.getBooleanExtra(CompletedActivity.EXTRA_IS_FREE_TEMPLATE, false) ||
            info?.templateLockType == 0
    }

    /**
     * Every click is logged under the same page name.
     */
    fun trackClick(element: String) = AnalyticsTracker.trackClick("素材合成完成页", element)
}
