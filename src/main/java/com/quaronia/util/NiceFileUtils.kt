package com.quaronia.util

import com.quaronia.finevideo.utils.FileUtils

/**
 * The file names the substitute screens use, over the app's FileUtils: the app's files folder, its
 * cache folder, and whether a file is there.
 */
object NiceFileUtils {
    @JvmStatic
    fun isFileExists(path: String?): Boolean = FileUtils.fileExists(path)

    @JvmStatic
    fun isFileExist(path: String?): Boolean = FileUtils.isFileExist(path)

    @JvmStatic
    fun getAppFileDir(): String = FileUtils.getRootPath()

    @JvmStatic
    fun getCacheDir(): String = FileUtils.getCacheDir()

    @JvmStatic
    fun cacheDirPath(): String = FileUtils.getCacheDir()
}
