/*
 * Shows an app-update prompt built from a CheckVersionResponse.Config, with its description, size,
 * version name and whether the update is forced. A forced update (forceUpdate == 1) hides the
 * cancel view and blocks outside taps and the back key. The confirm click locks the button and
 * calls onUpdate, and the cancel click calls onCancel with the force flag. onBeforeShow unlocks
 * the button each time the dialog is shown, and onBeforeDismiss reports every close to the
 * listener. Every analytics event carries the source given to the constructor.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewVersionBinding
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import razerdp.basepopup.BasePopupWindow
import unnamed.Analytics

class NewVersionDialog(
    context: Context,
    config: CheckVersionResponse.Config,
    private val source: String,
    private val listener: UpdateListener?
) : BasePopupWindow(context) {

    /**
     * Assigned only in onViewCreated, so the init block works only if onViewCreated has run before binding is
     * first read there.
     */
    private lateinit var binding: DialogNewVersionBinding

    init {
        setContentView(createPopupById(R.layout.dialog_new_version))
        setPopupFadeEnable(true)
        // a forced update cannot be cancelled
        val isForce = config.forceUpdate == 1
        // A null or empty description leaves the layout's default text in place.
        if (!TextUtils.isEmpty(config.description)) {
            binding.tvContent.text = config.description
        }
        // The size is shown as given, with an M suffix and no unit conversion: a size of 12 is
        // shown as 12M.
        binding.tvFilesize.text = "大约消耗：${config.size}M"
        binding.apply {
            tvUpdateVersion.text = config.versionName
            // INVISIBLE, unlike GONE, keeps the cancel view's space, so the layout does not shift
            // in a forced update.
            tvCancel.visibility = if (isForce) View.INVISIBLE else View.VISIBLE
            // For example, forceUpdate 1 makes outside taps and the back key do nothing, while 0
            // or any other value lets both close the dialog.
            setOutSideDismiss(!isForce)
            setBackPressEnable(!isForce)
            tvConfirm.setOnClickListener {
                tvConfirm.text = "正在下载..."
                // Disabling the button stops repeat taps, so onUpdate runs once per showing.
                tvConfirm.isEnabled = false
                Analytics.trackPopupClickWithSource("版本更新弹窗", "立即更新", source)
                listener?.onUpdate()
            }
            tvCancel.setOnClickListener {
                Analytics.trackPopupClickWithSource("版本更新弹窗", "关闭", source)
                // This handler does not dismiss the dialog; closing is left to the listener, which
                // gets isForce as exit.
                listener?.onCancel(isForce)
            }
        }
    }

    override fun onBeforeShow(): Boolean {
        Analytics.trackPopupShowWithSource("版本更新弹窗", source)
        // This undoes the locked state that a confirm click left if the same instance is shown
        // again.
        binding.tvConfirm.text = "立即更新"
        binding.tvConfirm.isEnabled = true
        return super.onBeforeShow()
    }

    override fun onBeforeDismiss(): Boolean {
        // This runs for every close, whether it comes from an outside tap, the back key or a
        // dismiss called by the listener.
        listener?.onDismiss()
        return super.onBeforeDismiss()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogNewVersionBinding.bind(contentView)
    }

    interface UpdateListener {
        fun onUpdate()
        fun onDismiss()
        fun onCancel(exit: Boolean)
    }
}
