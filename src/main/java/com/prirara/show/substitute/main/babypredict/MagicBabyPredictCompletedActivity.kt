/*
 * Shows a finished baby prediction and lets the user switch between girl and boy results and save
 * the chosen one. initView registers four LiveData observers on the view model, then hands it the
 * launching intent; the prediction info, loading state, errors and new result images all arrive
 * through those observers. The view model keeps one image path per gender plus a selected flag. A
 * tab whose image file already exists just reselects it, while a missing file triggers
 * startPredict for that gender. A successful save returns RESULT_OK to the caller that used
 * launch().
 */
package com.prirara.show.substitute.main.babypredict

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.gyf.barlibrary.ImmersionBar
import com.prirara.show.substitute.R
import com.prirara.show.substitute.databinding.MagicActivityBabyPredictCompletedBinding
import com.prirara.show.substitute.main.babypredict.bean.MagicBabyPredictInfo
import com.prirara.show.substitute.main.babypredict.vm.MagicBabyPredictCompletedVM
import com.quaronia.substitute.base.BaseSubstituteActivity
import com.quaronia.util.NiceFileUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.DimenUtils
import unnamed.ImageLoader
import unnamed.ToastUtils
import unnamed.isNotNullAndNotEmpty

/**
 * Description: magic baby predict completed activity
 */
class MagicBabyPredictCompletedActivity :
    BaseSubstituteActivity<MagicActivityBabyPredictCompletedBinding>(),
    View.OnClickListener {

    /**
     * Both helpers are built lazily, on first show, because they need the activity as a context.
     */
    private val loadingDialog by lazy { MagicBabyPredictLoadingDialog(this) }
    private val toast by lazy { MagicBabyPredictToast(this) }

    private val completedViewModel by lazy { getViewModel(MagicBabyPredictCompletedVM::class.java) }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()

        binding.ivBack.setOnClickListener(this)
        binding.flGirl.setOnClickListener(this)
        binding.flBoy.setOnClickListener(this)
        binding.ivSave.setOnClickListener(this)

        completedViewModel.getPredictInfo().observe(this) {
            showPredictInfo(it)
        }
        completedViewModel.getLoadingStatus().observe(this) {
            onLoadingChanged(it)
        }
        completedViewModel.getLoadError().observe(this) {
            onLoadFailed(it)
        }
        completedViewModel.getCompletedImg().observe(this) {
            showCompletedImage(it)
        }
        // 初始化数据
        completedViewModel.parseInitParams(intent)

        // Paints the tabs from the view model's initial selection before any result arrives.
        updateGenderTabs()
    }

    private fun showPredictInfo(babyPredictInfo: MagicBabyPredictInfo?) {
        // A null info, such as from an unparseable template, only shows a toast and the screen
        // stays open with empty previews.
        if (babyPredictInfo != null) {
            // load completed image
            ImageLoader.loadRoundedImage(
                this@MagicBabyPredictCompletedActivity,
                babyPredictInfo.completedFilePath,
                binding.ivPreview,
                Color.parseColor("#F6F5F7"),
                DimenUtils.dp2px(8, this@MagicBabyPredictCompletedActivity),
                0,
                RoundedCornersTransformation.CornerType.ALL
            )

            // 展示male 和 female
            if (babyPredictInfo.fatherFilePath.isNotNullAndNotEmpty() && NiceFileUtils.isFileExists(babyPredictInfo.fatherFilePath!!)) {
                // Each parent preview stays at its layout visibility unless its path is non-empty
                // and the file exists. A missing parent photo therefore hides nothing and shows
                // nothing.
                ImageLoader.loadImage(
                    this@MagicBabyPredictCompletedActivity,
                    babyPredictInfo.fatherFilePath,
                    binding.ivFatherPreview,
                    true
                )

                binding.ivFatherPreview.visibility = View.VISIBLE
            }

            if (babyPredictInfo.motherFilePath.isNotNullAndNotEmpty() && NiceFileUtils.isFileExists(babyPredictInfo.motherFilePath!!)) {
                ImageLoader.loadImage(
                    this@MagicBabyPredictCompletedActivity,
                    babyPredictInfo.motherFilePath,
                    binding.ivMotherPreview,
                    true
                )

                binding.ivMotherPreview.visibility = View.VISIBLE
            }
        } else {
            toast.show("模板信息解析失败, 请返回重试~")
        }
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        // The guards make repeated identical values do nothing, so the dialog is never shown twice
        // or dismissed while hidden.
        if (isLoading && !loadingDialog.isShowing()) {
            loadingDialog.showDialog()
        } else if (!isLoading && loadingDialog.isShowing()) {
            loadingDialog.dismissDialog()
        }
    }

    private fun onLoadFailed(errorMsg: String) {
        // Any load error ends the screen right after the message, without setting a result.
        ToastUtils.show(errorMsg, this)
        finish()
    }

    private fun showCompletedImage(imgPath: String?) {
        // The new image is stored under whichever gender the view model reports as selected at
        // this moment. The selection must already match the gender that was requested, or the path
        // lands in the wrong slot.
        updateGenderTabs()

        if (completedViewModel.isGirlSelected()) {
            completedViewModel.setGirlImgPath(imgPath)
        } else {
            completedViewModel.setBoyImgPath(imgPath)
        }

        ImageLoader.loadRoundedImage(
            this@MagicBabyPredictCompletedActivity,
            imgPath,
            binding.ivPreview,
            Color.parseColor("#F6F5F7"),
            DimenUtils.dp2px(8, this@MagicBabyPredictCompletedActivity),
            0,
            RoundedCornersTransformation.CornerType.ALL
        )
    }

    /**
     * The selected tab gets a solid background, white text and a selected icon. The other tab gets
     * a transparent background, its unselect color and icon. The three zeros leave the top, end
     * and bottom drawables empty.
     */
    private fun updateGenderTabs() {
        if (completedViewModel.isGirlSelected()) {
            binding.flGirl.setBackgroundResource(R.drawable.magic_bg_baby_predict_girl_selected)
            binding.tvGirl.setTextColor(Color.WHITE)
            binding.tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.magic_ic_baby_predict_girl_selected,
                0,
                0,
                0
            )

            binding.flBoy.setBackgroundColor(Color.TRANSPARENT)
            binding.tvBoy.setTextColor(ContextCompat.getColor(this, R.color.magic_color_boy_unselect))
            binding.tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.magic_ic_baby_predict_boy_unselect,
                0,
                0,
                0
            )

        } else {

            binding.flBoy.setBackgroundResource(R.drawable.magic_bg_baby_predict_boy_selected)
            binding.tvBoy.setTextColor(Color.WHITE)
            binding.tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.magic_ic_baby_predict_boy_selected,
                0,
                0,
                0
            )

            binding.flGirl.setBackgroundColor(Color.TRANSPARENT)
            binding.tvGirl.setTextColor(ContextCompat.getColor(this, R.color.magic_color_girl_unselect))
            binding.tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.magic_ic_baby_predict_girl_unselect,
                0,
                0,
                0
            )
        }
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, so nothing happens.
        when (v?.id) {

            R.id.iv_back -> {
                onBackPressed()
            }

            // The girl tab is reselected only when the cached girl image exists on disk. A deleted
            // or never-made file falls through to a new prediction instead.
            R.id.fl_girl -> {
                // 女孩
                if (completedViewModel.getGirlImgPath().isNotNullAndNotEmpty() &&
                    NiceFileUtils.isFileExists(completedViewModel.getGirlImgPath()!!)
                ) {
                    completedViewModel.setGirlSelected(true)

                    updateGenderTabs()

                    ImageLoader.loadRoundedImage(
                        this@MagicBabyPredictCompletedActivity,
                        completedViewModel.getGirlImgPath(),
                        binding.ivPreview,
                        Color.parseColor("#F6F5F7"),
                        DimenUtils.dp2px(8, this@MagicBabyPredictCompletedActivity),
                        0,
                        RoundedCornersTransformation.CornerType.ALL
                    )
                } else {
                    // Selection and tab colors are not changed here; they update when
                    // showCompletedImage receives the result.
                    completedViewModel.startPredict(true)
                }
            }

            // Mirrors the girl branch for the boy slot, passing false to startPredict.
            R.id.fl_boy -> {
                // 男孩
                if (completedViewModel.getBoyImgPath().isNotNullAndNotEmpty() &&
                    NiceFileUtils.isFileExists(completedViewModel.getBoyImgPath()!!)
                ) {
                    completedViewModel.setGirlSelected(false)

                    updateGenderTabs()

                    ImageLoader.loadRoundedImage(
                        this@MagicBabyPredictCompletedActivity,
                        completedViewModel.getBoyImgPath(),
                        binding.ivPreview,
                        Color.parseColor("#F6F5F7"),
                        DimenUtils.dp2px(8, this@MagicBabyPredictCompletedActivity),
                        0,
                        RoundedCornersTransformation.CornerType.ALL
                    )
                } else {
                    completedViewModel.startPredict(false)
                }
            }

            // Save acts only on the selected gender and only when its file exists. Otherwise the
            // tap does nothing and shows no message. On success the toast and RESULT_OK follow the
            // save call directly.
            R.id.iv_save -> {
                // 保存
                if (completedViewModel.isGirlSelected() &&
                    completedViewModel.getGirlImgPath().isNotNullAndNotEmpty() &&
                    NiceFileUtils.isFileExists(completedViewModel.getGirlImgPath()!!)
                ) {
                    // 保存完成图
                    completedViewModel.saveGirlImg()

                    ToastUtils.show("保存成功", this@MagicBabyPredictCompletedActivity)
                    setResult(Activity.RESULT_OK)
                    finish()
                } else if (!completedViewModel.isGirlSelected() &&
                    completedViewModel.getBoyImgPath().isNotNullAndNotEmpty() &&
                    NiceFileUtils.isFileExists(completedViewModel.getBoyImgPath()!!)
                ) {
                    // 保存完成图
                    completedViewModel.saveBoyImg()

                    ToastUtils.show("保存成功", this@MagicBabyPredictCompletedActivity)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    companion object {
        /**
         * The key under which launch() puts the prediction JSON; whatever reads the intent in
         * parseInitParams must use the same key.
         */
        const val EXTRA_BABY_PREDICT_INFO_JSON = "babyPredictInfoJson"
        /**
         * The caller's onActivityResult sees this code with RESULT_OK after a save; leaving by
         * back or error gives the default cancelled result.
         */
        const val REQUEST_CODE = 1088

        /**
         * This starts the screen for a result, so it needs an Activity; a fragment or plain
         * context cannot receive the result through this call.
         */
        fun launch(activity: Activity, babyPredictInfoJson: String) {
            val intent = Intent()
            intent.putExtra(EXTRA_BABY_PREDICT_INFO_JSON, babyPredictInfoJson)
            intent.setClass(activity, MagicBabyPredictCompletedActivity::class.java)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
