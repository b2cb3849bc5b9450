package unnamed

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$substitute`
import com.blankj.utilcode.util.Utils

/**
 * Opens an ARouter path from anywhere, from the running application (so the screen starts in a new
 * task).
 */
object RouteNavigator {
    /**
     * The route groups are registered with ARouter on first use, after ARouter.init has run. The
     * app declares no interceptors, so the green channel goes straight to the screen.
     */
    private val routeGroupsAdded by lazy {
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$substitute`())
    }

    fun navigate(path: String) {
        routeGroupsAdded
        ARouter.getInstance().build(path).greenChannel().navigation(Utils.getApp())
    }
}
