package com.quaronia.finevideo.module.aieffect.common.view

import com.quaronia.finevideo.databinding.ActivityAiEffectEditBinding
import com.quaronia.finevideo.module.aieffect.common.AIEffectEditViewModel

/**
 * The photo-effect editor of every action type but the live photo: cartoon face, beautify, age,
 * photo repair, opposite sex, painting and photo studio. The intent names the type
 * ("key_action_type"), the photo ("localFile"), the effects to offer and the one to apply first.
 */
class AIEffectEditActivity :
    AIEffectCommonEditActivity<ActivityAiEffectEditBinding, AIEffectEditViewModel>() {

    override fun getToolbarBinding() = binding.tbTitle
    override fun getTipContainer() = binding.clLoading
    override fun getProgressBar() = binding.pbLoading
    override fun getProgressText() = binding.tvLoadingProgress
    override fun getSaveButton() = binding.tvSaveBtn
    override fun getPreviewImage() = binding.ivExhibit
    override fun getClassifyRecyclerView() = binding.rvCartoonType
}
