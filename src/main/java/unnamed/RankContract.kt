package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult

/** What RankPresenter reports to: a ranking's answer, with the request path it came from. */
interface RankContract {
    interface RankView {
        fun onRankDataLoaded(url: String, result: IHttpResult<*>)
    }
}
