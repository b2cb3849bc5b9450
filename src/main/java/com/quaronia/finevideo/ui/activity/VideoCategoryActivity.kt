/*
 * The activity drives VideoShowVM: every load goes through loadVideos, whether first page, refresh
 * or next page. A single observer of videoListLiveData draws each result. It reads the view
 * model's page to choose between replacing and appending, and hasNext to end paging. The category
 * title arrives as an extra and is kept on the view model. It is passed on when a template opens,
 * along with the adapter's whole list.
 */
package com.quaronia.finevideo.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ActivityVideoCategoryBinding
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.module.main.specialeffects.adapter.VideoShowAdapter
import com.quaronia.finevideo.module.main.specialeffects.vm.VideoShowVM
import com.quaronia.finevideo.ui.widget.StaggeredItemDecoration

/**
 * One category ("classifyId") of templates, page by page, with pull-to-refresh; a tap opens the
 * template (VideoDetailActivity.openFromList).
 */
class VideoCategoryActivity : AppCompatActivity() {

    /**
     * Inflated on first use, which is setContentView in onCreate.
     */
    private val binding by lazy { ActivityVideoCategoryBinding.inflate(layoutInflater) }
    /**
     * ViewModelProvider keeps the same VideoShowVM across configuration changes.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(VideoShowVM::class.java) }
    private val adapter by lazy { VideoShowAdapter(ArrayList()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // May be null; it goes to loadVideos unchanged on every request.
        val classifyId = intent.getStringExtra("classifyId")
        viewModel.categoryName = intent.getStringExtra("KEY_CLASSIFY_TITLE") ?: ""
        binding.tbToolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        binding.tbToolbar.setNavigationOnClickListener { finish() }
        binding.videoList.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        val spacing = resources.getDimension(R.dimen.dist_16).toInt()
        binding.videoList.addItemDecoration(StaggeredItemDecoration(spacing, spacing / 2, spacing / 2))
        binding.videoList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.let { VideoDetailActivity.openFromList(this, adapter.data, it, viewModel.categoryName) }
        }
        // The adapter asks for the page after the one the view model last loaded, e.g. page 3
        // after page 2.
        adapter.setOnLoadMoreListener({ viewModel.loadVideos(classifyId, viewModel.page + 1) }, binding.videoList)
        // Paging comes from the adapter, so the refresh layout only handles pull-to-refresh.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { viewModel.loadVideos(classifyId, 1) }
        viewModel.videoListLiveData.observe(this) { list ->
            binding.refreshLayout.finishRefresh()
            // Page 1, whether from the first load or a refresh, replaces the list; any later page
            // is appended.
            if (viewModel.page == 1) adapter.setNewData(list.toMutableList()) else adapter.addData(list)
            // Once hasNext is false, the adapter stops asking for more pages.
            if (viewModel.hasNext) adapter.loadMoreComplete() else adapter.loadMoreEnd(true)
            binding.tvToolbarTitle.text = viewModel.categoryName
            binding.tvCategoryTitle.text = viewModel.categoryName
            binding.tvMakeCount.text = getString(R.string.tabs_make_count, viewModel.total)
            // The empty state: the description line says there is nothing.
            binding.tvCategoryDesc1.setText(R.string.tabs_empty)
            // Checked after the list changes, so it reflects every loaded page, not just this one.
            binding.tvCategoryDesc1.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
        }
        // The first load; the observer above draws its result.
        viewModel.loadVideos(classifyId, 1)
    }
}
