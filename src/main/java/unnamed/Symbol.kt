/*
 * Named marker whose cast turns the marker itself into null and casts anything else unchecked.
 */
package unnamed

public class Symbol(@JvmField public val symbol: String) {
    @Suppress("UNCHECKED_CAST")
    public fun <T> cast(value: Any?): T {
        return if (this !== value) (value as T) else (null as T)
    }

    public override fun toString(): String {
        return "<" + symbol + ">"
    }
}
