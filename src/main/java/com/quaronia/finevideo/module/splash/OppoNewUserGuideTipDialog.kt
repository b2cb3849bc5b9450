/*
 * Shows a popup with confirm and cancel buttons that outside taps cannot close. Each button passes
 * true or false to the caller's callback and then dismisses the popup, so the callback runs at
 * most once per tap.
 */
package com.quaronia.finevideo.module.splash

import android.content.Context
import android.view.View
import com.quaronia.finevideo.R
import razerdp.basepopup.BasePopupWindow

class OppoNewUserGuideTipDialog constructor(
    context: Context,
    private val onClickListener: (result: Boolean) -> Unit,
) : BasePopupWindow(context) {

    init {
        setContentView(createPopupById(R.layout.dialog_oppo_new_user_guide_tip))
        setOutSideDismiss(false)
    }

    /**
     * The callback runs before dismiss, so the caller sees the result while the popup is still
     * showing.
     */
    private fun dispatchResult(result: Boolean) {
        onClickListener.invoke(result)
        dismiss()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        findViewById<View>(R.id.tv_btn_confirm).setOnClickListener {
            dispatchResult(true)
        }
        findViewById<View>(R.id.tv_btn_cancel).setOnClickListener {
            dispatchResult(false)
        }
    }

}
