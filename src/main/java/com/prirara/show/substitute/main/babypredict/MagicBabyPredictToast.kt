/*
 * Short message popup that closes on its own. show closes any message already visible, displays
 * the new text, and schedules dismissal after the given delay, which defaults to 3000 ms.
 */
package com.prirara.show.substitute.main.babypredict

import android.content.Context
import android.view.View
import com.prirara.show.substitute.R
import com.prirara.show.substitute.databinding.MagicDialogBabyPredictToastBinding
import razerdp.basepopup.BasePopupWindow

class MagicBabyPredictToast(context: Context) : BasePopupWindow(context) {

    private lateinit var mBinding: MagicDialogBabyPredictToastBinding

    /**
     * A single Runnable instance, so removeCallbacks can find a dismissal posted by an earlier
     * show.
     */
    private val dismissRunnable = Runnable { dismissDelayed() }

    init {
        setContentView(createPopupById(R.layout.magic_dialog_baby_predict_toast))
        setBackgroundColor(0)
        setAllowInterceptTouchEvent(false)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = MagicDialogBabyPredictToastBinding.bind(contentView)
    }

    fun show(toastText: String, long: Long = 3000) {
        if (isShowing) {
            dismiss()
        }

        super.showPopupWindow()
        mBinding.tvToast.text = toastText
        // Only the latest delay counts. For example, show at 0 ms and again at 2000 ms: the first
        // dismissal is removed, and the popup closes at 5000 ms.
        mBinding.tvToast.removeCallbacks(dismissRunnable)
        mBinding.tvToast.postDelayed(dismissRunnable, long)
    }

    private fun dismissDelayed() {
        dismiss()
    }
}
