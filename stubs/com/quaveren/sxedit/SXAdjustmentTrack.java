// Stands in for the SX video engine's SXAdjustmentTrack (the engine is not served): a rendered track known by its id.
package com.quaveren.sxedit;

public class SXAdjustmentTrack extends SXRenderTrack {
    SXAdjustmentTrack(long nativeTrack, long nativeManager, SXTrackOwnerType ownType) {
        super(nativeTrack, nativeManager, ownType);
    }
}
