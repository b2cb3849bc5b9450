// Stands in for the SX video engine's audio of a media track (the engine is not served): the track id, manager handle and owner
// it was asked from.
package com.quaveren.sxedit;

public class SXAudio {
    private final String trackId;
    private final long nativeManager;
    private final SXTrack.SXTrackOwnerType ownType;

    SXAudio(String trackId, long nativeManager, SXTrack.SXTrackOwnerType ownType) {
        this.trackId = trackId;
        this.nativeManager = nativeManager;
        this.ownType = ownType;
    }
}
