/*
 * Shows the photo a new user picked during the guide and, on confirm, submits it to the view model
 * for a face-fusion video. The screen swaps from the preview panel to a making panel with a
 * looping guide clip, and it shows progress and rotating tips while the job runs. The view model
 * drives the rest through three LiveData streams: progress, the finished video path, which hands
 * off to VipActivity, and errors, which close the screen. A 2-second RxJava timer cycles the tip
 * text from listener setup until onDestroy disposes it.
 */
package com.quaronia.finevideo.module.splash

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ResourceUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityNewUserGuideBResultBinding
import com.quaronia.finevideo.module.splash.vm.NewUserGuideBResultVM
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Analytics
import unnamed.ErrorTips
import unnamed.FeatureSwitch
import unnamed.ImageLoader
import unnamed.PreferenceHelper

/**
 * 新用户引导确认制作结果（B）
 */
class NewUserGuideBResultActivity : BaseVBActivity<ActivityNewUserGuideBResultBinding,
        NewUserGuideBResultVM>(), View.OnClickListener {
    companion object {
        private const val FILE_PATH_KEY = "filePath"
        /**
         * Launches only if filePath exists on disk; otherwise the call does nothing. Request code
         * 1029 is used so the caller can react to this screen's result.
         */
        fun start(activity: Activity, filePath : String,fromSelectMaterial : Boolean,isWoman : Boolean) {
            if (com.blankj.utilcode.util.FileUtils.isFileExists(filePath)) {
                val intent = Intent()
                intent.putExtra(FILE_PATH_KEY, filePath)
                intent.putExtra("fromSelectMaterial",fromSelectMaterial)
                intent.putExtra("isWoman",isWoman)
                intent.setClass(activity, NewUserGuideBResultActivity::class.java)
                activity.startActivityForResult(intent,1029)
            }
        }
    }

    // back is ignored while the video is being made
    override fun handleBackPressed() {
        // While the view model reports a job in progress, back presses are swallowed, so the user
        // cannot leave mid-job through back.
        if (viewModel.isProcessing){
            return
        }
        super.handleBackPressed()
    }

    private var progressDisposable: Disposable? = null

    override fun initData() {
        Analytics.trackEvent("新人流程照片确定界面","新人流程合成视频完成进入")
        // The picked photo's path is kept in lastErrorMessage; startMaking later reads it from
        // there as the job input.
        viewModel.lastErrorMessage = intent.getStringExtra(FILE_PATH_KEY)
        // With no isWoman extra, isVariantA defaults to true.
        viewModel.isVariantA = intent.getBooleanExtra("isWoman",true)
        ImageLoader.loadImage(this, viewModel.lastErrorMessage, binding.ivPreview)
    }

    override fun initListeners() {
        binding.ivClose.setOnClickListener(this)
        binding.tvChangePicture.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        viewModel.progressLiveData.observe(this) {
            binding.tvMakingProgress.text = "$it%"
            binding.pbMakingProgress.progress = it
        }
        viewModel.videoPathLiveData.observe(this){
            // Once a video path arrives, the guide is marked as shown in preferences before moving
            // on to VipActivity.
            PreferenceHelper.putBoolean("newUserGuideShown",true)
            VipActivity.LAUNCHER.launchFromNewUserGuide(this,it)
            //新人流程合成成功
            Analytics.trackEvent("新人流程合成成功","新人流程合成视频完成进入")
            //新人流程合成视频界面展示
            Analytics.trackEvent("新人流程合成视频界面展示","新人流程合成视频完成进入")
            Analytics.trackWithProperties("VIP订购弹窗-全屏","新人流程合成视频完成进入", null)
        }
        viewModel.errorLiveData.observe(this){
            // Any error ends this screen after the tip is shown; there is no retry here.
            ErrorTips.show(it,this)
            finish()
        }
        // Ticks immediately, then every 2 seconds, on the main thread. It starts here, so tips
        // rotate even while the preview panel is still shown.
        progressDisposable =  Observable.interval(0, 2, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _ ->
                if (viewModel.progress < viewModel.messages.size -1){
                    viewModel.progress++
                }else{
                    viewModel.progress = 0
                }

                binding.tvMakingTips.text = viewModel.messages[viewModel.progress]
            }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK for request 1029 is passed up as RESULT_OK, and this screen closes, so the
        // whole guide chain unwinds.
        if (requestCode == 1029 && resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.quaronia.base.R.id.iv_close -> {
                Analytics.trackClick("新人流程照片确定界面","关闭","新人流程合成视频完成进入")
                // Close and "change picture" both act the same way. Only when opened from material
                // selection is RESULT_OK set with fromSelectMaterial=true. Otherwise the screen
                // finishes with no result set.
                if (intent.getBooleanExtra("fromSelectMaterial",false)){
                    val intent = Intent()
                    intent.putExtra("fromSelectMaterial",true)
                    setResult(Activity.RESULT_OK,intent)
                }
                finish()
            }

            R.id.tv_change_picture -> {
                Analytics.trackClick("新人流程照片确定界面","换一张","新人流程合成视频完成进入")
                if (intent.getBooleanExtra("fromSelectMaterial",false)){
                    val intent = Intent()
                    intent.putExtra("fromSelectMaterial",true)
                    setResult(Activity.RESULT_OK,intent)
                }
                finish()
            }

            com.quaronia.base.R.id.tv_confirm -> {
                confirmSubmit()
            }

            else -> {}
        }
    }

    private fun confirmSubmit(){
        // The tip dialog is shown at most once. The flag is saved before showing, so dismissing
        // the dialog without confirming still counts as shown.
        if (FeatureSwitch.isNewUserGuideTipEnabled() && !PreferenceHelper.getBoolean(
                "key_has_showed_oppo_new_user_guide_tip",
                false
            )){
            PreferenceHelper.putBoolean("key_has_showed_oppo_new_user_guide_tip",true)
            OppoNewUserGuideTipDialog(this) {
                // Making starts only when the dialog reports true. Any other answer leaves the
                // user on the preview.
                if (it){
                    startMaking()
                }
            }.showPopupWindow()
        }else{
            startMaking()
        }
    }

    private fun startMaking(){
        // If no photo path was stored, confirm does nothing.
        viewModel.lastErrorMessage?.let {
            binding.clPreview.visibility = View.GONE
            binding.clMaking.visibility = View.VISIBLE
            setupGuideVideo()
            viewModel.submitVideoFaceFusionJob(it)
            Analytics.trackClick("新人流程照片确定界面","确定","新人流程合成视频完成进入")
            Analytics.trackEvent("新人流程合成中页面","新人流程合成视频完成进入")
        }
    }

    private fun setupGuideVideo() {
        lifecycleScope.launch {
            // check asset has wrote or not
            val videoPath: String =
                FileUtils.getBaseDir() + File.separator + "newuser" + "/" + viewModel.videoAssetName
            // This tests the specific clip file. When it is missing, the whole "newuser" asset
            // folder is copied on the IO dispatcher, and the copy's success is taken as the clip
            // being available.
            var hasWroteToLocal = File(videoPath).exists()
            if (!hasWroteToLocal) {
                // wrote datas to local
                withContext(Dispatchers.IO) {
                    hasWroteToLocal = ResourceUtils.copyFileFromAssets(
                        "newuser",
                        FileUtils.getBaseDir() + File.separator + "newuser"
                    )
                }
            }
            if (!hasWroteToLocal) {
                // If the copy fails, the making panel is shown without a guide video.
                return@launch
            }
            withContext(Dispatchers.Main) {
                binding.videoView.setVideoPath(videoPath)
                binding.videoView.setAutoPlay(true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The video view is only set up after startMaking shows clMaking. Visibility gates
        // release, pause and resume, so these calls never touch an unconfigured player.
        if (binding.clMaking.visibility == View.VISIBLE) binding.videoView.release()
        progressDisposable?.dispose()
    }

    override fun onPause() {
        super.onPause()
        if (binding.clMaking.visibility == View.VISIBLE) binding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        if (binding.clMaking.visibility == View.VISIBLE) binding.videoView.resume()
    }

}
