/*
 * Shows a detail page with a looping background video and a pulsing start button, and opens the
 * edit page for the classify id it was launched with. The video setup runs in a coroutine. It
 * copies the bundled assets into the app file directory on an IO thread when the checked file is
 * missing. Then, on the main thread, it attaches a lifecycle observer that pauses, resumes and
 * releases playback. playbackPosition carries the position from pause to resume, and onDestroy
 * cancels the button animation.
 */
package com.prirara.show.substitute.main.babypredict

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ResourceUtils
import com.gyf.barlibrary.ImmersionBar
import com.prirara.show.substitute.R
import com.prirara.show.substitute.databinding.MagicActivityBabyPredictDetailBinding
import com.quaronia.substitute.base.BaseSubstituteActivity
import com.quaronia.util.NiceFileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MagicBabyPredictDetailActivity :
    BaseSubstituteActivity<MagicActivityBabyPredictDetailBinding>(),
    View.OnClickListener {

    companion object {
        const val KEY_CLASSIFY_ID: String = "classifyId"

        /**
         * Starts this page with the given classify id.
         */
        fun launch(context: Context, classifyId: String) {
            // The classify id travels as an extra under KEY_CLASSIFY_ID, which the start button
            // later reads back.
            with(Intent().putExtra(KEY_CLASSIFY_ID, classifyId)) {
                setClass(context, MagicBabyPredictDetailActivity::class.java)
                context.startActivity(this)
            }
        }
    }

    /**
     * Position in milliseconds, saved on ON_PAUSE and sought to on ON_RESUME; it starts at 0, so
     * the first resume plays from the beginning.
     */
    private var playbackPosition = 0
    private var scaleAnimatorSet: AnimatorSet? = null

    /**
     * Built lazily, so it exists only once initBackgroundVideo registers it; before that,
     * lifecycle events never touch the player.
     */
    private val playerLifecycleObserver: LifecycleEventObserver by lazy {
        LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
            with(getBinding().vvBg) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        seekTo(playbackPosition)
                        start()
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        playbackPosition = currentPosition
                        pause()
                    }
                    // Removing the completion listener stops the looping restart lambda from
                    // calling start() after the page is destroyed.
                    Lifecycle.Event.ON_DESTROY -> {
                        suspend()
                        setOnCompletionListener(null)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
        getBinding().ivBack.setOnClickListener {
            onBackPressed()
        }
        getBinding().ivStartPredict.setOnClickListener {
            // A missing extra becomes an empty string rather than null.
            MagicBabyPredictEditActivity.start(this, intent.getStringExtra(KEY_CLASSIFY_ID) ?: "")
        }
        initBackgroundVideo()
        startScaleAnimation()
    }

    private fun startScaleAnimation() {
        // scale of a button
        val scaleButtonAnimatorY = ObjectAnimator.ofFloat(getBinding().ivStartPredict, "scaleY", 0.95f, 1f)
        // REVERSE with INFINITE makes the scale run 0.95 to 1 and back forever; each leg takes 300
        // ms, so one full pulse takes 600 ms.
        scaleButtonAnimatorY.repeatMode = ObjectAnimator.REVERSE
        scaleButtonAnimatorY.repeatCount = ObjectAnimator.INFINITE
        scaleButtonAnimatorY.duration = 300
        val scaleButtonAnimatorX = ObjectAnimator.ofFloat(getBinding().ivStartPredict, "scaleX", 0.95f, 1f)
        scaleButtonAnimatorX.repeatMode = ObjectAnimator.REVERSE
        scaleButtonAnimatorX.repeatCount = ObjectAnimator.INFINITE
        scaleButtonAnimatorX.duration = 300
        // start scale together
        scaleAnimatorSet = AnimatorSet()
        // Both axes share one set, so a single cancel in onDestroy stops the whole pulse.
        scaleAnimatorSet?.playTogether(scaleButtonAnimatorY, scaleButtonAnimatorX)
        scaleAnimatorSet?.start()
    }

    /**
     * Routes clicks by view id to the same actions as the listeners set in initView.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.iv_start_predict -> {
                MagicBabyPredictEditActivity.start(this, intent.getStringExtra(KEY_CLASSIFY_ID) ?: "")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animators repeat infinitely, so they keep running until cancelled here.
        scaleAnimatorSet?.let {
            it.cancel()
        }
    }

    private fun initBackgroundVideo() {
        lifecycleScope.launch {
            val videoPath =
                "${NiceFileUtils.getAppFileDir()}${File.separator}baby/baby_detail.mp4"
            val videoFile = File(videoPath)
            // Copies only when the file is missing, so later launches skip the IO work.
            if (!videoFile.exists()) {
                // copy the bundled video out of the assets
                val result = withContext(Dispatchers.IO) {
                    ResourceUtils.copyFileFromAssets("baby", NiceFileUtils.getAppFileDir())
                }
                // If the copy fails, the coroutine ends before the observer is attached or
                // playback starts.
                if (!result) {
                    return@launch
                }
            }
            withContext(Dispatchers.Main) {
                with(getBinding().vvBg) {
                    // A lifecycle that is already resumed replays the events up to ON_RESUME to a
                    // new observer, so seekTo(0) and start() run at once.
                    lifecycle.addObserver(playerLifecycleObserver)
                    setVideoPath("${NiceFileUtils.getAppFileDir()}${File.separator}baby_detail.mp4")
                    start()
                    // loop the video
                    setOnCompletionListener { start() }
                }
            }
        }
    }
}
