package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The screens that registered themselves and are still alive.
 */
object ActivityCollector {
    private val activities = ArrayList<WeakReference<Activity>>()

    @JvmStatic
    fun addActivity(activity: Activity) {
        activities.removeAll { it.get() == null || it.get()!!.isFinishing }
        activities.add(WeakReference(activity))
    }
}
