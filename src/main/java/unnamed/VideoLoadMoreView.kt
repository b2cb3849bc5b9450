package unnamed

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.quaronia.finevideo.R

/** The footer of the template grids: loading, failed (tap to retry) and no-more rows. */
class VideoLoadMoreView : LoadMoreView() {
    override fun getLayoutId(): Int = R.layout.view_video_load_more
    override fun getLoadingViewId(): Int = R.id.load_more_loading_view
    override fun getLoadFailViewId(): Int = R.id.load_more_load_fail_view
    override fun getLoadEndViewId(): Int = R.id.load_more_load_end_view
}
