// Stands in for the SX video engine's blend modes (the engine is not served): the value is what native code gets.
package com.quaveren.sxedit.types;

public enum SXBlendMode {
    NORMAL(0);

    public final int value;

    SXBlendMode(int value) {
        this.value = value;
    }
}
