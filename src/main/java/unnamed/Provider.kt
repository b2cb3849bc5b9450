package unnamed

/**
 * [dc1] 提供者。
 */
interface Provider : m63 {
    fun resolve(): dc1
}
