/*
 * Blocking loading popup with a transparent background. It ignores outside taps and the back key,
 * so it closes only when code calls dismiss, as onLoadingChanged in the edit screen does.
 */
package com.prirara.show.substitute.main.babypredict

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import com.prirara.show.substitute.R
import com.prirara.show.substitute.databinding.MagicDialogBabyPredictLoadingBinding
import razerdp.basepopup.BasePopupWindow

/**
 * Popup with a spinning icon. The spin starts in the onBeforeShow override and is cancelled in the onBeforeDismiss
 * override.
 */
class MagicBabyPredictLoadingDialog(context: Context) : BasePopupWindow(context) {

    /**
     * Stays null until onViewCreated runs. Until then, the start and cancel calls below do
     * nothing.
     */
    private var rotationAnimator: ObjectAnimator? = null
    private lateinit var mBinding: MagicDialogBabyPredictLoadingBinding

    init {
        setContentView(createPopupById(R.layout.magic_dialog_baby_predict_loading))
        setBackgroundColor(0)
        setOutSideDismiss(false)
        setBackPressEnable(false)
    }

    override fun onBeforeShow(): Boolean {
        rotationAnimator?.start()
        return super.onBeforeShow()
    }

    override fun onBeforeDismiss(): Boolean {
        rotationAnimator?.cancel()
        return super.onBeforeDismiss()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = MagicDialogBabyPredictLoadingBinding.bind(contentView)
        // One full 360-degree turn every 1000 ms at constant speed, restarting from 0 on each
        // turn.
        rotationAnimator =
            ObjectAnimator.ofFloat(mBinding.ivLoading, "rotation", 0f, 360f).apply {
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
                interpolator = LinearInterpolator()
            }
    }
}
