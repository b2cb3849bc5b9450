package com.quaronia.finevideo.mvp.presenter

import android.content.ContentResolver
import android.content.Context
import android.provider.MediaStore
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.LocalFolder
import com.quaronia.finevideo.ui.adapter.PhotoGridAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.DataCallback
import java.io.File

/**
 * Loads the device's media for the media picker (SelectVideoActivity): its photos, and its videos
 * at least as long as a video slot plays when the slot takes a video. The folders come back to
 * the view as result type 1, the first holding every file.
 */
class VideoLoadPresenter : BasePresenter<DataCallback.Listener>() {

    fun loadVideos(withVideos: Boolean, replaceSeconds: Float) {
        val context = view as? Context ?: return
        disposables.add(
            Observable.fromCallable { queryFolders(context.contentResolver, true, withVideos, replaceSeconds) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view?.onLoadResult(1, it) }, { it.printStackTrace() })
        )
    }

    companion object {
        const val ALL_FOLDER = "所有照片和视频"

        /**
         * The device's photos (type 0) and, if [withVideos], videos (type 1) of at least
         * [minSeconds] that exist on disk, newest first: one folder of all, then one per directory.
         */
        @JvmStatic
        fun queryFolders(resolver: ContentResolver, withImages: Boolean, withVideos: Boolean, minSeconds: Float): ArrayList<LocalFolder> {
            val files = ArrayList<LocalFile>()
            if (withImages) PhotoGridAdapter.queryImagePaths(resolver).mapTo(files) { LocalFile(it, 0) }
            if (withVideos) {
                resolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION),
                    null, null, MediaStore.Video.Media.DATE_ADDED + " DESC"
                )?.use { c ->
                    while (c.moveToNext()) {
                        val path = c.getString(0) ?: continue
                        val seconds = (c.getLong(1) / 1000).toInt()
                        if (File(path).exists() && c.getLong(1) / 1000f >= minSeconds) files.add(LocalFile(path, 1, seconds))
                    }
                }
            }
            val all = LocalFolder(ALL_FOLDER)
            all.localFiles.addAll(files)
            val folders = arrayListOf(all)
            for (file in files) {
                val name = File(file.path).parentFile?.name ?: continue
                val folder = folders.firstOrNull { it !== all && it.name == name } ?: LocalFolder(name).also { folders.add(it) }
                folder.localFiles.add(file)
            }
            return folders
        }
    }
}
