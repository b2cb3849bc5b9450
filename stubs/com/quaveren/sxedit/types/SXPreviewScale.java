// Stands in for the SX video engine's preview scale (the engine is not served): the value is what native code gets.
package com.quaveren.sxedit.types;

public enum SXPreviewScale {
    Scale100(100);

    private final int val;

    SXPreviewScale(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }
}
