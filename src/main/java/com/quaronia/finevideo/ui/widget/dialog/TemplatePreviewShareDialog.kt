package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.quaronia.finevideo.R
import razerdp.basepopup.BasePopupWindow

/**
 * The share sheet of the preview page: one button per channel, each telling the listener its
 * code (2001 WeChat, 2002 Moments, 2003 Douyin, 2004 Kuaishou, 2005 QQ, 2008 more) and closing.
 */
class TemplatePreviewShareDialog(context: Context, private val listener: OnShareListener) :
    BasePopupWindow(context) {

    interface OnShareListener {
        fun onShareChannelSelected(type: Int)
    }

    init {
        setContentView(createPopupById(R.layout.dialog_template_preview_share))
        setPopupGravity(Gravity.BOTTOM)
        val channels = mapOf(
            R.id.tv_preview_share_wechat to 2001, R.id.tv_preview_share_moments to 2002,
            R.id.tv_preview_share_douyin to 2003, R.id.tv_preview_share_kuaishou to 2004,
            R.id.tv_preview_share_qq to 2005, R.id.tv_preview_share_more to 2008
        )
        channels.forEach { (id, type) ->
            findViewById<View>(id).setOnClickListener {
                dismiss()
                listener.onShareChannelSelected(type)
            }
        }
        findViewById<View>(R.id.tv_preview_share_cancel).setOnClickListener { dismiss() }
    }
}
