package com.quaronia.finevideo.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.http.RetrofitHelper
import io.reactivex.disposables.CompositeDisposable

/**
 * A presenter of the MVP screens: holds the attached view and the requests it started, which
 * end when the view is detached.
 */
abstract class BasePresenter<V> {
    protected var view: V? = null
        private set
    protected val disposables = CompositeDisposable()

    open fun attachView(view: V) {
        this.view = view
    }

    open fun detachView() {
        view = null
        disposables.clear()
    }

    open fun isViewAttached(): Boolean = view != null

    /** Posts [body] to the backend [url]; the parsed answer or the error comes back on the main thread. */
    protected fun <T> post(url: String, body: Any?, type: TypeToken<T>, success: (T) -> Unit, error: (Throwable) -> Unit) {
        disposables.add(RetrofitHelper.enqueue<T>(url, body, type.type, success, error))
    }
}
