/*
 * Shows one face-swap template: it loads the template detail, previews it with a cover image and,
 * for video templates, the Aliyun player, lets the user pick face photos from the album, and
 * launches the making screen. initData passes the fragment arguments to the view model, starts the
 * loads and observes its LiveData streams. Each stream is routed to a companion function that
 * updates the views. Picking a photo runs selectMaterial, then a permission prompt, then
 * SelectMaterialActivity, and the result returns through onActivityResult keyed by request code.
 * Playback is paused by onPause, a bus subscription and lifecycle callbacks, and it is released in
 * onDestroyView.
 */
package com.quaronia.finevideo.module.detail.face

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentFaceDetailBinding
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.detail.face.adapter.SelectedLocalFaceAdapter
import com.quaronia.finevideo.module.detail.face.vm.FaceDetailVM
import com.quaronia.finevideo.module.making.TemplateMakingActivity
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.module.videoeffect.aiface.AIFacePreviewRemoveImgDialog
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.disposables.Disposable
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.ActionIconLoader
import unnamed.AnalyticsTracker
import unnamed.ClickGuard
import unnamed.EventBus
import unnamed.FaceMaterial
import unnamed.JsEvent
import unnamed.PermissionHelper
import unnamed.RxTransformer
import unnamed.TextUtils2
import unnamed.ToastUtils
import unnamed.VideoSizeListener

/**
 * Acts as its own click listener for the header buttons and as the item, long-press and
 * child-click listener for the selected-material list.
 */
class FaceDetailFragment :
    BaseVBFragment<FragmentFaceDetailBinding, FaceDetailVM>(), View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener,
    BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Event-bus subscription created in initData; it is disposed in onDestroyView, before the
     * player is released.
     */
    private var subscription: Disposable? = null
    /**
     * Starts empty, and its data is replaced by onMaterialListChanged. When materials exist,
     * position 0 holds a placeholder entry that onItemClick treats as the add-image tile.
     */
    private val mSelectedAdapter: SelectedLocalFaceAdapter by lazy { SelectedLocalFaceAdapter(arrayListOf()) }

    companion object {

        /**
         * The keys written here are read back under the same names by initData and reloadData.
         */
        fun newInstance(categoryName: String?, templateId: String): FaceDetailFragment =
            FaceDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("templateId", templateId)
                    putString("categoryName", categoryName)
                }
            }

        /**
         * Request code 1032 sends the picked photo to the first dual-face slot in
         * onActivityResult; 1033 sends it to the second slot.
         */
        private fun onDualFaceUser0Click(fragment: FaceDetailFragment) {
            fragment.selectMaterial(1032)
        }

        private fun onDualFaceUser1Click(fragment: FaceDetailFragment) {
            fragment.selectMaterial(1033)
        }

        /**
         * Code 20001 pauses playback and blocks it, but only once a detail has loaded. Code 20002
         * replays only when the event data equals this template's id, so events meant for other
         * templates are ignored. Every other code, including the 10017 posted by onCollectChanged,
         * falls through with no effect.
         */
        private fun onPlayerEvent(fragment: FaceDetailFragment, event: JsEvent<*>) {
            when (event.code) {
                20001 -> {
                    if (fragment.viewModel.templateDetail() != null) {
                        fragment.binding.cvvVideo.pausePlayback()
                        fragment.binding.cvvVideo.canPlay = false
                    }
                }

                20002 -> {
                    if (event.data is String && event.data == fragment.viewModel.templateId()) {
                        fragment.binding.cvvVideo.replay()
                        fragment.binding.cvvVideo.canPlay = true
                    }
                }
            }
        }

        /**
         * Requires a loaded detail with a videoId, because the !! throws otherwise. Autoplay is
         * set before prepareWithAuth, so the player is prepared with the view model's current
         * choice. The activity is told the content is ready here for video templates.
         */
        private fun onPlayAuthLoaded(fragment: FaceDetailFragment, response: PlayResponse) {
            val builder = AliyunPlayAuth.AliyunPlayAuthBuilder()
            builder.setVid(fragment.viewModel.templateDetail()?.videoId!!)
            builder.setPlayAuth(response.playAuth)
            fragment.binding.cvvVideo.setAutoPlay(fragment.viewModel.isAutoPlay())
            fragment.binding.cvvVideo.prepareWithAuth(builder.build())
            AnalyticsTracker.info?.let { AnalyticsTracker.trackEvent("特效素材预览加载完毕", it) }
            (fragment.requireActivity() as? FaceDetailActivity)?.onContentReady()
        }

        /**
         * False means nothing changed, so the views are left alone. The icon and toast follow
         * isCollected() as read after the change, and event 10017 is posted whether the template
         * was collected or uncollected.
         */
        private fun onCollectChanged(fragment: FaceDetailFragment, changed: Boolean) {
            if (!changed) return
            fragment.binding.ivCollect.setImageResource(
                if (fragment.viewModel.isCollected()) {
                    R.mipmap.ic_face_detail_collected
                } else {
                    R.mipmap.ic_face_detail_uncollect
                }
            )
            if (fragment.viewModel.isCollected()) {
                ToastUtils.show("收藏成功", fragment.requireContext())
                fragment.viewModel.reportEvent("AI特效收藏事件")
            } else {
                ToastUtils.show("取消收藏", fragment.requireContext())
            }
            EventBus.getDefault().post(JsEvent(10017))
        }

        /**
         * Positions shift by one because of the placeholder: with 3 materials the adapter holds 4
         * items, and materials[0] sits at position 1. The first real material is also pushed to
         * the view model as the selection. The animation is cancelled or started only when its
         * state differs, so repeated emissions do not restart it.
         */
        private fun onMaterialListChanged(fragment: FaceDetailFragment, materials: List<FaceMaterial>) {
            val data = arrayListOf<FaceMaterial>().apply {
                if (materials.isNotEmpty()) {
                    // Placeholder with id -1 and an empty path; onItemClick treats position 0 as
                    // the add-image tile.
                    add(FaceMaterial(-1, "", 0))
                    addAll(materials)
                }
            }

            if (materials.isNotEmpty()) {
                if (fragment.binding.lavSelectMaterial.isAnimating) {
                    fragment.binding.lavSelectMaterial.cancelAnimation()
                }
                fragment.mSelectedAdapter.setNewData(data)
                fragment.viewModel.selectMaterial(materials[0])
                fragment.binding.rvSelectedMaterial.visibility = View.VISIBLE
                fragment.binding.ivSelectMaterialTips.visibility = View.GONE
                fragment.binding.lavSelectMaterial.visibility = View.GONE
                fragment.binding.llFaceListManage.visibility = View.VISIBLE
            } else {
                if (!fragment.binding.lavSelectMaterial.isAnimating) {
                    fragment.binding.lavSelectMaterial.playAnimation()
                }
                // In the empty branch the adapter data is not replaced; only setEmptyState is
                // called on it.
                fragment.viewModel.selectMaterial(null)
                fragment.binding.rvSelectedMaterial.visibility = View.INVISIBLE
                fragment.binding.lavSelectMaterial.visibility = View.VISIBLE
                fragment.binding.ivSelectMaterialTips.visibility = View.VISIBLE
                fragment.binding.llFaceListManage.visibility = View.GONE
                fragment.mSelectedAdapter.setEmptyState(true)
            }
        }

        /**
         * Fewer than two images draws nothing, and images past the second are ignored; both are
         * drawn with the same 2f pink border.
         */
        private fun onExampleImagesChanged(fragment: FaceDetailFragment, images: List<String>) {
            if (images.size < 2) return
            ActionIconLoader.loadWithBorder(fragment.requireContext(), images[0], fragment.binding.ivDualFaceExample0, 2f, Color.parseColor("#F08BC5"))
            ActionIconLoader.loadWithBorder(fragment.requireContext(), images[1], fragment.binding.ivDualFaceExample1, 2f, Color.parseColor("#F08BC5"))
        }

        /**
         * Runs from the long-press dialog with the position captured at press time. A null adapter
         * or a non-FaceMaterial item leaves the list unchanged.
         */
        private fun onPreviewRemoveClick(
            adapter: BaseQuickAdapter<*, *>?,
            position: Int,
            fragment: FaceDetailFragment,
        ) {
            val item = adapter?.getItem(position)
            if (item is FaceMaterial) {
                fragment.viewModel.removeMaterial(item)
            }
        }

        /**
         * A null detail leaves the screen as it is, so bindTemplateInfo only ever runs with data.
         */
        private fun onTemplateDetailChanged(
            fragment: FaceDetailFragment,
            detail: VideoDetailResponse?,
        ) {
            if (detail != null) {
                fragment.bindTemplateInfo()
            }
        }

        /**
         * Only true has an effect; false does not hide a selector that is already shown.
         */
        private fun onShowDualFace(fragment: FaceDetailFragment, show: Boolean) {
            if (show) {
                fragment.showDualFaceSelector()
            }
        }


        /**
         * Called on the player's first frame, so the cover stays visible until video is actually
         * rendered.
         */
        private fun hideCoverImage(fragment: FaceDetailFragment) {
            fragment.binding.ivCover.visibility = View.GONE
        }
    }

    /**
     * Hides every single-face widget. The two slot listeners are set again on each call, replacing
     * the earlier ones.
     */
    private fun showDualFaceSelector() {
        binding.lavSelectMaterial.visibility = View.GONE
        binding.rvSelectedMaterial.visibility = View.GONE
        binding.ivSelectMaterialTips.visibility = View.GONE
        binding.llFaceListManage.visibility = View.GONE
        binding.clDualFaceContainer.visibility = View.VISIBLE

        binding.ivDualFaceUser0.setOnClickListener {
            onDualFaceUser0Click(this)
        }

        binding.ivDualFaceUser1.setOnClickListener {
            onDualFaceUser1Click(this)
        }
    }

    // 选择素材，[requestCode]：双人换脸为1032、1033
    private fun selectMaterial(requestCode: Int = 1028) {
        // A coroutine is needed because checkPermission suspends until the prompt answers. A
        // denial returns before the event is reported or the picker opens. The last argument is
        // true only for the single-face code 1028.
        lifecycleScope.launch {
            if (!checkPermission()) {
                return@launch
            }
            viewModel.reportEvent("AI素材调起相册选择页面")
            SelectMaterialActivity.start(
                requireActivity(),
                10,
                requestCode,
                requestCode == 1028
            )
        }
    }

    /**
     * Turns the callback-based prompt into a suspending Boolean. resume must run at most once,
     * because a second call throws IllegalStateException. If neither callback fires, the coroutine
     * stays suspended until lifecycleScope cancels it.
     */
    private suspend fun checkPermission(): Boolean = suspendCoroutine { continuation ->
        PermissionHelper.requestPermission(
            requireActivity(),
            listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            "权限仅用于获取相册图片进行作品制作，用完即删，不会保留您的人脸照片和数据信息，请知悉",
            {
                continuation.resume(true)
            },
            {
                continuation.resume(false)
            },
            alwaysAllow = true
        )
    }

    /**
     * 绑定视频信息到界面
     */
    private fun bindTemplateInfo() {
        // Sets the shared AnalyticsTracker.info that later tracking calls in this file read, so
        // those calls track nothing until this has run. A templateType of 1 picks the video label,
        // and anything else picks the image label. The combined field uses the raw categoryName(),
        // so a null category with the name "X" gives "null-X", while the separate field gives "".
        val videoInfo =
            viewModel.templateDetail() ?: return
        // 记录神策信息
        AnalyticsTracker.info = VideoEffectTrackInfo(
            videoInfo.templateLockType,
            if (videoInfo.templateType == 1) {
                "AI换脸-视频"
            } else {
                "AI换脸-图片"
            },
            viewModel.categoryName().orEmpty(),
            videoInfo.name,
            "${viewModel.categoryName()}-${videoInfo.name}",
            videoInfo.id
        )
        AnalyticsTracker.info?.let {
            AnalyticsTracker.trackEvent("进入AI特效素材详情页", it)
        }
        // 绑定用户头像和昵称
        if (TextUtils2.isNotEmpty(videoInfo.userAvatarUrl)) {
            ActionIconLoader.loadAvatar(requireContext(), videoInfo.userAvatarUrl, binding.ivAvatar,
                R.mipmap.ic_mine_default_avatar,
                R.mipmap.ic_mine_default_avatar
            )
        } else {
            ActionIconLoader.loadDefaultAvatar(requireContext(), binding.ivAvatar)
        }
        binding.tvNickname.text = if (TextUtils2.isNotEmpty(videoInfo.userNickname)) {
            videoInfo.userNickname
        } else {
            getString(R.string.app_name)
        }
        binding.ivCollect.setImageResource(
            if (viewModel.isCollected()) R.mipmap.ic_face_detail_collected else R.mipmap.ic_face_detail_uncollect
        )
        // Started unconditionally here; onMaterialListChanged cancels it and hides it once
        // materials exist.
        binding.lavSelectMaterial.playAnimation()
        ActionIconLoader.loadCover(
            requireContext(),
            0,
            videoInfo.coverUrl,
            videoInfo.coverGifUrl,
            binding.ivCover
        )
        // The cover size goes to updateVideoSize first. For video templates, the player's size
        // listener later calls the same method, so its value replaces the cover's.
        updateCoverSize()
        // Configures the player but does not prepare it; prepareWithAuth runs only in
        // onPlayAuthLoaded when playAuthData emits. Image templates have no playback, so they
        // signal content ready straight away.
        if (viewModel.isVideoTemplate()) {
            binding.cvvVideo.muteMode = false
            binding.cvvVideo.mVideoSizeListener = (object : VideoSizeListener {
                override fun onVideoSizeChanged(width: Int, height: Int) {
                    viewModel.updateVideoSize(width to height)
                }
            })
            binding.cvvVideo.setPlayingCache(true, FileUtils.videoCachePath(), 60 * 60, 50L)
            binding.cvvVideo.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            binding.cvvVideo.onFirstFrameStartListener = IAliyunVodPlayer.OnFirstFrameStartListener {
                hideCoverImage(this@FaceDetailFragment)
            }
            viewModel.prepareVideo()
        } else {
            (requireActivity() as? FaceDetailActivity)?.onContentReady()
        }
        binding.ivCollect.visibility = View.VISIBLE
        binding.llUserInfo.visibility = View.VISIBLE

    }

    /**
     * 按封面图片尺寸更新显示尺寸
     */
    private fun updateCoverSize() {
        // Prefers the GIF URL when it is non-empty. The bitmap is loaded only for its dimensions,
        // so a 720x1280 cover reports the pair (720, 1280).
        val detail = viewModel.templateDetail() ?: return
        val coverUrl =
            if (TextUtils2.isEmpty(detail.coverGifUrl)) detail.coverUrl else detail.coverGifUrl
        Glide.with(requireContext())
            .asBitmap()
            .load(coverUrl)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    viewModel.updateVideoSize(resource.width to resource.height)
                }
            })
    }

    /**
     * White status-bar font over a transparent bar, with keyboard handling enabled.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this).apply {
            flymeOSStatusBarFontColor(R.color.white)
            statusBarDarkFont(false, 0.2f)
            transparentStatusBar()
            keyboardEnable(true)
            init()
        }
    }

    /**
     * The arguments reach the view model before either load starts. The observers are attached
     * afterwards; LiveData hands each new observer its latest value, so a result that arrives
     * first is still delivered, though only the most recent one.
     */
    override fun initData(bundle: Bundle?) {
        viewModel.setTemplateId(arguments?.getString("templateId"))
        viewModel.setCategoryName(arguments?.getString("categoryName"))
        viewModel.loadDetail()
        viewModel.loadMaterials()

        mSelectedAdapter.apply {
            onItemClickListener = this@FaceDetailFragment
            onItemLongClickListener = this@FaceDetailFragment
            onItemChildClickListener = this@FaceDetailFragment
        }

        binding.rvSelectedMaterial.adapter = mSelectedAdapter
        binding.ivBack.setOnClickListener(this)
        binding.ivCollect.setOnClickListener(this)
        binding.lavSelectMaterial.setOnClickListener(this)
        binding.btnMake.setOnClickListener(this)
        binding.llFaceListManage.setOnClickListener(this)

        // Every JsEvent on the bus is sent to onPlayerEvent for the whole life of this
        // subscription.
        subscription = EventBus.getDefault().toObservable(JsEvent::class.java)
            .compose(RxTransformer())
            .subscribe {
                onPlayerEvent(this, it)
            }

        viewModel.templateDetailData().observe(this) {
            onTemplateDetailChanged(this, it)
        }

        viewModel.playAuthData().observe(this) {
            onPlayAuthLoaded(this, it)
        }

        viewModel.collectData().observe(this) {
            onCollectChanged(this, it)
        }

        viewModel.materialListData().observe(this) {
            onMaterialListChanged(this, it)
        }

        viewModel.showDualFaceData().observe(this) {
            onShowDualFace(this, it)
        }
        viewModel.exampleImagesData().observe(this) {
            onExampleImagesChanged(this, it)
        }
    }

    /**
     * Fetches the detail again only if none has loaded; the material list is not reloaded here.
     */
    override fun reloadData() {
        super.reloadData()
        if (viewModel.templateDetail() == null) {
            viewModel.setTemplateId(arguments?.getString("templateId"))
            viewModel.setCategoryName(arguments?.getString("categoryName"))
            viewModel.loadDetail()
        }
    }


    /**
     * Results that are not OK, carry no data, lack the localFile extra or arrive after the binding
     * is gone are all ignored, as is a file with an empty path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra("localFile")) {
            return
        }
        // 选择素材结果
        if (!hasBinding()) return
        val file = data.getSerializableExtra("localFile") as LocalFile
        if (TextUtils2.isEmpty(file.path)) return
        // Code 1028 selects position 1, the first entry after the placeholder. The dual-face codes
        // fill one slot and keep the other: a pair (a, b) with c picked for 1033 becomes (a, c).
        when (requestCode) {
            1028 -> {
                // 单人换脸选择素材
                mSelectedAdapter.select(1)
            }

            1032 -> {
                // 双人换脸：选择用户1
                binding.ivDualFaceReplaceIcon0.visibility = View.VISIBLE
                if (binding.lavDualFaceUser0.visibility == View.VISIBLE) {
                    binding.lavDualFaceUser0.cancelAnimation()
                    binding.lavDualFaceUser0.visibility = View.GONE
                }
                ActionIconLoader.loadWithBorder(requireContext(), file.path, binding.ivDualFaceUser0, 2f, Color.parseColor("#F08BC5"))
                viewModel.updateFacePair(file.path to viewModel.facePair().second)
            }

            1033 -> {
                // 双人换脸：选择用户2
                binding.ivDualFaceReplaceIcon1.visibility = View.VISIBLE
                if (binding.lavDualFaceUser1.visibility == View.VISIBLE) {
                    binding.lavDualFaceUser1.cancelAnimation()
                    binding.lavDualFaceUser1.visibility = View.GONE
                }
                ActionIconLoader.loadWithBorder(requireContext(), file.path, binding.ivDualFaceUser1, 2f, Color.parseColor("#F08BC5"))
                viewModel.updateFacePair(viewModel.facePair().first to file.path)
            }
        }
    }

    /**
     * Every click is ignored until the detail loads, and rapid repeat clicks are dropped by
     * ClickGuard. The list-manage row is matched on its binding id at runtime.
     */
    override fun onClick(v: View?) {
        if (viewModel.templateDetail() == null) {
            return
        }
        if (ClickGuard.isFastClick()) {
            return
        }
        when (v?.id) {
            com.prirara.show.R.id.iv_back -> {
                viewModel.reportEvent("AI素材详情页点击返回")
                requireActivity().finish()
            }

            R.id.lav_select_material -> {
                selectMaterial()
            }

            binding.llFaceListManage.id -> {
                mSelectedAdapter.clearSelection()
            }

            R.id.iv_collect -> {
                viewModel.toggleCollect()
                // 点击收藏神策
                AnalyticsTracker.info?.let { AnalyticsTracker.trackEvent("点击收藏模板", it, null) }
            }

            // checkTemplate runs before isTemplateComplete is read. A complete template with an
            // empty making id shows a toast, yet both making events are still tracked. An
            // incomplete one shows the image toast if isImageIncomplete(), and otherwise opens the
            // picker.
            com.prirara.show.R.id.btn_make -> {
                viewModel.checkTemplate()
                if (viewModel.isTemplateComplete()) {
                    val tid = viewModel.makingTemplateId()
                    if (TextUtils2.isNotEmpty(tid)) {
                        TemplateMakingActivity.launcher.start(
                            requireActivity(),
                            tid,
                            viewModel.isVideoTemplate()
                        )
                    } else {
                        ToastUtils.show("模板信息不完善.请刷新重试~", requireContext())
                    }
                    AnalyticsTracker.info?.let {
                        AnalyticsTracker.trackEvent(
                            "AI素材详情页点击制作",
                            it,
                            null
                        )
                    }
                    // 发起合成
                    AnalyticsTracker.info?.let { AnalyticsTracker.trackEvent("AI特效视频发起合成", it, null) }
                } else {
                    AnalyticsTracker.info?.let {
                        AnalyticsTracker.trackEvent(
                            "AI素材详情页点击添加图片",
                            it,
                            null
                        )
                    }
                    if (viewModel.isImageIncomplete()) {
                        ToastUtils.show("请完善您的图片后再制作~", requireContext())
                    } else {
                        selectMaterial()
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Disposing first keeps bus events from reaching the player after release.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.dispose()
        binding.cvvVideo.release()
    }


    /**
     * Position 0 is the placeholder, so it opens the single-face picker. Any other position
     * updates the adapter selection and then passes the adapter's selected item to the view model.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (position == 0) {
            selectMaterial()
            // 点击添加图片神策
            AnalyticsTracker.info?.let { AnalyticsTracker.trackEvent("AI素材详情页点击添加图片", it, null) }
        } else {
            mSelectedAdapter.select(position)
            viewModel.selectMaterial(mSelectedAdapter.selectedItem())
        }
    }

    /**
     * Removal needs confirmation in the dialog. Returning true consumes the long press.
     */
    override fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>?,
        recyclerView: View?,
        position: Int,
    ): Boolean {
        AIFacePreviewRemoveImgDialog(requireContext(), View.OnClickListener {
            onPreviewRemoveClick(adapter, position, this@FaceDetailFragment)
        }).show()
        return true
    }

    /**
     * Unlike a long press, the remove icon deletes the item at once with no dialog.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (view?.id == R.id.iv_remove) {
            val item = adapter?.getItem(position)
            if (item is FaceMaterial) {
                viewModel.removeMaterial(item)
            }
        }
    }

    /**
     * Completed playback is not paused again, but canPlay is cleared whenever a detail exists.
     * onResume does not restore it; only the bus handler for code 20002 sets canPlay back to true.
     */
    override fun onPause() {
        super.onPause()
        viewModel.setPageVisible(false)
        if (viewModel.templateDetail() != null) {
            if (!binding.cvvVideo.isCompleted) {
                binding.cvvVideo.pausePlayback()
            }
            binding.cvvVideo.canPlay = false
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.setPageVisible(true)
    }

    /**
     * Inflated without the container, so the root view gets no layout params from the parent.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentFaceDetailBinding = FragmentFaceDetailBinding.inflate(inflater)

}
