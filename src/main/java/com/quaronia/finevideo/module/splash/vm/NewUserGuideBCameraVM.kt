/*
 * Compresses a captured photo with Luban, sends it as Base64 for face detection, and posts the
 * outcome to result. compressFile runs on the IO dispatcher and stores the compressed file's path.
 * It then hands the bytes to runAIFaceCheck, which posts a failure or a success and sends one
 * analytics event per detected face.
 */
package com.quaronia.finevideo.module.splash.vm

import android.net.Uri
import android.os.Environment
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.detectface.FaceAttributesInfo
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.CommonResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import top.zibin.luban.Luban
import unnamed.Analytics
import java.io.File

class NewUserGuideBCameraVM : ViewModel() {

    var processing = true

    var shootEnabled = true

    var cameraResultFilePath: String? = null

    private fun getLubanDir(): String {
        // Luban's output folder, created on the first call.
        val file = File(Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "luban")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath
    }

    private val liveResult = MutableLiveData<CommonResult>()

    val result: LiveData<CommonResult>
        get() = liveResult

    /**
     * Failures while compressing, reading the file or checking faces post the failure message from
     * the catch.
     */
    fun compressFile(uri: File) = viewModelScope.launch(Dispatchers.IO) {
        // runAIFaceCheck is called inside this try, so a network or parsing exception it throws
        // also ends here as a failure result.
        try {
            val compressList = Luban.with(Utils.getApp())
                .setTargetDir(getLubanDir())
                .load(uri)
                .get()
            // Empty output means nothing was compressed, so observers get the failure message and
            // no face check runs.
            if (compressList.isEmpty()) {
                liveResult.postValue(CommonResult(false, "转换失败，请尝试使用其他图片"))
                return@launch
            }
            val compressFile = compressList[0] ?: return@launch
            val result = Uri.fromFile(compressFile)
            // Stored before the face check, so it still points at the compressed copy when
            // detection later fails.
            cameraResultFilePath = result.path
            val imgBase64 =
                Base64.encodeToString(
                    FileUtils.getFileByPath(cameraResultFilePath).readBytes(),
                    Base64.NO_WRAP
                )
            runAIFaceCheck(imgBase64)

        } catch (e: Exception) {
            e.printStackTrace()
            liveResult.postValue(CommonResult(false, "转换失败，请尝试使用其他图片"))
        }

    }

    private suspend fun runAIFaceCheck(imgBase64: String) {
        val response = TCNetHelper.detectFace(imgBase64).response
        // A service error ends the check with that error's message, and no analytics event is
        // sent.
        if (response.error != null) {
            liveResult.postValue(CommonResult(false, response.error!!.message))
            return
        }

        val faceInfos = response.faceInfos
        if (!faceInfos.isNullOrEmpty()) {
            val list = ArrayList<FaceAttributesInfo>()
            // Faces without attributes are skipped, so two faces with one missing attribute set
            // report a count of 1.
            response.faceInfos!!.forEach {
                if (it.faceAttributesInfo != null) {
                    list.add(it.faceAttributesInfo!!)
                }
            }
            reportFaceAttributes(list)
        }
        // Success is posted whether or not any face was found.
        liveResult.postValue(CommonResult(true))

    }

    private fun reportFaceAttributes(list: List<FaceAttributesInfo>) {
        // Sends one event per face, each carrying the total face count; a gender value below 50
        // gives 女, so 49 gives 女 and 50 gives 男.
        list.forEach {
            // 埋点： AI素材添加图片成功
            Analytics.trackAIMaterialEvent(
                "AI素材添加图片成功",
                VideoEffectTrackInfo(
                    4,
                    "",
                    "",
                    "新人流程",
                    "新人流程",
                    ""
                ),
                null,
                null,
                it.age,
                if (it.gender < 50) "女" else "男",
                list.size
            )
        }

    }

}
