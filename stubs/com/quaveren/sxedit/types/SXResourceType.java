// Stands in for the SX video engine's resource types (the engine is not served): the value is what native code
// gets; no code here names a constant.
package com.quaveren.sxedit.types;

public enum SXResourceType {
    ;

    public final int value;

    SXResourceType(int value) {
        this.value = value;
    }
}
