package com.quaronia.finevideo.module.aieffect.hairstyle.vm

import android.util.Base64
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.main.specialeffects.vm.ShowTabsVM
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.FineAppGlide
import java.io.File

/**
 * The hairstyle page: its categories (tabs, "classify/list" of categoryType 2), the user's photo
 * and every hairstyle made from it (by template face id), the one selected across all tabs, and
 * the picture shown. Each tab's [AIEffectHairStyleChildVM] makes the results and reports here.
 */
class AIEffectHairStyleVM : ShowTabsVM() {

    /** (classifyId, item) of the selected hairstyle; every tab but that one clears its own. */
    val selectionData = UnPeekLiveData<Pair<String, VideoItem>>()
    val loadingLiveData = UnPeekLiveData<Boolean>(false)
    val resultLiveData = UnPeekLiveData<String>()
    val errorLiveData = UnPeekLiveData<String>()
    val saveStateLiveData = UnPeekLiveData<VolcEngineSaveState>()

    private val results = HashMap<String, String>()
    private val saved = HashSet<String>()
    private var selectedItem: VideoItem? = null
    private var shown = ""

    /** Keeps the photo (base64) as the "原发型" result and shows it. */
    fun setOriginImage(base64: String) {
        cacheResult(ORIGIN_ITEM_ID, base64)
        saved.add(base64)
        showResult(base64)
    }

    fun setLoading(loading: Boolean) = loadingLiveData.postValue(loading)

    fun isEnabled(): Boolean = loadingLiveData.value != true

    fun cacheResult(key: String, result: String) {
        results[key] = result
    }

    fun getCachedResult(key: String): String = results[key] ?: ""

    fun showResult(result: String) {
        shown = result
        resultLiveData.postValue(result)
    }

    fun getSelectedItem(): VideoItem? = selectedItem

    fun updateChildItem(classifyId: String, item: VideoItem) {
        selectedItem = item
        selectionData.postValue(classifyId to item)
    }

    /** A failed hairstyle: the page says so by the service's [code]. */
    fun showError(code: String) = errorLiveData.postValue(code)

    /** After a failure the last picture shown stays. */
    fun refresh() = resultLiveData.postValue(shown)

    /** Writes the picture shown to the save folder, once per picture; the photo itself is not. */
    fun saveResult() {
        val result = shown
        if (result.isEmpty() || !saved.add(result)) {
            saveStateLiveData.postValue(VolcEngineSaveState.SAVED)
            return
        }
        viewModelScope.launch {
            val ok = withContext(Dispatchers.IO) {
                runCatching {
                    val file = File(FileUtils.getSaveDir(), "HairStyle_${System.currentTimeMillis()}.jpg")
                    file.writeBytes(Base64.decode(result, Base64.NO_WRAP))
                    FineAppGlide.scanFile(file.absolutePath)
                }.isSuccess
            }
            if (!ok) saved.remove(result)
            saveStateLiveData.postValue(if (ok) VolcEngineSaveState.SUCCESS else VolcEngineSaveState.FAILED)
        }
    }

    companion object {
        const val ORIGIN_ITEM_ID = "ORIGIN_ITEM_ID"
        const val CATEGORY_TYPE = 2
    }
}
