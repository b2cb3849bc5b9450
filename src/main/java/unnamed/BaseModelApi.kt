package unnamed

/**
 * A model that holds requests or resources until its owner is destroyed.
 */
interface BaseModelApi {
    fun onDestroy()
}
