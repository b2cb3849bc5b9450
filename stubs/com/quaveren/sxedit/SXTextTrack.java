// Stands in for the SX video engine's SXTextTrack (the engine is not served): a rendered track known by its id.
package com.quaveren.sxedit;

public class SXTextTrack extends SXRenderTrack {
    SXTextTrack(long nativeTrack, long nativeManager, SXTrackOwnerType ownType) {
        super(nativeTrack, nativeManager, ownType);
    }
}
