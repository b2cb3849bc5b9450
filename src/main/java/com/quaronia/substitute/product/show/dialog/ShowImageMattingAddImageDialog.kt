package com.quaronia.substitute.product.show.dialog

import android.app.Activity
import android.view.View
import android.view.animation.Animation

import com.quaronia.substitute.R
import com.quaronia.substitute.databinding.ShowDialogImageMattingAddImageBinding

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * Popup whose photo and camera actions pass to an optional listener; each option and the close
 * icon call dismiss().
 */
class ShowImageMattingAddImageDialog(private val activity: Activity, private val listener: Listener?) : BasePopupWindow(activity) {
    private lateinit var binding: ShowDialogImageMattingAddImageBinding

    init {
        setContentView(createPopupById(R.layout.show_dialog_image_matting_add_image))
        setPopupFadeEnable(true)
        // binding is assigned only in onViewCreated, so that override must have run by now or reading the
        // lateinit property throws.
        binding.tvChoosePhoto.setOnClickListener {
            // listener is nullable, so dismiss() still runs when no listener is given.
            listener?.onChoosePhoto()
            dismiss()
        }
        binding.tvTakePicture.setOnClickListener {
            listener?.onTakePicture()
            dismiss()
        }
        binding.ivClose.setOnClickListener { dismiss() }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = ShowDialogImageMattingAddImageBinding.bind(contentView)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toShow()
    }

    interface Listener {
        fun onTakePicture()

        fun onChoosePhoto()
    }

}
