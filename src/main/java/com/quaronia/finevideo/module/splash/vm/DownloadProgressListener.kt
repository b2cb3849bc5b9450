/*
 * Turns raw download progress into the second half of the bar: 0–100 maps to 50–100, e.g. 40
 * becomes 70, posted to vm.progressLiveData.
 */
package com.quaronia.finevideo.module.splash.vm

import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener

class DownloadProgressListener(private val vm: NewUserGuideBResultVM) : ProgressListener() {
    override fun onProgress(p: Progress) {
        var scaleProgress = (p.progress() / 2 + 50)
        if (scaleProgress > 100) scaleProgress = 100
        vm.progressLiveData.postValue(scaleProgress)
    }
}
