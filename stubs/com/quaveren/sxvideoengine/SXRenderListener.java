// Stands in for the SX video engine's render listener (the engine is not rebuilt): the callbacks a render reports.
package com.quaveren.sxvideoengine;

public interface SXRenderListener {
    void onStart();

    void onUpdate(int progress);

    void onFinish(boolean success, String msg);

    void onCancel();
}
