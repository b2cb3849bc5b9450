package unnamed

/**
 * Property names added to every analytics event.
 */
object SensorsEventKeys {
    @JvmStatic fun appNameKey(): String = "app_name"
}
