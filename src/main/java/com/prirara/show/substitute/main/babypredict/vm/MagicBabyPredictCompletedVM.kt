/*
 * Keeps the state of the baby-predict completed screen. parseInitParams has to run first: it reads
 * the editor's JSON into predictInfo, stores the first result's path under its gender and posts
 * the info. Until then startPredict returns at once. startPredict fuses a parent photo into the
 * chosen gender's template, ages the fused face to 8 and writes the result to a cache file. It
 * posts that file's path, with loading and error states posted along the way. Callers store the
 * per-gender paths through the setters, and saveGirlImg and saveBoyImg copy them into the album.
 */
package com.prirara.show.substitute.main.babypredict.vm

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.prirara.show.substitute.main.babypredict.MagicBabyPredictCompletedActivity
import com.prirara.show.substitute.main.babypredict.bean.MagicBabyPredictInfo
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.TCNetHelper
import com.quaronia.util.NiceFileUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppLogger

/**
 * State of the completed screen: the parameters from the editor, one result per gender, and the
 * prediction of the gender not made yet (the same face fusion and age change as the editor).
 */
class MagicBabyPredictCompletedVM : ViewModel() {

    companion object {
        const val TAG = "BabyPredictCompletedVM"
        private const val APP_DIR_NAME = "DuoDuoTeXiao"
    }

    /**
     * Stays null until parseInitParams parses valid JSON; startPredict depends on it.
     */
    private var predictInfo: MagicBabyPredictInfo? = null
    private var girlSelected = true
    private var girlImgPath: String? = null
    private var boyImgPath: String? = null

    private val predictInfoLive = MutableLiveData<MagicBabyPredictInfo?>()
    private val loadingLive = MutableLiveData<Boolean>()
    private val loadErrorLive = UnPeekLiveData<String>()
    private val completedImgLive = UnPeekLiveData<String>()

    fun getPredictInfo(): LiveData<MagicBabyPredictInfo?> = predictInfoLive
    fun getLoadingStatus(): LiveData<Boolean> = loadingLive
    fun getLoadError(): ProtectedUnPeekLiveData<String> = loadErrorLive
    fun getCompletedImg(): ProtectedUnPeekLiveData<String> = completedImgLive

    fun isGirlSelected(): Boolean = girlSelected
    fun setGirlSelected(selected: Boolean) {
        girlSelected = selected
    }

    fun getGirlImgPath(): String? = girlImgPath
    fun setGirlImgPath(path: String?) {
        girlImgPath = path
    }

    fun getBoyImgPath(): String? = boyImgPath
    fun setBoyImgPath(path: String?) {
        boyImgPath = path
    }

    /**
     * The editor's first result is kept under the gender it was made for. Malformed JSON posts a
     * null info.
     */
    fun parseInitParams(intent: Intent) {
        val json = intent.getStringExtra(MagicBabyPredictCompletedActivity.EXTRA_BABY_PREDICT_INFO_JSON)
        // Gson returns null for a null or empty string, so a missing extra also leaves info null,
        // and null is then posted.
        val info = try {
            Gson().fromJson(json, MagicBabyPredictInfo::class.java)
        } catch (e: Exception) {
            null
        }
        predictInfo = info
        if (info != null) {
            girlSelected = info.isSelectGirl
            if (girlSelected) girlImgPath = info.completedFilePath else boyImgPath = info.completedFilePath
        }
        predictInfoLive.value = info
    }

    /**
     * Girl: the mother's photo with the girl templates; boy: the father's photo with the boy
     * templates, each falling back to the other photo. The selection switches to the requested
     * gender just before the result is posted.
     */
    fun startPredict(isGirl: Boolean) {
        val info = predictInfo ?: return
        scopeNetLife(Dispatchers.IO) {
            loadingLive.postValue(true)
            // Example: for a girl whose motherFilePath is null, the father's photo is used. If
            // both are null, photo is null and the check below stops the request.
            val photo = if (isGirl) info.motherFilePath ?: info.fatherFilePath else info.fatherFilePath ?: info.motherFilePath
            // Missing ids are sent as empty strings rather than stopping the request.
            val faceId = (if (isGirl) info.girlTemplateFaceId else info.boyTemplateFaceId) ?: ""
            val modelId = (if (isGirl) info.girlModelId else info.boyModelId) ?: ""
            val projectId = (if (isGirl) info.girlProjectId else info.boyProjectId) ?: ""
            // Here no error is posted, only a log line, so the screen sees loading start without a
            // result or a message.
            if (photo.isNullOrEmpty() || !NiceFileUtils.isFileExists(photo)) {
                AppLogger.info(TAG, "图片为空或者不存在，不请求图片接口")
                return@scopeNetLife
            }
            // NO_WRAP keeps the base64 free of line breaks, as one JSON string value.
            val imageBase64 = Base64.encodeToString(UriUtils.uri2Bytes(UriUtils.file2Uri(File(photo))), Base64.NO_WRAP)
            val fuseRsp = TCNetHelper.requestFuseFace(listOf(MergeInfo(faceId, imageBase64)), modelId, projectId)
            val fusedImage = fuseRsp.response.fusedImage
            // A null image with an error object posts that error mapped by parseVisualError, with
            // errorHintText as the default. A null image with no error object ends with no
            // message.
            if (fusedImage == null) {
                fuseRsp.response.error?.let { postError(TCNetHelper.parseVisualError(it, errorHintText).toastMessage()) }
                return@scopeNetLife
            }
            // 8 is the target age handed to the ChangeAgePic parameters.
            val ageRsp = TCNetHelper.requestFaceTransform("ChangeAgePic", payload = TCNetHelper.buildChangeAgeParams(fusedImage, 8))
            val resultImage = ageRsp.response.resultImage
            if (resultImage == null) {
                ageRsp.response.error?.let { postError(TCNetHelper.parseVisualError(it, errorHintText).toastMessage()) }
                return@scopeNetLife
            }
            val filePath = saveFileFromBase64(resultImage)
            // The selection switches only after the file is written, so any failure above leaves
            // the previous gender selected. The new path is posted but not stored into girlImgPath
            // or boyImgPath here.
            girlSelected = isGirl
            completedImgLive.postValue(filePath)
        }.catch {
            postError(TCNetHelper.parseThrowable(it, errorHintText).toastMessage())
        }.finally {
            // Loading is turned off here, after the block has finished.
            loadingLive.postValue(false)
        }
    }

    fun saveGirlImg() = saveToAlbum(girlImgPath)

    fun saveBoyImg() = saveToAlbum(boyImgPath)

    private val errorHintText: String
        get() = "转换失败，请尝试使用其他图片"

    private fun postError(message: String) {
        AppLogger.error(TAG, "serverMsg = $message")
        loadErrorLive.postValue(message)
    }

    private suspend fun saveFileFromBase64(base64Str: String): String = withContext(Dispatchers.IO) {
        // The file goes in the cache directory under a millisecond timestamp. The decoded bytes
        // are written as the service returned them, whatever the .jpg name says.
        val filePath = NiceFileUtils.cacheDirPath() + File.separator + "CacheFuseFace_" + System.currentTimeMillis() + ".jpg"
        FileOutputStream(File(filePath)).use { it.write(Base64.decode(base64Str, Base64.NO_WRAP)) }
        filePath
    }

    /**
     * Copies the result into <DCIM>/DuoDuoTeXiao and tells the media scanner, so it shows in the
     * album.
     */
    private fun saveToAlbum(path: String?) {
        // A null or empty path saves nothing.
        if (path.isNullOrEmpty()) return
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), APP_DIR_NAME)
        val target = File(dir, "${APP_DIR_NAME}_${System.currentTimeMillis()}.jpg")
        // The media scan is requested only when the copy reports success.
        if (FileUtils.copy(File(path), target)) {
            Utils.getApp().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)))
        }
    }
}
