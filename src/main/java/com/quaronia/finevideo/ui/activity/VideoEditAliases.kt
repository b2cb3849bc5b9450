package com.quaronia.finevideo.ui.activity

import android.content.Context
import android.content.Intent
import com.quaronia.finevideo.base.BaseActivity
import java.io.File

/*
 * The names the video editing screens (media picker, clip screen, batch import) call on their
 * BaseActivity, each mapped to what does it.
 */

/** The screen as a Context. */
val BaseActivity.context: Context
    get() = this

@JvmName("contextOf")
fun BaseActivity.getContext(): Context = this

/** Opens [intent] for a result under [requestCode]. */
fun BaseActivity.launchForResult(intent: Intent, requestCode: Int) = startActivityForResultIntent(intent, requestCode)

/** Whether [path] names a readable, non-empty file; says so when it does not. */
fun BaseActivity.isFileValid(path: String?): Boolean {
    val ok = path != null && File(path).let { it.isFile && it.length() > 0 }
    if (!ok) showToast("文件已损坏或不存在")
    return ok
}

fun BaseActivity.isTextEmpty(text: String?): Boolean = isEmptyText(text)

/** Shows the loading dialog with [message]. */
fun BaseActivity.showLoading(message: String?) = showLoading(message, false, false)
