package unnamed

/**
 * Told when the toolbar's navigation (back) icon is tapped.
 */
interface NavigationListener {
    fun onNavigationClick()
}
