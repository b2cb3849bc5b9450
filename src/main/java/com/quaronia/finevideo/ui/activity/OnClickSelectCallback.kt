/*
 * Handles a fresh selection. It stores the picked files, rebuilds selectedLocalFiles from
 * requestFiles (left empty when null), refreshes the preview, then hands the picked paths to
 * applySelectedPaths.
 */
package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.mvp.model.bean.LocalFile
import unnamed.Analytics
import unnamed.FileSelectCallback
import unnamed.SensorsTracker

class OnClickSelectCallback(private val activity: VideoEditActivityNew) : FileSelectCallback {
    override fun onFilesSelected(files: List<LocalFile>, requestFiles: List<LocalFile>?) {
        activity.setPendingLocalFiles(files)
        activity.selectedLocalFiles.clear()
        if (requestFiles != null) {
            for (file in requestFiles) {
                activity.selectedLocalFiles.add(file)
            }
        }
        activity.refreshPreview()
        val paths = mutableListOf<String>()
        for (file in files) {
            paths.add(file.path)
        }
        activity.applySelectedPaths(paths)
        // Records a material-choice event labelled 多张 for several files or 单张 otherwise, and
        // records the success event only when track info is available.
        val per = if (files.size > 1) "多张" else "单张"
        SensorsTracker.trackMaterialChoose("素材选择页", 0, 2, true, 0, files.size, files.size, 3, per, 0, false, 1)
        val trackInfo = Analytics.getTrackInfo()
        if (trackInfo != null) {
            Analytics.trackEvent("添加图片成功", trackInfo)
        }
    }
}
