/*
 * Lets the user pick where a fixed-length clip starts by scrolling a horizontal thumbnail strip,
 * while a looping VideoView previews from the chosen point. initData reads the VideoMaterial and
 * sets replaceSeconds through getDurationText before the player is prepared. That order matters
 * because setupThumbnails divides by replaceSeconds once the player reports its size and duration.
 * Scroll offsets are turned into a start time in ms, and Next returns that time in seconds along
 * with the path and mute flag.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.mvp.model.bean.VideoMaterial
import com.quaronia.finevideo.ui.adapter.TimelineAdapter

import java.io.File

import kotlinx.android.synthetic.main.activity_video_clip_new.*

/**
 * 视频剪切时间片段
 */
class VideoClipActivityNew : BaseActivity() {
    private var timelineAdapter: TimelineAdapter? = null
    // Length of the video in ms, as reported by the prepared player.
    private var videoDuration = 0
    // Total pixel width of all thumbnails; it is the divisor that turns scroll offset into time.
    private var timelineWidth = 0
    // Running total of horizontal scroll deltas, so it assumes the strip starts at offset 0.
    private var scrollX = 0
    private var videoMaterial: VideoMaterial? = null

    private var thumbPositions: IntArray? = null
    private var startTime: Int = 0
    private var mute = false


    private var replaceSeconds: Float = 0f
    // Example: replaceSeconds 5.0 gives "5秒" and 2.5 gives "2.5秒". The !! below throws if no
    // material was loaded.
    private fun getDurationText(): String {
        val seconds = videoMaterial?.replaceSeconds.toString()
        var durationtext = seconds
        if (seconds.endsWith(".0") || seconds.endsWith(".00")) {
            durationtext = seconds.substring(0, seconds.indexOf("."))
        }
        replaceSeconds = videoMaterial?.replaceSeconds!!
        return "${durationtext}秒"
    }

    private fun setupTimeline() {
        list_thumb.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        timelineAdapter = TimelineAdapter()
        list_thumb.adapter = timelineAdapter
        list_thumb.setHasFixedSize(true)
        list_thumb.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: scrollX 300, timelineWidth 1200 and duration 60000 give an offset
                    // of 0.25 and a startTime of 15000 ms. The seek happens only once scrolling
                    // stops.
                    val startOffset = scrollX.toFloat() / timelineWidth
                    startTime = (videoDuration * startOffset).toInt()
                    sx_video_view.seekTo(startTime)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollX += dx
            }
        })
    }

    fun setupThumbnails(videoWidth: Int, videoHeight: Int, duration: Int) {
        videoDuration = duration
        val thumbWidth = list_thumb.width - list_thumb.paddingLeft - list_thumb.paddingRight
        val thumbHeight = list_thumb.height
        // Keeps the video's aspect ratio at the strip's height. Example: a strip 100px high and a
        // 1080x1920 video give a 56px thumbnail.
        val thumbSingleWidth = (thumbHeight.toFloat() / videoHeight * videoWidth).toInt()
        timelineAdapter?.setThumbSize(thumbSingleWidth, thumbHeight)
        // 按可替换时长计算缩略图数量
        val thumbCount = (thumbWidth * (duration/replaceSeconds/1000f) / thumbSingleWidth).toInt().coerceAtLeast(1)
        // The duration is in ms and is divided with integer division, then multiplied by 1000.
        // Example: 60000/107 gives 560, so 560000.
        val thumbInterval = 1000 * (duration / thumbCount)
        thumbPositions = IntArray(thumbCount)
        for (i in 0 until thumbCount) {
            thumbPositions!![i] = i * thumbInterval
        }
        timelineAdapter?.setVideoUri(Uri.fromFile(File(videoMaterial?.inputPath)))
        timelineAdapter?.setNewData(thumbPositions!!.toList())
        // The start-time mapping in the scroll listener is meaningless until this is set.
        timelineWidth = thumbSingleWidth * thumbCount
    }

    override fun initData(bundle: Bundle?) {
        // Throws if the extra is missing or is of another type.
        videoMaterial = intent.getSerializableExtra("videoMaterial") as VideoMaterial
        tv_duration.text = getDurationText()
        setupTimeline()
        sx_video_view.setVideoPath(videoMaterial?.inputPath)
        // Thumbnails can only be sized here, because the video dimensions and duration are known
        // only once the player is prepared.
        sx_video_view.setOnPreparedListener { player ->
            setupThumbnails(
                player.videoWidth,
                player.videoHeight,
                player.duration
            )
            player.isLooping = true
            sx_video_view.start()
        }
        iv_back.setOnClickListener {
            finish()
        }
        tv_next.setOnClickListener {
            val intent = Intent()
            // startTime in ms is cut down to whole seconds, as a Long.
            intent.putExtra("startTime", startTime / 1000L)
            intent.putExtra("filePath", videoMaterial?.inputPath)
            intent.putExtra("isMute", mute)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override val layoutId: Int
        get() = R.layout.activity_video_clip_new
    override val pageTitle: String?
        get() = getString(R.string.sensor_title_video_clip)
    override val screenName: String?
        get() = getString(R.string.sensor_event_id_video_clip)

    override fun setupStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black) //修改flyme OS状态栏字体颜色
            .statusBarDarkFont(false)
            .statusBarColor("#1a1a1a")
            .fitsSystemWindows(true)
            .init()
    }

    // Clears the prepared listener so that no thumbnail setup runs after destruction.
    override fun onDestroy() {
        super.onDestroy()
        sx_video_view.stopPlayback()
        sx_video_view.setOnPreparedListener(null)
    }

    override val toolbarTitle: String?
        get() = null
}
