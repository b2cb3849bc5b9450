package unnamed

<<<<<<< HEAD
/**
 * A model that holds requests or resources until its owner is destroyed.
 */
=======
/** A model that frees what it holds when its owner goes away. */
>>>>>>> base
interface BaseModelApi {
    fun onDestroy()
}
