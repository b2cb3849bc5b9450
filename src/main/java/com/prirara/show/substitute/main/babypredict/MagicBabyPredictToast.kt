package com.prirara.show.substitute.main.babypredict

import android.content.Context
import android.view.View
import com.prirara.show.substitute.R
import com.prirara.show.substitute.databinding.MagicDialogBabyPredictToastBinding
import razerdp.basepopup.BasePopupWindow

class MagicBabyPredictToast(context: Context) : BasePopupWindow(context) {

    private lateinit var mBinding: MagicDialogBabyPredictToastBinding

    private val dismissRunnable = Runnable { dismissDelayed() }

    init {
        d(kkO(R.layout.magic_dialog_baby_predict_toast))
        hss(0)
        Y(false)
    }

    override fun ZNYhS(contentView: View) {
        super.ZNYhS(contentView)
        mBinding = MagicDialogBabyPredictToastBinding.bind(contentView)
    }

    /**
     * A new message replaces any visible one and closes after `long` ms, 3000 by default.
     */
    fun show(toastText: String, long: Long = 3000) {
        if (kvSJd()) {
            RA7Jy()
        }

        super.c0()
        mBinding.tvToast.text = toastText
        mBinding.tvToast.removeCallbacks(dismissRunnable)
        mBinding.tvToast.postDelayed(dismissRunnable, long)
    }

    private fun dismissDelayed() {
        RA7Jy()
    }
}
