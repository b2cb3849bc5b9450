/*
 * Backs the image-matting background-change edit page: it loads the tab list and the class list
 * from bundled JSON assets, and it sends a picked image as Base64 to the portrait segmentation
 * call through TCNetHelper. The returned Base64 image is written to the cache directory, and its
 * path is published through resultImageData. Failures from either the network or the file write go
 * through logServerMessage into errorData, and loadingData is posted false once a segmentation
 * request ends. The class list is read from assets once, then kept in listItems and searched again
 * on later selections.
 */
package com.prirara.show.substitute.main.imagematting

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
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.prirara.show.substitute.main.imagematting.bean.MagicImageMattingListDataItem
import com.prirara.show.substitute.main.imagematting.bean.MagicImageMattingMaterial
import com.prirara.show.substitute.main.imagematting.bean.MagicImageMattingTabItem
import com.quaronia.business.bean.ClonedVideoItem
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.util.NiceFileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.ServerResponse

class MagicImageMattingDetailVM : ViewModel() {
    var isLoading: Boolean = false
    var sourcePath: String? = null
    var selectedTabId: String? = null
    var isDataLoaded: Boolean = false
    var selectedClassId: String? = null
    var isChanged: Boolean = false
    var hasError: Boolean = false
    var isVisible: Boolean = false
    var isProcessing: Boolean = false
    var lastError: String? = null
    val pageTitle: String = "抠图换背景编辑页";

    var isAvailable: Boolean = true;
    var isShowing: Boolean = true;
    val tabItems = ArrayList<MagicImageMattingTabItem>()
    val clonedVideos = ArrayList<ClonedVideoItem>()
    var pageIndex = 1;
    /**
     * Holds the parsed class list; it stays empty until the first getImageMattingClassIdList call
     * fills it, and later calls reuse it instead of reading the asset again.
     */
    var listItems = emptyList<MagicImageMattingListDataItem>()

    private val _materialData: MutableLiveData<MagicImageMattingMaterial> = MutableLiveData()
    val materialData: LiveData<MagicImageMattingMaterial> get() = _materialData
    private val _loadingData: MutableLiveData<Boolean> = MutableLiveData()
    val loadingData: LiveData<Boolean> get() = _loadingData
    private val _tabListData: MutableLiveData<List<MagicImageMattingTabItem>> = MutableLiveData()
    val tabListData: LiveData<List<MagicImageMattingTabItem>> get() = _tabListData
    private val _classItemData: MutableLiveData<MagicImageMattingListDataItem> = MutableLiveData()
    val classItemData: LiveData<MagicImageMattingListDataItem> get() = _classItemData
    private val _resultImageData: MutableLiveData<String> = MutableLiveData()
    val resultImageData: LiveData<String> get() = _resultImageData
    private val _errorData: UnPeekLiveData<String> = UnPeekLiveData("")
    /**
     * Exposed as the protected type so code outside this ViewModel can only observe errors; values
     * are posted here only by postServerMessage.
     */
    val errorData: ProtectedUnPeekLiveData<String> get() = _errorData

    /**
     * Returns null instead of throwing when the asset cannot be opened, so callers get a nullable
     * reader.
     */
    private fun openAssetReader(context: Context, fileName: String): InputStreamReader? {
        val assetManager = context.getResources().getAssets()
        var isr: InputStreamReader?
        try {
            isr = InputStreamReader(assetManager.open(fileName))
        } catch (e: IOException) {
            e.printStackTrace()
            isr = null
        }
        return isr
    }

    /**
     * Every error path ends here: the message is logged under TAG and its errorMessage is then
     * posted to errorData.
     */
    private fun logServerMessage(response: ServerResponse) {
        AppLogger.log(TAG, "serverMsg = " + response.message)
        postServerMessage(response)
    }

    private fun handleVisualError(e: TCVisualError) {
        // Pairs the service error with the fixed conversion-failed text so TCNetHelper can build
        // the response shown to the user.
        logServerMessage(TCNetHelper.visualErrorResponse(e, getConvertFailedMessage()))
    }

    private fun handleThrowable(e: Throwable) {
        logServerMessage(TCNetHelper.throwableResponse(e, getConvertFailedMessage()))

    }

    private fun getConvertFailedMessage(): String {
        return "转换失败，请尝试使用其他图片"
    }

    /**
     * Reads the whole file into memory through a file Uri; NO_WRAP keeps the Base64 text on a
     * single line with no line breaks.
     */
    private fun encodeFileToBase64(filePath: String): String {
        val inputBytes: ByteArray? =
            UriUtils.uri2Bytes(UriUtils.file2Uri(File(filePath)))
        val inputBase64: String = Base64.encodeToString(inputBytes, Base64.NO_WRAP)
        return inputBase64
    }

    fun requestSegmentPortraitPic(filePath: String): AndroidScope {
        // Runs on the IO dispatcher and returns the scope so the caller can cancel it. Any
        // exception thrown in the body, including from encoding or the request, is passed to
        // handleThrowable. The finally block posts loading false on every outcome, so the error
        // branch posts it twice.
        return scopeNetLife(Dispatchers.IO) {
            val inputBase64 = encodeFileToBase64(filePath);
            val response = TCNetHelper.segmentPortraitPic(inputBase64).response;
            val resultImage = response.resultImage
            val error = response.error
            // If there is no image and also no error, nothing is posted from the body; only the
            // finally block clears the loading state.
            if (resultImage == null) {
                if (error != null) {
                    AppLogger.log(TAG, "请求错误, code = " + error.code + ", msg = " + error.message)
                    handleVisualError(error)
                    _loadingData.postValue(false)
                    return@scopeNetLife
                }
            } else {
                // The path is empty when the write failed, which is reported as an error.
                val filePath = saveFileFromBase64(resultImage);
                // Wrapping the write failure in an IOException sends it through the same
                // conversion-failed error path as a network exception.
                if (filePath.isEmpty()) handleThrowable(IOException("cache write failed")) else _resultImageData.postValue(filePath)
                return@scopeNetLife
            }
        }.catch { e: Throwable -> handleThrowable(e) }.finally { _loadingData.postValue(false) }
    }

    // Returns an empty path when the image could not be written
    private suspend fun saveFileFromBase64(base64Str: String): String {
        return withContext(Dispatchers.IO) {
            // The name carries the current time in milliseconds, for example
            // cacheDir/CacheImageMatting_1700000000000.jpg, so each successful save gets a new
            // file rather than overwriting the last one.
            var filePath = NiceFileUtils.getCacheDir()
                .toString() + File.separator + "CacheImageMatting_" + System.currentTimeMillis() + ".jpg"
            val imageFile = File(filePath)
            try {
                // use closes the stream even when decoding throws. A malformed Base64 string
                // throws inside the block and is caught below like a write error.
                FileOutputStream(imageFile).use { fos ->
                val decodedBytes: ByteArray = android.util.Base64.decode(
                    base64Str,
                    android.util.Base64.NO_WRAP
                )
                fos.write(decodedBytes)
                fos.flush()
                fos.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                filePath = ""
            }
            filePath
        }
    }

    private fun postServerMessage(response: ServerResponse) {
        _errorData.postValue(response.errorMessage)
    }

    fun getLocalImageMattingTabList(context: Context): Job {
        return viewModelScope.launch(Dispatchers.IO) {

                // The TypeToken keeps the generic List element type for Gson, and the result is
                // then cast to the typed list.
                val result = openAssetReader(context, "magic_image_matting_tab_data.json").use { reader ->
                    Gson().fromJson<Any>(
                    reader,
                    object : TypeToken<List<MagicImageMattingTabItem>>() {
                    }.type
                ) } as List<MagicImageMattingTabItem>

                // The first tab's id becomes the initial selection, so an empty tab list makes
                // get(0) throw.
                selectedClassId = result.get(0).id
                _tabListData.postValue(result)
            }
    }


    fun getImageMattingClassIdList(context: Context, id: String): Job {
        return viewModelScope.launch(Dispatchers.IO) {
                // The asset is parsed only while the cached list is still empty.
                if (listItems.isEmpty()) {
                    val result = openAssetReader(
                            context,
                            "magic_image_matting_list_data.json"
                        ).use { reader ->
                        Gson().fromJson<Any>(
                        reader,
                        object : TypeToken<List<MagicImageMattingListDataItem>>() {
                        }.type
                    ) } as List<MagicImageMattingListDataItem>
                    listItems = result
                }

                // The match compares cid as text, so a cid of 3 matches the id "3"; if no item
                // matches, first throws NoSuchElementException.
                val currentItem = listItems.first {
                        it.cid.toString() == id
                    }
                // The selection is updated only after a matching item is found, so an unknown id
                // leaves selectedClassId unchanged.
                selectedClassId = id;
                _classItemData.postValue(currentItem)
            }
    }

    companion object {
        private const val TAB_LIST_KEY = "imageMattingTabList"
        /**
         * Used as the log tag for every AppLogger call in this ViewModel.
         */
        private const val TAG = "MagicImageMattingDetailVM"
    }
}
