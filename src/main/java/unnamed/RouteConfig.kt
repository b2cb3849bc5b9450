package unnamed

/**
 * The route the product shell starts on once the user is signed in.
 */
object RouteConfig {
    const val SUBSTITUTE_MAGIC_MAIN_PAGE = "/substitute/SubstituteMagicMainPage"

    fun getTarget(): String = SUBSTITUTE_MAGIC_MAIN_PAGE
}
