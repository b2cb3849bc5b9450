/*
 * Runs the new-user guide screen: a video pager, a way to pick a face photo by camera or album,
 * and an app-update offer. initData asks the view model for a version check, and the config that
 * comes back through configLiveData opens NewVersionDialog, whose callbacks either install a
 * downloaded APK whose MD5 matches or start UpdateApkService. mViewModel.firstRun is shared state:
 * the gender switch and page swipes change it, and the photo dialog, camera screen and result
 * screen receive it. The showGuide flag keeps a page change made in code from flipping firstRun a
 * second time.
 */
package com.quaronia.finevideo.module.splash

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityNewUserGuideBBinding
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.module.splash.adapter.NewUserGuideVideoAdapter
import com.quaronia.finevideo.module.splash.vm.NewUserGuideBVM
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.ui.widget.dialog.NewUserGuideBPhotoDialog
import com.quaronia.finevideo.ui.widget.dialog.NewVersionDialog
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import unnamed.Analytics
import unnamed.Md5Helper
import unnamed.OnSwitchGenderListener
import unnamed.PermissionHelper
import unnamed.PreferenceHelper
import unnamed.ServiceHelper
import unnamed.TextUtils2
import unnamed.ToastHelper

class NewUserGuideBActivity :
    BaseVBActivity<ActivityNewUserGuideBBinding, NewUserGuideBVM>(),
    View.OnClickListener
    , NewUserGuideBPhotoDialog.PhotoListener, NewVersionDialog.UpdateListener {

    // Holds the most recently shown update dialog so the update and cancel callbacks can dismiss
    // it.
    private var versionDialog: NewVersionDialog? = null
    override fun initData() {
        mViewModel.checkVersion()
        // The switch view is shown only when this preference is true; swipes still flip firstRun
        // and call toggleGender on it when it stays hidden.
        if (PreferenceHelper.getBoolean("ABTest- newUserVideoGenderSwitch",false)) {
            mBinding.viewSwitchGender.visibility = View.VISIBLE
            mBinding.viewSwitchGender.onSwitchGenderListener = object :OnSwitchGenderListener{
                override fun onSwitchGender(value: Boolean) {
                    // showGuide is set before currentItem changes so the onPageSelected that
                    // follows returns early, e.g. value false moves to page 1 and firstRun stays
                    // false instead of being flipped back to true.
                    mViewModel.firstRun = value
                    mViewModel.showGuide = true
                    mBinding.videoViewpager.currentItem = if (mViewModel.firstRun) 0 else 1
                }
            }
        }
        setupViewPager()
        Analytics.trackPageView("新人流程介绍页","新人流程合成视频完成进入")
    }

    private fun setupViewPager() {
        mBinding.videoViewpager.run {
            adapter = videoAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (mViewModel.showGuide) {
                        mViewModel.showGuide = false
                        return
                    }
                    // A user-driven page change flips firstRun rather than deriving it from
                    // position, and mirrors the flip on the switch view.
                    mViewModel.firstRun = !mViewModel.firstRun
                    mBinding.viewSwitchGender.toggleGender()
                }
            })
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

    override fun initListeners() {
        mBinding.tvConfirm.setOnClickListener(this)
        mViewModel.configLiveData.observe(this) {
            showVersionDialog(it)
        }
    }

    // Each config emission builds a new dialog and replaces the stored reference.
    private fun showVersionDialog(config: CheckVersionResponse.Config){
        val newVersionDialog = NewVersionDialog(
            this,
            config,
            "首页",
            this
        )
        versionDialog = newVersionDialog
        newVersionDialog.showPopupWindow()
    }

    override fun onUpdate() {
        // While a download service is already running, the tap only shows a toast.
        if (ServiceHelper.isServiceRunning(UpdateApkService::class.java)) {
            ToastHelper.show("后台下载中", this)
            return
        }
        // Both the download URL and the version name must be non-empty, otherwise the dialog is
        // simply closed.
        if (TextUtils2.isNotEmpty(mViewModel.config?.downUrl) && TextUtils2.isNotEmpty(mViewModel.config?.versionName)) {
            // With forceUpdate equal to 1 the dialog is never dismissed here, after install or
            // after the download starts.
            val isForceUpdate = mViewModel.config?.forceUpdate == 1

            val downloadFilePath = FileUtils.getApkFilePath(mViewModel.config?.versionName!!)
            val downloadFileFile = File(downloadFilePath)
            //MD5不相等要重新下载
            if (!TextUtils.isEmpty(mViewModel.config?.apkMd5) && downloadFileFile.exists()) {
                // Newlines are stripped from the computed hash before it is compared with the
                // server MD5. A missing, empty or mismatched MD5 falls through to a new download.
                val fileMD5 = Md5Helper.getFileMd5(downloadFileFile)!!.replace("\n", "")
                if (mViewModel.config?.apkMd5 == fileMD5) {
                    FileUtils.installApk(this, downloadFilePath)
                    if (!isForceUpdate) {
                        versionDialog?.dismiss()
                    }
                    return
                }
            }
            // The service gets the URL, the expected MD5 and the same version-based path that the
            // install check reads.
            ToastHelper.show("后台下载中", this)
            val intent = Intent(this, UpdateApkService::class.java)
            intent.putExtra(
                "downloadUrl",
                mViewModel.config?.downUrl
            )
            intent.putExtra(
                "downloadFileMd5",
                mViewModel.config?.apkMd5
            )
            intent.putExtra(
                "downloadFilePath",
                FileUtils.getApkFilePath(
                    mViewModel.config?.versionName!!
                )
            )
            this.startService(intent)

            if (!isForceUpdate) {
                versionDialog?.dismiss()
            }
        } else {
            versionDialog?.dismiss()
        }
    }

    override fun onTakePhoto() {
        // The lambda runs only once the camera permission is granted. It passes firstRun as
        // "isWoman" and uses request code 1029, which onActivityResult handles.
        PermissionHelper.requestPermissions(
            this, listOf(Manifest.permission.CAMERA),
            "国家规定该权限仅用于拍摄照片，不会保留您的人脸照片和数据信息，请知悉",
            {
                val intent = Intent()
                intent.putExtra("isWoman", mViewModel.firstRun)
                intent.setClass(this, NewUserGuideBCameraActivity::class.java)
                startActivityForResult(intent, 1029)
            }, {}, true, true
        )
    }

    override fun onChooseAlbum() {
        // Once storage permission is granted, the album screen opens with code 102.
        PermissionHelper.requestPermissions(
            this, listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            "权限仅用于获取相册图片进行作品制作，用完即删，不会保留您的人脸照片和数据信息，请知悉",
            {
                SelectMaterialActivity.start(this, 102)
            }, {}, true, true
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful camera result either asks to pick from the album instead, or means the flow
        // is done, so this screen closes with RESULT_OK.
        if (requestCode == 1029) {
            if (resultCode == Activity.RESULT_OK) {
                // 去照片选择页面选择图片
                if (data?.getBooleanExtra("fromSelectMaterial", false) == true) {
                    // 直接选择图片
                    SelectMaterialActivity.start(
                        this, 102
                    )
                }else {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }

        // A result with a LocalFile and a non-empty path opens the result screen with firstRun. An
        // empty path shows a toast. A missing extra or a non-OK result does nothing.
        if (requestCode == 1028) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.hasExtra("localFile")) {
                    val localFile = data.getSerializableExtra("localFile") as LocalFile
                    if (TextUtils2.isNotEmpty(localFile.path)) {
                        NewUserGuideBResultActivity.start(this, localFile.path, true,mViewModel.firstRun)
                    }else {
                        ToastHelper.show("图片检测不通过, 请换张图片重试~",this)
                    }
                }
            }
        }
    }

    override fun onDismiss() {

    }

    // updateNow true exits the whole app; false only closes the dialog.
    override fun onCancel(updateNow: Boolean) {
        if (updateNow) {
            AppContext.getInstance().exitApp()
        } else {
            versionDialog?.dismiss()
        }
    }

    // Created on first access, which happens in setupViewPager.
    private val videoAdapter by lazy {
        NewUserGuideVideoAdapter(this)
    }

    override fun onClick(v: View?) {
        // The id is compared against the base module's R class.
        if (v?.id == com.quaronia.base.R.id.tv_confirm) {
            // This activity is passed as the listener, so the dialog's camera and album choices
            // come back to onTakePhoto and onChooseAlbum.
            val newUserGuideBPhotoDialog = NewUserGuideBPhotoDialog(
                this,
                this,
                mViewModel.firstRun
            )
            newUserGuideBPhotoDialog.showPopupWindow()
            Analytics.trackClick("新人流程介绍页","去拍摄","新人流程合成视频完成进入")

        }
    }
}
