// Stands in for the SX video engine's audio track (the engine is not served): a track known by its id.
package com.quaveren.sxedit;

public class SXAudioTrack extends SXTrack {
    SXAudioTrack(long nativeTrack, long nativeManager, SXTrackOwnerType ownType) {
        super(nativeTrack, nativeManager, ownType);
    }
}
