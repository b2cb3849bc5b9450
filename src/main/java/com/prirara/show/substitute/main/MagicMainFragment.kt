/*
 * Gives the main tab its layout and wires six banner images to feature screens. Four banners open
 * the play-way preview with different item types. One opens the image-matting screen, and one
 * opens the baby-prediction screen with a fixed id string. Each handler calls requireContext() or
 * requireActivity(), which throws if the fragment is not attached, so the handlers must only run
 * while the fragment is attached. initData does nothing, so the screen holds no state of its own.
 */
package com.prirara.show.substitute.main

import android.view.LayoutInflater
import android.view.ViewGroup
import com.prirara.show.substitute.databinding.MagicFragmentMagicMainBinding
import com.prirara.show.substitute.main.babypredict.MagicBabyPredictDetailActivity
import com.prirara.show.substitute.main.imagematting.MagicImageMattingDetailActivity
import com.prirara.show.substitute.main.playway.bean.MagicPlayWayItemType
import com.prirara.show.substitute.main.playway.page.MagicPlayWayPreviewActivity
import com.quaronia.substitute.base.BaseSubstituteFragment

/**
 * Description: magic substitute main fragment
 */
class MagicMainFragment : BaseSubstituteFragment<MagicFragmentMagicMainBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MagicFragmentMagicMainBinding {
        // attachToParent is false because the fragment machinery adds the returned root view to
        // the container itself, and attaching it here too would fail.
        return MagicFragmentMagicMainBinding.inflate(inflater, container, false)
    }

    override fun initData() {
    }

    /**
     * Each listener only forwards to a private handler, so changing a banner's target means
     * editing that handler, not this wiring.
     */
    override fun setListeners() {
        binding.ivBannerCartoon.setOnClickListener {
            onJpCartoonClicked()
        }

        binding.ivBannerImageMatting.setOnClickListener {
            onImageMattingClicked()
        }

        binding.ivBannerPretty.setOnClickListener {
            onPrettyClicked()
        }

        binding.ivBannerBabyPredict.setOnClickListener {
            onBabyPredictClicked()
        }

        binding.ivBannerAgeGeneration.setOnClickListener {
            onMasculineClicked()
        }

        binding.ivBannerSwapGender.setOnClickListener {
            onSwapGenderClicked()
        }
    }

    /**
     * 日漫
     */
    private fun onJpCartoonClicked() {
        // Each preview banner differs only in the MagicPlayWayItemType it passes, and that type
        // selects the content the preview screen shows.
        MagicPlayWayPreviewActivity.start(requireContext(), MagicPlayWayItemType.JPCARTOON)
    }

    /**
     * 抠图
     */
    private fun onImageMattingClicked() {
        // This needs an Activity rather than a plain Context, so it uses requireActivity(); the
        // label string and null are passed through unchanged.
        MagicImageMattingDetailActivity.start(requireActivity(), "替换背景", null)
    }

    /**
     * 美颜
     */
    private fun onPrettyClicked() {
        MagicPlayWayPreviewActivity.start(requireContext(), MagicPlayWayItemType.PRETTY)
    }

    /**
     * 宝宝预测
     */
    private fun onBabyPredictClicked() {
        // The id string is a fixed literal, so every tap on this banner opens the same entry.
        MagicBabyPredictDetailActivity.launch(requireContext(), "1650765978049908738")
    }

    /**
     * 年龄变换
     */
    private fun onMasculineClicked() {
        MagicPlayWayPreviewActivity.start(requireContext(), MagicPlayWayItemType.CHILD)
    }

    /**
     * 性别转换
     */
    private fun onSwapGenderClicked() {
        MagicPlayWayPreviewActivity.start(requireContext(), MagicPlayWayItemType.MASCULINE)
    }

}
