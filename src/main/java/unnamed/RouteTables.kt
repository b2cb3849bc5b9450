package unnamed

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.routes.`ARouter$$Root$$app`
import com.alibaba.android.arouter.routes.`ARouter$$Root$$arouterapi`

/**
 * Hands ARouter its route tables. ARouter finds them by scanning the app's dex files (or through
 * its build plugin), neither of which exists on this build, so the app's route root and ARouter's
 * own (its autowired and interceptor services) are loaded here, before ARouter.init: init then
 * finds its interceptor service, and every path the app navigates to is known.
 */
object RouteTables {
    @JvmStatic
    fun register() {
        val groups = LinkedHashMap<String, Class<out IRouteGroup>>()
        `ARouter$$Root$$arouterapi`().loadInto(groups)
        `ARouter$$Root$$app`().loadInto(groups)
        for ((name, group) in groups) {
            LogisticsCenter.addRouteGroupDynamic(name, group.getConstructor().newInstance())
        }
    }
}
