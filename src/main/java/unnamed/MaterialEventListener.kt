package unnamed

import android.view.View

/** Hears a template's video material: its playback starting or stopping, taps on it and drags of it. */
interface MaterialEventListener {
    /** [playing] is true when the video of material group [groupIndex] starts, false when it stops. */
    fun onPlayStateChanged(groupIndex: Long, playing: Boolean)

    /** A tap on [view] that did not pause it; [chosen] tells whether the material is already picked. */
    fun onVideoClick(view: View, chosen: Boolean)

    /** The finger moved the material of group [groupIndex] before letting go. */
    fun onTouchMoved(groupIndex: Long)
}
