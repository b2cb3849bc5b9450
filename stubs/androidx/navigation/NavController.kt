// Stand-in for androidx.navigation (navigation-runtime's NavController and Activity.findNavController):
// a NavController over one fragment container, its destinations read from a graph XML of
// <fragment android:id android:name> entries under <navigation app:startDestination>.
package androidx.navigation

import android.app.Activity
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment

class NavController(
    private val fragmentManager: FragmentManager,
    @IdRes private val containerId: Int,
    /** destination id → fragment class name */
    private val destinations: Map<Int, String>
) {
    fun interface OnDestinationChangedListener {
        fun onDestinationChanged(controller: NavController, @IdRes destinationId: Int)
    }

    @IdRes
    var currentDestinationId: Int = 0
        private set
    private val listeners = ArrayList<OnDestinationChangedListener>()

    /** Shows the destination's fragment in the container; the current destination is kept. */
    fun navigate(@IdRes destinationId: Int) {
        if (destinationId == currentDestinationId) return
        val className = destinations[destinationId]
            ?: throw IllegalArgumentException("No destination for id $destinationId")
        val fragment = fragmentManager.fragmentFactory
            .instantiate(Thread.currentThread().contextClassLoader ?: javaClass.classLoader!!, className)
        fragmentManager.beginTransaction().replace(containerId, fragment).commit()
        currentDestinationId = destinationId
        listeners.forEach { it.onDestinationChanged(this, destinationId) }
    }

    fun addOnDestinationChangedListener(listener: OnDestinationChangedListener) {
        listeners.add(listener)
        if (currentDestinationId != 0) listener.onDestinationChanged(this, currentDestinationId)
    }
}

/** The NavController of the NavHostFragment in the view with this id. */
fun Activity.findNavController(@IdRes viewId: Int): NavController =
    ((this as FragmentActivity).supportFragmentManager.findFragmentById(viewId) as NavHostFragment)
        .navController
