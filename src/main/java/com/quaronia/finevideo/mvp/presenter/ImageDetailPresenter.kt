package com.quaronia.finevideo.mvp.presenter

/** Presenter of the image template editor (ImageEditActivity); the editor builds one per screen. */
class ImageDetailPresenter : BasePresenter<Any>()
