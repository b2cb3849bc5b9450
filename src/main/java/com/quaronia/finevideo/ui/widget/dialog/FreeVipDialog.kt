/*
 * Shows a claim offer popup with two buttons. Each button logs its click and dismisses the popup,
 * and only the claim button notifies the listener. Building the popup inflates the layout, and
 * onViewCreated binds the views before init wires the clicks. Before each show, onBeforeShow
 * starts the animations and logs the exposure. When asked to, it also starts a Countdown from two
 * stored timestamps; the Countdown rewrites the label every second and dismisses the popup when
 * time runs out. onBeforeDismiss cancels that timer, so countDownTimer is the state shared by
 * showing, ticking and dismissing.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogFreeVipBinding
import com.quaronia.finevideo.utils.DateTimeUtils
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.Analytics
import unnamed.PreferenceHelper
import kotlin.math.max

/**
 * Shows an offer dialog with an optional countdown read from two stored timestamps. Both buttons
 * log their click with `source` and then call dismiss.
 */
class FreeVipDialog(
    context: Context,
    private val source: String,
    private val listener: ClaimListener?,
    private val showCountDown: Boolean = false
) : BasePopupWindow(context) {
    /**
     * Holds a timer only from a started countdown until the next dismiss; otherwise it is null.
     */
    private var countDownTimer: CountDownTimer? = null

    init {
        // This must run before the listeners below. They read `binding`, which is only assigned in
        // onViewCreated, and a lateinit read before that throws.
        setContentView(createPopupById(R.layout.dialog_free_vip))
        setPopupFadeEnable(true)
        binding.lavBackground.setOnClickListener {
            listener?.onClaim()
            Analytics.emitEvent(
                "0元购弹窗展示",
                "领取",
                null,
                source
            )
            dismiss()
        }
        binding.ivClose.setOnClickListener {
            Analytics.emitEvent(
                "0元购弹窗展示",
                "关闭",
                null,
                source
            )
            dismiss()
        }
    }

    /**
     * Called only from the claim button, before the click is logged; with a null listener a claim
     * only logs and dismisses.
     */
    interface ClaimListener {
        fun onClaim()
    }

    private lateinit var binding: DialogFreeVipBinding

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogFreeVipBinding.bind(contentView)
    }

    override fun onBeforeShow(): Boolean {
        binding.lavBackground.playAnimation()
        binding.lavOpen.playAnimation()

        val timeSeconds = System.currentTimeMillis()
        var startTime =
            PreferenceHelper.getLong("freeVipCountDownStartTime")
        // Clamping to now makes the remaining time count from the present: if the stored start is
        // in the past and the stored end is 10000 ms ahead, tempMils is 10000.
        startTime = max(startTime, timeSeconds)
        var endTime = PreferenceHelper.getLong("freeVipCountDownEndTime")
        var tempMils = endTime - startTime
        // With two seconds or less left, for example a tempMils of 1500, no timer starts and
        // tvCountdown keeps the visibility set in the layout.
        if (showCountDown && startTime > 0 && tempMils > 2000) {
            countDownTimer = Countdown(tempMils, this)
            countDownTimer?.start()
            binding.tvCountdown.visibility = View.VISIBLE
        }
        Analytics.onPopupShow("0元购弹窗展示", source)
        return super.onBeforeShow()
    }

    class Countdown(millisInFuture: Long, private val dialog: FreeVipDialog) :
        CountDownTimer(millisInFuture, 1000) {
        /**
         * Integer division truncates, so 59999 ms remaining is shown as 59 seconds.
         */
        override fun onTick(millisUntilFinished: Long) {
            dialog.binding.tvCountdown.text =
                DateTimeUtils.formatSeconds(millisUntilFinished / 1000) + " 后失效"
        }

        override fun onFinish() {
            dialog.dismiss()
        }
    }

    override fun onBeforeDismiss(): Boolean {
        // Cancelling here stops further ticks and keeps onFinish from calling dismiss on this dialog
        // later.
        countDownTimer?.cancel()
        countDownTimer = null
        return super.onBeforeDismiss()
    }

    /**
     * Dismissal uses a scale animation anchored at the centre.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig.CENTER)
            .toShow()
    }
}
