/*
 * Posts one ranking's category type and passes the answer to the attached RankView under
 * RANK_LIST_URL.
 */
package com.quaronia.finevideo.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.http.bean.RankListResponse
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import unnamed.RankContract

/** Loads one ranking (hot, month, history, fast) of templates for RankDesActivity. */
class RankPresenter : BasePresenter<RankContract.RankView>() {

    fun loadRankList(categoryType: String) {
        // Only a successful answer with data reaches the view; a failed answer or an error gives
        // no callback at all.
        post(RANK_LIST_URL, mapOf("categoryType" to categoryType), object : TypeToken<IHttpResult<RankListResponse>>() {},
            { result -> if (result.isSuccess && result.data != null) view?.onRankDataLoaded(RANK_LIST_URL, result) },
            { })
    }

    companion object {
        const val RANK_LIST_URL = "nice-finevideo-service/api/video/rank/list"
    }
}
