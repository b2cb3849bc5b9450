/*
 * Extension functions that give MagicImageMattingDetailActivity the names it calls on its view
 * model. Each one reads or writes a single view-model property or forwards to a single loader,
 * with no logic of its own. The "selected path" pair stores a template id, not a file path.
 */
package com.prirara.show.substitute.main.imagematting

import android.content.Context
import androidx.lifecycle.LiveData
import com.prirara.show.substitute.main.imagematting.bean.MagicImageMattingTabItem

/*
 * The names MagicImageMattingDetailActivity calls on its view model, each mapped to the view
 * model's property or loader of that meaning (the template id is kept in selectedTabId).
 */

fun MagicImageMattingDetailVM.setVisible(visible: Boolean) { isVisible = visible }
fun MagicImageMattingDetailVM.setSourcePath(path: String?) { sourcePath = path }
/**
 * Returns selectedTabId, the same value setSelectedPath writes, so a template id travels under the
 * path name.
 */
fun MagicImageMattingDetailVM.getSelectedPath(): String? = selectedTabId
fun MagicImageMattingDetailVM.setSelectedPath(path: String?) { selectedTabId = path }
fun MagicImageMattingDetailVM.getSelectedClassId(): String? = selectedClassId
fun MagicImageMattingDetailVM.setSelectedClassId(id: String?) { selectedClassId = id }
fun MagicImageMattingDetailVM.isDataLoaded(): Boolean = isDataLoaded
fun MagicImageMattingDetailVM.setDataLoaded(loaded: Boolean) { isDataLoaded = loaded }
fun MagicImageMattingDetailVM.hasError(): Boolean = hasError
fun MagicImageMattingDetailVM.setHasError(error: Boolean) { hasError = error }
fun MagicImageMattingDetailVM.setLastError(error: String?) { lastError = error }
fun MagicImageMattingDetailVM.setProcessing(processing: Boolean) { isProcessing = processing }
fun MagicImageMattingDetailVM.isShowing(): Boolean = isShowing
fun MagicImageMattingDetailVM.setShowing(showing: Boolean) { isShowing = showing }
fun MagicImageMattingDetailVM.setChanged(changed: Boolean) { isChanged = changed }
fun MagicImageMattingDetailVM.setPageIndex(index: Int) { pageIndex = index }
fun MagicImageMattingDetailVM.getTabItems() = tabItems
fun MagicImageMattingDetailVM.getClonedVideos() = clonedVideos
/**
 * Returns whatever the view model's local tab loader returns, called with the given context.
 */
fun MagicImageMattingDetailVM.loadLocalTabList(context: Context) = getLocalImageMattingTabList(context)
fun MagicImageMattingDetailVM.loadClassIdList(context: Context, id: String) = getImageMattingClassIdList(context, id)
fun MagicImageMattingDetailVM.getLoadingData() = loadingData
/**
 * Only the LiveData type is checked at runtime; a different element type surfaces only when the
 * items are read.
 */
@Suppress("UNCHECKED_CAST")
fun MagicImageMattingDetailVM.getTabListData() = tabListData as LiveData<MutableList<MagicImageMattingTabItem>>
fun MagicImageMattingDetailVM.getClassItemData() = classItemData
fun MagicImageMattingDetailVM.getMaterialData() = materialData
fun MagicImageMattingDetailVM.getErrorData() = errorData
fun MagicImageMattingDetailVM.getResultImageData() = resultImageData
