/*
 * Shows a guide popup for one MaterialCarryDetail, with its image in rounded corners and its
 * title. It has a create button and a close button. Each button first hands the same detail to the
 * listener, then logs the click with the title and dismisses. The views are bound in onViewCreated
 * while setContentView runs, before init reads them. Each show logs an exposure.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogMaterialCarryBinding
import com.quaronia.finevideo.module.main.main.bean.MaterialCarryDetail
import razerdp.basepopup.BasePopupWindow
import unnamed.Analytics
import unnamed.ImageLoader

class MaterialCarryDialog(
    context: Context,
    private val data: MaterialCarryDetail,
    private val listener: ActionListener?
) : BasePopupWindow(context) {

    init {
        // The `binding` reads below depend on onViewCreated having run during this call.
        setContentView(createPopupById(R.layout.dialog_material_carry))
        setPopupFadeEnable(true)

        // Load image
        val imgUrl = data.img
        ImageLoader.loadRoundedImage(context, imgUrl, binding.ivMaterialCarry, 9)

        binding.tvDialogTitle.text = data.title

        // Confirm button - 立即制作
        binding.ivDialogConfirm.setOnClickListener {
            listener?.onCreate(data)
            Analytics.emitEvent("素材指引弹窗", "立即制作", null, data.title)
            dismiss()
        }

        // Close button
        binding.ivDialogClose.setOnClickListener {
            listener?.onClose(data)
            Analytics.emitEvent("素材指引弹窗", "关闭", null, data.title)
            dismiss()
        }
    }

    /**
     * Both callbacks receive the detail the popup was built with.
     */
    interface ActionListener {
        fun onCreate(detail: MaterialCarryDetail)
        fun onClose(detail: MaterialCarryDetail)
    }

    private lateinit var binding: DialogMaterialCarryBinding

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogMaterialCarryBinding.bind(contentView)
    }

    override fun onBeforeShow(): Boolean {
        val title = data.title
        // A null title is reported as "unknown" here, while the click events pass the title
        // through unchanged.
        Analytics.onPopupExposure("素材指引弹窗", title ?: "unknown", null)
        return super.onBeforeShow()
    }
}
