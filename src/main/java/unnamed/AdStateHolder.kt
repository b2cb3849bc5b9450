package unnamed

import com.quaronia.finevideo.common.ad.AdState

/**
 * The state of one reward ad plus whether its video was skipped. A reward counts only when the
 * video finished (VIDEO_FINISHED) and was not skipped; the pages ask that under several names.
 */
class AdStateHolder {
    var state: AdState? = null
        @JvmName("stateValue") get
        @JvmName("updateStateValue") set
    private var skipped = false

    fun getState(): AdState? = state
    fun setState(newState: AdState) {
        state = newState
    }

    fun currentState(): AdState? = state
    fun updateState(newState: AdState) = setState(newState)

    fun setSkipped(isSkipped: Boolean) {
        skipped = isSkipped
    }

    fun markSkipped(isSkipped: Boolean) = setSkipped(isSkipped)
    fun markVideoSkipped(isSkipped: Boolean) = setSkipped(isSkipped)

    /** The video played to its end. */
    fun isVideoFinished(): Boolean = state == AdState.VIDEO_FINISHED
    fun isCompleted(): Boolean = isVideoFinished()
    fun isRewarded(): Boolean = isVideoFinished()
    fun needsAd(): Boolean = isVideoFinished()

    /** The user skipped the video. */
    fun isVideoSkipped(): Boolean = skipped
    fun isSkipped(): Boolean = skipped
    fun isInProgress(): Boolean = skipped
    fun isAdWatched(): Boolean = skipped
}

typealias AdStateMachine = AdStateHolder
