/*
 * Declares an interface adding a read-only Boolean readiness flag to e7.
 */
package unnamed

interface Readiness : e7 {

    /**
     * 是否已经准备好。
     */
    val isReady: Boolean
}
