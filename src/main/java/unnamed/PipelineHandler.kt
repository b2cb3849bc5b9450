/*
 * Runs a message's obj on the looper's thread when it is a Runnable; any other message is ignored.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message

internal class PipelineHandler(
    looper: Looper
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        (msg.obj as? Runnable)
            ?.run()
    }
}
