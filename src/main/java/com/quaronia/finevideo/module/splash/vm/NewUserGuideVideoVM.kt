/*
 * Picks the bundled guide video's file name for a woman or a man.
 */
package com.quaronia.finevideo.module.splash.vm

import androidx.lifecycle.ViewModel

class NewUserGuideVideoVM : ViewModel() {


    fun getGuideVideoName(isWoman: Boolean): String {
        return if (isWoman) {
            "new_user_guide_video.mp4"
        } else {
            "new_user_guide_video_man.mp4"
        }
    }


}
