package com.quaronia.finevideo.mvp.presenter

import android.content.Context
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.ResultCallbacks

/**
 * Loads the device's photos (and videos when asked) for the batch import screen; the folders come
 * back as result type 1, the first holding every file.
 */
class ImageLoadPresenter : BasePresenter<ResultCallbacks.OnResultListener>() {

    fun loadImages(withVideos: Boolean) {
        val context = view as? Context ?: return
        disposables.add(
            Observable.fromCallable { VideoLoadPresenter.queryFolders(context.contentResolver, true, withVideos, 0f) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view?.onDataLoaded(1, it) }, { it.printStackTrace() })
        )
    }
}
