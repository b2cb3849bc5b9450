/*
 * Lets the user fill a father and a mother photo slot, pick girl or boy, and start a face-fusion
 * prediction through MagicBabyPredictEditVM. Tapping a slot records which slot it is in
 * viewModel.interactiveEnabled, waits for the storage permission through awaitPermission, and
 * opens the material picker. onActivityResult then reads the returned LocalFile and puts it in the
 * slot that flag names. The view model reports back through three LiveData streams. Loading
 * changes show or hide the loading popup, an error shows a message and closes the screen, and a
 * result opens MagicBabyPredictCompletedActivity. When that page returns RESULT_OK, this screen
 * closes too.
 */
package com.prirara.show.substitute.main.babypredict

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.gyf.barlibrary.ImmersionBar
import com.prirara.show.substitute.R
import com.prirara.show.substitute.databinding.MagicActivityBabyPredictEditBinding
import com.prirara.show.substitute.main.babypredict.vm.MagicBabyPredictEditVM
import com.quaronia.substitute.base.BaseSubstituteActivity
import com.quaronia.substitute.common.LocalFile
import com.quaronia.substitute.common.SubstituteSelectMaterialActivity
import com.quaronia.util.NiceFileUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.launch
import unnamed.DimenUtils
import unnamed.ImageLoader
import unnamed.ToastUtils as MessageUtils
import unnamed.PermissionHelper as PermissionUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MagicBabyPredictEditActivity : BaseSubstituteActivity<MagicActivityBabyPredictEditBinding>(),
    View.OnClickListener {

    /**
     * Created on first use, which is the first loading value the view model emits.
     */
    private val loadingDialog: MagicBabyPredictLoadingDialog by lazy {
        MagicBabyPredictLoadingDialog(this)
    }

    private val toast: MagicBabyPredictToast by lazy {
        MagicBabyPredictToast(this)
    }

    /**
     * The cast ties this screen to MagicBabyPredictEditVM. Every slot, gender and fusion call
     * below goes through this single instance.
     */
    private val viewModel: MagicBabyPredictEditVM by lazy {
        createViewModel(MagicBabyPredictEditVM::class.java) as MagicBabyPredictEditVM
    }

    /**
     * Click listeners and the three observers are registered before requestBabyList starts.
     * Loading, error and result values from that request are therefore handled by the callbacks
     * below.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()

        binding.ivBack.setOnClickListener(this)
        binding.flFather.setOnClickListener(this)
        binding.flMother.setOnClickListener(this)
        binding.flGirl.setOnClickListener(this)
        binding.flBoy.setOnClickListener(this)
        binding.ivStartPredict.setOnClickListener(this)

        viewModel.loadingLiveData.observe(this) { isLoading ->
            onLoadingChanged(isLoading)
        }
        // Any error ends the screen, because onLoadFailed calls finish after showing the message.
        viewModel.errorLiveData.observe(this) { error ->
            onLoadFailed(error)
        }
        // Each result value opens the completed page once. A repeated value opens it again.
        viewModel.resultLiveData.observe(this) { result ->
            onPredictionReady(result)
        }

        intent.getStringExtra("classifyId")
        viewModel.requestBabyList(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker's result carries the picked photo. The view model's enabled flag, set when a
        // frame was tapped, decides whether it fills the father or the mother slot.
        if (requestCode == SubstituteSelectMaterialActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A result without a "localFile" extra is dropped silently, with no toast.
            if (data != null && data.hasExtra("localFile")) {
                val localFile = data.getSerializableExtra("localFile") as LocalFile
                val filePath = localFile.path
                val isTypeUrl = localFile.gender
                // The photo is used only if its path is non-empty, the file exists on disk, and
                // the view model accepts localFile.gender. If any check fails, the toast asks for
                // another photo.
                if (filePath.isNotEmpty() && NiceFileUtils.isFileExist(filePath) && viewModel.isValidGender(
                        isTypeUrl
                    )
                ) {
                    // True means the father frame was tapped last. The flag keeps its value until
                    // another frame is tapped.
                    if (viewModel.interactiveEnabled) {
                        viewModel.setFatherFile(localFile)
                        // Only the left corners are rounded, with an 8 dp radius converted to
                        // pixels. The mother slot below rounds the right corners instead.
                        ImageLoader.loadRoundImage(
                            this,
                            filePath,
                            binding.ivFather,
                            Color.parseColor("#F6F5F7"),
                            DimenUtils.dp2px(8, this),
                            0,
                            RoundedCornersTransformation.CornerType.LEFT
                        )
                        // The frame background and the add icon are cleared so only the loaded
                        // photo shows.
                        binding.flFather.setBackgroundColor(Color.TRANSPARENT)
                        binding.ivFatherAdd.visibility = android.view.View.GONE
                        // Starts the start-button pulse. Later photos call this again, but
                        // startScaleAnimation returns early while the pulse is already running.
                        startScaleAnimation()
                    } else if (!viewModel.interactiveEnabled) {
                        viewModel.setMotherFile(localFile)
                        ImageLoader.loadRoundImage(
                            this,
                            filePath,
                            binding.ivMother,
                            Color.parseColor("#F6F5F7"),
                            DimenUtils.dp2px(8, this),
                            0,
                            RoundedCornersTransformation.CornerType.RIGHT
                        )
                        binding.flMother.setBackgroundColor(Color.TRANSPARENT)
                        binding.ivMotherAdd.visibility = android.view.View.GONE
                        startScaleAnimation()
                    }
                } else {
                    toast.show("无法检测到人脸，试试其他照片吧~")
                }
            }
        }
        // A successful result from the completed page closes this screen.
        if (requestCode == MagicBabyPredictCompletedActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (view?.id) {
            R.id.iv_back -> onBackPressed()
            R.id.fl_father -> {
                // Recorded before the picker opens so onActivityResult knows which slot to fill.
                viewModel.interactiveEnabled = true
                launchMaterialSelection()
            }

            R.id.fl_mother -> {
                viewModel.interactiveEnabled = false
                launchMaterialSelection()
            }

            // Highlights the girl option and resets the boy option to its unselected look. Tapping
            // the same option again just reapplies the same state.
            R.id.fl_girl -> {
                binding.flGirl.setBackgroundResource(R.drawable.magic_bg_baby_predict_girl_selected)
                binding.tvGirl.setTextColor(Color.WHITE)
                binding.tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.magic_ic_baby_predict_girl_selected, 0, 0, 0
                )
                binding.flBoy.setBackgroundColor(Color.TRANSPARENT)
                binding.tvBoy.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.magic_color_boy_unselect
                    )
                )
                binding.tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.magic_ic_baby_predict_boy_unselect, 0, 0, 0
                )
                // The girl choice sets this flag to true and the boy choice sets it to false. The
                // view model reads it later.
                viewModel.usePrimaryForVideo = true
            }

            R.id.fl_boy -> {
                binding.flBoy.setBackgroundResource(R.drawable.magic_bg_baby_predict_boy_selected)
                binding.tvBoy.setTextColor(Color.WHITE)
                binding.tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.magic_ic_baby_predict_boy_selected, 0, 0, 0
                )
                binding.flGirl.setBackgroundColor(Color.TRANSPARENT)
                binding.tvGirl.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.magic_color_girl_unselect
                    )
                )
                binding.tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.magic_ic_baby_predict_girl_unselect, 0, 0, 0
                )
                viewModel.usePrimaryForVideo = false
            }

            R.id.iv_start_predict -> {
                // Fusion starts only if the view model reports an existing local file. Otherwise
                // the toast asks the user to upload a photo first.
                if (viewModel.hasExistingLocalFile()) {
                    viewModel.requestImageFaceFusion()
                } else {
                    toast.show("请先上传一张照片哦~")
                }
            }
        }
    }

    /**
     * Stays null until the first accepted photo starts the pulse. It is kept so the early-return
     * check and onDestroy can reach the running set.
     */
    private var animatorSet: AnimatorSet? = null

    override fun onDestroy() {
        super.onDestroy()
        // The pulse repeats forever, so it is cancelled here, otherwise it would keep running
        // against the destroyed view.
        animatorSet?.cancel()
    }

    /**
     * Turns the callback-style permission request into a suspending call. The granted callback
     * resumes the caller with true and the denied callback resumes it with false.
     */
    private suspend fun awaitPermission(): Boolean {
        return suspendCoroutine { continuation ->
            PermissionUtils.requestPermissions(
                this@MagicBabyPredictEditActivity,
                listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                "权限仅用于获取相册图片进行作品制作，用完即删，不会保留您的人脸照片和数据信息，请知悉",
                {
                    continuation.resume(true)
                },
                {
                    continuation.resume(false)
                },
                true
            )
        }
    }

    private fun launchMaterialSelection() {
        // Runs in lifecycleScope so the suspended permission wait belongs to this activity's
        // lifecycle. If permission is denied, the picker is not opened and nothing is shown.
        lifecycleScope.launch {
            val result = awaitPermission()
            if (result) {
                SubstituteSelectMaterialActivity.start(
                    this@MagicBabyPredictEditActivity
                )
            }
        }
    }

    /**
     * Shows the popup only when isShowing is false and hides it only when isShowing is true, so
     * repeated equal values don't repeat the call.
     */
    private fun onLoadingChanged(isLoadingChanged: Boolean) {
        if (isLoadingChanged && !loadingDialog.isShowing) {
            loadingDialog.showPopupWindow()
        } else if (!isLoadingChanged && loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    /**
     * Shows the error text, then closes the screen.
     */
    private fun onLoadFailed(error: String) {
        MessageUtils.showMessage(error, this@MagicBabyPredictEditActivity)
        finish()
    }

    /**
     * The raw result string goes through generateCacheJsonString, and the completed page receives
     * that JSON rather than the raw result.
     */
    private fun onPredictionReady(result: String) {
        val context = this@MagicBabyPredictEditActivity
        val infoJson = viewModel.generateCacheJsonString(result)
        MagicBabyPredictCompletedActivity.launch(context, infoJson)
    }

    private fun startScaleAnimation() {
        val set = animatorSet
        // Prevents a second set from being stacked on the button. Once a set has started, later
        // calls return here.
        if (set != null && set.isStarted) {
            return
        }
        // Scales from 0.95 to 1 in 300 ms, then back again because the mode is REVERSE. One full
        // pulse takes 600 ms and repeats without end.
        val scaleYAnim = ObjectAnimator.ofFloat(binding.ivStartPredict, "scaleY", 0.95f, 1f)
        scaleYAnim.repeatMode = ValueAnimator.REVERSE
        scaleYAnim.repeatCount = ValueAnimator.INFINITE
        scaleYAnim.duration = 300

        val scaleXAnim = ObjectAnimator.ofFloat(binding.ivStartPredict, "scaleX", 0.95f, 1f)
        scaleXAnim.repeatMode = ValueAnimator.REVERSE
        scaleXAnim.repeatCount = ValueAnimator.INFINITE
        scaleXAnim.duration = 300

        // Both axes play together, so the button shrinks and grows evenly.
        animatorSet = AnimatorSet().apply {
            playTogether(scaleYAnim, scaleXAnim)
        }
        animatorSet?.start()
    }

    companion object Launcher {
        /**
         * The given classifyId is carried in the "classifyId" extra of the launching intent.
         */
        fun start(context: Context, classifyId: String) {
            val intent = Intent().putExtra("classifyId", classifyId)
            intent.setClass(context, MagicBabyPredictEditActivity::class.java)
            context.startActivity(intent)
        }
    }
}
