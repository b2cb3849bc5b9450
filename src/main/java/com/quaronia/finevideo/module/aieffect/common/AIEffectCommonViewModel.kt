/*
 * Base ViewModel for AI image-effect screens. It fills an item list from intent extras or a server
 * request, converts the cached original image with the subclass's convertImage, caches each base64
 * result by classifyUrl and writes results to disk. saveOriginImage must run before any
 * conversion, because requestConvert always reads the original from the cache under
 * ORIGIN_URL_KEY. startConvert checks the result cache, then a 3-second throttle, then the lock
 * state, before requestConvert launches the job held in scope. currentItem is the item whose
 * result is shown and targetItem is the one being requested; selectItem sets both, and the UI
 * reads everything through the UnPeekLiveData fields.
 */
package com.quaronia.finevideo.module.aieffect.common

import android.content.Intent
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.drake.net.scope.AndroidScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.VolcNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoRequest
import com.quaronia.finevideo.module.aieffect.consts.AIEffectConsts
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdConfig
import unnamed.AnalyticsTracker
import unnamed.AppLogger
import unnamed.FineAppGlide
import unnamed.ServerResponse
import unnamed.TextUtils2
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

abstract class AIEffectCommonViewModel : ViewModel() {

    /**
     * Open so a subclass can log under its own tag.
     */
    open val tag: String = "AIEffectCommonViewModel"

    // liveData
    val loadingLiveData = UnPeekLiveData<Boolean>(false)

    /**
     * The empty initial value keeps this non-null until the first real toast text is posted.
     */
    val toastLiveData = UnPeekLiveData<String>("")

    /**
     * Both fill paths put a fresh default item at index 0, followed only by items whose itemType_2
     * is 0.
     */
    private var classifyLiveData =
        UnPeekLiveData<List<AIEffectClassifyInfoItem>>(emptyList())
    val classifyList: ProtectedUnPeekLiveData<List<AIEffectClassifyInfoItem>>
        get() = classifyLiveData

    /**
     * Starts at FAILED. The same state comes back from getSaveState for any key with no entry.
     */
    val saveStateLiveData =
        UnPeekLiveData<VolcEngineSaveState>(VolcEngineSaveState.FAILED)
    val saveData: ProtectedUnPeekLiveData<VolcEngineSaveState>
        get() = saveStateLiveData

    val resultLiveData = UnPeekLiveData<String>("")
    val resultData: ProtectedUnPeekLiveData<String>
        get() = resultLiveData

    /**
     * isItemLocked posts the blocked item's lockType here, so the UI can react when a conversion
     * is refused.
     */
    val lockTypeLiveData: UnPeekLiveData<Int> =
        UnPeekLiveData<Int>(4)
    val lockTypeData: ProtectedUnPeekLiveData<Int>
        get() = lockTypeLiveData

    /**
     * Index of the selected item in the classify list. It is -1 when the list is empty or the item
     * is not in it.
     */
    val indexLiveData = UnPeekLiveData<Int>(DEFAULT_POSITION)
    val indexData: ProtectedUnPeekLiveData<Int>
        get() = indexLiveData

    // 缓存转化成功的请求数据
    private val resultCache = HashMap<String, String>(6)
    /**
     * Keyed by classifyUrl, or by ORIGIN_URL_KEY for the original image. saveResult and isSaveable
     * read it to refuse a second save.
     */
    private val saveStateMap = HashMap<String, VolcEngineSaveState>(6)
    /**
     * Filled only by markUnlocked, which reConvert calls. An entry lets a locked item pass
     * isItemLocked from then on.
     */
    private val unlockedMap = HashMap<String, Boolean>(6)
    /**
     * requestConvert stamps it when a request starts and selectItem resets it to 0, so after a
     * result is shown the next request is never throttled.
     */
    protected var lastRequestTime = 0L
    /**
     * The running conversion job. The finally block clears it only while it still refers to the
     * finishing job, so a newer job's reference survives.
     */
    protected var scope: AndroidScope? = null

    /**
     * createDefaultItem runs here during base-class construction, before subclass property
     * initializers, so an override must not depend on subclass state.
     */
    private val defaultItem = createDefaultItem()
    private var currentItem: AIEffectClassifyInfoItem = defaultItem
    var targetItem: AIEffectClassifyInfoItem = defaultItem
    /**
     * initTrackInfo replaces this and switchMaterial mutates it in place. Every track call
     * snapshots it through VideoEffectTrackInfo.from.
     */
    var trackInfo = AIEffectTrackInfo(-1, "", "", "")
        private set

    companion object {
        /**
         * canRequest needs strictly more than this many milliseconds since lastRequestTime.
         */
        private const val REQUEST_INTERVAL_MS = 3_000
        const val DEFAULT_POSITION = 0

        const val JPG_EXTENSION = ".jpg"
        const val MP4_EXTENSION = ".mp4"
        /**
         * Cache key for the original image. It never collides with a real item as long as no
         * classifyUrl equals "-1".
         */
        const val ORIGIN_URL_KEY = "-1"

        /**
         * Returns a fixed display label for each AIEffectConsts type, or an empty string for any
         * other value.
         */
        fun getActionName(actionType: Int): String {
            return when (actionType) {
                AIEffectConsts.TYPE_CARTOON -> {
                    "漫画脸"
                }

                AIEffectConsts.TYPE_BEAUTIFY -> {
                    "智能变美"
                }

                AIEffectConsts.TYPE_AGE -> {
                    "年龄变换"
                }

                AIEffectConsts.TYPE_PHOTO_REPAIR -> {
                    "照片修复"
                }

                AIEffectConsts.TYPE_IMAGE_ANIMATION -> {
                    "活照片"
                }

                AIEffectConsts.TYPE_OPPOSITE_SEX -> {
                    "异性的你"
                }

                AIEffectConsts.TYPE_HAIR_STYLE -> {
                    "换发型"
                }

                AIEffectConsts.TYPE_PAINTING -> {
                    "名画滤镜"
                }

                AIEffectConsts.TYPE_PHOTO_STUDIO -> {
                    "照相馆"
                }

                else -> {
                    ""
                }
            }
        }

        /**
         * Both paths are computed once, when the companion object initializes. saveFileFromBase64
         * appends the folder name straight onto cacheDirName with no separator, so getSaveDir must
         * return a path ending in one.
         */
        private val cacheDirName = FileUtils.getSaveDir()
        private val cacheDirPath = FileUtils.getCacheDir() + File.separator
        private const val DEFAULT_FOLDER_NAME = "FineVideo"

    }

    /**
     * Receives the cached original base64 (empty if saveOriginImage never ran) and must return the
     * result as base64. Anything it throws ends up in requestConvert's catch.
     */
    abstract suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String

    /**
     * Fallback text handed to the error parsers when they cannot derive a message.
     */
    protected open fun getDefaultErrorMsg() = "转换失败，请尝试使用其他图片"
    abstract val categoryId: Int

    /**
     * saveResult passes this value as the fileExtension argument of saveFileFromBase64, so it
     * becomes the suffix of the saved file name.
     */
    abstract fun getSavePath(): String

    protected open fun getFolderName(): String {
        return DEFAULT_FOLDER_NAME
    }

    abstract fun createDefaultItem(): AIEffectClassifyInfoItem

    /**
     * Fallback when the intent carries no list. Success builds the list the same way
     * initFromIntent does and assigns it with value, so the callback must run on the main thread.
     * Failure only logs, leaving the list empty.
     */
    private fun fetchClassifyList() {
        RetrofitHelper.post(
            "nice-finevideo-service/api/classify/getClassifyInfo",
            AIEffectClassifyInfoRequest(categoryId = categoryId),
            success = {
                AppLogger.i(tag, "fetchTypeItemList data size = ${it.data.size}")
                val data = mutableListOf<AIEffectClassifyInfoItem>()
                data.add(0, createDefaultItem())
                data.addAll(it.data.filter { item -> item.itemType_2 == 0 })
                classifyLiveData.value = data
            },
            error = {
                AppLogger.w(tag, "fetchTypeItemList error, e = $it")
            }
        )
    }

    /**
     * A null argument keeps the current trackInfo.
     */
    fun initTrackInfo(infoFromActivity: AIEffectTrackInfo?) {
        if (infoFromActivity != null) {
            this.trackInfo = infoFromActivity
        }
    }

    /**
     * indexOf relies on the item's equals. A list holding only items that differ from the argument
     * also yields -1.
     */
    private fun getItemIndex(item: AIEffectClassifyInfoItem): Int {
        val data = classifyLiveData.value ?: mutableListOf()
        if (data.isNullOrEmpty()) return -1
        return data.indexOf(item)
    }

    /**
     * postValue delivers the list later, which is why the lookup below searches newData directly
     * rather than the LiveData.
     */
    fun initFromIntent(intent: Intent) {
        val data: List<AIEffectClassifyInfoItem>? =
            intent.getParcelableArrayListExtra("key_classify_info")
        if (data.isNullOrEmpty()) {
            AppLogger.w(tag, "未解析出入参有列表数据, 请求接口获取")
            fetchClassifyList()
            return
        }

        val newData = mutableListOf<AIEffectClassifyInfoItem>()
        newData.add(0, createDefaultItem())
        newData.addAll(data.filter { it.itemType_2 == 0 })

        classifyLiveData.postValue(newData)

        // With a matching URL the item becomes targetItem and is converted at once through
        // reConvert, which first marks it unlocked so the lock check cannot stop it. With no match
        // the method returns quietly.
        val specifyClassifyUrl = intent.getStringExtra("key_specify_classify_url")
        if (TextUtils2.isNotEmpty(specifyClassifyUrl)) {
            val item = newData.firstOrNull { it.classifyUrl == specifyClassifyUrl }
                ?: return
            AppLogger.i(tag, "specifyClassifyUrl = $specifyClassifyUrl, 直接执行指定类型转换")
            targetItem = item
            reConvert()
        }

    }

    /**
     * Any state other than SUCCESS or SAVED counts as saveable, including a missing entry, which
     * reads as FAILED.
     */
    fun isSaveable(): Boolean {
        val saveState = getSaveState(currentItem.classifyUrl)
        return saveState != VolcEngineSaveState.SUCCESS && saveState != VolcEngineSaveState.SAVED
    }

    // 缓存原图并标记为已保存
    fun saveOriginImage(originImgBase64: String) {
        // An empty string leaves the cache untouched, so later conversions would get an empty
        // original.
        if (TextUtils2.isEmpty(originImgBase64)) return
        cacheResult(ORIGIN_URL_KEY, originImgBase64)
        // Marking the original SAVED makes saveResult refuse to write it while it is the shown
        // item.
        putSaveState(ORIGIN_URL_KEY, VolcEngineSaveState.SAVED)
        // This uses value rather than postValue, so the method must be called on the main thread.
        resultLiveData.value = originImgBase64
    }

    /**
     * Wraps a raw message together with the default message into the ServerResponse that
     * handleRequestError expects.
     */
    protected fun handleErrorMessage(errorMsg: String) {
        handleRequestError(
            ServerResponse(
                getDefaultErrorMsg(),
                errorMsg
            )
        )
    }

    /**
     * The order is toast, retry, then failure tracking. The retry goes through startConvert with
     * currentItem. If that item's result is cached it is shown again and selectItem clears the
     * throttle. Otherwise the throttle usually refuses it, because requestConvert stamped
     * lastRequestTime less than 3 s earlier.
     */
    private fun handleRequestError(response: ServerResponse) {
        AppLogger.log(6, "handleRequestError", "serverMsg = ${response.serverMsg}", null)
        toastLiveData.postValue(response.toastMsg)

        retryConvert()
        uploadConvertResult(isSuccess = false, msg = response.serverMsg)
    }

    /**
     * Example: lastRequestTime 10_000 with now 13_000 gives 3000, which is not greater than 3000,
     * so false; at 13_001 it is true. A value of 0 always passes.
     */
    private fun canRequest(): Boolean {
        val nowTime = System.currentTimeMillis()
        return nowTime - lastRequestTime > REQUEST_INTERVAL_MS
    }

    /**
     * The three handlers below differ only in which helper turns the error into a ServerResponse.
     */
    protected fun handleTcError(throwable: Throwable) {
        val errorMsg = TCNetHelper.parseThrowable(throwable, getDefaultErrorMsg())
        handleRequestError(errorMsg)
    }

    protected fun handleVisualError(error: TCVisualError) {
        val errorMsg = TCNetHelper.parseVisualError(error, getDefaultErrorMsg())
        handleRequestError(errorMsg)
    }

    protected fun handleConvertError(throwable: Throwable) {
        val errorMsg = VolcNetHelper.parseThrowable(throwable, getDefaultErrorMsg())
        handleRequestError(errorMsg)
    }

    /**
     * postValue makes these callable from the IO coroutine in requestConvert.
     */
    protected fun postSaveState(state: VolcEngineSaveState) {
        saveStateLiveData.postValue(state)
    }

    protected fun postLoading(loading: Boolean) {
        loadingLiveData.postValue(loading)
    }

    /**
     * 检测物料是否已经被解锁了，未解锁时通知需要的解锁类型
     */
    private fun isItemLocked(targetItem: AIEffectClassifyInfoItem): Boolean {
        // VIP users skip every lock. A lockType of 0 means the item is free.
        if (AdConfig.isVip()) return false
        if (unlockedMap[targetItem.classifyUrl] != true && targetItem.lockType != 0) {
            lockTypeLiveData.postValue(targetItem.lockType)
            return true
        }
        return false
    }

    /**
     * Later events tracked from this ViewModel carry these material fields, because trackInfo is
     * mutated in place.
     */
    fun switchMaterial(category: String, name: String, type: Int) {
        trackInfo.apply {
            templateType = "$category-$name"
            templateCategory = category
            templateName = name
            lockType = type
        }
        AnalyticsTracker.track("点击切换玩法素材", trackInfo = VideoEffectTrackInfo.from(trackInfo))
    }

    /**
     * 点击素材开始转换
     */
    fun startConvert(targetItem: AIEffectClassifyInfoItem) {
        // The cache check comes before the throttle, so a cached result is shown even right after
        // a request.
        val resultBase64 = getCachedResult(targetItem.classifyUrl)
        // 已经转换过了，直接获取数据展示
        if (TextUtils2.isNotEmpty(resultBase64)) {
            cancelWork()
            AppLogger.i(tag, "缓存中有结果, 直接展示结果. name = ${targetItem.name}")
            resultLiveData.postValue(resultBase64)
            selectItem(targetItem)
            return
        }

        // 判断一下时间
        if (!canRequest()) {
            AppLogger.w(tag, "请求太频繁啦~请稍后再试")
            toastLiveData.postValue("请求太频繁啦~请稍后再试")
            return
        }

        cancelWork()
        // targetItem is set before the lock check, so after a lock refusal reConvert retries this
        // exact item.
        this.targetItem = targetItem

        // 判断是否真的需要解锁
        if (isItemLocked(targetItem)) {
            AppLogger.w(tag, "需要权限执行, name = ${targetItem.name}")
            return
        }

        scope = requestConvert(targetItem)
    }

    /**
     * Runs on Dispatchers.IO. Both the success path and the catch path post loading false, and a
     * cancelled job relies on cancelWork having done it.
     */
    protected open fun requestConvert(targetItem: AIEffectClassifyInfoItem): AndroidScope =
        scopeNetLife(Dispatchers.IO) {
            AppLogger.i(tag, "开始请求接口")
            lastRequestTime = System.currentTimeMillis()

            loadingLiveData.postValue(true)
            val originImage = getCachedResult(ORIGIN_URL_KEY)
            val result = convertImage(
                originImage,
                targetItem
            )
            // The result is applied only while the stored scope is active, so a job stopped by
            // cancelWork drops its result instead of overwriting the screen.
            if (this@AIEffectCommonViewModel.scope?.isActive == true) {
                AppLogger.i(tag, "成功返回结果, name = ${targetItem.name}")
                cacheResult(targetItem.classifyUrl, result)
                resultLiveData.postValue(result)
                selectItem(targetItem)
                uploadConvertResult(isSuccess = true)
                postLoading(false)
            } else {
                AppLogger.w(tag, "任务被取消, 不再执行结果回调")
            }
        }.catch {
            // 用于一下异常捕获
            handleConvertError(it)
            postLoading(false)
        }.finally {
            // 请求结束（success/error/cancel 都一定会执行）
            if (this@AIEffectCommonViewModel.scope === this) this@AIEffectCommonViewModel.scope = null
        }

    // 选中当前item
    fun selectItem(targetItem: AIEffectClassifyInfoItem) {
        // Called for both cached and fresh results, so currentItem always names the item whose
        // base64 was just posted.
        currentItem = targetItem
        indexLiveData.postValue(getItemIndex(targetItem))
        this.targetItem = targetItem
        lastRequestTime = 0
    }

    /**
     * 标记某个item已经解锁了，比如：转换失败的类型，需要进行重试啊
     */
    private fun markUnlocked(item: AIEffectClassifyInfoItem) {
        unlockedMap[item.classifyUrl] = true
    }

    // 取消当前的任务
    fun cancelWork() {
        // An inactive scope is skipped and loading is not touched.
        scope?.let {
            if (!it.isActive) return@let
            AppLogger.w(tag, "cancelWork")
            it.cancel()
            loadingLiveData.postValue(false)
        }
    }

    /**
     * Reads the current value, so a loading change just posted from another thread may not show
     * yet.
     */
    fun isLoading(): Boolean {
        return loadingLiveData.value == true
    }

    /**
     * Compares against targetItem, the requested item, not the one currently shown.
     */
    fun isCurrentItem(item: AIEffectClassifyInfoItem): Boolean {
        return item.classifyUrl == targetItem.classifyUrl
    }

    // 缓存接口请求结果
    protected fun cacheResult(type: String, resultBase64: String) {
        // Locked because requestConvert writes results from an IO thread while the main thread
        // reads them.
        synchronized(resultCache) { resultCache[type] = resultBase64 }
    }

    // 获取缓存中的结果
    protected fun getCachedResult(type: String): String {
        // A missing key gives an empty string, which callers treat as "no result".
        return synchronized(resultCache) { resultCache[type] } ?: ""
    }

    private fun getSaveState(type: String): VolcEngineSaveState {
        return saveStateMap[type] ?: VolcEngineSaveState.FAILED
    }

    protected fun putSaveState(type: String, status: VolcEngineSaveState) {
        saveStateMap[type] = status
    }

    fun trackImageLoaded() {
        AnalyticsTracker.track("图片加载成功", trackInfo = VideoEffectTrackInfo.from(trackInfo))
    }

    fun trackSaveClick() {
        AnalyticsTracker.track("特效点击保存", trackInfo = VideoEffectTrackInfo.from(trackInfo))
    }

    /**
     * Re-runs the shown item through every startConvert check; an item refused by the lock check
     * stays refused.
     */
    fun retryConvert() {
        startConvert(currentItem)
    }

    /**
     * Marks the item unlocked first, so isItemLocked lets it through even if its lockType is
     * non-zero.
     */
    fun reConvert() {
        markUnlocked(targetItem)
        startConvert(targetItem)
    }

    // 保存 base64 数据到缓存文件中，返回文件路径
    protected suspend fun saveBase64ToFile(fileExtension: String, base64Str: String): String =
        suspendCoroutine { continuation ->
            val fileName =
                "$cacheDirPath${getFolderName()}_${System.currentTimeMillis()}$fileExtension"
            // Example name: cacheDirPath + "FineVideo_" + current millis + ".jpg". createNewFile
            // sits outside the try, so an error there is thrown straight to the caller instead of
            // through resumeWithException.
            val file = File(fileName)
            file.createNewFile()
            try {
                FileOutputStream(file).use { outputStream ->
                    val result = Base64.decode(base64Str, Base64.NO_WRAP)
                    outputStream.write(result)
                    outputStream.flush()
                }
                // Resumes with the full path so the caller can hand the file to later steps.
                continuation.resume(fileName)
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resumeWithException(e)
            }
        }

    /**
     * The event name switches between the success and failure label. msg carries the server
     * message on failure.
     */
    fun uploadConvertResult(isSuccess: Boolean, msg: String? = null) {
        AnalyticsTracker.track(
            "特效转换${if (isSuccess) "成功" else "失败"}",
            trackInfo = VideoEffectTrackInfo.from(trackInfo),
            msg = msg
        )
    }

    /**
     * 保存图片
     */
    fun saveResult() {
        // Keyed by currentItem, the shown result. The key is captured before the launch, so
        // switching items during the write still records the state under the saved item.
        val targetItemKey = currentItem.classifyUrl
        val saveState = getSaveState(targetItemKey)
        // A repeat save posts SAVED and is tracked as a failed save.
        if (saveState == VolcEngineSaveState.SUCCESS || saveState == VolcEngineSaveState.SAVED) {
            postSaveState(VolcEngineSaveState.SAVED)
            uploadSaveResult(isSuccess = false, msg = "图片已经保存过")
        } else {
            val base64Str = getCachedResult(targetItemKey)
            if (TextUtils2.isEmpty(base64Str)) {
                postSaveState(VolcEngineSaveState.FAILED)
                uploadSaveResult(isSuccess = false, msg = "转换失败")
                putSaveState(targetItemKey, VolcEngineSaveState.FAILED)
                return
            }

            // viewModelScope ties the write to this ViewModel's lifetime, and saveFileFromBase64
            // moves the actual I/O onto Dispatchers.IO.
            viewModelScope.launch {
                val result = saveFileFromBase64(getSavePath(), base64Str)
                val saveState = if (result) {
                    VolcEngineSaveState.SUCCESS
                } else {
                    VolcEngineSaveState.FAILED
                }
                postSaveState(saveState)
                putSaveState(targetItemKey, saveState)
                uploadSaveResult(isSuccess = result, if (result) null else "存储文件失败")
            }
        }
    }

    fun uploadSaveResult(isSuccess: Boolean, msg: String? = null) {
        AnalyticsTracker.track(
            "特效保存${if (isSuccess) "成功" else "失败"}",
            trackInfo = VideoEffectTrackInfo.from(trackInfo),
            msg = msg
        )
    }

    /**
     * Any exception, such as malformed Base64 or a write error, turns into false. Only a
     * successful write reaches scanFile so the media index sees the file.
     */
    private suspend fun saveFileFromBase64(fileExtension: String, base64Str: String): Boolean =
        withContext(Dispatchers.IO) {
            FileUtils.createDir(cacheDirName)
            val fileName = "$cacheDirName${getFolderName()}_${System.currentTimeMillis()}$fileExtension"
            val file = File(fileName)
            try {
                FileOutputStream(file).use { outputStream ->
                    val fileData = Base64.decode(base64Str, Base64.NO_WRAP)
                    outputStream.write(fileData)
                    outputStream.flush()
                }
                FineAppGlide.scanFile(file.absolutePath)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

    /**
     * Drops the cached results and save states. unlockedMap is left as it is.
     */
    override fun onCleared() {
        super.onCleared()
        synchronized(resultCache) { resultCache.clear() }
        saveStateMap.clear()
    }
}
