/*
 * Turns one parent photo into a predicted child image through two remote steps. requestBabyList
 * fills clonedVideoList from an asset JSON file, and this must finish before
 * requestImageFaceFusion runs, because that method picks one random female-tagged item and one
 * random male-tagged item from the list. usePrimaryForVideo selects which template set and which
 * parent photo go to face fusion. The fused image is then sent to an age-change transform. The
 * result is saved as a cached JPEG, and its path is posted to resultLiveData. Loading state and
 * toast text go out through the other LiveData fields.
 */
package com.prirara.show.substitute.main.babypredict.vm

import android.content.Context
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.UriUtils
import com.drake.net.scope.AndroidScope
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.prirara.show.substitute.main.babypredict.bean.MagicBabyPredictInfo
import com.quaronia.business.bean.ClonedVideoItem
import com.quaronia.business.bean.FuseFaceTemplateInfoItem
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.substitute.common.LocalFile
import com.quaronia.util.NiceFileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.ServerResponse

class MagicBabyPredictEditVM : ViewModel() {

    companion object { const val TAG = "BabyPredictEditVM" }

    /**
     * Parent photos. The setters also fill the Base64 fields below, but requestImageFaceFusion
     * re-encodes the chosen photo from its path and never reads those fields.
     */
    var fatherLocalFile: LocalFile? = null
    var motherLocalFile: LocalFile? = null
    var fatherBase64Data: String? = null
    var motherBase64Data: String? = null
    /**
     * Filled by onConvertSuccess: the father slot when usePrimaryForVideo is true, the mother slot
     * otherwise.
     */
    var convertedFatherPath: String? = null
    var convertedMotherPath: String? = null
    /**
     * True selects the primary template ids and prefers the mother photo. False selects the Sub
     * ids and prefers the father photo.
     */
    var usePrimaryForVideo = true
    var hintText: String = "上传爸妈照片"
    var interactiveEnabled: Boolean = true
    /**
     * Replaced by requestBabyList and read by requestImageFaceFusion, which throws if either
     * gender has no items.
     */
    val clonedVideoList: MutableList<ClonedVideoItem> = ArrayList()

    private val _loadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> get() = _loadingLiveData
    /**
     * Starts empty and receives toast text built from server errors or exceptions.
     */
    private val _errorLiveData = UnPeekLiveData<String>("")
    val errorLiveData: ProtectedUnPeekLiveData<String> get() = _errorLiveData
    private val _resultLiveData = UnPeekLiveData<String>("")
    val resultLiveData: ProtectedUnPeekLiveData<String> get() = _resultLiveData

    /**
     * These initial values are overwritten on each fusion request. The primary set comes from the
     * female item and the Sub set from the male item.
     */
    var atTemplateId: String? = "at_YOUR_ACTIVITY_ID"
    var mtTemplateId: String? = "mt_YOUR_MATERIAL_ID"
    var mtInnerId: String? = "mt_YOUR_MATERIAL_ID_1"
    var atTemplateIdSub: String? = "at_YOUR_ACTIVITY_ID"
    var mtTemplateIdSub: String? = "mt_YOUR_MATERIAL_ID"
    var mtInnerIdSub: String? = "mt_YOUR_MATERIAL_ID_1"

    /**
     * Encodes on the caller's thread and reads the whole file into memory.
     */
    fun setMotherFile(localFile: LocalFile) {
        motherLocalFile = localFile
        val base64 = encodeFileToBase64(localFile.path)
        motherBase64Data = base64
    }

    fun setFatherFile(localFile: LocalFile) {
        fatherLocalFile = localFile
        val base64 = encodeFileToBase64(localFile.path)
        fatherBase64Data = base64
    }

    /**
     * The template ids reflect the most recent fusion request, so calling this after a successful
     * request ties the cached result to the templates that produced it.
     */
    fun generateCacheJsonString(completedFilePath: String): String {
        val babyPredictInfo = MagicBabyPredictInfo(
            fatherLocalFile?.path, motherLocalFile?.path, completedFilePath, mtInnerId, mtTemplateId,
            atTemplateId, mtInnerIdSub, mtTemplateIdSub, atTemplateIdSub, usePrimaryForVideo
        )
        return Gson().toJson(babyPredictInfo)
    }

    /**
     * The range is inclusive: 100 gives true, while 101 and -1 give false.
     */
    fun isValidGender(gender: Int): Boolean = gender in 0..100

    private fun encodeFileToBase64(filePath: String): String {
        // NO_WRAP yields a single-line Base64 string with no line breaks.
        val byte = UriUtils.uri2Bytes(UriUtils.file2Uri(File(filePath)))
        return Base64.encodeToString(byte, Base64.NO_WRAP)
    }

    /**
     * Null, malformed or non-array input is caught and yields an empty list, and callers then keep
     * their previous inner id.
     */
    private fun parseJsonToInfoList(extraJsonUrl: String?): List<FuseFaceTemplateInfoItem> {
        return try {
            val element = JsonParser.parseString(extraJsonUrl).asJsonArray
            Gson().fromJson<List<FuseFaceTemplateInfoItem>>(element, object : TypeToken<List<FuseFaceTemplateInfoItem>>() {}.type)
        } catch (e: Exception) { emptyList() }
    }

    private fun onConvertSuccess(filePath: String) {
        AppLogger.info(TAG, "convertSuccess, filePath = $filePath")
        if (usePrimaryForVideo) convertedFatherPath = filePath else convertedMotherPath = filePath
        _resultLiveData.postValue(filePath)
    }

    private val errorHintText: String
        get() = "转换失败，请尝试使用其他图片"

    /**
     * Runs on the IO dispatcher. On success the loading flag is cleared by requestConvert's
     * finally block, while the early exit, the error branch and catch clear it here.
     */
    fun requestImageFaceFusion(): AndroidScope = scopeNetLife(Dispatchers.IO) {
        _loadingLiveData.postValue(true)
        val babyFemale = clonedVideoList.filter { it.memberTag == "女性" }
        val babyMale = clonedVideoList.filter { it.memberTag == "男性" }
        // an index equal to the list size falls back to the first item
        val randomFemale = Random.nextInt(babyFemale.size + 1)
        val randomMale = Random.nextInt(babyMale.size + 1)
        // With three female items, nextInt(4) returns 0 to 3, and 3 maps back to index 0, so the
        // first item has a 2-in-4 chance.
        val femaleItem = if (randomFemale in 0 until babyFemale.size) babyFemale[randomFemale] else babyFemale[0]
        val maleItem = if (randomMale in 0 until babyMale.size) babyMale[randomMale] else babyMale[0]

        femaleItem.let { item ->
            val infoList = parseJsonToInfoList(item.extraJsonUrl)
            // A null faceId becomes an empty string, and an empty info list leaves the previous
            // value in place.
            if (infoList.isNotEmpty()) mtInnerId = infoList[0].faceId ?: ""
            atTemplateId = item.configJsonUrl ?: ""
            mtTemplateId = item.uiJsonUrl ?: ""
        }
        maleItem.let { item ->
            val infoList = parseJsonToInfoList(item.extraJsonUrl)
            if (infoList.isNotEmpty()) mtInnerIdSub = infoList[0].faceId ?: ""
            atTemplateIdSub = item.configJsonUrl ?: ""
            mtTemplateIdSub = item.uiJsonUrl ?: ""
        }

        // These locals shadow the properties, so the qualified reads fetch the ids that were just
        // assigned above.
        val atTemplateId = if (usePrimaryForVideo) this@MagicBabyPredictEditVM.atTemplateId ?: "" else atTemplateIdSub ?: ""
        val mtTemplateId = if (usePrimaryForVideo) this@MagicBabyPredictEditVM.mtTemplateId ?: "" else mtTemplateIdSub ?: ""
        val maleId = if (usePrimaryForVideo) mtInnerId ?: "" else mtInnerIdSub ?: ""

        // Falls back to the other parent's photo when the preferred one is missing.
        val fileObj = if (usePrimaryForVideo) motherLocalFile ?: fatherLocalFile else fatherLocalFile ?: motherLocalFile
        val filePath = fileObj?.path ?: ""
        // Loading is cleared here because no conversion step follows this exit.
        if (filePath.isEmpty() || !NiceFileUtils.isFileExists(filePath)) {
            AppLogger.info(TAG, "图片为空或者不存在，不请求图片接口")
            _loadingLiveData.postValue(false)
            return@scopeNetLife
        }
        AppLogger.info(TAG, "开始请求图片接口")
        val imageBase64 = encodeFileToBase64(filePath)

        // A single MergeInfo pairs the chosen inner id with the photo's Base64 data.
        val rsp = TCNetHelper.requestFuseFace(
            listOf(MergeInfo(maleId, imageBase64)), mtTemplateId, atTemplateId
        )

        val fuseData = rsp.response.fusedImage
        val fuseErrorData = rsp.response.error

        if (fuseData != null) {
            // the fused image is passed on to the age conversion
            requestConvert(fuseData)
        } else if (fuseErrorData != null) {
            AppLogger.error(TAG, "请求错误, code = ${fuseErrorData.code}, msg = ${fuseErrorData.message}")
            convertErrorData(fuseErrorData)
            _loadingLiveData.postValue(false)
        }
    }.catch {
        convertErrorException(it)
        _loadingLiveData.postValue(false)
    }

    /**
     * Starts a separate network scope, so its failures are reported by its own catch and not by
     * the caller's.
     */
    private fun requestConvert(originImg: String): AndroidScope = scopeNetLife(Dispatchers.IO) {
        AppLogger.info(TAG, "开始请求接口")
        // The fixed value 8 is passed straight to buildChangeAgeParams.
        val ageParams = TCNetHelper.buildChangeAgeParams(originImg, 8)
        val rsp = TCNetHelper.requestFaceTransform("ChangeAgePic", payload = ageParams)
        val resultImage = rsp.response.resultImage
        val errorData = rsp.response.error
        if (resultImage == null) {
            if (errorData != null) convertErrorData(errorData)
        } else {
            AppLogger.info(TAG, "成功返回图片结果")
            val filePath = saveFileFromBase64(resultImage)
            // An empty path is how saveFileFromBase64 signals a failed write, so it is reported
            // like any other error.
            if (filePath.isEmpty()) convertErrorException(IOException("cache write failed")) else onConvertSuccess(filePath)
        }
    }.catch {
        convertErrorException(it)
    }.finally {
        _loadingLiveData.postValue(false)
    }

    /**
     * Returns true when either parent file exists on disk, checking the father first.
     */
    fun hasExistingLocalFile(): Boolean {
        val father = fatherLocalFile
        if (father != null && NiceFileUtils.isFileExists(father.path)) return true
        val mother = motherLocalFile
        if (mother != null && NiceFileUtils.isFileExists(mother.path)) return true
        return false
    }

    private fun convertErrorData(errorData: TCVisualError) {
        // errorHintText is passed as the fallback message used by parseVisualError.
        val msg = TCNetHelper.parseVisualError(errorData, errorHintText)
        handleServerMessage(msg)
    }

    private fun handleServerMessage(serverMsg: ServerResponse) {
        AppLogger.error(TAG, "serverMsg = ${serverMsg.serverMessage()}")
        postServerMessage(serverMsg)
    }

    private fun postServerMessage(serverMsg: ServerResponse) {
        _errorLiveData.postValue(serverMsg.toastMessage())
    }

    private fun convertErrorException(ex: Throwable) {
        val msg = TCNetHelper.parseThrowable(ex, errorHintText)
        handleServerMessage(msg)
    }

    /**
     * Returns null when the asset cannot be opened, after printing the stack trace.
     */
    private fun loadLocalJson(context: Context, fileName: String): InputStreamReader? {
        var inputStreamReader: InputStreamReader? = null
        try { inputStreamReader = InputStreamReader(context.resources.assets.open(fileName)) }
        catch (e: IOException) { e.printStackTrace() }
        return inputStreamReader
    }

    /**
     * The reader is closed in finally even when parsing throws, and the list is replaced only
     * after a successful parse.
     */
    fun requestBabyList(context: Context) = viewModelScope.launch(Dispatchers.IO) {
        val jsonReader = loadLocalJson(context, "magic_baby_list_data.json")
        val list = try {
            Gson().fromJson<Any>(jsonReader, object : TypeToken<List<ClonedVideoItem>>() {}.type) as List<ClonedVideoItem>
        } finally {
            jsonReader?.close()
        }
        // Clear followed by addAll replaces the contents in place, from the IO thread.
        clonedVideoList.clear()
        clonedVideoList.addAll(list)
    }

    private suspend fun saveFileFromBase64(base64Str: String): String =
        withContext(Dispatchers.IO) {
            // The millisecond timestamp keeps names distinct unless two saves land in the same
            // millisecond.
            var filePath = NiceFileUtils.cacheDirPath() + File.separator + "CacheFuseFace_" + System.currentTimeMillis() + ".jpg"
            try {
                val file = File(filePath)
                FileOutputStream(file).use { outputStream ->
                    val data = Base64.decode(base64Str, Base64.NO_WRAP)
                    outputStream.write(data)
                    outputStream.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // An empty string tells the caller that decoding or writing failed.
                filePath = ""
            }
            filePath
        }

}
