package unnamed

/** A model that frees what it holds when its owner goes away. */
interface BaseModelApi {
    fun onDestroy()
}
