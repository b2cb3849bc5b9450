// Stand-in for androidx.navigation.ui (navigation-ui, not served): ties a BottomNavigationView to a
// NavController, menu item ids being destination ids.
package androidx.navigation.ui

import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView

fun BottomNavigationView.setupWithNavController(navController: NavController) {
    setOnItemSelectedListener { item ->
        navController.navigate(item.itemId)
        true
    }
    navController.addOnDestinationChangedListener { _, destinationId ->
        menu.findItem(destinationId)?.isChecked = true
    }
}
