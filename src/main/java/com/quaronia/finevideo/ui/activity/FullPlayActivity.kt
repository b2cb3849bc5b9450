/*
 * The cover is loaded first, and initView also requests the video's download address from the
 * backend. Once a path is set, VideoView prepares it, and the prepared listener hides the cover
 * and starts looping playback. A missing or empty address leaves the cover showing with no
 * message, while a failed request shows a toast. The pending request is kept so that onDestroy can
 * dispose it.
 */
package com.quaronia.finevideo.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseMvpActivity
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoDownLoadRequest
import com.quaronia.finevideo.http.bean.VideoDownResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.disposables.Disposable
import unnamed.ImageLoader

/**
 * Plays one of the user's videos from the backend full screen (extras videoId, coverUrl): the
 * cover shows until the video (its download address) is ready; a tap pauses and resumes.
 */
class FullPlayActivity : BaseMvpActivity() {
    private lateinit var videoView: VideoView
    private lateinit var cover: ImageView
    private var request: Disposable? = null

    override fun getLayoutId(): Int = R.layout.activity_full_play

    override fun initView(savedInstanceState: Bundle?) {
        videoView = findViewById(R.id.vv_full_play)
        cover = findViewById(R.id.iv_full_play_cover)
        ImageLoader.loadImage(this, intent.getStringExtra("coverUrl"), cover)
        videoView.setOnPreparedListener { player ->
            player.isLooping = true
            cover.visibility = View.GONE
            videoView.start()
        }
        videoView.setOnClickListener { if (videoView.isPlaying) videoView.pause() else videoView.start() }
        // The success callback only sets the video path; playback starts later, from the prepared
        // listener.
        request = RetrofitHelper.enqueue<HttpResult<VideoDownResponse>>(
            "nice-finevideo-service/api/video/download",
            VideoDownLoadRequest(intent.getStringExtra("videoId"), false, false),
            object : TypeToken<HttpResult<VideoDownResponse>>() {}.type,
            { result -> result.data?.downloadUrl?.takeIf { it.isNotEmpty() }?.let { videoView.setVideoPath(it) } },
            { showToast(R.string.toast_video_no_down) })
    }

    override fun onPause() {
        super.onPause()
        if (videoView.isPlaying) videoView.pause()
    }

    override fun onDestroy() {
        // Disposed first, so an answer arriving late cannot set a path on a VideoView that has
        // been stopped.
        request?.dispose()
        videoView.stopPlayback()
        super.onDestroy()
    }
}
