package com.quaronia.finevideo.module.fuseface.page

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentFuseFaceDetailBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.fuseface.vm.FuseFaceDetailActivityVM
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import unnamed.AdConfig
import unnamed.PermissionHelper
import unnamed.TextUtils2
import unnamed.ToastUtils

/**
 * One page of FuseFaceDetailActivity: a fuse-face template (cover, author, lock). The details come
 * from the pager ([setTemplateData]); a page shown before they came asks the pager's ViewModel for
 * them. "选择照片" picks a photo of the device's media and fuses its face into the template through
 * the face services; the page then shows the fused picture. A locked template asks non-VIP users
 * to subscribe first (VipActivity, answered to the activity as 1026).
 */
class FuseFaceDetailFragment : BaseVBFragment<FragmentFuseFaceDetailBinding, FuseFaceDetailActivityVM>() {

    private var templateId: String? = null
    private var detail: VideoDetailResponse? = null
    private var fusing = false

    /** The activity's ViewModel: its answers reach the pager, which hands them to the pages. */
    private val pagerVM: FuseFaceDetailActivityVM
        get() = (requireActivity() as FuseFaceDetailActivity).viewModel

    companion object {
        private const val REQUEST_VIP = 1026
        private const val REQUEST_PICK_PHOTO = 1027

        fun newInstance(categoryName: String?, templateSource: Int, index: Int): FuseFaceDetailFragment =
            FuseFaceDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("categoryName", categoryName)
                    putInt("templateSource", templateSource)
                    putInt("index", index)
                }
            }
    }

    fun setTemplateData(templateId: String?, response: VideoDetailResponse?) {
        this.templateId = templateId
        if (response != null) detail = response
        if (hasBinding()) bindTemplate()
    }

    fun isViewInitialized(): Boolean = hasBinding()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFuseFaceDetailBinding =
        FragmentFuseFaceDetailBinding.inflate(inflater, container, false)

    override fun initData(savedInstanceState: Bundle?) {
        binding.btnSelectPic.setOnClickListener { onSelectPicClick() }
        if (detail == null) pagerVM.requestVideoDetail(templateId) else bindTemplate()
    }

    private fun bindTemplate() {
        val info = detail ?: return
        binding.tvUsername.text = if (TextUtils2.isNotEmpty(info.userNickname)) info.userNickname else getString(R.string.app_name)
        binding.tvVipTips.setText(if (isLocked()) R.string.fuse_vip_tips else R.string.fuse_free_tips)
        binding.ivCollect.visibility = View.GONE
        if (!fusing && binding.btnSelectPic.tag == null) {
            Glide.with(this).load(if (TextUtils2.isEmpty(info.coverGifUrl)) info.coverUrl else info.coverGifUrl).into(binding.ivCover)
        }
    }

    /** VIP users and free templates pass; any other lock stays until the user subscribes. */
    private fun isLocked(): Boolean = (detail?.templateLockType ?: 0) != 0 && !AdConfig.isVip()

    private fun onSelectPicClick() {
        val info = detail ?: return
        if (fusing) return
        if (isLocked()) {
            VipActivity.launchWithTemplate(
                requireActivity(), null, REQUEST_VIP, info.name, info.templateType, info.id, "AI换脸详情页"
            )
            return
        }
        PermissionHelper.requestPermission(
            requireActivity(),
            listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            "权限仅用于获取相册图片进行作品制作，用完即删，不会保留您的人脸照片和数据信息，请知悉",
            { startActivityForResult(Intent(requireContext(), SelectMaterialActivity::class.java), REQUEST_PICK_PHOTO) },
            { },
            alwaysAllow = true
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || !hasBinding()) return
        when (requestCode) {
            // Back from the VIP page: the template opens only if the user is VIP now.
            REQUEST_VIP -> if (!isLocked()) onSelectPicClick() else bindTemplate()
            REQUEST_PICK_PHOTO -> {
                val file = data?.getSerializableExtra("localFile") as? LocalFile ?: return
                val info = detail ?: return
                if (TextUtils2.isEmpty(file.path)) return
                fuse(file.path, info)
            }
        }
    }

    private fun fuse(photoPath: String, info: VideoDetailResponse) {
        fusing = true
        binding.btnSelectPic.isEnabled = false
        binding.btnSelectPic.setText(R.string.fuse_fusing)
        pagerVM.fuseFace(photoPath, info) { image, error ->
            fusing = false
            if (!hasBinding()) return@fuseFace
            binding.btnSelectPic.isEnabled = true
            binding.btnSelectPic.setText(R.string.fuse_reselect_photo)
            val bitmap = image?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            if (bitmap == null) {
                ToastUtils.showToast(error ?: getString(R.string.fuse_failed), requireContext())
                return@fuseFace
            }
            Glide.with(this).clear(binding.ivCover)
            binding.ivCover.setImageBitmap(bitmap)
            // Marks the cover as the fused result, so later template data does not replace it.
            binding.btnSelectPic.tag = photoPath
        }
    }
}
