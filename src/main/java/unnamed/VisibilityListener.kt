/*
 * Single-method functional interface, so a lambda taking the Boolean can implement it.
 */
package unnamed

fun interface VisibilityListener {
    fun onVisibilityChanged(isVisibility: Boolean)
}
