/*
 * Builds the photo page as a CategoryShowFragment with playWay false, so every category becomes a
 * TemplatePhotoStudioListFragment of its id and name.
 */
package com.quaronia.finevideo.module.main.specialeffects

import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectPageParam
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM

/** 照片秀 (subTab 2): the photo-studio categories. */
object PhotoShowFragment {
    fun newInstance(containerVM: SpecialEffectContainerVM, param: SpecialEffectPageParam) =
        CategoryShowFragment.newInstance(containerVM, param, playWay = false)
}
