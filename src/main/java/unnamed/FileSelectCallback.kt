package unnamed

import com.quaronia.finevideo.mvp.model.bean.LocalFile

/** Gets the files a media picker hands back: [files] to use, and [requestFiles] the whole selection. */
interface FileSelectCallback {
    fun onFilesSelected(files: List<LocalFile>, requestFiles: List<LocalFile>?)
}
