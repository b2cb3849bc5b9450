// Stands in for the SX video engine's stream data of a template track, which its native side returns (the engine
// is not served); declared only.
package com.quaveren.common.editable;

public class SXStreamData<T> {
}
