package com.quaronia.finevideo.mvp.presenter

import android.app.Activity
import android.content.Context
import android.view.View
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.ResultCallbacks

/**
 * Loads the device's photos (and videos when asked) for the batch import screen; the folders come
 * back as result type 1, the first holding every file, once the screen is laid out (the screen
 * sizes its folder list from its layout).
 */
class ImageLoadPresenter : BasePresenter<ResultCallbacks.OnResultListener>() {

    fun loadImages(withVideos: Boolean) {
        val context = view as? Context ?: return
        disposables.add(
            Observable.fromCallable { VideoLoadPresenter.queryFolders(context.contentResolver, true, withVideos, 0f) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ folders -> afterLayout(context) { view?.onDataLoaded(1, folders) } }, { it.printStackTrace() })
        )
    }

    private fun afterLayout(context: Context, action: () -> Unit) {
        val root = (context as? Activity)?.window?.decorView
        if (root == null || (root.isLaidOut && !root.isLayoutRequested)) {
            action()
            return
        }
        root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                v.removeOnLayoutChangeListener(this)
                action()
            }
        })
    }
}
