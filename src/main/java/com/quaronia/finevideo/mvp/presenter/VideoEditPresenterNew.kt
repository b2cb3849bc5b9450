package com.quaronia.finevideo.mvp.presenter

/** Presenter of the video template editor (VideoEditActivityNew); the editor builds one per screen. */
class VideoEditPresenterNew : BasePresenter<Any>()
