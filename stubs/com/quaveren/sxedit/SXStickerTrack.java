// Stands in for the SX video engine's SXStickerTrack (the engine is not served): a rendered track known by its id.
package com.quaveren.sxedit;

public class SXStickerTrack extends SXRenderTrack {
    SXStickerTrack(long nativeTrack, long nativeManager, SXTrackOwnerType ownType) {
        super(nativeTrack, nativeManager, ownType);
    }
}
