// Stands in for the SX video engine's keyframe interpolators (the engine is not served): the ordinal is what
// native code gets.
package com.quaveren.common.editable;

public enum SXInterpolatorType {
    LINEAR
}
