/*
 * Keeps a list of created Activities and counts started-but-not-stopped ones through lifecycle
 * callbacks, so every field stays current only while this object is registered for those
 * callbacks. When the count drops to zero it posts a delayed task; if no Activity starts within
 * 10000 ms, the task notifies AppConfigManager and sets showSplashPending. The next resume then
 * decides whether to open the splash ad route, and it clears the pending flag.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import java.util.LinkedList

/**
 * 全局 Activity 状态观察者。
 * 职责：记录当前活跃的 Activity 列表，管理应用前后台状态及广告触发逻辑。
 */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    private const val TAG = "GlobalActivityObserver"

    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped, so it goes from 0 to
     * 1 when the app returns from the background.
     */
    private var activityCount = 0
    /**
     * Read only in onActivityResumed: a value of zero or less, or one older than 60000 ms, allows
     * the splash route.
     */
    var lastBackgroundTime: Long = 0
    /**
     * Filled in onActivityCreated and emptied in onActivityDestroyed, so it holds Activities that
     * are created but not yet destroyed, in creation order.
     */
    val activities = LinkedList<Activity>()

    var showSplashPending = false

    /** 应用是否处于前台状态（至少有一个 Activity 可见） */
    var inForeground: Boolean = false

    /**
     * The same Runnable instance must be passed to both postDelayed and removeCallbacks, or the
     * cancel would not match the posted task.
     */
    private val backgroundTimeoutTask = Runnable { onBackgroundTimeout() }

    private fun onBackgroundTimeout() {
        AppConfigManager.onAppBackground()
        this.showSplashPending = true
    }

    fun <T> hasActivity(cls: Class<T>?): Boolean {
        if (cls == null) return false
        for (activity in activities) {
            if (activity.javaClass.name == cls.name) return true
        }
        return false
    }

    fun <T> finishOthers(cls: Class<T>) {
        for (activity in activities) {
            if (activity.javaClass.name != cls.name) activity.finish()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // All conditions must hold at once. For example, if lastBackgroundTime is t and the resume
        // happens at t+30000, then 30000 is not over 60000, so no splash is shown.
        if ((this.lastBackgroundTime <= 0 || System.currentTimeMillis() - this.lastBackgroundTime > 60000) &&
            !FeatureSwitch.isAdDisabled() && this.showSplashPending && this.activityCount == 1
        ) {
            if (!activity.javaClass.getSimpleName().contains("SplashAdActivity") && !activity.javaClass.getSimpleName()
                    .contains("SplashActivity")
            ) {
                ARouter.getInstance().build("/app/AppSplashAdActivity")
                    .navigation()
            }
        }
        // Cleared on every resume, so the first resume consumes a pending splash whether or not it
        // navigated.
        this.showSplashPending = false
    }

    override fun onActivityStarted(activity: Activity) {
        this.activityCount++
        inForeground = true
        // Cancels a pending timeout, so returning within 10000 ms never sets showSplashPending.
        MainHandler.removeCallbacks(this.backgroundTimeoutTask)
    }

    override fun onActivityStopped(activity: Activity) {
        this.activityCount--
        if (this.activityCount == 0) {
            inForeground = false
            MainHandler.removeCallbacks(this.backgroundTimeoutTask)
            // The removal just before this line ensures only one timeout is ever queued.
            MainHandler.postDelayed(this.backgroundTimeoutTask, 10000)
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    fun isForegroundState(): Boolean = inForeground

    fun hasNoActivities(): Boolean {
        return activities.size == 0
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }
}
