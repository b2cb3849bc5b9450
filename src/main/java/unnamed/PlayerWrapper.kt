package unnamed

import android.media.MediaPlayer
import android.view.Surface

/**
 * A MediaPlayer that knows its state: calls the player would refuse in its current state are
 * skipped, and isPlaying / currentPosition answer in every state.
 */
class PlayerWrapper {
    private val player = MediaPlayer()
    private var state = IDLE

    init {
        player.setOnErrorListener { _, _, _ -> state = ERROR; true }
    }

    fun getState(): Int = state

    /** The state value of a playing player, to compare getState() with. */
    fun getPlayingState(): Int = STARTED

    val isPlaying: Boolean
        get() = state == STARTED

    val currentPosition: Int
        get() = if (state in PREPARED..COMPLETED) player.currentPosition else 0

    fun setDataSource(path: String?) {
        if (path == null || state != IDLE) return
        player.setDataSource(path)
        state = INITIALIZED
    }

    fun setAudioStreamType(type: Int) = @Suppress("DEPRECATION") player.setAudioStreamType(type)

    fun setSurface(surface: Surface?) = player.setSurface(surface)

    fun setVolume(left: Float, right: Float) = player.setVolume(left, right)

    fun setOnCompletionListener(listener: (MediaPlayer) -> Unit) {
        player.setOnCompletionListener {
            state = COMPLETED
            listener(it)
        }
    }

    fun prepare() {
        if (state != INITIALIZED && state != STOPPED) return
        player.prepare()
        state = PREPARED
    }

    fun start() {
        if (state !in PREPARED..COMPLETED) return
        player.start()
        state = STARTED
    }

    fun pause() {
        if (state != STARTED) return
        player.pause()
        state = PAUSED
    }

    fun seekTo(positionMs: Int) {
        if (state in PREPARED..COMPLETED) player.seekTo(positionMs)
    }

    fun seekTo(positionMs: Long, mode: Int) {
        if (state in PREPARED..COMPLETED) player.seekTo(positionMs, mode)
    }

    fun stop() {
        if (state !in PREPARED..COMPLETED) return
        player.stop()
        state = STOPPED
    }

    fun release() {
        player.release()
        state = END
    }

    companion object {
        const val ERROR = -1
        const val IDLE = 0
        const val INITIALIZED = 1
        const val PREPARED = 2
        const val STARTED = 3
        const val PAUSED = 4
        const val COMPLETED = 5
        const val STOPPED = 6
        const val END = 7
    }
}
