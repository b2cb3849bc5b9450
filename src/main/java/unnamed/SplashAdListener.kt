package unnamed

import com.telmeno.core.adcore.core.bean.ErrorInfo

/** Callbacks of the splash ad, from load to close. */
interface SplashAdListener {
    fun onAdLoaded()

    fun onAdShowFailed(errorInfo: ErrorInfo?)

    fun onAdShowed()

    fun onAdClosed()

    fun onAdFailed(msg: String?)

    fun onVideoFinish()
}
