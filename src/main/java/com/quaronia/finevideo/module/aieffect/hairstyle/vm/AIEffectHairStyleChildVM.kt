/*
 * Backs one hairstyle category tab: it loads that category's templates, turns a tap into either a
 * cached result or a face-fusion request, and mirrors the parent's selection. The parent VM is the
 * hub: it caches results keyed by template face id and holds the local photo under the
 * ORIGIN_ITEM_ID key. Its selection pair is observed so that only the child whose classifyId
 * matches keeps a selected index. Callers must run bindParent and setSpecifyClassifyId before
 * fetchStyleList; a loaded list then runs checkFirstSelect, which may auto-apply a requested
 * template. Locked items post their lock type for the UI and are retried through
 * unlockSelectedItem.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.scope.AndroidScope
import com.drake.net.scope.NetCoroutineScope
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.bean.FuseFaceTemplateInfoItem
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import kotlinx.coroutines.Dispatchers
import unnamed.Analytics
import unnamed.AppLogger
import unnamed.AdConfig
import unnamed.ResponseCallback
import unnamed.ServerResponse
import unnamed.TextUtils2

/**
 * 换发型子页 ViewModel
 * 管理单个分类的发型列表、选中态及跳转流程
 */
class AIEffectHairStyleChildVM : ViewModel() {

    /**
     * Set only by bindParent; every method that touches the parent throws if it runs before that
     * call.
     */
    private lateinit var parentVM: AIEffectHairStyleVM

    /** 归属的分类标识 */
    private var classifyId: String = ""

    /** 用于跳转的指定分类ID */
    private var specifyClassifyId: String = ""

    /** 用于跳转的指定模板ID */
    private var specifyTemplateId: String = ""

    /** 模板分类类型 */
    private var categoryType: Int = 2

    /** 最近一次请求的协程 */
    private var requestScope: AndroidScope? = null

    /** 当前分类是否为第一个Tab */
    private var isFirstTab: Boolean = false

    /** 当前展示的发型列表 */
    private val videoListData = UnPeekLiveData<List<VideoItem>>()

    /** 锁定弹窗数据 */
    private val lockTypeData = UnPeekLiveData<Int>(4)

    /** 当前选中项位置 (-1 表示未选中) */
    private val selectionData = UnPeekLiveData<Int>(0)

    /** 翻页编号 */
    private var pageNumber = 1

    /** 当前选中的发型 */
    private var selectedItem: VideoItem? = null

    /** 记录本次进入界面的解锁ID列表 */
    private val unlockedIds = HashMap<String, Boolean>(6)

    /** 原发型占位项 */
    private val originItem = VideoItem(
        "ORIGIN_ITEM_ID", "原发型", "", null, null, null, null, 0, 0f, 0, null, 0, 0, null, null,
        extraJsonUrl = "ORIGIN_ITEM_ID"
    )

    /**
     * 绑定父级ViewModel
     */
    fun bindParent(parent: AIEffectHairStyleVM) {
        parentVM = parent
        // The observed pair is (classifyId, item): a match stores the item and posts its index in
        // this tab's list, while any other tab's selection clears this tab to -1 and drops its
        // selected item.
        parentVM.selectionData.observeForever { taskPair ->
            if(taskPair.first == classifyId) {
                selectedItem = taskPair.second
                selectionData.postValue(findItemIndex(taskPair.second))
            } else {
                selectionData.postValue(-1)
                selectedItem = null
            }
        }
    }

    /**
     * 获取选中项索引
     */
    private fun findItemIndex(item: VideoItem): Int {
        // The index comes from VideoItem equality against the current list; an unloaded or empty
        // list, or an item not in it, gives -1.
        val list = videoListData.value ?: arrayListOf()
        if (list.isEmpty()) return -1
        return list.indexOf(item)
    }

    /**
     * 应用发型
     * 优先使用缓存结果，否则在有权限时发起换发型请求
     */
    fun applyItem(item: VideoItem) {
        // 优先检查缓存，避免重复请求与消耗
        val templateFaceId = parseTemplateFaceId(item.extraJsonUrl ?: "")
        // The cache lookup comes before the lock check, so a result fetched once is shown again
        // without permission or a new request; for originItem the face id is ORIGIN_ITEM_ID, which
        // returns the local photo cached by the parent.
        val cacheResult = parentVM.getCachedResult(templateFaceId)
        if(cacheResult.isNotEmpty()) {
            AppLogger.i(TAG, "缓存中有结果, 直接展示结果. name = ${item.name}")
            parentVM.showResult(cacheResult)
            updateParentSelection(item)
            return
        }
        // Stored before the lock check so that unlockSelectedItem can re-apply the same item after
        // unlocking.
        selectedItem = item
        if (!checkItemUnlocked(item)) {
            AppLogger.e(TAG, "需要权限执行, name = ${item.name}")
            return
        }
        // Replaces the tracked scope, so onCleared can only cancel the latest request.
        requestScope = requestConvert(item)
    }

    private fun updateParentSelection(item: VideoItem) {
        parentVM.updateChildItem(classifyId, item)
    }

    /**
     * 解析模板 faceId
     */
    private fun parseTemplateFaceId(extraJsonUrl: String): String {
        if(TextUtils2.isEmpty(extraJsonUrl)) {
            return ""
        }
        if(extraJsonUrl == "ORIGIN_ITEM_ID") {
            return "ORIGIN_ITEM_ID"
        }
        // Otherwise extraJsonUrl must be a JSON array of FuseFaceTemplateInfoItem, and only the
        // first entry's faceId is used; for example [{"faceId":"f1"},{"faceId":"f2"}] gives "f1".
        // A non-array, malformed text or an empty array (list[0] throws) all land in the catch and
        // yield an empty id.
        return try {
            val jsonArray = JsonParser.parseString(extraJsonUrl).asJsonArray
            val listType = object : TypeToken<List<FuseFaceTemplateInfoItem>>() {}.type
            val list: List<FuseFaceTemplateInfoItem> = Gson().fromJson(jsonArray, listType)
            list[0].faceId
        } catch (e: Exception) {
            AppLogger.e(TAG, "parseTemplateFaceId failed, extraJsonUrl = $extraJsonUrl")
            ""
        }
    }

    /**
     * 通过请求转换换发型结果
     */
    private fun requestConvert(item: VideoItem): AndroidScope = scopeNetLife(Dispatchers.IO) {
        AppLogger.i(TAG, "开始请求接口")
        // Loading is switched off on both exit paths: after result handling below and in the catch
        // block.
        parentVM.setLoading(true)
        // 一、本地照片
        val localPicturePath = parentVM.getCachedResult("ORIGIN_ITEM_ID")

        // 二、模板照片
        val templateFaceId = parseTemplateFaceId(item.extraJsonUrl ?: "")

        // 三、组装数据，准备提交
        val mergeInfo = arrayListOf(
            MergeInfo(
                templateFaceId,
                localPicturePath
            )
        )
        // 四、提交转换请求
        val visualResult = TCNetHelper.fuseFace(
            mergeInfo,
            item.uiJsonUrl ?: "",
            item.configJsonUrl ?: ""
        )

        // 五、进行结果处理
        val response = visualResult.response
        // A non-null fusedImage wins even if error is also set; when both are null nothing is
        // shown or tracked and only loading ends.
        val error = response.error
        val resultUrl = response.fusedImage
        if (resultUrl != null) {
            AppLogger.i(TAG, "成功返回结果, name = ${item.name}")
            // 缓存结果
            parentVM.cacheResult(templateFaceId, resultUrl)
            // 显示结果图
            parentVM.showResult(resultUrl)
            // 选中当前item
            updateParentSelection(item)
            // 转换成功
            trackEffectSwitch(true, item.name ?: "")
        } else if (error != null) {
            // 转换失败
            onVisualError(error)
        }
        parentVM.setLoading(false)
    }.catch {
        onRequestError(it)
        parentVM.setLoading(false)
    }.finally {
        // Clearing the scope once it finishes means onCleared only cancels a request still in
        // flight; a newer request's scope is kept.
        if (requestScope === this) requestScope = null
    }

    /**
     * 统一处理网络错误
     */
    private fun handleRequestError(serverResponse: ServerResponse) {
        // Shows the server code through the parent, records a failed switch under the selected
        // item's name (the text "null" when nothing is selected), then asks the parent to refresh.
        AppLogger.log(6, "handleRequestError", "serverMsg = ${serverResponse.message}", null)
        parentVM.showError(serverResponse.code)
        trackEffectSwitch(false, selectedItem?.name.toString(), serverResponse.message)
        refreshParent()
    }

    /**
     * 视觉服务错误处理
     */
    protected fun onVisualError(error: TCVisualError) {
        val serverResponse = TCNetHelper.parseVisualError(error, "转换失败，请尝试使用其他图片")
        handleRequestError(serverResponse)
    }

    /**
     * 网络请求错误处理
     */
    protected fun onRequestError(throwable: Throwable) {
        val serverResponse =
            TCNetHelper.parseError(throwable, "转换失败，请尝试使用其他图片")
        handleRequestError(serverResponse)
    }

    /**
     * 判断单个发型是否可用：
     * 1、有权限的用户可直接使用；
     * 2、本次已解锁或无锁定类型的发型可使用；
     * 3、否则发出锁定类型并返回 false；
     */
    private fun checkItemUnlocked(item: VideoItem): Boolean {
        // When AdConfig.canUse() is true every item passes, and unlockedIds and lockType are not
        // consulted.
        if (AdConfig.canUse()) {
            return true
        }
        // Unlocks last only for this ViewModel's lifetime; an item with lockType 0 always passes.
        if (unlockedIds[item.id] == true || item.lockType == 0) {
            return true
        }
        // Posting the item's lock type is the UI's cue to offer unlocking; the caller then returns
        // without sending a request.
        lockTypeData.postValue(item.lockType)
        return false
    }

    /**
     * 解锁当前选中的发型并重新应用
     */
    fun unlockSelectedItem() {
        // Without an earlier applyItem there is no selected item, so nothing happens.
        val item = selectedItem
        if (item != null) {
            markUnlocked(item)
            applyItem(item)
        }
    }

    private fun markUnlocked(item: VideoItem) {
        // A null id is stored under the empty key.
        unlockedIds[item.id ?: ""] = true
    }

    /**
     * 指定分类索引的转跳
     */
    fun setSpecifyClassifyId(classifyId: String, specifyClassifyId: String, specifyTemplateId: String, categoryType: Int = 2, isFirstTab: Boolean = false) {
        // classifyId and categoryType feed the fetchStyleList request, and the specify values
        // drive checkFirstSelect, so this call must come before fetching.
        this.classifyId = classifyId
        this.specifyClassifyId = specifyClassifyId
        this.specifyTemplateId = specifyTemplateId
        this.categoryType = categoryType
        this.isFirstTab = isFirstTab
        AppLogger.i(TAG, "classifyId = $classifyId, specifyTemplateId = $specifyTemplateId, isFirstTab = $isFirstTab")
    }

    /**
     * 取消尚未完成的换发型请求
     */
    override fun onCleared() {
        super.onCleared()
        requestScope?.cancel()
    }

    /**
     * 刷新父VM数据
     */
    fun refreshParent() {
        parentVM.refresh()
    }

    /**
     * 特效选择检查
     */
    fun checkFirstSelect(videlItemList: List<VideoItem>) {
        AppLogger.i(TAG , "checkFirstSelect, specifyClassifyId = $specifyClassifyId, specifyTemplateId = $specifyTemplateId")
        // On the first tab the origin item becomes the parent's selection before any jump check,
        // so it is marked even when no jump follows.
        if(isFirstTab) {
            // 如果是第一个Tab, 需要把原发型也填充进去
            updateParentSelection(originItem)
            selectedItem = originItem
        }
        // The auto-jump needs permission, both target IDs set, and a target category equal to this
        // tab; otherwise only the origin selection above takes effect.
        if (!AdConfig.canUse()) {
            return
        }
        if (TextUtils2.isEmpty(specifyClassifyId)) {
            return
        }
        if (TextUtils2.isEmpty(specifyTemplateId)) {
            return
        }
        if (specifyClassifyId != classifyId) {
            return
        }
        // Only the first item with a matching id is applied, and it goes through applyItem, so the
        // cache and lock rules still hold.
        for (item in videlItemList) {
            if(item.id == specifyTemplateId) {
                AppLogger.i(TAG , "筛选到有匹配的指定TemplateFaceId = $specifyTemplateId, 执行跳转" + item.name )
                applyItem(item)
                break
            }
        }
    }

    /**
     * 获取数据列表
     */
    fun fetchStyleList(): NetCoroutineScope = scopeNetLife {
        // The request always passes the fixed values 1 and 100 together with this tab's classifyId
        // and categoryType.
        val videoListRequest = VideoListRequest(
            1,
            100,
            classifyId,
            false,
            categoryType
        )

        // The trailing lambda handles a failed request by posting an empty list, so observers see
        // a cleared list rather than stale data.
        RetrofitHelper.request(
            "nice-finevideo-service/api/video/list",
            videoListRequest,
            object : ResponseCallback<HttpResultList<VideoListResponse>>() {
                override fun onSuccess(data: HttpResultList<VideoListResponse>) {
                    // The origin item goes first on the first tab, then each video's templates are
                    // flattened in server order; videos with null or empty templates add nothing.
                    val styleList = ArrayList<VideoItem>()
                    if(isFirstTab){
                        styleList.add(originItem)
                    }
                    data.data.videos.forEach {
                        val videoTemplates = it.videoTemplates
                        if(!videoTemplates.isNullOrEmpty()) {
                            styleList.addAll(it.videoTemplates)
                        }
                    }
                    // 接口成功
                    videoListData.postValue(styleList)
                    // Runs right after postValue, whose delivery to observers happens later on the
                    // main thread.
                    checkFirstSelect(styleList)
                }
            }) {
            // 接口请求失败
            videoListData.postValue(emptyList())
        }
    }

    fun isParentEnabled(): Boolean {
        return parentVM.isEnabled()
    }

    /**
     * Compares by id only, unlike findItemIndex, which uses VideoItem equality.
     */
    fun isSelected(item: VideoItem): Boolean {
        return item.id == selectedItem?.id
    }

    /**
     * Returned as the protected type so that outside callers can observe the data but not post to
     * it.
     */
    fun videoListLiveData(): ProtectedUnPeekLiveData<List<VideoItem>> {
        return videoListData
    }

    fun lockTypeLiveData(): ProtectedUnPeekLiveData<Int> {
        return lockTypeData
    }

    fun selectionLiveData(): ProtectedUnPeekLiveData<Int> {
        return selectionData
    }

    companion object {
        const val TAG = "AIEffectHairStyleChildVM"
    }

    fun trackMaterialClick(category: String, name: String, lockType: Int) {
        // An event is sent only while the parent has a selected item; its label joins category and
        // name as "category-name" and uses the lockType passed in.
        val selectedItem = parentVM.getSelectedItem()
        if(selectedItem != null) {
            val trackInfo = VideoEffectTrackInfo(
                lockType,
                "$category-$name",
                category,
                name,
                "",
                "",
            )
            Analytics.trackEvent("点击切换玩法素材", trackInfo)
        }
    }


    private fun trackEffectSwitch(isSuccess: Boolean, itemName: String, errorMsg: String? = null) {
        // Uses the lock type of the parent's selected item rather than that of the converted item,
        // and appends the success or failure word to the event name.
        val selectedItem = parentVM.getSelectedItem()
        if(selectedItem != null) {
            val trackInfo = VideoEffectTrackInfo(
                selectedItem.lockType,
                "换发型=$itemName",
                "换发型",
                itemName,
                "",
                "",
            )
            Analytics.trackEvent("特效转换" + if (isSuccess) "成功" else "失败", trackInfo, errorMsg)
        }
    }

}
