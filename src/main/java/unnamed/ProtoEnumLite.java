/*
 * Marker interface with no members of its own, extending
 * GeneratedMessageLite.ExtendableMessageOrBuilder.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface ProtoEnumLite extends GeneratedMessageLite.ExtendableMessageOrBuilder {
}
