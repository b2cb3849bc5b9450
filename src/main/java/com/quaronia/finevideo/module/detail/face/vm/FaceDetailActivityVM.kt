package com.quaronia.finevideo.module.detail.face.vm

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity

/** The face-swap pager: the list of template ids it was opened with, the start page and category. */
class FaceDetailActivityVM : ViewModel() {
    var templateIds: List<String> = emptyList()
        private set
    var startPosition = 0
        private set
    var categoryName: String? = null
        private set

    fun parseIntent(intent: Intent) {
        templateIds = intent.getStringArrayListExtra(FaceDetailActivity.EXTRA_TEMPLATE_IDS).orEmpty()
        // A position outside the list (the list page gives -1 for an id it could not find) opens the first.
        startPosition = intent.getIntExtra(FaceDetailActivity.EXTRA_POSITION, 0).takeIf { it in templateIds.indices } ?: 0
        categoryName = intent.getStringExtra(FaceDetailActivity.EXTRA_CATEGORY_NAME)
    }
}
