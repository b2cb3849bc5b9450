/*
 * Drives an image-effect edit screen: it turns a cached original Base64 image into effect results
 * through remote calls, caches each result and its save state by item name, and writes the shown
 * result into the DCIM folder. saveOriginImage must run first, since every uncached request reads
 * the original from the same cache. startConvert serves cache hits at once; otherwise it
 * throttles, cancels the previous scope and launches a new one, whose result is published only if
 * that scope is still held and active. Failures post a toast and fall back to the current item
 * through startConvert. The UI observes the loading, toast, type list, result, save state and
 * scroll position LiveData.
 */
package com.prirara.show.substitute.main.playway.vm

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.Utils
import com.drake.net.exception.HttpResponseException
import com.drake.net.scope.AndroidScope
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.prirara.show.substitute.main.playway.bean.MagicPlayWayItemSaveState
import com.prirara.show.substitute.main.playway.bean.MagicPlayWayItemType
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.VolcNetHelper
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLogger

class MagicPlayWayEditVM : ViewModel() {
    val tag: String = "MagicPlayWayEditVM"

    /**
     * Posted from background threads via setLoading, so isLoading reads the last applied value,
     * which can lag a pending post.
     */
    val loadingLive = UnPeekLiveData<Boolean>(false)
    val toastLive = UnPeekLiveData<String>("")
    private var _typeListLive = UnPeekLiveData<List<MagicPlayWayItemType>>()                // 顶部图片类型List
    val typeListLive: ProtectedUnPeekLiveData<List<MagicPlayWayItemType>> get() = _typeListLive
    private val _saveStateLive = UnPeekLiveData<MagicPlayWayItemSaveState>()                 // 保存状态
    val saveStateLive: ProtectedUnPeekLiveData<MagicPlayWayItemSaveState> get() = _saveStateLive
    private val _resultLive = UnPeekLiveData<String>()                                        // 需要展示的请求到新结果
    val resultLive: ProtectedUnPeekLiveData<String> get() = _resultLive
    private val _positionLive = UnPeekLiveData<Int>()                                          // 顶部图片列表滚动位置
    val positionLive: ProtectedUnPeekLiveData<Int> get() = _positionLive

    /**
     * Base64 results keyed by itemName; an empty string counts as absent, so an item whose request
     * returned empty is requested again next time.
     */
    private val cacheResults = HashMap<String, String>(6)                               // 缓存生成的结果
    /**
     * Missing entries read as FAILED in getSaveState, so an item never saved counts as savable.
     */
    private val saveStates = HashMap<String, MagicPlayWayItemSaveState>(6)                // 缓存保存结果状态

    private val originType = MagicPlayWayItemType.ORIGIN
    /**
     * currentItem changes only when a result is actually shown (cache hit or successful request),
     * while selectedItem changes as soon as a request starts; after a failure the two can differ.
     */
    private var currentItem: MagicPlayWayItemType = originType                            // 当前选定的图片类型
    var selectedItem: MagicPlayWayItemType = originType                                     // 当前正在发起请求的图片类型

    /**
     * Set when a request body starts running and reset to 0 by setCurrentItem, so showing a result
     * lifts the throttle immediately.
     */
    private var lastRequestTime = 0L                                                    // 最后一次发起请求的时间
    private var requestConvertScope: AndroidScope? = null                               // 切换请求

    /**
     * True when the current item has neither SUCCESS nor SAVED, which includes items never saved
     * and thus given the FAILED default.
     */
    fun canSaveResult(): Boolean {
        val saveState = getSaveState(currentItem.itemName)
        return saveState != MagicPlayWayItemSaveState.SUCCESS && saveState != MagicPlayWayItemSaveState.SAVED
    }

    // 加载动画状态
    fun isLoading(): Boolean = loadingLive.value == true
    private fun setLoading(loading: Boolean) {
        loadingLive.postValue(loading)
    }

    // 取消任务
    fun cancelWork() {
        // cancelWork acts only while a request scope is set and still active, even before the
        // loading flag is posted. Otherwise it does nothing.
        if (requestConvertScope != null) {
            requestConvertScope?.let {
                if (it.isActive) {
                    AppLogger.warning(tag, "cancelWork")
                    it.cancel()
                    setLoading(false)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        cacheResults.clear()
        saveStates.clear()
    }

    // 保存结果
    fun saveResult() {
        // Captured before the coroutine, so the save state is stored for the item that was current
        // when saving began, even if the user switches meanwhile.
        val itemName = currentItem.itemName
        // Items already saved, including the origin marked SAVED by saveOriginImage, only report
        // SAVED and write nothing.
        if (getSaveState(itemName) == MagicPlayWayItemSaveState.SUCCESS
            || getSaveState(itemName) == MagicPlayWayItemSaveState.SAVED
        ) {
            postSaveState(MagicPlayWayItemSaveState.SAVED)
            return
        }

        val base64Image = getCachedResult(itemName)
        // No cached result means nothing to decode, so the item is marked FAILED and stays
        // savable.
        if (base64Image.isEmpty()) {
            postSaveState(MagicPlayWayItemSaveState.FAILED)
            putSaveState(itemName, MagicPlayWayItemSaveState.FAILED)
            return
        }
        viewModelScope.launch {
            val saveResult = saveFileFromBase64(
                JPG_EXTENSION, base64Image
            )
            val saveState =
                if (saveResult) MagicPlayWayItemSaveState.SUCCESS else MagicPlayWayItemSaveState.FAILED
            postSaveState(saveState)
            putSaveState(itemName, saveState)
        }
    }

    private suspend fun saveFileFromBase64(
        fileExtension: String,
        base64Image: String
    ) = withContext(Dispatchers.IO) {
        val dirPath = getDcimDirPath()
        // Example: at time 123456 the file is the DCIM app folder plus the folder name, then
        // _123456 and .jpg; the millisecond stamp keeps repeated saves from overwriting each
        // other.
        val filePath = "${dirPath}${getCacheDirName()}_${System.currentTimeMillis()}${fileExtension}"
        val file = File(filePath)
        // Any failure, such as an invalid Base64 string or a missing directory, returns false
        // instead of throwing, and saveResult maps it to FAILED.
        return@withContext try {
            FileOutputStream(file).use { outputStream ->
                val decodeBitmap = Base64.decode(base64Image, Base64.NO_WRAP)
                outputStream.write(decodeBitmap)
                outputStream.flush()
            }
            // Scanning happens only after use has closed the stream, so the complete file is
            // announced.
            scanMediaFile(file.absolutePath)
            true
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }
    }

    // 保存原图
    fun saveOriginImage(originImgBase64: String) {
        // Empty input is ignored, leaving any earlier original in place.
        if (originImgBase64.isEmpty()) return
        putCacheResult(
            MagicPlayWayItemType.ORIGIN.itemName,
            originImgBase64
        )
        // Marking the origin SAVED makes saveResult report SAVED for it without writing a copy.
        putSaveState(
            MagicPlayWayItemType.ORIGIN.itemName, MagicPlayWayItemSaveState.SAVED
        )
        _resultLive.value = originImgBase64
    }

    // 设置当前item
    fun setCurrentItem(targetItem: MagicPlayWayItemType) {
        currentItem = targetItem
        selectedItem = targetItem
        _positionLive.postValue(indexOfItem(targetItem))
        // Resetting the timestamp means the next uncached request after a switch is not throttled.
        lastRequestTime = 0L
    }

    // 查找下标
    private fun indexOfItem(type: MagicPlayWayItemType): Int {
        val list = typeListLive.value ?: emptyList()
        // Returns -1 when the list is not yet posted, is empty, or lacks the item.
        if (list.isEmpty()) return -1
        val index = list.indexOf(type)
        return index
    }

    // 初始化, 筛选类型列表
    fun initFromIntent(intent: Intent) {
        // A missing extra returns early and leaves the type list unposted, so indexOfItem keeps
        // returning -1.
        val initType =
            intent.getSerializableExtra("key_init_type") as MagicPlayWayItemType? ?: return
        val list = arrayListOf<MagicPlayWayItemType>()
        MagicPlayWayItemType.values().forEach {
            // Keeps, in enum order, every entry sharing the initial item's type code, plus the
            // entry whose itemName equals the literal checked here.
            if (it.type == initType.type || it.itemName == "原图") {
                list.add(it)
            }
        }
        _typeListLive.postValue(list)
    }

    // 开始请求转换
    fun startConvert(targetItem: MagicPlayWayItemType) {
        val cacheResult = getCachedResult(targetItem.itemName)
        // A cached, non-empty result is shown without any request and bypasses the throttle;
        // cancelWork first stops a running request so its late result cannot replace this one.
        if (cacheResult.isNotEmpty()) {
            // 取消上一个任务
            cancelWork()
            AppLogger.info(tag, "缓存中有结果, 直接展示结果. name = ${targetItem.name}")
            _resultLive.postValue(cacheResult)
            setCurrentItem(targetItem)
            return
        }

        // Example: a request started at 10000 ms blocks new ones until 13001 ms, since 12500 -
        // 10000 = 2500 is not above 3000.
        if (!isThrottleExpired()) {
            AppLogger.warning(tag, "请求太频繁啦~请稍后再试")
            toastLive.postValue("请求太频繁啦~请稍后再试")
            return
        }

        // 取消上一个任务、请求下一个任务
        cancelWork()
        selectedItem = targetItem
        // The body runs on Dispatchers.IO, which is why LiveData updates inside it go through
        // postValue.
        requestConvertScope = scopeNetLife(Dispatchers.IO) {
            AppLogger.info(tag, "开始请求接口")
            // The timestamp is taken when the body starts, not when startConvert is called.
            lastRequestTime = System.currentTimeMillis()
            setLoading(true)
            val originImgBase64 = getCachedResult(MagicPlayWayItemType.ORIGIN.itemName)
            val resultBase64 =
                requestResultBase64(originImgBase64, targetItem)

            // 请求scope已取消或为空时, 不再回调结果
            withContext(Dispatchers.Main) {
            // Only a scope still held and active publishes, so a result arriving after cancelWork
            // is dropped.
            val scope = requestConvertScope
            if (scope != null && scope.isActive) {
                AppLogger.info(tag, "成功返回结果, name = ${targetItem.name}")
                putCacheResult(targetItem.itemName, resultBase64)
                _resultLive.postValue(resultBase64)
                setCurrentItem(targetItem)
                setLoading(false)
            } else {
                AppLogger.warning(tag, "任务被取消, 不再执行结果回调")
            }
            }
        }.catch {
            handleRequestError(it)
            setLoading(false)
        }.finally {
            // The identity check leaves the field alone when a newer request has already replaced
            // it.
            if (requestConvertScope === this) requestConvertScope = null
        }
    }

    // 请求
    private suspend fun requestResultBase64(
        originImgBase64: String,
        type: MagicPlayWayItemType
    ) = when (type.type) {
        // AI 卡通
        0 -> VolcNetHelper.cartoon(type.option, originImgBase64).image
        // AI 变年龄
        1 -> TCNetHelper.requestTc(
            "ChangeAgePic",
            payload = TCNetHelper.buildChangeAgeParam(originImgBase64, type.option.toInt())
        ).response.resultImage ?: ""
        // AI 变性别
        2 -> TCNetHelper.requestTcGender(
            "SwapGenderPic",
            payload = TCNetHelper.buildSwapGenderParam(originImgBase64, type.option.toInt())
        ).response.resultImage ?: ""
        3 -> VolcNetHelper.singleImage(originImgBase64).image
        else -> ""
    }

    // 距上次请求是否已超过3s
    private fun isThrottleExpired() =
        System.currentTimeMillis() - lastRequestTime > THROTTLE_MS

    // 报错信息处理
    private fun handleRequestError(throwable: Throwable) {
        var toast = "转换失败，请尝试使用其他图片"
        var errorMsg: String
        // HTTP errors with a body go through parseErrorBody for a more specific toast; other
        // throwables keep the default toast.
        if (throwable is HttpResponseException) {
            val response = throwable.response
            val body = response.body
            val code = response.code
            if (body == null) {
                errorMsg = "code = $code, msg = ${response.message}"
            } else {
                // string() reads the whole response body, which can be consumed only once.
                val pair = parseErrorBody(body.string(), toast)
                toast = pair.first
                errorMsg = pair.second
            }
        } else {
            errorMsg = throwable.toString()
        }
        showConvertResult(toast to errorMsg)
    }

    // 错误信息解析
    private fun parseErrorBody(bodyStr: String, defaultToast: String): Pair<String, String> {
        var toast = defaultToast
        var errorMsg = ""
        try {
            // A body that is not a JSON object, or lacks code or message, throws into the catch
            // below; the toast then keeps whatever was assigned before the failure.
            val jsonObj = JsonParser.parseString(bodyStr) as JsonObject
            val code = jsonObj["code"].asInt
            // Three codes replace the default toast with a specific one; any other code keeps it
            // and only formats the message.
            errorMsg = when (code) {
                60208 -> {
                    toast = "上传图片包含敏感信息, 试试其他照片吧~"
                    jsonObj["message"].asString
                }
                62600 -> {
                    toast = "检测到人脸数量大于3个, 试试其他照片吧~"
                    jsonObj["message"].asString
                }
                60102 -> {
                    toast = "无法检测到人脸，试试其他照片吧~"
                    jsonObj["message"].asString
                }
                else -> "code = $code, msg = ${jsonObj["message"].asString}"
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            errorMsg = ex.toString()
        } finally {
            // Returning from finally makes the method yield the pair on success and on every
            // caught failure.
            return toast to errorMsg
        }
    }

    // 转换结果
    private fun showConvertResult(errorInfo: Pair<String, String>) {
        toastLive.postValue(errorInfo.first)
        // Retrying currentItem re-shows its cached result; if it has none, the retry goes through
        // the throttle like any other request.
        convertCurrentItem()
    }

    // 媒体文件更新，用于保存本地后能及时展示到相册
    @Suppress("SameParameterValue")
    private fun scanMediaFile(filePath: String) {
        val uri = Uri.parse("file://$filePath")
        val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        scanIntent.data = uri
        Utils.getApp().sendBroadcast(scanIntent)
    }

    companion object {
        const val JPG_EXTENSION = ".jpg"
        /**
         * Minimum gap in milliseconds between uncached requests, compared with a strict
         * greater-than.
         */
        private const val THROTTLE_MS = 3000
        private const val APP_DIR_NAME = "DuoDuoTeXiao"

        // 缓存文件路径
        private fun getCacheDirPath(): String {
            var cacheDir = Utils.getApp().externalCacheDir
            // The app cache dir is created if missing; if it is still unavailable, a folder under
            // the external storage root is used, and the returned path ends with a separator so
            // file names can be appended.
            if (cacheDir != null && (!cacheDir.isDirectory || !cacheDir.exists())) {
                cacheDir.mkdirs()
            }
            if (cacheDir == null || !(cacheDir.exists())) {
                cacheDir = File(Environment.getExternalStorageDirectory(), APP_DIR_NAME)
                if (!cacheDir.isDirectory || !cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
            }
            return cacheDir.absolutePath + File.separator
        }

        // 获取相册文件路径
        private fun getDcimDirPath(): String {
            val sdcard = Environment.getExternalStorageDirectory().absolutePath
            val dirPath = sdcard + File.separator + Environment.DIRECTORY_DCIM + File.separator +
                    APP_DIR_NAME + File.separator
            try {
                val dir = File(dirPath)
                // mkdir creates only the last level, and errors here are swallowed; the path is
                // returned either way and any write problem surfaces in saveFileFromBase64's
                // catch.
                if (!dir.exists()) dir.mkdir()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return dirPath
        }
    }

    // 缓存结果
    private fun putCacheResult(itemName: String, base64: String) {
        cacheResults[itemName] = base64
    }

    // 缓存结果
    private fun getCachedResult(itemName: String): String {
        return cacheResults[itemName] ?: ""
    }

    // 保存状态
    private fun putSaveState(itemName: String, state: MagicPlayWayItemSaveState) {
        saveStates[itemName] = state
    }

    // 保存状态
    private fun getSaveState(itemName: String): MagicPlayWayItemSaveState {
        return saveStates[itemName] ?: MagicPlayWayItemSaveState.FAILED
    }

    // 保存结果
    private fun postSaveState(state: MagicPlayWayItemSaveState) {
        // postValue lets saveResult's coroutine report from any thread.
        _saveStateLive.postValue(state)
    }

    // ConvertType
    fun convertCurrentItem() {
        // Also the error fallback reached from showConvertResult.
        startConvert(currentItem)
    }

    // 缓存文件夹名称
    private fun getCacheDirName(): String = APP_DIR_NAME

    fun isSelectedItem(item: MagicPlayWayItemType): Boolean {
        // Compares by itemName, so the requested item reads as selected while its request is still
        // loading.
        return item.itemName == selectedItem.itemName
    }
}
