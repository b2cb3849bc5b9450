/*
 * Builds a new VideoEditPresenterNew each time it is invoked.
 */
package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.mvp.presenter.VideoEditPresenterNew

object PresenterFactory : Function0<VideoEditPresenterNew> {
    override fun invoke(): VideoEditPresenterNew {
        return VideoEditPresenterNew()
    }
}
