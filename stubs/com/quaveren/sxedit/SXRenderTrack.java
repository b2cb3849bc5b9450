// Stands in for the SX video engine's base of the tracks it renders (the engine is not served).
package com.quaveren.sxedit;

public abstract class SXRenderTrack extends SXTrack {
    SXRenderTrack(long nativeTrack, long nativeManager, SXTrackOwnerType ownType) {
        super(nativeTrack, nativeManager, ownType);
    }
}
