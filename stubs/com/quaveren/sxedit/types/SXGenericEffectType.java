// Stands in for the SX video engine's SXGenericEffectType (the engine is not served): its native side numbers the constants,
// and no code here names one.
package com.quaveren.sxedit.types;

public enum SXGenericEffectType {
}
