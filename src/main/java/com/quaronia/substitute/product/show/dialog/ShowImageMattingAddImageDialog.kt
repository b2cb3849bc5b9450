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
 * icon call RA7Jy().
 */
class ShowImageMattingAddImageDialog(private val activity: Activity, private val listener: Listener?) : BasePopupWindow(activity) {
    private lateinit var binding: ShowDialogImageMattingAddImageBinding

    init {
        d(kkO(R.layout.show_dialog_image_matting_add_image))
        J(true)
        // binding is assigned only in ZNYhS, so that override must have run by now or reading the
        // lateinit property throws.
        binding.tvChoosePhoto.setOnClickListener {
            // listener is nullable, so RA7Jy() still runs when no listener is given.
            listener?.onChoosePhoto()
            RA7Jy()
        }
        binding.tvTakePicture.setOnClickListener {
            listener?.onTakePicture()
            RA7Jy()
        }
        binding.ivClose.setOnClickListener { RA7Jy() }
    }

    override fun ZNYhS(contentView: View) {
        super.ZNYhS(contentView)
        binding = ShowDialogImageMattingAddImageBinding.bind(contentView)
    }

    override fun F1WSF(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }

    override fun NW6(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toShow()
    }

    interface Listener {
        fun onTakePicture()

        fun onChoosePhoto()
    }

}
