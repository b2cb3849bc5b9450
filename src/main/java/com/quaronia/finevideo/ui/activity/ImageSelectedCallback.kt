/*
 * Handles files picked in the selector for the edit screen. For a new selection it refreshes the
 * preview, stores the picked files and the request list on the activity, and passes their paths
 * on. Otherwise each file replaces the current item: images go through replaceImage, and videos
 * set a frame bitmap on the matching TemplateImageView layer. Both branches end by recording
 * analytics for the choice.
 */
package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.widget.TemplateImageView
import unnamed.Analytics
import unnamed.FileSelectCallback
import unnamed.SensorsTracker
import unnamed.VideoInfoUtils

class ImageSelectedCallback(
    private val isNewSelection: Boolean,
    private val activity: VideoEditActivityNew
) : FileSelectCallback {

    override fun onFilesSelected(files: List<LocalFile>, requestFiles: List<LocalFile>?) {
        // Runs the same steps as OnClickSelectCallback, except that refreshPreview comes first
        // here rather than after the list is rebuilt.
        if (isNewSelection) {
            activity.refreshPreview()
            activity.setPendingLocalFiles(files)

            // selectedLocalFiles is rebuilt, not appended to, so a null requestFiles leaves it
            // empty.
            activity.selectedLocalFiles.clear()
            if (requestFiles != null) {
                for (item in requestFiles) {
                    activity.selectedLocalFiles.add(item)
                }
            }

            val paths = mutableListOf<String>()
            for (file in files) {
                paths.add(file.path)
            }
            activity.applySelectedPaths(paths)

        } else {
            for (file in files) {
                val path = file.path
                val type = file.type

                // Type 0 is handled as an image and type 1 as a video; files of any other type are
                // skipped.
                if (type == 0) {
                    activity.replaceImage(file)
                } else if (type == 1) {
                    activity.logMessage("*** 替换视频路径：$path")
                    activity.setPendingSave(file.isMute)

                    val group = activity.materialGroups[activity.getSelectedGroupId()]
                    if (activity.hasItems(group) && activity.getPreviewIndex() >= 0 && activity.getPreviewIndex() < group!!.size) {
                        for (item in group) {
                            // Each item at the preview index whose layer is a TemplateImageView is
                            // switched to video: it is marked replaced and set to type 1, then
                            // given the file's start time, path and a frame taken at that start
                            // time.
                            if (item.uiIndex == activity.getPreviewIndex() && item.layer != null && item.layer is TemplateImageView) {
                                item.replace = true
                                val layer = item.layer
                                layer.currTemplateType = 1

                                val bitmap = VideoInfoUtils.getFrameBitmap(path, file.startTime.toInt())

                                layer.startTime = file.startTime
                                layer.filePath = path
                                layer.setImageFromBitmap(bitmap)
                                item.hideAllBgImageView()
                                // The frame bitmap is also kept in the activity's extraBitmaps
                                // list.
                                activity.extraBitmaps.add(bitmap)
                            }
                        }
                        // Runs once after the loop, even if no item matched the preview index.
                        activity.captureGroupBitmap()
                    }
                }
            }
        }

        // The label is 多张 for more than one file, otherwise 单张; both branches reach this tracking.
        val mediaType = if (files.size > 1) "多张" else "单张"
        SensorsTracker.trackMaterialChoose("素材选择页", 0, 2, true, 0, files.size, files.size, 3, mediaType, 0, false, 1)
        val trackInfo = Analytics.getTrackInfo()
        if (trackInfo != null) {
            Analytics.trackEvent("添加图片成功", trackInfo)
        }
    }
}
