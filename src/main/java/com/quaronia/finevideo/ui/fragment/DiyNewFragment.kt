/*
 * Loads up to 40 templates of category 7 from the video list service and flattens every returned
 * group's templates into one 3-column grid. A tap opens PopupManager's preview over them at that
 * position. The preview answers through DiyPreviewListener: make opens ImageEditActivity, while
 * export and both share actions first download the template picture off the main thread and then
 * act on the saved file path. Pull-to-refresh repeats the same single page load.
 */
package com.quaronia.finevideo.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.FragmentDiyNewBinding
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.DiyTemplateItem
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.activity.ImageEditActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.DiyPreviewListener
import unnamed.PopupManager
import unnamed.ShareHelper
import unnamed.ToastUtils
import java.io.File

/** The DIY tab: its title and the grid of DIY templates (the emoji templates, categoryType 7); a tap previews them. */
class DiyNewFragment : Fragment(), DiyPreviewListener {
    private lateinit var binding: FragmentDiyNewBinding
    /**
     * The adapter's column count also sets the tile height, so it has to match the grid's 3 spans.
     */
    private val adapter = VideoListAdapter(R.layout.item_video_list, arrayListOf(), "DIY", 3)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDiyNewBinding.inflate(inflater, container, false)
        binding.rvList.layoutManager = GridLayoutManager(requireContext(), 3)
        adapter.bindToRecyclerView(binding.rvList)
        // Preview items are built from the whole loaded list on each tap, so the popup can move
        // through every template starting at the tapped one.
        adapter.setOnItemClickListener { _, _, position ->
            val items = adapter.data.map { DiyTemplateItem(it.id, it.name, it.coverUrl) }
            PopupManager.getInstance().showDiyPreview(requireContext(), binding.root, items, position, this)
        }
        binding.refreshLayout.setOnRefreshListener { load() }
        binding.ivUpgradeVip.setOnClickListener {
            VipActivity.launchWithTemplate(requireActivity(), null, 1009, null, 0, null, "DIY-右上角VIP入口")
        }
        load()
        return binding.root
    }

    private fun load() {
        // Only page 1 with size 40 is ever requested. Null data, or groups without templates,
        // contribute nothing, which can leave the grid empty.
        RetrofitHelper.enqueue<IHttpResult<VideoListResponse>>("nice-finevideo-service/api/video/list",
            VideoListRequest(1, 40, null, false, CATEGORY_TYPE_DIY),
            object : TypeToken<IHttpResult<VideoListResponse>>() {}.type,
            { result ->
                adapter.setNewData(result.data?.videos.orEmpty().flatMap { it.videoTemplates.orEmpty() }.toMutableList<VideoItem>())
                // The spinner stops here on success and in the failure callback below on error.
                binding.refreshLayout.finishRefresh()
            },
            { binding.refreshLayout.finishRefresh() })
    }

    /** "Make" opens the image editor on the template, as a category page opens it. */
    override fun onMake(item: DiyTemplateItem) {
        val intent = Intent(requireContext(), ImageEditActivity::class.java)
        intent.putExtra("videoId", item.id)
        intent.putExtra("videoName", item.name)
        intent.putExtra("templateType", 4)
        intent.putExtra("templateSource", 15)
        intent.putExtra("categoryName", getString(R.string.binding_diy))
        // The index is 1-based: the third template gives 3, and an id not in the list gives 0
        // because indexOfFirst returns -1.
        intent.putExtra("templateIndex", adapter.data.indexOfFirst { it.id == item.id } + 1)
        startActivity(intent)
    }

    override fun onExport(item: DiyTemplateItem) = withCover(item) {
        // The media scanner is told about the saved file so gallery apps can list it; the success
        // toast follows.
        requireContext().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(it))))
        ToastUtils.show(R.string.toast_export_video_success, requireContext())
    }

    /**
     * The share gets the saved file's path and the template name, or empty text when the name is
     * null.
     */
    override fun onShareWechat(item: DiyTemplateItem) = withCover(item) { ShareHelper.shareImageToWechat(requireContext(), it, item.name.orEmpty()) }

    override fun onShareQq(item: DiyTemplateItem) = withCover(item) { ShareHelper.shareImageToQQ(requireContext(), it, item.name.orEmpty()) }

    /** Saves the template's picture into the app's save folder, then hands its path on. */
    private fun withCover(item: DiyTemplateItem, then: (String) -> Unit) {
        // Without a cover URL nothing happens: no download, no callback and no toast.
        val url = item.coverUrl ?: return
        Observable.fromCallable {
            // The file is named from the template id, with .gif kept only for URLs ending in .gif
            // and .png otherwise; id 12 with a .jpg URL is saved as diy_12.png.
            val file = File(FileUtils.getSavePath(), "diy_${item.id}" + (if (url.endsWith(".gif")) ".gif" else ".png"))
            FileUtils.download(url, file)
            file.path
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (isAdded) then(it) }, { ToastUtils.show(it.message, context) })
    }

    companion object {
        /** The DIY templates are the emoji templates (templateType 4, source 15, as the preview reports them). */
        private const val CATEGORY_TYPE_DIY = 7
    }
}
