/*
 * Reads a JVM system property once, when the class loads; a missing property gives false.
 */
package unnamed

object CollectionFlags {
    @JvmField
    val CONVERT_ARG_TO_SET: Boolean = System.getProperty("kotlin.collections.convert_arg_to_set_in_removeAll")?.toBoolean() ?: false
}
