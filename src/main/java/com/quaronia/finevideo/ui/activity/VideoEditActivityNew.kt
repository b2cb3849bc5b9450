package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.databinding.ActivityVideoEditNewBinding
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.VideoMaterial
import com.quaronia.finevideo.mvp.model.db.DraftTemplate
import com.quaronia.finevideo.mvp.presenter.VideoEditPresenterNew
import com.quaronia.finevideo.ui.widget.TemplateImageView
import com.quaronia.finevideo.ui.widget.dialog.DraftTipDialog
import com.quaveren.SXVideoSDK
import unnamed.AdConfig
import unnamed.DensityUtils
import unnamed.EventMessage
import unnamed.AppLogger
import unnamed.RxEventBus
import unnamed.SelectionPopupManager
import unnamed.VideoInfoUtils
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * The video template editor: the template's material slots in a row; a slot takes a photo or a
 * (clipped) video from the device's media, or several photos at once by batch import; a chosen
 * slot opens its edit panel (zoom, turn, change). The draft button keeps the choice in the drafts;
 * making hands the slots to the video engine, which needs its licence.
 *
 * Extras: "videoDetailModel" (the template), "key_video_from_draft" with "videoDraft" when reopened
 * from the drafts, "templateSource".
 */
class VideoEditActivityNew : BaseActivity() {

    /** One material slot: its place in its group ([uiIndex]), the view showing it, whether it was filled. */
    class MaterialItem(val uiIndex: Int, val frame: FrameLayout, val layer: View?, val bgImageView: ImageView) {
        var replace = false

        /** Hides the slot's empty-state picture once a material shows in it. */
        fun hideAllBgImageView() {
            bgImageView.visibility = View.GONE
        }
    }

    private lateinit var binding: ActivityVideoEditNewBinding
    private val presenter = PresenterFactory.invoke()
    private var detail: VideoDetailModel? = null
    private var draft: DraftTemplate? = null

    /** The template's slot groups by group id; this editor has one group (id 0) of all slots. */
    val materialGroups = HashMap<Long, MutableList<MaterialItem>?>()
    /** Files of the latest selection, as the picker handed them over. */
    val selectedLocalFiles = ArrayList<LocalFile>()
    /** Still frames taken from chosen videos, freed with the screen. */
    val extraBitmaps = ArrayList<Bitmap?>()

    private var pendingLocalFiles: List<LocalFile> = emptyList()
    private var previewIndex = 0
    private var selectedGroupId = 0L
    private var isMute = false
    private val lastProgress = Ref.IntRef()

    override val layoutId: Int
        get() = R.layout.activity_video_edit_new
    override val toolbarTitle: String?
        get() = null
    override val screenName: String?
        get() = null
    override val pageTitle: String?
        get() = null

    override fun initData(bundle: Bundle?) {
        binding = ActivityVideoEditNewBinding.bind(findViewById(R.id.rl_video_edit))
        presenter.attachView(this)
        detail = intent.getSerializableExtra("videoDetailModel") as VideoDetailModel?
        if (intent.getBooleanExtra("key_video_from_draft", false)) {
            draft = intent.getSerializableExtra("videoDraft") as DraftTemplate?
        }
        // A draft's materials, one per slot in order; an empty one is a slot left empty.
        val savedPaths = detail?.materialPath?.takeIf { it.isNotEmpty() }?.split(VideoDetailModel.PATH_SEPARATOR) ?: emptyList()
        val slotCount = detail?.templateCount?.takeIf { it > 0 } ?: savedPaths.size.coerceAtLeast(1)
        buildSlots(slotCount)

        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.tvDraft.setOnClickListener { saveDraft() }
        binding.ivBatchImport.setOnClickListener {
            previewIndex = 0
            launchForResult(
                Intent(this, BatchImportActivity::class.java).putExtra("key_image_select_max", slotCount),
                REQUEST_BATCH_IMPORT
            )
        }
        binding.ivMake.setOnClickListener { make() }

        savedPaths.forEachIndexed { i, path ->
            if (path.isEmpty()) return@forEachIndexed
            previewIndex = i
            setPendingLocalFiles(listOf(LocalFile(path, if (isVideoPath(path)) 1 else 0)))
            applySelectedPaths(listOf(path))
        }
        previewIndex = 0
        refreshPreview()
    }

    private fun buildSlots(count: Int) {
        val side = DensityUtils.dp2px(72f)
        val items = ArrayList<MaterialItem>()
        for (i in 0 until count) {
            val frame = FrameLayout(this)
            frame.layoutParams = RecyclerView.LayoutParams(side, side).apply { marginEnd = DensityUtils.dp2px(8f) }
            frame.setBackgroundColor(0xFF333333.toInt())
            val bg = ImageView(this)
            bg.setImageResource(android.R.drawable.ic_input_add)
            bg.scaleType = ImageView.ScaleType.CENTER
            val layer = TemplateImageView(this)
            frame.addView(layer, FrameLayout.LayoutParams(side, side))
            frame.addView(bg, FrameLayout.LayoutParams(side, side))
            val item = MaterialItem(i, frame, layer, bg)
            frame.setOnClickListener { SelectorClickAction(layer, item.replace, this).invoke() }
            items.add(item)
        }
        materialGroups[selectedGroupId] = items
        binding.rvVideoEdit.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvVideoEdit.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(items[viewType].frame) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemViewType(position: Int) = position
            override fun getItemCount() = items.size
        }
    }

    private fun itemOf(view: View?): MaterialItem? =
        materialGroups[selectedGroupId]?.firstOrNull { it.layer === view || it.frame === view }

    fun getPreviewIndex(): Int = previewIndex

    fun getSelectedGroupId(): Long = selectedGroupId

    fun hasItems(group: List<MaterialItem>?): Boolean = !group.isNullOrEmpty()

    fun logMessage(message: String) = AppLogger.d(TAG, message)

    fun setPendingLocalFiles(files: List<LocalFile>) {
        pendingLocalFiles = files
    }

    /** Whether the chosen video plays without its sound in the made work. */
    fun setPendingSave(mute: Boolean) {
        isMute = mute
    }

    /** Puts [paths] into the slots from the previewed one on, a video's first frame for a video. */
    fun applySelectedPaths(paths: List<String>) {
        val group = materialGroups[selectedGroupId] ?: return
        paths.forEachIndexed { i, path ->
            val item = group.getOrNull(previewIndex + i) ?: return@forEachIndexed
            val layer = item.layer as? TemplateImageView ?: return@forEachIndexed
            val file = pendingLocalFiles.firstOrNull { it.path == path }
            if (file?.type == 1 || (file == null && isVideoPath(path))) {
                val bitmap = VideoInfoUtils.getFrameBitmap(path, (file?.startTime ?: 0L).toInt())
                layer.currTemplateType = 1
                layer.startTime = file?.startTime ?: 0L
                layer.setImageFromBitmap(bitmap)
                extraBitmaps.add(bitmap)
                if (file != null) isMute = file.isMute
            } else {
                layer.currTemplateType = 0
                layer.startTime = 0L
                layer.setImageFromBitmap(ImageEditActivity.decodePhoto(path))
            }
            layer.filePath = path
            item.replace = true
            item.hideAllBgImageView()
        }
        refreshPreview()
    }

    /** Puts the photo [file] into the previewed slot. */
    fun replaceImage(file: LocalFile) {
        val item = materialGroups[selectedGroupId]?.firstOrNull { it.uiIndex == previewIndex } ?: return
        val layer = item.layer as? TemplateImageView ?: return
        layer.currTemplateType = 0
        layer.startTime = 0L
        layer.filePath = file.path
        layer.setImageFromBitmap(ImageEditActivity.decodePhoto(file.path))
        item.replace = true
        item.hideAllBgImageView()
        captureGroupBitmap()
    }

    /** Shows the previewed slot's material large, and how many slots are filled. */
    fun refreshPreview() {
        captureGroupBitmap()
        val group = materialGroups[selectedGroupId] ?: return
        binding.tvTimeNum.text = "${group.count { it.replace }}/${group.size}"
    }

    /** Draws the previewed slot of the selected group into the preview picture. */
    fun captureGroupBitmap() {
        val item = materialGroups[selectedGroupId]?.firstOrNull { it.uiIndex == previewIndex } ?: return
        val layer = item.layer ?: return
        if (!item.replace || layer.width <= 0 || layer.height <= 0) {
            binding.ivPreview.setImageDrawable(null)
            return
        }
        val bitmap = Bitmap.createBitmap(layer.width, layer.height, Bitmap.Config.ARGB_8888)
        layer.draw(Canvas(bitmap))
        binding.ivPreview.setImageBitmap(bitmap)
    }

    /** The zoom slider went back to its start: the slot's picture returns to its fitted size. */
    fun onProgressReset() {
        val item = materialGroups[selectedGroupId]?.firstOrNull { it.uiIndex == previewIndex } ?: return
        (item.layer as? TemplateImageView)?.resetTemplate()
        lastProgress.element = 0
    }

    /** Opens the edit panel of a chosen slot ([isVideo]: only changing the video is offered). */
    fun showMaterialEditor(isVideo: Boolean, view: View) {
        itemOf(view)?.let { previewIndex = it.uiIndex }
        refreshPreview()
        lastProgress.element = 0
        SelectionPopupManager.getInstance().showEditMaterial(
            this, binding.rvVideoEdit, isVideo, TemplateEditListener(isVideo, view, this, lastProgress)
        )
    }

    /**
     * Picks a photo or video for the slot of [view]: [isNewSelection] fills an empty slot, else the
     * slot's material is replaced.
     */
    fun selectFromAlbum(view: View?, isNewSelection: Boolean) {
        itemOf(view)?.let { previewIndex = it.uiIndex }
        pendingNewSelection = isNewSelection
        launchForResult(
            Intent(this, SelectVideoActivity::class.java).putExtra("videoMaterial", slotMaterial()),
            REQUEST_SELECT_MEDIA
        )
    }

    private var pendingNewSelection = true

    /** What the pickers and the clip screen know of the previewed slot. */
    private fun slotMaterial(): VideoMaterial {
        val material = VideoMaterial()
        detail?.let {
            material.templateId = it.id
            material.templateName = it.name
            material.categoryName = it.categoryName
            material.templateLockType = it.templateLockType
            material.templateIndex = it.templateIndex
            material.templateSource = intent.getIntExtra("templateSource", it.templateSource)
            material.replaceVideo = it.replaceVideo
            material.replaceSeconds = it.replaceSeconds
        }
        return material
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || data == null) return
        if (requestCode == REQUEST_SELECT_MEDIA) {
            val path = data.getStringExtra("filePath") ?: return
            val file = LocalFile(
                path, data.getIntExtra("mediaType", 0), 0,
                data.getBooleanExtra("isMute", false), data.getLongExtra("startTime", 0L)
            )
            ImageSelectedCallback(pendingNewSelection, this).onFilesSelected(listOf(file), listOf(file))
        } else if (requestCode == REQUEST_BATCH_IMPORT) {
            val paths = data.getStringArrayListExtra("key_image_select") ?: return
            val files = paths.map { LocalFile(it) }
            OnClickSelectCallback(this).onFilesSelected(files, files)
        }
    }

    private fun chosenPaths(): List<String?> =
        materialGroups[selectedGroupId].orEmpty().map { (it.layer as? TemplateImageView)?.filePath }

    /** Keeps the template and the materials chosen so far in the drafts. */
    private fun saveDraft() {
        val model = detail ?: return
        val saved = draft ?: DraftTemplate()
        saved.templateId = model.id
        saved.templateName = model.name
        saved.templateSource = model.templateSource
        saved.coverUrl = model.coverUrl
        saved.categoryName = model.categoryName
        saved.materialPath = chosenPaths().joinToString(VideoDetailModel.PATH_SEPARATOR) { it ?: "" }
        saved.musicPath = model.musicPath
        saved.templateLockType = model.templateLockType
        saved.templateIndex = model.templateIndex
        saved.replaceVideo = model.replaceVideo.toInt()
        saved.replaceSeconds = model.replaceSeconds
        saved.isUseDefaultBg = model.isUseDefaultBg
        saved.createDate = Date()
        saved.save()
        draft = saved
        RxEventBus.getInstance().post(EventMessage<Any>(10018))
        showToast(R.string.toast_draft_saved)
    }

    /**
     * Every slot needs its material; a locked template needs VIP (a reward ad never loads here);
     * the engine then renders, if its licence holds.
     */
    private fun make() {
        if (chosenPaths().any { it == null }) {
            showToast(R.string.toast_material_missing)
            return
        }
        val model = detail
        if (model != null && model.templateLockType != 0 && !AdConfig.isVip()) {
            buyVipActivity(this, 2, null, REQUEST_VIP, model.name, 0, model.id)
            return
        }
        if (!SXVideoSDK.vvg().vXO2()) {
            showToast(R.string.toast_authorization_fail)
            clearConfig("ANDROID_SDK_LICENSE")
            return
        }
    }

    /** Leaving with materials chosen asks whether to keep them as a draft first. */
    override fun onBackPressed() {
        if (chosenPaths().all { it == null }) return super.onBackPressed()
        DraftTipDialog(this, getString(R.string.draft_tip_title), getString(R.string.draft_tip_leave),
            getString(R.string.draft_tip_save), { finish() }, { saveDraft(); finish() }).show()
    }

    override fun onDestroy() {
        SelectionPopupManager.getInstance().dismissPopup()
        super.onDestroy()
        extraBitmaps.forEach { it?.recycle() }
        extraBitmaps.clear()
    }

    companion object {
        private const val TAG = "VideoEditActivityNew"
        private const val REQUEST_SELECT_MEDIA = 1002
        private const val REQUEST_BATCH_IMPORT = 1001
        private const val REQUEST_VIP = 1003

        private fun isVideoPath(path: String) = path.lowercase().let { it.endsWith(".mp4") || it.endsWith(".3gp") || it.endsWith(".mov") }
    }
}
