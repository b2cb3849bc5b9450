/*
 * Asks a new user for a front-facing photo with album, camera and close buttons. Each button logs
 * an event with the same fixed entry label and dismisses the popup. Album and camera notify the
 * listener first, and close does not. Views are bound in onViewCreated while setContentView runs
 * in init. The sample image is chosen from isWomen after the window is shown. Taps outside and
 * back presses are set not to dismiss it.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewUserGuideBPhotoBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.Analytics

/**
 * 新人引导-B选择正脸照弹窗
 */
class NewUserGuideBPhotoDialog(
    context: Context,
    private val listener: PhotoListener?,
    private val isWomen:Boolean = true
) : BasePopupWindow(context) {
    init {
        setContentView(createPopupById(R.layout.dialog_new_user_guide_b_photo))
        setPopupFadeEnable(true)
        // The flag calls keep their values as written; each button ends with dismiss.
        setOutSideDismiss(false)
        setBackPressEnable(false)
        binding.tvChoosePhoto.setOnClickListener {
            listener?.onChooseAlbum()
            Analytics.onEvent("上传正脸照提示弹窗", "相册选择", "新人流程合成视频完成进入")
            dismiss()
        }
        binding.tvCamera.setOnClickListener {
            listener?.onTakePhoto()
            Analytics.onEvent("上传正脸照提示弹窗", "去拍照", "新人流程合成视频完成进入")
            dismiss()
        }
        binding.ivClose.setOnClickListener {
            Analytics.onEvent("上传正脸照提示弹窗", "关闭", "新人流程合成视频完成进入")
            dismiss()
        }
    }

    private lateinit var binding: DialogNewUserGuideBPhotoBinding

    interface PhotoListener {
        //相册
        fun onChooseAlbum()
        //相机
        fun onTakePhoto()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogNewUserGuideBPhotoBinding.bind(contentView)
    }

    /**
     * The image is set after super.showPopupWindow(), so it is chosen again on every show. When
     * isWomen is false the man photo is used; otherwise the default photo is used.
     */
    override fun showPopupWindow() {
        super.showPopupWindow()
        if (!isWomen) {
            binding.ivPhoto.setImageResource(R.mipmap.ic_new_user_guide_man_photo)
        }else{
            binding.ivPhoto.setImageResource(R.mipmap.ic_new_user_guide_b_photo)
        }
    }

    /**
     * The show event is logged before the base class returns whether showing goes ahead.
     */
    override fun onBeforeShow(): Boolean {
        //弹窗展示
        Analytics.onPopupShow("上传正脸照提示弹窗", "新人流程合成视频完成进入")
        return super.onBeforeShow()
    }
}
