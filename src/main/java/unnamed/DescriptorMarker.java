/*
 * Marker interface that adds no members to the Kysh4 type it extends.
 */
package unnamed;

public interface DescriptorMarker extends kotlin.reflect.jvm.internal.impl.descriptors.Kysh4 {
}
