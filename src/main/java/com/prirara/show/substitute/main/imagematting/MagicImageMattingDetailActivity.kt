/*
 * Lets the user compose a photo from a background image, a foreground overlay and movable portrait
 * elements on a canvas (cvImage), then save the result as a JPEG in the gallery. Intent extras
 * seed the view model and the first images. The view model then loads category tabs, then each
 * category's material list, and pushes the results through LiveData observers that fill the two
 * lists and apply a material. Photos picked from the material picker are sent to the view model
 * for portrait segmentation, and the returned file path comes back as a new canvas element. The
 * view model flags isDataLoaded, hasError and isShowing decide whether an incoming image replaces
 * the selected element, becomes the background, or is added beside the existing ones.
 */
package com.prirara.show.substitute.main.imagematting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.barlibrary.ImmersionBar
import com.prirara.show.substitute.R
import com.prirara.show.substitute.databinding.MagicActivityImageMattingDetailBinding
import com.prirara.show.substitute.main.imagematting.adapter.MagicImageMattingDetailImageAdapter
import com.prirara.show.substitute.main.imagematting.adapter.MagicImageMattingDetailTabAdapter
import com.prirara.show.substitute.main.imagematting.bean.MagicImageMattingListDataItem
import com.prirara.show.substitute.main.imagematting.bean.MagicImageMattingMaterial
import com.prirara.show.substitute.main.imagematting.bean.MagicImageMattingTabItem
import com.prirara.show.substitute.main.imagematting.stickerview.MagicImageMattingView
import com.quaronia.substitute.base.BaseSubstituteActivity
import com.quaronia.substitute.common.LocalFile
import com.quaronia.substitute.common.SubstituteSelectMaterialActivity
import com.quaronia.substitute.product.high.DataParseModel
import com.quaronia.substitute.view.CenterToast
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityCollector
import unnamed.BaseImageTarget
import unnamed.ImageElement
import unnamed.ImageLoader
import unnamed.PermissionManager
import unnamed.ResourceTransition
import unnamed.StringUtil
import unnamed.ToastUtil

class MagicImageMattingDetailActivity : BaseSubstituteActivity<MagicActivityImageMattingDetailBinding>(),
    View.OnClickListener, MagicImageMattingView.ElementActionListener {

    /**
     * Both adapters are created lazily and reached only through getTabAdapter/getImageAdapter, so
     * every caller works on the same instance that is attached to the RecyclerView.
     */
    private val mTabAdapter: MagicImageMattingDetailTabAdapter by lazy { MagicImageMattingDetailTabAdapter() }
    private val mImageAdapter: MagicImageMattingDetailImageAdapter by lazy { MagicImageMattingDetailImageAdapter() }
    /**
     * The result of getViewModel is cast to this type, so the lookup must return a
     * MagicImageMattingDetailVM or the first access throws ClassCastException.
     */
    private val viewModel: MagicImageMattingDetailVM by lazy {
        getViewModel(MagicImageMattingDetailVM::class.java) as MagicImageMattingDetailVM
    }

    /**
     * Status bar setup also starts the screen. Listeners and LiveData observers are bound before
     * loadIntentData, so they are in place when the intent values and the tab load request reach
     * the view model.
     */
    override fun initStatusBar(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(com.quaronia.substitute.R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .init()
        bindListeners()
        loadIntentData()
    }

    companion object {
        private const val EXTRA_FROM_CAPTURE = "fromCapture"
        private const val EXTRA_CATEGORY_NAME = "categoryName"
        private const val EXTRA_TEMPLATE_ID = "templateId"
        private const val EXTRA_CLASSIFY_ID = "classifyId"
        private const val EXTRA_BACKGROUND_URL = "backgroundUrl"
        private const val EXTRA_FOREGROUND_URL = "foregroundUrl"
        private const val EXTRA_STICKER_URL = "stickerUrl"

        /**
         * Every argument is stored under its own extra key, and null values are stored as null.
         * The detail screen reads them back in loadIntentData, so the keys here and there must
         * stay matched.
         */
        fun start(activity: Activity, categoryName: String?, templateId: String?, classifyId: String? = null,
                  bgUrl: String? = null, fgUrl: String? = null, stickerUrl: String? = null) {
            val intent = Intent()
            intent.putExtra(EXTRA_CATEGORY_NAME, categoryName)
            intent.putExtra(EXTRA_TEMPLATE_ID, templateId)
            intent.putExtra(EXTRA_CLASSIFY_ID, classifyId)
            intent.putExtra(EXTRA_BACKGROUND_URL, bgUrl)
            intent.putExtra(EXTRA_FOREGROUND_URL, fgUrl)
            intent.putExtra(EXTRA_STICKER_URL, stickerUrl)
            intent.setClass(activity, MagicImageMattingDetailActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * Forwards by position: channel becomes categoryName, ringAdId becomes templateId,
         * categoryId becomes classifyId, templateUrl becomes the background URL, templateUIJson
         * the foreground URL and extraJsonUrl the sticker URL. templateNetCover is not passed on.
         */
        fun launch(context: Activity, channel: String?, ringAdId: String?, categoryId: String? = null, templateNetCover: String? = null,
                   templateUrl: String? = null, templateUIJson: String? = null, extraJsonUrl: String? = null) =
            start(context, channel, ringAdId, categoryId, templateUrl, templateUIJson, extraJsonUrl)
    }

    private fun getImageAdapter(): MagicImageMattingDetailImageAdapter = mImageAdapter

    private fun getTabAdapter(): MagicImageMattingDetailTabAdapter = mTabAdapter

    /**
     * Configures the canvas and lists, copies the intent values into the view model, and shows any
     * preset images. It finishes by requesting the tab list, whose result arrives in
     * onTabListLoaded.
     */
    fun loadIntentData() {
        ActivityCollector.addActivity(this)
        // Auto-unselect is turned off on the canvas, so an element stays selected until code here
        // unselects it, for example in saveImage or before adding a new element.
        binding.cvImage.setNeedAutoUnSelect(false)
        getImageAdapter().setEnableLoadMore(true)
        binding.rvTabList.setAdapter(getTabAdapter())
        binding.rvImageList.setAdapter(getImageAdapter())

        viewModel.setVisible(intent.getBooleanExtra(EXTRA_FROM_CAPTURE, false))
        viewModel.setSourcePath(intent.getStringExtra(EXTRA_CATEGORY_NAME))
        // The template id is stored as the selected path. onMaterialChanged later compares it with
        // material ids to find which material to highlight.
        viewModel.setSelectedPath(intent.getStringExtra(EXTRA_TEMPLATE_ID))
        // When a class id comes from the intent, onTabListLoaded loads that category instead of
        // falling back to the first tab.
        viewModel.setSelectedClassId(intent.getStringExtra(EXTRA_CLASSIFY_ID))

        val bgUrl = intent.getStringExtra(EXTRA_BACKGROUND_URL)
        val fgUrl = intent.getStringExtra(EXTRA_FOREGROUND_URL)
        val stickerUrl = intent.getStringExtra(EXTRA_STICKER_URL)

        if (StringUtil.isNotEmpty(bgUrl)) {
            ImageLoader.loadImage(this, bgUrl, binding.ivBackgroundImage)
        }
        if (StringUtil.isNotEmpty(fgUrl)) {
            ImageLoader.loadImage(this, fgUrl, binding.ivForegroundImage)
        }
        if (StringUtil.isNotEmpty(stickerUrl)) {
            // The sticker is added as a portrait element on the canvas rather than drawn into an
            // ImageView. The !! is covered by the isNotEmpty check just above.
            loadImageUrl(stickerUrl!!, true)
        }
        viewModel.loadLocalTabList(this)
    }

    /**
     * Each view-model stream is routed to a handler that takes the activity explicitly. Each
     * handler runs on the main thread whenever its LiveData changes while this activity is at
     * least started.
     */
    fun bindListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.tvAddImage.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.llMaking.setOnClickListener(this)
        binding.cvImage.setOnReplaceClickCallBack(this)

        getTabAdapter().setOnItemClickListener { adapter, view, position ->
            onTabItemClick(this, adapter, view, position)
        }
        getImageAdapter().setOnItemClickListener { adapter, view, position ->
            onMaterialItemClick(this, adapter, view, position)
        }

        viewModel.getLoadingData().observe(this) { showLoading -> onLoadingChanged(this, showLoading) }
        viewModel.getTabListData().observe(this) { tabList -> onTabListLoaded(this, tabList) }
        viewModel.getClassItemData().observe(this) { classItem -> onMaterialListLoaded(this, classItem) }
        viewModel.getMaterialData().observe(this) { material -> onMaterialChanged(this, material) }
        viewModel.getErrorData().observe(this) { msg -> onFailMessage(this, msg) }
        viewModel.getResultImageData().observe(this) { imagePath -> onImagePathReady(this, imagePath) }
    }

    override fun onCopy() {}

    override fun onMirror() {}

    /**
     * count is the number of elements currently on the canvas. Deleting is allowed only above one:
     * with two elements one remains, and with one a toast asks the user to keep at least one
     * portrait.
     */
    override fun onDelete(count: Int) {
        if (count > 1) {
            binding.cvImage.deleteCurrentElement()
        } else {
            ToastUtil.show("至少保留一个人像噢~", this)
        }
    }

    override fun onTransform() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are accepted only from the photo picker, only when the "localFile" extra is
        // present, and only while this activity is still alive, so no view is touched after
        // finishing.
        if (requestCode == SubstituteSelectMaterialActivity.REQUEST_CODE && resultCode == RESULT_OK && data != null && data.hasExtra("localFile")
            && !isDestroyed && !isFinishing) {
            val localFile = data.getSerializableExtra("localFile") as LocalFile
            if (StringUtil.isNotEmpty(localFile.path) && FileUtils.isFileExists(localFile.path)) {
                // Both conditions must hold for the picked photo to go straight to the background
                // ImageView with a success toast. Otherwise it is segmented by the view model, and
                // the cut-out arrives later through onImagePathReady.
                if (!viewModel.isDataLoaded() && viewModel.hasError()) {
                    val path = localFile.path
                    ImageLoader.loadImage(this, path, binding.ivBackgroundImage)
                    ToastUtil.show("添加背景成功~", this)
                } else {
                    // The loading overlay is shown before the request starts. The result handler
                    // onImagePathReady is what hides it.
                    showLoading()
                    viewModel.requestSegmentPortraitPic(localFile.path)
                }
            }
        }
    }

    /**
     * Marking data as loaded before opening the picker makes loadImageUrl remove the selected
     * element and put the new cut-out in its place, instead of adding a second one.
     */
    override fun onReplace() {
        viewModel.setDataLoaded(true)
        viewModel.setHasError(false)
        viewModel.setLastError("抠图模块点击替换抠图")
        selectMaterial()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.tv_add_image -> {
                // Clearing isDataLoaded makes the next cut-out be added next to the existing
                // elements rather than replacing the selected one.
                viewModel.setDataLoaded(false)
                viewModel.setHasError(false)
                viewModel.setHasError(false)
                viewModel.setLastError("抠图模块点击新增抠图")
                selectMaterial()
            }
            // Saving needs at least one canvas element. An empty canvas shows a toast and nothing
            // is written.
            R.id.tv_confirm -> {
                if (!binding.cvImage.getElementList().isEmpty()) {
                    saveImage()
                } else {
                    ToastUtil.show("至少添加一张人脸图片噢~", this)
                }
            }
        }
    }

    /**
     * Stops the spinner, hides the overlay and clears the processing flag.
     */
    private fun hideLoading() {
        binding.ivLoading.clearAnimation()
        binding.llMaking.visibility = View.GONE
        viewModel.setProcessing(false)
    }

    /**
     * Any running animation is cleared first so repeated calls do not stack spins. The linear
     * interpolator keeps the rotation speed constant.
     */
    private fun showLoading() {
        binding.ivLoading.clearAnimation()
        val rotateAnim = AnimationUtils.loadAnimation(this, R.anim.magic_anim_loading)
        rotateAnim.interpolator = LinearInterpolator()
        binding.ivLoading.startAnimation(rotateAnim)
        binding.llMaking.visibility = View.VISIBLE
    }

    /**
     * Elements are unselected before the bitmap of flImage is taken. The back button and bottom
     * bar are hidden while the save runs and are shown again by either callback, whether saving
     * fails or permission is denied.
     */
    private fun saveImage() {
        binding.cvImage.unSelectElements()
        binding.ivBack.visibility = View.GONE
        binding.clBottomOptions.visibility = View.INVISIBLE
        // The file name is the current millisecond time, so two saves a moment apart still get
        // different names. For example, 12345 becomes <DCIM>/diy/12345.jpg.
        requestStoragePermission(this, DataParseModel.createBitmapFromView(this, binding.flImage),
            "" + System.currentTimeMillis(), { path ->
                binding.ivBack.visibility = View.VISIBLE
                binding.clBottomOptions.visibility = View.VISIBLE
                if (path != null) {
                    CenterToast(this).show("保存成功")
                } else {
                    ToastUtil.show("保存失败", this)
                }
            }, {
                ToastUtil.show("请授予存储权限", this)
                binding.ivBack.visibility = View.VISIBLE
                binding.clBottomOptions.visibility = View.VISIBLE
            })
    }

    /**
     * The bitmap is written only in onGranted. Any exception thrown while building or sending the
     * request is printed and swallowed, so then neither callback runs.
     */
    private fun requestStoragePermission(context: Context, bitmap: Bitmap, title: String,
                                         onSaved: (String?) -> Unit, onPermissionDenied: () -> Unit) {
        try {
            PermissionUtils.permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        onSaved(saveBitmapToFile(context, bitmap, title))
                    }

                    override fun onDenied() {
                        onPermissionDenied()
                    }
                })
                .request()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the bitmap at JPEG quality 100, recycles it, and broadcasts a media-scanner request
     * so the gallery can list the file. Returns the absolute path, or null if any step throws.
     */
    private fun saveBitmapToFile(context: Context, bitmap: Bitmap, title: String): String? {
        return try {
            val filePath = buildSavePath(title)
            // use closes the stream even when compress or flush throws. The exception then reaches
            // the outer catch and null is returned.
            FileOutputStream(filePath).use { fileOutputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                fileOutputStream.flush()
            }
            // The bitmap is recycled only after it has been written, because it cannot be drawn or
            // compressed again after recycle.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            val fileUri = Uri.parse("file://${filePath}")
            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scanIntent.data = fileUri
            context.sendBroadcast(scanIntent)
            filePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * mkdirs creates DCIM/diy when it is missing and does nothing when it exists. Its result is
     * not checked, so a failure only shows up when the stream opens in saveBitmapToFile.
     */
    private fun buildSavePath(title: String): String {
        val separator = File.separator
        val saveDir = File("${PathUtils.getExternalDcimPath()}${separator}diy")
        saveDir.mkdirs()
        return saveDir.absolutePath + separator + title + ".jpg"
    }

    /**
     * Runs in lifecycleScope because checkPermission suspends. The coroutine is cancelled if the
     * activity is destroyed while waiting.
     */
    private fun selectMaterial() {
        lifecycleScope.launch {
            if (checkPermission()) {
                SubstituteSelectMaterialActivity.start(this@MagicImageMattingDetailActivity)
            }
        }
    }

    // Waits a moment before asking, then suspends until the user answers the permission dialog
    private suspend fun checkPermission(): Boolean {
        // When permission is already granted it returns at once, with no delay and no dialog.
        if (PermissionManager.hasPermissions(listOf("android.permission.WRITE_EXTERNAL_STORAGE"))) {
            return true
        }
        delay(1000L)
        // The coroutine resumes with true from the grant callback or false from the deny callback.
        // The picker opens only on true.
        return suspendCoroutine { continuation ->
            PermissionManager.requestPermissions(this, listOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                "权限仅用于获取相册图片进行作品制作，用完即删，不会保留您的人脸照片和数据信息，请知悉",
                { continuation.resume(true) },
                { continuation.resume(false) }, true)
        }
    }

    /**
     * videoUrl feeds the background and uiJsonUrl the foreground. extraJsonUrl replaces all canvas
     * elements only when isShowing is set or the canvas is empty, so a portrait the user added
     * survives later material switches.
     */
    private fun applyMaterial(material: MagicImageMattingMaterial) {
        if (StringUtil.isNotEmpty(material.videoUrl)) {
            ImageLoader.loadImage(this, material.videoUrl, binding.ivBackgroundImage)
        }
        if (StringUtil.isNotEmpty(material.uiJsonUrl)) {
            ImageLoader.loadImage(this, material.uiJsonUrl, binding.ivForegroundImage)
        }
        if (StringUtil.isNotEmpty(material.extraJsonUrl) && (viewModel.isShowing() || binding.cvImage.getElementList().isEmpty())) {
            binding.cvImage.clearElements()
            loadImageUrl(material.extraJsonUrl, true)
        }
        viewModel.setChanged(false)
    }

    private fun loadImageUrl(imageUrl: String?, isAddToList: Boolean = false) {
        // post delays the Glide request until the canvas has been laid out and is attached. The
        // element is created from the decoded bitmap's own width and height.
        binding.cvImage.post {
            Glide.with(this).asBitmap().load(imageUrl).into(object : BaseImageTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: ResourceTransition<in Bitmap>?) {
                    super.onResourceReady(resource, transition)
                    val imageElement = ImageElement(this@MagicImageMattingDetailActivity, resource, resource.width, resource.height, isAddToList)
                    // The isDataLoaded flag set by onReplace means this one load replaces the
                    // selected element. The flag is cleared right after, so later loads add
                    // elements again.
                    if (viewModel.isDataLoaded()) {
                        binding.cvImage.removeSelectedElement()
                        binding.cvImage.addElement(imageElement)
                        viewModel.setDataLoaded(false)
                    } else {
                        binding.cvImage.unSelectElements()
                        binding.cvImage.addElement(imageElement)
                    }
                }
            })
        }
    }

    /**
     * A tap on the tab that is already selected does nothing. A new tab resets paging to 1, marks
     * the material as changed and asks for that category's list, which arrives in
     * onMaterialListLoaded.
     */
    private fun onTabItemClick(activity: MagicImageMattingDetailActivity, adapter: BaseQuickAdapter<*, *>,
                               view: View, position: Int) {
        val item = activity.getTabAdapter().getItem(position)
        if (item == null) return
        if (StringUtil.isEmpty(activity.viewModel.getSelectedClassId()) || activity.viewModel.getSelectedClassId() != item.id) {
            activity.viewModel.setPageIndex(1)
            activity.viewModel.setChanged(true)
            activity.viewModel.setSelectedClassId(item.id)
            activity.viewModel.loadClassIdList(activity, item.id)
            activity.getTabAdapter().setSelectedPosition(position)
        }
    }

    private fun onMaterialItemClick(activity: MagicImageMattingDetailActivity, adapter: BaseQuickAdapter<*, *>,
                                    view: View, position: Int) {
        val material = activity.getImageAdapter().getItem(position)
        if (material == null) return
        activity.applyMaterial(material)
        activity.getImageAdapter().setSelectedPosition(position)
    }

    /**
     * The overlay is always hidden, even when no usable path comes back. Only an existing file is
     * added, and it then clears isShowing so applyMaterial stops clearing the canvas on later
     * material taps.
     */
    private fun onImagePathReady(activity: MagicImageMattingDetailActivity, imagePath: String?) {
        activity.hideLoading()
        if (StringUtil.isNotEmpty(imagePath) && FileUtils.isFileExists(imagePath)) {
            activity.loadImageUrl(imagePath!!)
            activity.viewModel.setShowing(false)
        }
    }

    private fun onLoadingChanged(activity: MagicImageMattingDetailActivity, isShowing: Boolean?) {
        if (isShowing == true) {
            activity.showLoading()
        } else {
            activity.hideLoading()
        }
    }

    /**
     * A class id from the intent wins. Otherwise the first tab is selected. An empty tab list
     * loads nothing.
     */
    private fun onTabListLoaded(activity: MagicImageMattingDetailActivity, tabList: MutableList<MagicImageMattingTabItem>) {
        activity.getTabAdapter().setNewData(tabList)
        if (StringUtil.isNotEmpty(activity.viewModel.getSelectedClassId())) {
            activity.viewModel.loadClassIdList(activity, activity.viewModel.getSelectedClassId()!!)
        } else {
            if (tabList.isNotEmpty()) {
                activity.viewModel.setSelectedClassId(tabList[0].id)
                activity.viewModel.loadClassIdList(activity, tabList[0].id)
            }
        }
    }

    private fun onMaterialListLoaded(activity: MagicImageMattingDetailActivity, classItem: MagicImageMattingListDataItem) {
        activity.getImageAdapter().setNewData(classItem.materialList)
        // When materialList is not empty, the first material is applied and highlighted by
        // default.
        if (classItem.materialList.isEmpty()) return
        activity.applyMaterial(classItem.materialList[0])
        activity.getImageAdapter().setSelectedPosition(0)
    }

    /**
     * Repeats the image updates of applyMaterial, then selects the tab and material whose ids
     * match the stored class id and path. This runs only when a class id exists and both the tab
     * list and the cloned video list are non-empty.
     */
    private fun onMaterialChanged(activity: MagicImageMattingDetailActivity, material: MagicImageMattingMaterial?) {
        if (material == null) return
        if (StringUtil.isNotEmpty(material.videoUrl)) {
            ImageLoader.loadImage(activity, material.videoUrl, activity.binding.ivBackgroundImage)
        }
        if (StringUtil.isNotEmpty(material.uiJsonUrl)) {
            ImageLoader.loadImage(activity, material.uiJsonUrl, activity.binding.ivForegroundImage)
        }
        if (StringUtil.isNotEmpty(material.extraJsonUrl) && (activity.viewModel.isShowing() || activity.binding.cvImage.getElementList().isEmpty())) {
            activity.binding.cvImage.clearElements()
            activity.loadImageUrl(material.extraJsonUrl!!, true)
        }
        if (StringUtil.isNotEmpty(activity.viewModel.getSelectedClassId()) && activity.viewModel.getTabItems().isNotEmpty() && activity.viewModel.getClonedVideos().isNotEmpty()) {
            // Each loop keeps the last matching index. If the tabs are A, B, B and the selected id
            // is B, tabPosition ends at 2. With no match, tabPosition stays 0 and imagePosition
            // stays -1.
            var tabPosition = 0
            var imagePosition = -1
            for ((index, tab) in activity.viewModel.getTabItems().withIndex()) {
                if (tab.id == activity.viewModel.getSelectedClassId()) {
                    tabPosition = index
                }
            }
            for ((index, video) in activity.viewModel.getClonedVideos().withIndex()) {
                if (video.id == activity.viewModel.getSelectedPath()) {
                    imagePosition = index
                }
            }
            activity.getTabAdapter().setSelectedPosition(tabPosition)
            activity.getImageAdapter().setSelectedPosition(imagePosition)
            // Scrolling is bounds-checked against the adapter counts, so -1 or a stale index does
            // not scroll. setSelectedPosition above is still given the raw value.
            if (tabPosition >= 0 && tabPosition < activity.getTabAdapter().itemCount) {
                activity.binding.rvTabList.scrollToPosition(tabPosition)
            }
            if (imagePosition >= 0 && imagePosition < activity.getImageAdapter().itemCount) {
                activity.binding.rvImageList.scrollToPosition(imagePosition)
            }
        }
        activity.viewModel.setChanged(false)
    }

    private fun onFailMessage(activity: MagicImageMattingDetailActivity, msg: String) {
        ToastUtil.show(msg, activity)
    }
}
