package com.quaveren.sxedit;

import com.quaveren.sxedit.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * \~chinese
 * 轨道组
 *
 * \~english
 * Track group
 */
public class SXTrackGroup extends SXBaseImpl {
    /**
     * Int values sent to native code. The numbering matches SXTrack.SXTrackOwnerType; the getters
     * below map Editor to Editor and every other value to Composite.
     */
    protected enum SXGroupOwnType {
        //等同于 未知
        UnKnown(0),
        Editor(1),
        Composite(2);

        public final int value;

        SXGroupOwnType(int value) {
            this.value = value;
        }
    }

    /**
     * Key for every native group call. The object keeps no native group pointer and looks the
     * group up by this id each time.
     */
    private String mGroupId;
    private SXGroupOwnType mOwnType;

    long mNativeManager;

    static native long nGetNativeGroup(long nativeManager, int ownerType, String groupId);

    static native long nTrack(long nativeManager, int ownerType, String groupId, String trackId);

    static native void nArrangeTracks(long nativeManager, int ownerType, String groupId, boolean sorted);

    static native void nClearTracks(long nativeManager, int ownerType, String groupId);

    static native long[] nTracks(long nativeManager, int ownerType, String groupId);

    static native double nDuration(long nativeManager, int ownerType, String groupId, boolean includeGaps);

    static native boolean nAddTrack(long nativeManager, int ownerType, String groupId, String trackId, double startTime);

    static native boolean nRemoveTrack(long nativeManager, int ownerType, String groupId, String trackId);

    static native long nSplitTrack(long nativeManager, int ownerType, String groupId, String trackId, double offsetTime);

    static native long nFindNextTrack(long nativeManager, int ownerType, String groupId, String trackId);

    static native long nFindPreviousTrack(long nativeManager, int ownerType, String groupId, String trackId);

    static native String nGroupID(long nativeGroup);

    /**
     * The native group pointer is read only to obtain the id.
     */
    SXTrackGroup(long nativeGroup, long nativeManager, SXGroupOwnType ownType) {
        mNativeManager = nativeManager;
        mGroupId = nGroupID(nativeGroup);
        mOwnType = ownType;
    }

    /**
     * \~chinese
     * 组的id
     *
     * \~english
     * Group id
     */
    public String getGroupId() {
        return mGroupId;
    }

    @Override
    long getNativeHandle() {
        // Resolved from the id on each call.
        if (mNativeManager == 0) {
            return 0;
        }
        return nGetNativeGroup(mNativeManager, mOwnType.value, mGroupId);
    }

    /**
     * \~chinese
     * 将一个track对象添加到组中，并设置开始时间，如果有间距会自动在前面加上间隔
     * @note track的传入可以是SXTrackGroup.getTracks()获取的，组内所有的对象
     *
     * @note track can be pass  all objects in the group obtained by SXTrackGroup.getTracks()
     */
    public boolean addTrack(SXTrack track, double offset) {
        // The track must pass its own validity check. Only its id reaches native code, and the
        // lookup uses this group's manager, not the track's.
        if (mNativeManager == 0 || track == null || !track.isValid()) {
            return false;
        }
        return SXTrackGroup.nAddTrack(mNativeManager, mOwnType.value, mGroupId, track.getTrackId(), offset);
    }

    /**
     * \~chinese
     * 组内轨道重排，将紧密平铺
     *
     * @param quick 如果设置true的话，直接将所有track首尾紧连的放置，track间距都消除
     *
     * @param quick if set to true, all tracks will be placed end-to-end directly, and the spacing between tracks will be eliminated
     *
     * \~english
     * Rearrangement of tracks within the group, tightly tiled
     */
    public void arrangeTracks(boolean quick) {
        if (mNativeManager != 0) {
            SXTrackGroup.nArrangeTracks(mNativeManager, mOwnType.value, mGroupId, quick);
        }
    }

    /**
     * \~chinese
     * 删除组内所有轨道
     *
     * \~english
     * Delete all tracks within the group
     */
    public void clearTracks() {
        if (mNativeManager != 0) {
            SXTrackGroup.nClearTracks(mNativeManager, mOwnType.value, mGroupId);
        }
    }

    /**
     * \~chinese
     * 获取组内指定track的下一个track对象
     *
     * \~english
     * Get the next track object of the specified track within the group
     */
    public SXTrack findNextTrack(String trackId) {
        SXTrack track = null;
        // Ids that TextUtils.isEmpty rejects return null without calling native code.
        if (mNativeManager == 0 || TextUtils.isEmpty(trackId)) {
            return track;
        }
        long nativeTrack = nFindNextTrack(mNativeManager, mOwnType.value, mGroupId, trackId);
        if (nativeTrack != 0) {
            // UnKnown and Composite groups both produce Composite tracks.
            SXTrack.SXTrackOwnerType ownerType =
                    mOwnType == SXGroupOwnType.Editor ? SXTrack.SXTrackOwnerType.Editor : SXTrack.SXTrackOwnerType.Composite;
            track = SXTrack.createNewTrack(nativeTrack, mNativeManager, ownerType);
        }
        return track;
    }

    /**
     * \~chinese
     * 获取组内指定track的上一个track对象
     *
     * \~english
     * Get the previous track object of the specified track within the group
     */
    public SXTrack findPreviousTrack(String trackId) {
        SXTrack track = null;
        if (mNativeManager == 0 || TextUtils.isEmpty(trackId)) {
            return track;
        }
        long nativeTrack = nFindPreviousTrack(mNativeManager, mOwnType.value, mGroupId, trackId);
        if (nativeTrack != 0) {
            SXTrack.SXTrackOwnerType ownerType =
                    mOwnType == SXGroupOwnType.Editor ? SXTrack.SXTrackOwnerType.Editor : SXTrack.SXTrackOwnerType.Composite;
            track = SXTrack.createNewTrack(nativeTrack, mNativeManager, ownerType);
        }
        return track;
    }

    /**
     * \~chinese
     * 获取组内轨道的总时长，这个时长由track的显示时长决定，不受startTime和offsetTime的影响。
     *
     * @param fill  如果传true的话,组间距等于组总时长减去组内显示时长之和，如果传false则忽略间隔时间
     *
     * @return 组的总时长
     *
     * \~english
     * Get the total duration of tracks in the group
     */
    public double getDuration(boolean fill) {
        // Returns 0 without a manager. fill is passed through as includeGaps.
        return mNativeManager == 0 ? 0 : nDuration(mNativeManager, mOwnType.value, mGroupId, fill);
    }

    /**
     * \~chinese
     * 根据轨道id获取组对象中某个track对象
     *
     * \~english
     * Get a track object in the group object according to the track id
     */
    public SXTrack getTrack(String trackId) {
        SXTrack track = null;
        if (mNativeManager == 0 || TextUtils.isEmpty(trackId)) {
            return track;
        }
        // A zero pointer means the id is not in this group, and the method returns null.
        long nativeTrack = nTrack(mNativeManager, mOwnType.value, mGroupId, trackId);
        if (nativeTrack != 0) {
            SXTrack.SXTrackOwnerType ownerType =
                    mOwnType == SXGroupOwnType.Editor ? SXTrack.SXTrackOwnerType.Editor : SXTrack.SXTrackOwnerType.Composite;
            track = SXTrack.createNewTrack(nativeTrack, mNativeManager, ownerType);
        }
        return track;
    }

    /**
     * \~chinese
     * 返回组内所有轨道对象
     *
     * \~english
     * Returns all track objects in the group
     */
    public List<SXTrack> getTracks() {
        List<SXTrack> tracks = new ArrayList<>();
        // Computed before the manager check. With no manager the list is simply returned empty.
        SXTrack.SXTrackOwnerType ownerType =
                mOwnType == SXGroupOwnType.Editor ? SXTrack.SXTrackOwnerType.Editor : SXTrack.SXTrackOwnerType.Composite;
        if (mNativeManager != 0) {
            long[] sxTrackGroups = nTracks(mNativeManager, mOwnType.value, mGroupId);
            if (sxTrackGroups != null) {
                // Each entry is a native track pointer. The list always has one element per entry,
                // and an element is null when createNewTrack does not recognise the type.
                for (long nativeGroup : sxTrackGroups) {
                    SXTrack track = SXTrack.createNewTrack(nativeGroup, mNativeManager, ownerType);
                    tracks.add(track);
                }
            }
        }
        return tracks;
    }

    /**
     * \~chinese
     * 移除组内指定track对象
     *
     * \~english
     * Remove the specified track object in the group
     */
    public boolean removeTrack(String trackId) {
        // An empty id or zero manager returns false without calling native code. Otherwise the
        // native result is returned.
        if (mNativeManager == 0 || TextUtils.isEmpty(trackId)) {
            return false;
        }
        return nRemoveTrack(mNativeManager, mOwnType.value, mGroupId, trackId);
    }

    /**
     * \~chinese
     * 切割组内指定track对象,在offsetTime处切割，如果在未切割前，出现offsetTime不能进行切割
     *
     * @note 注意
     返回的轨道id会发生变化。传入的offsetTime是绝对偏移值，

     *
     * @note note
     The returned track id will be changed. The incoming offsetTime is an absolute offset value.
     \~english
     * Cut the specified track object in the group, cut at the offsetTime position, if the offsetTime occurs before cutting, it cannot be cut
     */
    public SXTrack splitTrack(String trackId, double offsetTime) {
        // Returns a new wrapper for the track the split produces, whose id differs from the one
        // passed in. Returns null for a zero manager, an empty id or a failed split.
        SXTrack track = null;
        if (mNativeManager == 0 || TextUtils.isEmpty(trackId)) {
            return track;
        }
        long nativeTrack = nSplitTrack(mNativeManager, mOwnType.value, mGroupId, trackId, offsetTime);
        if (nativeTrack != 0) {
            SXTrack.SXTrackOwnerType ownerType =
                    mOwnType == SXGroupOwnType.Editor ? SXTrack.SXTrackOwnerType.Editor : SXTrack.SXTrackOwnerType.Composite;
            track = SXTrack.createNewTrack(nativeTrack, mNativeManager, ownerType);
        }
        return track;
    }
}
