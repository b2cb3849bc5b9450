/*
 * Plays a looping background guide video whose file name the view model picks from the woman flag
 * passed in arguments. If the file is missing under the root path's newuser folder, the whole
 * newuser assets folder is first copied there on the IO dispatcher. Playback then starts on the
 * main thread, and only after that is the lifecycle observer attached. From then on, the observer
 * saves the playback position on pause, seeks back to it and restarts on resume, and releases the
 * player on destroy.
 */
package com.quaronia.finevideo.module.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ResourceUtils
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentNewUserGuideVideoBinding
import com.quaronia.finevideo.module.splash.vm.NewUserGuideVideoVM
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLogger

class NewUserGuideVideoFragment : BaseVBFragment<FragmentNewUserGuideVideoBinding, NewUserGuideVideoVM>() {

    companion object {
        private const val TAG = "NewUserGuideVideoFragment"
        private const val KEY_IS_WOMAN = "key_is_woman"
        /**
         * The flag goes into arguments rather than a constructor parameter, so the fragment can
         * read it again after the system recreates it.
         */
        fun newInstance(isWoman: Boolean) = NewUserGuideVideoFragment().apply {
            arguments = Bundle().apply { putBoolean(KEY_IS_WOMAN, isWoman) }
        }
    }

    /**
     * Playback offset in milliseconds, saved on ON_PAUSE and restored on ON_RESUME; it starts at
     * 0.
     */
    private var position: Int = 0


    override fun createBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentNewUserGuideVideoBinding = FragmentNewUserGuideVideoBinding.inflate(layoutInflater, container, false)


    override fun initData(savedInstanceState: Bundle?) {
        // With no arguments, or no stored key, this defaults to true.
        playVideo(arguments?.getBoolean(KEY_IS_WOMAN) ?: true)
    }


    private val playerLifecycleObserver: LifecycleEventObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                // The observer is added while the fragment is already resumed, so the lifecycle
                // replays events up to ON_RESUME at once; this branch then seeks to 0 and starts
                // right after playVideo's own start call.
                Lifecycle.Event.ON_RESUME -> with(binding.vvBg) {
                    seekTo(position)
                    start()
                }
                Lifecycle.Event.ON_PAUSE -> with(binding.vvBg) {
                    position = currentPosition
                    pause()
                }
                // Clearing the completion listener stops the looping restart in playVideo from
                // firing after the player is suspended.
                Lifecycle.Event.ON_DESTROY -> binding.vvBg.also { videoView ->
                    videoView.suspend()
                    videoView.setOnCompletionListener(null)
                }
                else -> {}
            }
        }
    }

    private fun playVideo(isWoman: Boolean) {
        AppLogger.log(TAG, "is Woman = ${arguments?.getBoolean(KEY_IS_WOMAN) ?: true}, playVideo")
        lifecycleScope.launch {
            val name = viewModel.getGuideVideoName(isWoman)
            val targetVideoPath = FileUtils.getRootPath() + File.separator + "newuser/" + name
            var videoFileExist = File(targetVideoPath).exists()
            if (!videoFileExist) { // 文件不存在
                withContext(Dispatchers.IO) {
                    val newUserFile = File(FileUtils.getRootPath() + File.separator + "newuser")
                    if (!newUserFile.exists()) newUserFile.mkdir()
                    // The result reports whether the copy succeeded for the whole folder; it does
                    // not check that the named file exists.
                    videoFileExist = ResourceUtils.copyFileFromAssets("newuser", newUserFile.absolutePath)
                }
            }
            // When the copy fails, the observer is never added, so the lifecycle branches never
            // run.
            if (!videoFileExist) return@launch // 复制失败直接return
            withContext(Dispatchers.Main) {
                binding.vvBg.also { videoView ->
                    lifecycle.addObserver(playerLifecycleObserver)
                    videoView.setVideoPath(targetVideoPath)
                    videoView.start()
                    // Restarting on completion makes the video loop endlessly.
                    videoView.setOnCompletionListener { videoView.start() }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        AppLogger.log(TAG, "is Woman = ${arguments?.getBoolean(KEY_IS_WOMAN) ?: true}, onPause")
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log(TAG, "is Woman = ${arguments?.getBoolean(KEY_IS_WOMAN) ?: true}, onResume")
    }
}
