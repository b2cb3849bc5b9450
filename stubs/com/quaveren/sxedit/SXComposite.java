// Stands in for the SX video engine's composite (the engine is not served): what SXResource reads from one.
package com.quaveren.sxedit;

public interface SXComposite {
    long getNativeEditManager();

    String getCompositeId();
}
