// Names under which the kotlin-reflect pieces copied into unnamed/ refer to the real kotlin-reflect types.
package unnamed

typealias ClassIdentifier = kotlin.reflect.jvm.internal.impl.name.ClassId
