/*
 * Builds the play-way page as a CategoryShowFragment with playWay true, so every category becomes
 * a TemplateListFragment of its actionType and id.
 */
package com.quaronia.finevideo.module.main.specialeffects

import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectPageParam
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM

/** 玩法秀 (subTab 3): the play-way categories, one AI actionType each. */
object PlayWayShowFragment {
    fun newInstance(containerVM: SpecialEffectContainerVM, param: SpecialEffectPageParam) =
        CategoryShowFragment.newInstance(containerVM, param, playWay = true)
}
