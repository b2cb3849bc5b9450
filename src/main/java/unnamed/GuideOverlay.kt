package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * One layer of a page guide: the layout [layoutId] shown beside a highlighted view, on the side
 * [gravity] names. A subclass sets the layer's offsets in onConfigure and fills the inflated
 * layout in onBind.
 */
abstract class GuideOverlay(val layoutId: Int, val gravity: Int) {

    /** Offsets of the layer from the highlighted view, and the highlight's mode. */
    class Params {
        var marginX = 0
        var marginY = 0
        var mode = 0
    }

    val params = Params()

    abstract fun onConfigure(params: Params?, view: ViewGroup?, anchor: View?)

    abstract fun onBind(anchor: View?)

    /** Inflates the layer into [parent] for the highlighted [target] and returns it. */
    fun show(parent: ViewGroup, target: View?): View {
        onConfigure(params, parent, target)
        val layer = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        onBind(layer)
        parent.addView(layer)
        return layer
    }
}
