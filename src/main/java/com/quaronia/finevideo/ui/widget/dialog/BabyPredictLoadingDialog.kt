package com.quaronia.finevideo.ui.widget.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogBabyPredictLoadingBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.Analytics

/**
 * Desc 小孩预测弹窗loading
 */
class BabyPredictLoadingDialog(context: Context) : BasePopupWindow(context) {
    private lateinit var binding: DialogBabyPredictLoadingBinding

    /**
     * Built in onViewCreated and null until then, so the safe calls below do nothing before the content
     * view is bound.
     */
    private var rotationAnimator: ObjectAnimator? = null


    init {
        setContentView(createPopupById(R.layout.dialog_baby_predict_loading))
        setBackgroundColor(0)
        setOutSideDismiss(false)
        setBackPressEnable(false)
    }

    /**
     * The animator is started only after the exposure is tracked, then the super result is
     * returned unchanged.
     */
    override fun onBeforeShow(): Boolean {
        Analytics.trackPopupExpose("上传正脸照提示弹窗", "新人流程合成视频完成进入")
        // 启动旋转动画
        rotationAnimator?.start()
        return super.onBeforeShow()
    }


    override fun onBeforeDismiss() : Boolean{
        rotationAnimator?.cancel() // 停止动画
        return super.onBeforeDismiss()
    }


    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogBabyPredictLoadingBinding.bind(contentView)
        // One full turn per 1000ms at constant speed, restarting from 0 indefinitely; it never
        // ends by itself, so cancelling in onBeforeDismiss is what stops it.
        rotationAnimator = ObjectAnimator.ofFloat(binding.ivLoading, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
        }
    }
}
