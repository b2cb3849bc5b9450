package unnamed

/**
 * Returns the group with the given [name].
 *
 * Throws [UnsupportedOperationException] if this collection does not support lookup by name.
 */
@SinceKotlin("1.2")
public fun ItemCollection.findGroup(name: String): MatchGroup? {
    // Only a NamedGroupCollection supports names. Any other collection throws rather than
    // returning null.
    val namedGroupCollection = this as? NamedGroupCollection ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
    return namedGroupCollection[name]
}
