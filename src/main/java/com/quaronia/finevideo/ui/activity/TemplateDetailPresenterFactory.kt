/*
 * Each invoke returns a fresh ImageDetailPresenter, for use wherever a no-argument presenter
 * factory function is expected.
 */
package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.mvp.presenter.ImageDetailPresenter

internal object TemplateDetailPresenterFactory : Function0<ImageDetailPresenter> {
    override fun invoke(): ImageDetailPresenter {
        return ImageDetailPresenter()
    }
}
