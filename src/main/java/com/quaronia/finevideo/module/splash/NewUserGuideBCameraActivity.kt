/*
 * Runs a camera screen where the user either takes a photo or picks one from the gallery, and then
 * opens NewUserGuideBResultActivity with the image path. A captured photo is written to a cache
 * file and handed to the view model for compression. While that runs, a loading overlay shows a
 * timed progress animation. The view model's result LiveData hides the overlay and either
 * navigates or shows a toast. A picked photo comes back through onActivityResult and goes to the
 * result screen directly.
 */
package com.quaronia.finevideo.module.splash

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityNewUserGuideBCameraBinding
import com.quaronia.finevideo.module.splash.vm.NewUserGuideBCameraVM
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Mode
import java.io.File
import unnamed.Analytics
import unnamed.CameraListenerAdapter
import unnamed.PermissionHelper
import unnamed.TextUtils2
import unnamed.ToastHelper

class NewUserGuideBCameraActivity : BaseVBActivity<ActivityNewUserGuideBCameraBinding,
        NewUserGuideBCameraVM>(), View.OnClickListener {
    /**
     * The name is fixed inside cacheDir, so each capture overwrites the previous file.
     */
    private val tempFileName: String = "tempName.jpg"

    /**
     * Created in initData; before that, the null-aware calls in setLoading do nothing.
     */
    private var progressAnimator: ObjectAnimator? = null

    /**
     * Showing the overlay starts the animation; hiding it cancels the animation first, so a later
     * show runs it again from 0.
     */
    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            mBinding.clLoading.visibility = View.VISIBLE
            progressAnimator?.start()
        } else if (!isLoading) {
            progressAnimator?.cancel()
            mBinding.clLoading.visibility = View.GONE
        }
    }

    private fun initProgressAnimator() {
        progressAnimator = ObjectAnimator.ofInt(mBinding.pbLoading, "progress", 0, 9900)
        // progress runs from 0 to 9900 and is shown as a whole percent
        progressAnimator?.addUpdateListener {
            val progress = it.animatedValue as Int
            // Integer division truncates, so 4950 shows "49%" and the end value 9900 shows "99%";
            // the label never reaches 100%.
            mBinding.tvLoadingProgress.text = "${progress / 100}%"
        }
        // Five seconds of eased progress that is only timed: it is not linked to compression, and
        // the result observer hides it whenever the result arrives.
        progressAnimator?.duration = 5000
        progressAnimator?.interpolator = AccelerateDecelerateInterpolator()
    }

    override fun initData() {
        Analytics.trackPageView("新人流程拍摄界面","新人流程合成视频完成进入")
        // Defaults to true when the extra is missing; the value is passed on to the result screen
        // in both paths.
        vm.shootEnabled = intent.getBooleanExtra("isWoman", true)
        initProgressAnimator()
    }

    override fun initListeners() {
        mBinding.apply {
            ivChoosePhoto.setOnClickListener(this@NewUserGuideBCameraActivity)
            ivShoot.setOnClickListener(this@NewUserGuideBCameraActivity)
            ivOverturn.setOnClickListener(this@NewUserGuideBCameraActivity)
            // Binding the preview to this activity's lifecycle lets the camera open and close
            // along with the screen.
            pvPreview.setLifecycleOwner(this@NewUserGuideBCameraActivity)
            pvPreview.addCameraListener(object : CameraListenerAdapter() {
                override fun onPictureTaken(result: PictureResult) {
                    super.onPictureTaken(result)
                    val tempFile = File(cacheDir, tempFileName)
                    // The file is written asynchronously, and the callback gets null if writing
                    // fails; in that case no loading is shown and compression never starts.
                    result.toFile(tempFile) { file ->
                        if (file != null) {
                            setLoading(true)
                            vm.compressFile(file)
                        }
                    }
                }
            })
            // Success navigates only if the view model stored cameraResultFilePath; a failure
            // shows a toast only when the message is non-empty.
            vm.result.observe(this@NewUserGuideBCameraActivity) {
                setLoading(false)
                if (it.isSuccess) {
                    vm.cameraResultFilePath?.let { path ->
                        NewUserGuideBResultActivity.start(this@NewUserGuideBCameraActivity, path, false,
                            vm.shootEnabled)
                    }
                } else {
                    if (TextUtils2.isNotEmpty(it.message)) {
                        ToastHelper.show(it.message!!, this@NewUserGuideBCameraActivity)
                    }
                }
            }
        }
    }
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_shoot -> {
                // Ignoring taps in video mode or during a capture in progress keeps takePicture
                // calls from overlapping.
                if (mBinding.pvPreview.mode == Mode.VIDEO) {
                    return
                }
                if (mBinding.pvPreview.isTakingPicture) {
                    return
                }
                mBinding.pvPreview.takePicture()
                Analytics.trackClick("新人流程拍摄界面","拍摄","新人流程合成视频完成进入")
            }

            R.id.iv_choose_photo -> {
                // The picker opens only once storage permission is granted; the denial callback is
                // empty.
                PermissionHelper.requestPermission(this, listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    "国家规定该权限仅用于获取相册照片，不会保留您的人脸照片和数据信息，请知悉",{
                    SelectMaterialActivity.start(this, 102)
                },{

                }, true, true)
                Analytics.trackClick("新人流程拍摄界面","照片","新人流程合成视频完成进入")
            }

            R.id.iv_overturn -> {
                // vm.processing records which side to switch to next: true selects the back
                // camera, false the front, and it flips on every tap.
                if (vm.processing) {
                    mBinding.pvPreview.setFacing(Facing.BACK)
                } else {
                    mBinding.pvPreview.setFacing(Facing.FRONT)
                }
                vm.processing = !vm.processing
                Analytics.trackClick("新人流程拍摄界面","后置摄像头","新人流程合成视频完成进入")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result for 1029 either reopens the picker, when fromSelectMaterial is set, or
        // passes RESULT_OK back and closes this screen.
        if (requestCode == 1029 &&
            resultCode == Activity.RESULT_OK
        ) {
            if (data?.getBooleanExtra("fromSelectMaterial", false) == true) {
                SelectMaterialActivity.start(
                    this,
                    102
                )
            } else {
                setResult(Activity.RESULT_OK)
                finish()
            }
        } else if (requestCode == 1028 && resultCode == Activity.RESULT_OK &&
            data?.hasExtra("localFile") == true
        ) {
            // The cast expects a LocalFile under this key; a non-empty path opens the result
            // screen with true, where the camera path passes false.
            val localFile = data.getSerializableExtra(
                "localFile"
            ) as LocalFile
            if (TextUtils2.isNotEmpty(localFile.path)) {
                NewUserGuideBResultActivity.start(this, localFile.path, true, vm.shootEnabled)
            } else {
                ToastHelper.show("图片检测不通过, 请换张图片重试~", this)
            }
        }
    }

}
