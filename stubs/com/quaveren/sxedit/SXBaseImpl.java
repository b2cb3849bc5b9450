// Stands in for the SX video engine's base of its native-backed objects (the engine and its native
// library are not served): each object answers its native handle.
package com.quaveren.sxedit;

public abstract class SXBaseImpl {
    abstract long getNativeHandle();
}
