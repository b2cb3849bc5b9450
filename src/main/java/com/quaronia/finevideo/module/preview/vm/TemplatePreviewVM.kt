/*
 * Holds the preview page's state for one made job. parseIntent reads the JSON, and loadData checks
 * that the made file exists, posts it, and asks a non-VIP user's plan list for a 0-priced plan.
 * startSave and startShare copy the file to the gallery through saveThenPost at most once after a
 * success. startSetWallpaper posts success without copying. unlocked is set by setUnlocked,
 * setFromTryOut, onVipPurchased and continueAfterUnlock. freeVipPending stays set from the
 * 0-priced plan's arrival until onVipPurchased or setFreeVipPending clears it, and it blocks the
 * lottery dialog meanwhile.
 */
package com.quaronia.finevideo.module.preview.vm

import android.content.ContentValues
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingExportType
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.preview.TemplatePreviewActivity
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.http.header.BaseRequestData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AnalyticsTracker
import unnamed.AppEventBus
import unnamed.AppLogger
import unnamed.EventMessage
import unnamed.ToastHelper
import unnamed.UserManager
import unnamed.VideoAlbumSaver
import java.io.File
import java.util.Date

/**
 * The preview of a made face-swap job (FaceMakingInfo JSON with its made file). Saving, sharing
 * and setting the wallpaper run once the page has let them (VIP, free template, or unlocked);
 * each posts [exportResult]. A 0-yuan VIP offer is made ([freeVipTrigger]) only when the plan list
 * has a plan priced 0.
 */
class TemplatePreviewVM : ViewModel() {

    private val gson = Gson()
    private var info: FaceMakingInfo? = null
    /**
     * Only used by isVideo when the making info failed to parse.
     */
    private var isFaceTemplate = false
    private var unlocked = false
    private var fromTryOut = false
    private var pageVisible = false
    private var exportType: FaceMakingExportType? = null
    /**
     * Empty until the first successful gallery copy; once set, later saves and shares skip the
     * copy.
     */
    private var savedFilePath = ""
    private var freeVipPlan: VIPSubscribePlanItem? = null
    private var freeVipPending = false

    private val previewUrl = MutableLiveData<String>()
    private val finishMessage = MutableLiveData<String>()
    private val exportResult = MutableLiveData<Boolean?>()
    private val freeVipTrigger = MutableLiveData<String>()

    fun previewUrl(): LiveData<String> = previewUrl
    fun finishMessage(): LiveData<String> = finishMessage
    fun exportResult(): LiveData<Boolean?> = exportResult
    fun freeVipTrigger(): LiveData<String> = freeVipTrigger

    fun parseIntent(intent: Intent) {
        isFaceTemplate = intent.getBooleanExtra(TemplatePreviewActivity.EXTRA_IS_FACE_TEMPLATE, false)
        // A bad or missing extra leaves info null, which loadData then treats as a failure.
        info = runCatching {
            gson.fromJson(intent.getStringExtra(TemplatePreviewActivity.EXTRA_PENDING_MAKE_INFO_JSON), FaceMakingInfo::class.java)
        }.getOrNull()
    }

    /** Shows the made file; without one the page closes with a message. */
    fun loadData() {
        val made = info
        // An empty or stale outputPath fails isFile as well, so the page closes instead of showing
        // nothing.
        if (made == null || !File(made.outputPath).isFile) {
            finishMessage.value = "模板信息解析失败, 请返回重试~"
            return
        }
        previewUrl.value = made.outputPath
        if (!UserManager.isVip()) loadFreeVipPlan()
    }

    private fun loadFreeVipPlan() {
        // Builds the runtime type HttpResult<List<VIPSubscribePlanItem>>, so Gson can read the
        // list's items despite generic erasure.
        val type = TypeToken.getParameterized(
            com.quaronia.finevideo.mvp.model.bean.HttpResult::class.java,
            TypeToken.getParameterized(List::class.java, VIPSubscribePlanItem::class.java).type
        ).type
        RetrofitHelper.enqueue<com.quaronia.finevideo.mvp.model.bean.HttpResult<List<VIPSubscribePlanItem>>>(
            "nice-finevideo-service/api/vip/plans", BaseRequestData(), type, { result ->
                freeVipPlan = result.data?.firstOrNull { it.unitPrice == 0.0 }
                if (freeVipPlan != null) {
                    freeVipPending = true
                    freeVipTrigger.value = "合成素材触发"
                }
            }, { e -> AppLogger.e(adLogTag(), "会员方案加载失败, $e") })
    }

    /**
     * Falls back to the intent flag when the JSON did not parse.
     */
    fun isVideo(): Boolean = info?.isVideo ?: isFaceTemplate
    fun lockType(): Int = info?.templateLockType ?: 0
    /**
     * A missing info gives lock type 0, so it is treated as free.
     */
    fun isFreeTemplate(): Boolean = lockType() == 0
    fun templateName(): String? = info?.templateName
    fun sourcePath(): String = info?.outputPath.orEmpty()
    fun videoUrl(): String? = if (isVideo()) info?.outputPath else null
    fun savedFilePath(): String = savedFilePath
    fun exportType(): FaceMakingExportType? = exportType

    /** The job for the completed page: FaceMakingInfo JSON with the made file and what was done with it. */
    fun makeInfoJson(): String = info?.let { gson.toJson(it.copy(exportType = exportType)) }.orEmpty()

    fun isUnlocked(): Boolean = unlocked

    fun setUnlocked(isUnlocked: Boolean) {
        unlocked = isUnlocked
    }

    /** Reports an unlock (reward ad, plan or trial); the page itself flips [isUnlocked]. */
    fun markUnlockSuccess() {
        trackEvent("AI素材解锁成功")
    }

    /** The VIP page answered from its try-out (a watched reward ad): this file is unlocked. */
    fun setFromTryOut(tryOut: Boolean) {
        fromTryOut = tryOut
        // False leaves unlocked as it was rather than locking again.
        if (tryOut) unlocked = true
    }

    /**
     * Resumes the export chosen before the lock. A null type (nothing chosen) or a gallery save
     * both save, and SET_WALLPAPER_THOUGH_PREVIEW is turned into SET_WALLPAPER.
     */
    fun continueAfterUnlock() {
        unlocked = true
        when (exportType) {
            FaceMakingExportType.SHARE -> startShare()
            FaceMakingExportType.SET_WALLPAPER, FaceMakingExportType.SET_WALLPAPER_THOUGH_PREVIEW -> startSetWallpaper()
            else -> startSave()
        }
    }

    fun startSave() {
        exportType = FaceMakingExportType.STORE_TO_DCIM
        saveThenPost()
    }

    fun startShare() {
        exportType = FaceMakingExportType.SHARE
        saveThenPost()
    }

    fun startSetWallpaper() {
        exportType = FaceMakingExportType.SET_WALLPAPER
        exportResult.value = true
    }

    /** Copies the made file into the gallery (once), then posts the result. */
    private fun saveThenPost() {
        if (savedFilePath.isNotEmpty()) {
            exportResult.value = true
            return
        }
        viewModelScope.launch {
            // The work record is written only after the copy succeeded, and both run off the main
            // thread.
            val ok = withContext(Dispatchers.IO) { saveToGallery(sourcePath()).also { if (it) keepAsWork() } }
            if (ok) {
                // Holds the app's own file path, not the gallery entry.
                savedFilePath = sourcePath()
                AppEventBus.instance.post(EventMessage<Any>(10011))
                trackEvent(if (isVideo()) "AI特效视频保存成功" else "AI特效图片保存成功")
            } else {
                ToastHelper.show("保存失败, 请稍后重试~", AppContext.getInstance())
            }
            // Posted for both outcomes, so the page always gets an answer.
            exportResult.value = ok
        }
    }

    /** The saved result as a work of the me tab, kept with the making info it was made from. */
    private fun keepAsWork() {
        val made = info ?: return
        UploadVideo().apply {
            title = made.templateName
            templateId = made.templateId
            templateLockType = made.templateLockType
            videoType = made.videoType
            coverUrl = made.coverUrl
            filePath = made.outputPath
            fileName = File(made.outputPath).name
            // Stores the whole making info as JSON next to the work's own fields.
            faceMakingInfoJson = gson.toJson(made)
            createDate = Date()
        }.save()
    }

    private fun saveToGallery(path: String): Boolean {
        val source = File(path)
        if (!source.isFile) return false
        // Videos go through VideoAlbumSaver; only images are written through MediaStore here.
        if (isVideo()) return VideoAlbumSaver.saveVideo(AppContext.getInstance(), path)
        return try {
            val resolver = AppContext.getInstance().contentResolver
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, source.name)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                // RELATIVE_PATH puts the image under DCIM/Camera.
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera")
            }
            // A failed insert returns false without writing.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
            // Both streams are closed by use; a null output stream counts as failure.
            resolver.openOutputStream(uri)?.use { out -> source.inputStream().use { it.copyTo(out) } } ?: return false
            true
        } catch (e: Exception) {
            AppLogger.w(adLogTag(), "saveToGallery failed: $e")
            false
        }
    }

    fun setPageVisible(visible: Boolean) {
        pageVisible = visible
    }

    fun setFreeVipPending(pending: Boolean) {
        freeVipPending = pending
    }

    /** The 0-yuan offer goes first: no lottery while it is waiting. */
    fun canShowDrawVipDialog(): Boolean = !freeVipPending

    fun commodityId(): String = freeVipPlan?.commodityId.orEmpty()
    /**
     * 0.0 when no free plan was found.
     */
    fun commodityPrice(): Double = freeVipPlan?.unitPrice ?: 0.0

    fun onOrderStarted() = trackEvent("0元购发起下单")

    fun trackOrderResult(success: Boolean, msg: String?) {
        // Without track info the call returns without tracking anything.
        AnalyticsTracker.trackEvent(if (success) "0元购下单成功" else "0元购下单失败", AnalyticsTracker.getTrackInfo() ?: return, msg)
    }

    fun onVipPurchased(purchased: Boolean) {
        // Cleared whether or not the purchase went through, so the lottery dialog may show again.
        freeVipPending = false
        if (purchased) unlocked = true
        trackOrderResult(purchased, null)
    }

    fun adLogTag(): String = "TemplatePreviewAd"
    fun trackPageName(): String = "素材合成成功预览页面"

    fun trackClick(element: String) = AnalyticsTracker.trackClick(trackPageName(), element)

    fun trackShare(channel: String) = trackClick("分享-$channel")

    fun trackEvent(event: String) {
        AnalyticsTracker.getTrackInfo()?.let { AnalyticsTracker.trackEvent(event, it) }
    }
}
