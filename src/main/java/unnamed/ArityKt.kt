/*
 * Reads arity as the size of what sSy() returns on the receiver.
 */
package unnamed

public val cm<*>.arity: Int
    public get(): Int {
        return sSy().size
    }
