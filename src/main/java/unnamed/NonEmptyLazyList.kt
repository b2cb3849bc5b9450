/*
 * isEmpty always returns false without running compute, whatever list compute would give.
 */
package unnamed

class NonEmptyLazyList(storageManager: StorageManager, compute: () -> List<ListElement>) :
    LazyList(storageManager, compute) {

    override fun isEmpty(): Boolean = false
}
