package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewUserGuideBVideoSaveSuccessBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig
import unnamed.ImageLoader

/**
 * 新人引导B方案合成视频的封面
 */
class NewUserGuideBVideoSaveSuccessDialog constructor(
    context: Context,
    filePath: String
) : BasePopupWindow(context) {
    /**
     * Shows a preview of `filePath` and takes no listener. It closes itself after the delay set in
     * onBeforeShow.
     */
    init {
        setContentView(createPopupById(R.layout.dialog_new_user_guide_b_video_save_success))
        setOutSideTouchable(true)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setAllowInterceptTouchEvent(false)
        setPriority(BasePopupWindow.Priority.HIGH)
        // `binding` is read here, so the call above must already have assigned it via onViewCreated.
        ImageLoader.loadRoundedImage(context, filePath, binding.ivPreview, 6)
    }

    private lateinit var binding: DialogNewUserGuideBVideoSaveSuccessBinding
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogNewUserGuideBVideoSaveSuccessBinding.bind(contentView)

    }

    override fun onBeforeShow(): Boolean {
        // Auto dismiss after 3 seconds unless the host activity is already gone
        binding.root.postDelayed({
            if (context != null && !context.isFinishing && !context.isDestroyed) {
                dismiss()
            }
        }, 3000L)
        return super.onBeforeShow()
    }

    /**
     * onCreateShowAnimation and onCreateDismissAnimation translate in opposite vertical directions.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_TOP)
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_TOP)
            .toShow()
    }
}
