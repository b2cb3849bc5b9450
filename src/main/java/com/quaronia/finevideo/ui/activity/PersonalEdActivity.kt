/*
 * Lets the user edit their profile (avatar, nickname, gender, address and description) and saves
 * it through PersonEdPresenter. On start it asks for cloud storage settings, which onConfigResult
 * writes to preferences before any avatar upload reads them. It then shows the cached user, or
 * fetches fresh details when the network is up. New avatars come from the camera or the album, go
 * through cropping or compression, and are then uploaded to Alibaba OSS on a worker thread. The
 * resulting URL is kept until save. The shared infoChanged flag records unsaved edits and decides
 * whether save sends a request and whether leaving asks for confirmation.
 */
package com.quaronia.finevideo.ui.activity

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.FileProvider
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseMvpActivity
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UpdateUserRequest
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.presenter.PersonEdPresenter
import com.quaronia.finevideo.utils.DialogUtils
import com.quaronia.finevideo.utils.EasyPhoto
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.io.File
import kotlinx.android.synthetic.main.activity_person_info.*
import org.json.JSONObject
import top.zibin.luban.OnCompressListener
import unnamed.AdConfig
import unnamed.ApiConfig
import unnamed.AddressPickerDialog
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.ImageCompressor
import unnamed.ImageLoader
import unnamed.KeyboardUtils
import unnamed.NetworkUtils
import unnamed.PersonEdContract
import unnamed.PopupManager
import unnamed.PreferenceHelper

class PersonalEdActivity : BaseMvpActivity(), PersonEdContract.View, View.OnClickListener {
    /**
     * The address parts are set only by the address picker, so the update request sends null for
     * them unless the picker was used in this session.
     */
    private var cityName: String? = null
    private var provinceName: String? = null
    private var districtName: String? = null

    /**
     * Holds the profile last loaded, either from the cache or from the user detail response.
     */
    private var userInfo: LoginResponse? = null

    /**
     * Every edit sets this flag, and it is cleared only by a successful save or a confirmed
     * discard. It decides between sending updateUser and showing the "no change" toast, and
     * whether closing asks for confirmation.
     */
    private var infoChanged = false
    /**
     * Keeps the option tapped in the picture popup, so the permission callback that runs later can
     * tell camera from album.
     */
    private var clickedView: View? = null
    /**
     * The image currently being handled: the camera target file, the picked album file, or the
     * compressed file. uploadAvatar reads it with !!, so it must be set before any upload starts.
     */
    private var currentImageFile: File? = null

    /**
     * Stays null until an upload in this session succeeds; it is sent as the avatar field on save.
     */
    private var avatarUrl: String? = null
    /**
     * Decides whether ImageLoader draws the ring around the avatar; it is refreshed each time
     * showUserInfo runs.
     */
    private var vipStatus = false

    /**
     * This is the album path used by the picture popup. It compresses the chosen image and uploads
     * it directly, skipping the crop step.
     */
    private val easyPhoto: EasyPhoto by lazy {
        EasyPhoto().setPhotoCallback { selectedImage ->
            ImageCompressor.compress(this@PersonalEdActivity,
                selectedImage.absolutePath, object : OnCompressListener {
                    override fun onStart() {

                    }

                    override fun onSuccess(compressedImage: File?) {
                        // Only a compressed file that exists is uploaded; a null or missing result
                        // is dropped without a message.
                        compressedImage?.takeIf { it.exists() }?.let { compressedFile ->
                            currentImageFile = compressedFile
                            uploadAvatar()
                        }
                    }

                    override fun onError(e: Throwable?) {

                    }

                })

        }
    }

    private val presenter: PersonEdPresenter by lazy { PersonEdPresenter() }

    /**
     * The bucket name comes from preferences that onConfigResult filled from the cloud storage
     * config request.
     */
    private fun uploadAvatar() {
        val bucketName = PreferenceHelper.getString("aliyunBucketName")
        val objectName = FileUtils.getFileName(currentImageFile!!)
        uploadToOss(bucketName, objectName, currentImageFile!!.absolutePath)
    }

    private fun uploadToOss(bucketName: String, objectName: String, filePath: String) {
        val endPoint = PreferenceHelper.getString("aliyunEndPoint")
        // The object key is a timestamp plus the file's extension, for example "avatar-12345.png"
        // for a PNG uploaded at millisecond 12345. This keeps each upload under its own key.
        val avatarName = "avatar-" + System.currentTimeMillis()
        val newObjectName =
            avatarName + "." + FileUtils.getFileExtension(filePath)
        val request = PutObjectRequest(bucketName, newObjectName, filePath)
        val objectMetadata = ObjectMetadata().apply {
            // The standard storage class is used, and overwrite is forbidden, so a key that
            // already exists is never replaced.
            setHeader("x-oss-storage-class", "Standard")
            setHeader("x-oss-forbid-overwrite", "true")
        }
        request.metadata = objectMetadata
        // putObject is a blocking network call, so it runs on a plain thread and hands its result
        // back to the UI thread.
        Thread {
            try {
                // If the OSS client is null, the result is null and nothing happens, with no
                // toast.
                val result = AppContext.instance.oss?.putObject(request)
                runOnUiThread {
                    // The activity may have been destroyed while the upload ran; touching views or
                    // state would then be pointless.
                    if (isDestroyed) return@runOnUiThread
                    result?.let {
                        // The public address uses https, a host made of the bucket name, a dot and
                        // the endpoint, and a path equal to the new object key.
                        val newUrl = "https://${bucketName}.${endPoint}/${newObjectName}"
                        avatarUrl = newUrl
                        // Marks the form as changed so that save sends the new avatarUrl.
                        infoChanged = true
                        ImageLoader.display(
                            this@PersonalEdActivity,
                            newUrl,
                            iv_mine_head,
                            isCircle = true,
                            showRing = vipStatus
                        )


                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Failures are reported on the UI thread, and only while the activity still
                // exists.
                runOnUiThread {
                    if (!isDestroyed) {
                        showToast("头像上传失败")
                    }
                }
            }
        }.start()
    }

    override fun initView(savedInstanceState: Bundle?) {
        ll_mine_nike.setOnClickListener(this)
        ll_mine_sex.setOnClickListener(this)
        iv_mine_close.setOnClickListener(this)
        iv_mine_head.setOnClickListener(this)
        tv_mine_address.setOnClickListener(this)
        iv_mine_ok.setOnClickListener(this)
        presenter.attachView(this)
        // The result comes back through onConfigResult, which stores the OSS settings the upload
        // path reads.
        requestConfig("CLOUD_STORAGE_CONFIG_KEY")
        et_mine_des.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length out of 20, for example "7/20". The callback also fires
                // on programmatic setText, which showUserInfo has to work around.
                tv_mine_number.text = "${et_mine_des.text.length}/20"
                infoChanged = true
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // With no cached user, nothing is shown and no detail request is made.
        val cachedUser = AdConfig.getCachedUser()
        cachedUser?.let {
            userInfo = it

            // When offline, the cached profile is shown. When online, the detail request runs and
            // onRequestSuccess shows its result instead.
            if (!NetworkUtils.isNetworkAvailable(AppContext.instance)) {
                showUserInfo(it)
            } else {
                presenter.getUserDetail(UserDeRequest(AdConfig.getUserId()))
            }

        }
    }

    /**
     * Fills the form from a profile. Empty nickname, address and description values leave the
     * current view text as it is.
     */
    private fun showUserInfo(userInfo: LoginResponse) {
        vipStatus = isVip(userInfo)
        if (userInfo.avatarUrl.hasText()) {

            ImageLoader.display(
                this@PersonalEdActivity,
                userInfo.avatarUrl,
                iv_mine_head,
                isCircle = true,
                showRing = vipStatus
            )

        } else {
            iv_mine_head.setImageResource(R.mipmap.ic_empty_head)
        }
        if (!userInfo.nickname.isEmptyText()) {
            tv_mine_nike.text = userInfo.nickname
        }
        // Gender code 1 maps to "男" and 2 to "女"; any other value, including 0, maps to "保密". The
        // save branch reverses this mapping.
        val gender = when (userInfo.gender) {
            1 -> "男"
            2 -> "女"
            else -> "保密"
        }
        tv_mine_sex.text = gender
        if (!userInfo.province.isEmptyText() && !userInfo.city.isEmptyText()) {
            tv_mine_address.text = "${userInfo.province}${userInfo.city}"
        }
        if (!userInfo.describe.isEmptyText()) {
            // setText fires the TextWatcher, which sets infoChanged. Restoring the earlier value
            // keeps loaded data from counting as a user edit.
            val changedBefore = infoChanged
            et_mine_des.setText(userInfo.describe)
            infoChanged = changedBefore
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_person_info
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (v != null) {
            val view = v
            when (view.id) {
                iv_mine_close.id -> {
                    // confirmDiscardChanges returns false only when nothing changed, and in that
                    // case the screen closes at once.
                    if (!confirmDiscardChanges()) {
                        finish()
                    }
                }

                ll_mine_sex.id -> {
                    // which is the index into R.array.gender: 0 gives "男", 1 gives "女", and any
                    // other index keeps the "保密" default set first.
                    showSingleChoice(R.array.gender) { dialog: DialogInterface, which: Int ->
                        tv_mine_sex.text = "保密"
                        if (which == 0) {
                            tv_mine_sex.text = "男"
                        }

                        if (which == 1) {
                            tv_mine_sex.text = "女"
                        }
                        infoChanged = true
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    }
                }

                tv_mine_address.id -> {
                    AddressPickerDialog(this) { province, city, district ->
                        this.provinceName = province.name
                        this.cityName = city.name
                        // A null district keeps the previously picked district name.
                        district?.let {
                            this.districtName = it.name
                        }
                        // The names are stored even when one is null, but the label is updated
                        // only when both province and city are present.
                        if (province.name != null && city.name != null) {
                            tv_mine_address.text = "${province.name}${city.name}"
                        }
                        infoChanged = true
                    }.show()
                }

                iv_mine_head.id -> {
                    // selectedView is the option tapped in the picture selector popup
                    PopupManager.getInstance().showPictureSelector(this, view) { selectedView ->
                        PopupManager.getInstance().dismissPopup()
                        clickedView = selectedView
                        // Camera and storage permissions are requested with a rationale text. The
                        // first lambda runs once they are granted and branches on clickedView.
                        performFileSearch(
                            listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            "国家规定该权限仅用于拍摄照片，不会保留您的人脸照片和数据信息，请知悉",
                            {
                                when (clickedView?.id) {
                                    R.id.tv_take_photo -> {
                                        // If no picture directory is available, createCameraFile
                                        // returns null and the camera is not opened.
                                        createCameraFile()?.let { file ->
                                            currentImageFile = file
                                            launchCamera(file)
                                        }

                                    }

                                    // The album choice goes through EasyPhoto (compress, then
                                    // upload) rather than openAlbum and request code 1000.
                                    R.id.tv_select_album -> easyPhoto.selectFromAlbum(this@PersonalEdActivity)
                                }
                            }, {

                            }, true
                        )
                        SensorsDataAutoTrackHelper.trackViewOnClick(selectedView)
                    }

                }

                iv_mine_ok.id -> {
                    if (infoChanged) {
                        // The label maps back to a code: "男" gives 1, "女" gives 2, and anything
                        // else, such as "保密", gives 0.
                        var gender = 0
                        when (tv_mine_sex.text.toString()) {
                            "男" -> gender = 1
                            "女" -> gender = 2
                        }
                        // avatarUrl is null unless an upload succeeded in this session.
                        val avatar = avatarUrl
                        presenter.updateUser(
                            UpdateUserRequest(
                                avatar,
                                gender,
                                tv_mine_nike.text.toString(),
                                provinceName,
                                cityName,
                                districtName,
                                et_mine_des.text.toString()
                            )
                        )

                    } else {
                        showToast("未改变信息")
                    }
                }

                ll_mine_nike.id -> {
                    DialogUtils.showInputDialog(
                        view.context,
                        tv_mine_nike.text.toString(),
                        object : DialogUtils.InputCallback {
                            override fun onInputConfirm(input: String?): Boolean {
                                return when {
                                    // Returns false after a toast to reject the input, and true
                                    // only after applying it. A name of 10 characters passes,
                                    // while 11 is rejected.
                                    input.isEmptyText() -> {
                                        showToast(getString(R.string.toast_nickname_can_not_null))
                                        false
                                    }

                                    10 < input!!.length -> {
                                        showToast(getString(R.string.toast_nickname_can_not_more_than8))
                                        false
                                    }

                                    else -> {
                                        tv_mine_nike.text = input
                                        infoChanged = true
                                        true
                                    }
                                }
                            }

                            override fun onDismiss() {

                            }

                        })
                }
            }
        }
        // Every click is tracked, including one with a null view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onBackAction() {
        // When the discard dialog is shown, the back action is consumed; the dialog's positive
        // button finishes the activity.
        if (confirmDiscardChanges()) {
            return
        }
        super.onBackAction()
    }

    /**
     * Returns a path such as camera_12345.png in the app's external "Picture" folder. The file
     * itself is written later by the camera app.
     */
    private fun createCameraFile(): File? {
        val pictureDir = providePictureDirectory() ?: return null
        return File(pictureDir, "camera_${System.currentTimeMillis()}.png")
    }

    /**
     * Returns true when a confirmation dialog was shown, which means the caller must not close the
     * screen itself.
     */
    private fun confirmDiscardChanges(): Boolean {
        if (!infoChanged) {
            return false
        }
        showConfirmDialog(
            "是否放弃已改信息",
            "放弃",
            { dialog, which ->
                infoChanged = false
                finish()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            },
            "继续修改",
            null
        )
        return true
    }

    private fun launchCamera(outputFile: File) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val imageUri = buildImageUri(outputFile)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        // The result arrives in onActivityResult under request code 1001, which then starts
        // cropping.
        startActivityForResult(intent, 1001)
    }

    private fun buildImageUri(imageFile: File): Uri {
        // From API 24, passing a file URI to another app throws FileUriExposedException, so a
        // FileProvider content URI is used. The authority must match a provider declared with that
        // name.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                AppContext.instance,
                "${AppContext.instance.packageName}.fileprovider",
                imageFile
            )
        } else {
            Uri.fromFile(imageFile)
        }
    }

    private fun providePictureDirectory(): File? {
        // getExternalFilesDir returns null when shared storage is unavailable; that null makes
        // camera capture stop early.
        val picturesDir = AppContext.instance.getExternalFilesDir("Picture") ?: return null
        if (!picturesDir.exists()) {
            picturesDir.mkdirs()
        }
        return picturesDir
    }

    private fun startCrop(imageFile: File) {
        val cropIntent = buildCropIntent(imageFile) ?: return
        // The crop result comes back under request code 1002.
        startActivityForResult(cropIntent, 1002)
    }

    private fun buildCropIntent(imageFile: File): Intent? {
        val inputUri = buildCropUri(imageFile) ?: return null
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(inputUri, "image/*")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The crop app needs read and write grants on the content URI, because it reads the
            // input from it and writes the output back to it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        // The output goes to the same URI as the input, so the crop overwrites currentImageFile in
        // place. This is why the 1002 branch uploads that same file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, inputUri)
        intent.putExtra("crop", "true")
        intent.putExtra("scale", true)
        // A 1:1 aspect ratio gives a square avatar.
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        // With return-data false, the cropped image is written to the output URI and not returned
        // as a bitmap extra.
        intent.putExtra("return-data", false)
        intent.putExtra(
            "outputFormat",
            Bitmap.CompressFormat.JPEG.toString()
        )
        return intent
    }

    private fun buildCropUri(imageFile: File): Uri? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                AppContext.instance,
                "${AppContext.instance.packageName}.fileprovider",
                imageFile
            )
        } else {
            Uri.fromFile(imageFile)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1001 is camera capture, 1000 is an album pick started by openAlbum, and
        // 1002 is cropping. Both 1001 and 1000 lead into cropping, and 1002 leads to upload.
        when (requestCode) {
            1001 -> {
                // The camera branch checks only that the target file exists before cropping.
                if (currentImageFile?.exists() != true) {
                    return
                }
                currentImageFile?.let { imageFile ->
                    startCrop(imageFile)
                }
            }

            1000 -> {
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return
                }

                // The picked URI is turned into a file; if that gives no file, or the file is
                // missing, the pick is ignored.
                data.data?.let { selectedUri ->
                    UriUtils.uri2File(selectedUri)?.takeIf { it.exists() }?.let { imageFile ->
                        currentImageFile = imageFile
                        startCrop(imageFile)
                    }
                }
            }

            1002 -> {
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return
                }

                // Uploads the file the crop wrote over, which is the same currentImageFile.
                currentImageFile?.takeIf { it.exists() }?.let { imageFile ->
                    uploadAvatar()
                }
            }
        }
    }

    private fun openAlbum() {
        // Picks one image from shared external storage; the result comes back under request code
        // 1000.
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        intent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*"
        )
        startActivityForResult(intent, 1000)
    }

    override fun onRequestSuccess(taskUrl: String, result: IHttpResult<*>) {
        // Responses are matched by endpoint path. User detail refreshes the form, and a successful
        // update (code 0) notifies listeners with event 10002 and closes the screen.
        if (taskUrl == "nice-finevideo-service/api/user/detail") {
            result as HttpResult<*>
            userInfo = result.data as LoginResponse?
            userInfo?.let {
                showUserInfo(it)
            }
        }
        if (taskUrl == "nice-finevideo-service/api/user/updateInfo") {
            if (result.code == 0) {
                showToast("修改成功")
                EventBus.getDefault().post(EventMessage<Any>(10002))
                // Cleared before finish so that no discard prompt appears.
                infoChanged = false
                finish()
            }
        }
    }

    /**
     * Parses the config value as JSON and copies the six OSS settings into preferences, then asks
     * AppContext to refresh its config. optString stores an empty string for any missing key, and
     * parse errors are ignored.
     */
    override fun onConfigResult(taskUrl: String, configKey: String, result: HttpResult<*>) {
        if (taskUrl == ApiConfig.getConfigUrl()) {
            val response = result.data as GetConfigResponse
            val value = response.value
            if (value.hasText() && configKey == "CLOUD_STORAGE_CONFIG_KEY") {
                try {
                    val jsonObject = JSONObject(value)
                    val domain = jsonObject.optString("aliyunDomain")
                    PreferenceHelper.putString("aliyunDomain", domain)
                    val pfx = jsonObject.optString("aliyunPrefix")
                    PreferenceHelper.putString("aliyunPrefix", pfx)
                    val endPoint = jsonObject.optString("aliyunEndPoint")
                    PreferenceHelper.putString("aliyunEndPoint", endPoint)
                    val accessKeyId = jsonObject.optString("aliyunAccessKeyId")
                    PreferenceHelper.putString("aliyunAccessKeyId", accessKeyId)
                    val accessKeySecret = jsonObject.optString("aliyunAccessKeySecret")
                    PreferenceHelper.putString("aliyunAccessKeySecret", accessKeySecret)
                    val aliyunBucketName = jsonObject.optString("aliyunBucketName")
                    PreferenceHelper.putString("aliyunBucketName", aliyunBucketName)
                    AppContext.instance.refreshConfig()
                } catch (e: Exception) {
                }
            }
        }
    }

    private fun isVip(userInfo: LoginResponse?): Boolean {
        if (userInfo == null) {
            return false
        }
        // Both checks must pass: for example, vip 1 with an empty expire time is not treated as
        // VIP.
        return userInfo.vip > 0 && userInfo.vipExpireTime.hasText()
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard whenever the screen loses the foreground.
        KeyboardUtils.hideKeyboard(this@PersonalEdActivity, currentFocus)
    }

    /**
     * These three overrides give the analytics event id, title and a null page name for this
     * screen.
     */
    override fun getSensorsEventId(): String? {
        return getString(R.string.sensor_event_id_edit_info)
    }

    override fun getSensorsTitle(): String? {
        return getString(R.string.sensor_title_edit_info)
    }

    override fun getSensorsPageName(): String? {
        return null
    }

}
