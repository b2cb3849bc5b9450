/*
 * Wraps one track of a native editing engine as a Java object that keeps only the engine manager
 * pointer, an owner kind and the track id, never the track pointer itself. Nearly every public
 * getter and setter first checks that the manager pointer is nonzero. It then forwards to a static
 * native function keyed by manager, owner int and id. With a zero manager, getters return 0, false
 * or null and setters do nothing. createNewTrack reads the native type of a raw track pointer and
 * builds the matching subclass, and wrappers compare equal by id alone.
 */
package com.quaveren.sxedit;

import com.quaveren.sxedit.util.Size;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * \~chinese
 * 轨道基类
 *
 * \~english
 * Track base class
 */
public abstract class  SXTrack extends SXBaseImpl implements Serializable {
    /**
     * Source-retention marker for int values drawn from the SX_TRACK_TYPE constants below; it
     * declares no members and nothing checks it at run time, so any int is accepted where it
     * appears.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SXTrackType {
    }

    /**
     * \~chinese
     * 轨道类型中的媒体轨
     *
     * \~english
     * Media track in track type
     */
    public static final int SX_TRACK_TYPE_MEDIA = 0;
    /**
     * \~chinese
     * 轨道类型中的贴纸轨
     *
     * \~english
     * Sticker track among track types
     */
    public static final int SX_TRACK_TYPE_STICKER = 1;
    /**
     * \~chinese
     * 轨道类型中的文本轨
     *
     * \~english
     * Text track in track type
     */
    public static final int SX_TRACK_TYPE_TEXT = 2;
    /**
     * \~chinese
     * 轨道类型中的音频轨
     *
     * \~english
     * Audio track in track type
     */
    public static final int SX_TRACK_TYPE_AUDIO = 3;
    /**
     * \~chinese
     * 轨道类型中的模板轨
     *
     * \~english
     * Template track in track types
     */
    public static final int SX_TRACK_TYPE_TEMPLATE = 4;
    /**
     * \~chinese
     * 轨道类型中的调节轨
     *
     * \~english
     * Adjustment track in track type
     */
    public static final int SX_TRACK_TYPE_ADJUSTMENT = 5;

    /**
     * Track type code read by getType and toString, meant to hold one of the SX_TRACK_TYPE
     * constants.
     */
    protected int mTrackType;
    /**
     * Id read once from the native track at construction; it is the key passed to every native
     * call and the only basis of equals and hashCode.
     */
    protected String mTrackID;
    /**
     * Pointer to the native manager that holds the track; 0 marks a detached wrapper, for which
     * every guarded method returns its default or does nothing.
     */
    protected long mNativeManager;
    /**
     * Owner kind whose int value goes to each native call beside the id; it must be non-null
     * whenever mNativeManager is nonzero, because those calls read mOwnType.value.
     */
    protected SXTrackOwnerType mOwnType;


    /**
     * Unlike the calls below, nType and nTrackId take a raw native track pointer rather than
     * manager, owner and id; in this class they are used only while building a wrapper.
     */
    static native int nType(long nativeTrack);

    static native String nTrackId(long nativeTrack);

    /**
     * From here on the natives address the track by manager pointer, owner int and track id
     * instead of a stored track pointer, so the same three values are passed on each call.
     */
    static native double nStartTime(long nativeManager, int ownerType, String trackId);

    static native double nOffsetTime(long nativeManager, int ownerType, String trackId);

    static native double nDuration(long nativeManager, int ownerType, String trackId);

    static native double nDisplayTime(long nativeManager, int ownerType, String trackId);

    static native boolean nLoop(long nativeManager, int ownerType, String trackId);

    static native String nGroupId(long nativeManager, int ownerType, String trackId);

    static native boolean nEnabled(long nativeManager, int ownerType, String trackId);

    static native void nSetStartTime(long nativeManager, int ownerType, String trackId, double time);

    static native void nSetOffsetTime(long nativeManager, int ownerType, String trackId, double time);

    static native void nSetDuration(long nativeManager, int ownerType, String trackId, double duration);

    static native void nMoveToTime(long nativeManager, int ownerType, String trackId, double time);

    static native void nSetLoop(long nativeManager, int ownerType, String trackId, boolean loop);

    static native void nSetEnabled(long nativeManager, int ownerType, String trackId, boolean enabled);

    static native boolean nVisibleAtTime(long nativeManager, int ownerType, String trackId, double time);

    /**
     * Gives an int array of which getTrackSize reads entries 0 and 1, or null.
     */
    static native int[] nTrackSize(long nativeManager, int ownerType, String trackId);

    static native boolean nIsValid(long nativeManager, int ownerType, String trackId);

    //动画
    static native long nAddAnimation(long nativeManager, int ownerType, String trackId, String identifier, double duration, int animationType);

    /**
     * Animation calls follow one pattern, repeated below for text animations, video effects, track
     * animations, filters and generic effects: add and add-by-copy return a native handle, get
     * looks one up by id, remove reports success as a boolean, and the list and count calls
     * enumerate them.
     */
    static native long nGetAnimation(long nativeManager, int ownerType, String trackId, String animationId);

    static native long nAddAnimationByCopy(long nativeManager, int ownerType, String trackId, long nativeAnimation, int animationType);

    static native boolean nRemoveAnimation(long nativeManager, int ownerType, String trackId, String animationId);

    static native long[] nGetAnimations(long nativeManager, int ownerType, String trackId);

    static native int nNumAnimations(long nativeManager, int ownerType, String trackId);

    //动画
    static native long nAddTextAnimation(long nativeManager, int ownerType, String trackId, String identifier, int animationType);

    static native long nGetTextAnimation(long nativeManager, int ownerType, String trackId, String animationId);

    static native long nAddTextAnimationByCopy(long nativeManager, int ownerType, String trackId, long nativeAnimation, int animationType);

    static native boolean nRemoveTextAnimation(long nativeManager, int ownerType, String trackId, String animationId);

    static native long[] nGetTextAnimations(long nativeManager, int ownerType, String trackId);

    static native int nNumTextAnimations(long nativeManager, int ownerType, String trackId);

    /**
     * Transform accessors come in set/get pairs; position and the full transform travel as float
     * arrays, while scale is set as two floats but read back as a float array.
     */
    static native void nSetHorizontalFlip(long nativeManager, int ownerType, String trackId, boolean horizontalFlip);

    static native boolean nHorizontalFlip(long nativeManager, int ownerType, String trackId);

    static native void nSetVerticalFlip(long nativeManager, int ownerType, String trackId, boolean verticalFlip);

    static native boolean nVerticalFlip(long nativeManager, int ownerType, String trackId);

    static native void nSetPosition(long nativeManager, int ownerType, String trackId, float[] position);

    static native float[] nPosition(long nativeManager, int ownerType, String trackId);

    static native void nSetRotation(long nativeManager, int ownerType, String trackId, float rotation);

    static native float nRotation(long nativeManager, int ownerType, String trackId);

    static native void nSetScale(long nativeManager, int ownerType, String trackId, float sx, float sy);

    static native float[] nScale(long nativeManager, int ownerType, String trackId);

    static native void nSetOpacity(long nativeManager, int ownerType, String trackId, float opacity);

    static native float nOpacity(long nativeManager, int ownerType, String trackId);

    /**
     * Resolves the current native track pointer from manager, owner and id; getNativeHandle calls
     * it on each request instead of caching a pointer.
     */
    static native long nGetNativeTrack(long nativeManager, int ownerType, String trackId);

    static native void nFitToComposite(long nativeManager, int ownerType, String trackId, boolean fit, int mode);

    static native void nSetTransform(long nativeManager, int ownerType, String trackId, float[] transform);

    static native float[] nTransform(long nativeManager, int ownerType, String trackId);

    static native long nAddVideoEffect(long nativeManager, int ownerType, String trackId, String effectId, double time, int animationType);

    static native long nGetVideoEffect(long nativeManager, int ownerType, String trackId, String animationId);

    static native long nAddVideoEffectByCopy(long nativeManager, int ownerType, String trackId, long nativeEffect, int effectType);

    static native boolean nRemoveVideoEffect(long nativeManager, int ownerType, String trackId, String effectId);

    static native long[] nGetVideoEffects(long nativeManager, int ownerType, String trackId);

    static native int nNumVideoEffects(long nativeManager, int ownerType, String trackId);

    /**
     * Text-track properties; fill and stroke colours can be given either as three float components
     * or as a hex string, and the bubble and style setters report success as a boolean.
     */
    static native String nContent(long nativeManager, int ownerType, String trackId);

    static native long nStyleResource(long nativeManager, int ownerType, String trackId);

    static native long nBubbleResource(long nativeManager, int ownerType, String trackId);

    static native String nFontFile(long nativeManager, int ownerType, String trackId);

    static native float nFontSize(long nativeManager, int ownerType, String trackId);

    static native int nAlignment(long nativeManager, int ownerType, String trackId);

    static native int nTracking(long nativeManager, int ownerType, String trackId);

    static native boolean nSetBubble(long nativeManager, int ownerType, String trackId, String bubble);

    static native void nRemoveBubble(long nativeManager, int ownerType, String trackId);

    static native boolean nSetTextStyle(long nativeManager, int ownerType, String trackId, String textStyle);

    static native void nResetTextStyle(long nativeManager, int ownerType, String trackId);

    static native int nTextDirection(long nativeManager, int ownerType, String trackId);

    static native int nStrokeStyle(long nativeManager, int ownerType, String trackId);

    static native float nStrokeWidth(long nativeManager, int ownerType, String trackId);

    static native void nSetContent(long nativeManager, int ownerType, String trackId, String font);

    static native void nSetFontFile(long nativeManager, int ownerType, String trackId, String font);

    static native void nSetFontSize(long nativeManager, int ownerType, String trackId, float fontSize);

    static native void nSetTextDirection(long nativeManager, int ownerType, String trackId, int textDirection);

    static native void nSetStrokeStyle(long nativeManager, int ownerType, String trackId, int strokeStyle);

    static native void nSetStrokeWidth(long nativeManager, int ownerType, String trackId, float strokeWidth);

    static native void nSetAlignment(long nativeManager, int ownerType, String trackId, int alignment);

    static native void nSetTracking(long nativeManager, int ownerType, String trackId, int tracking);

    static native void nSetFillColor(long nativeManager, int ownerType, String trackId, float r, float g, float b);

    static native void nSetStrokeColor(long nativeManager, int ownerType, String trackId, float r, float g, float b);

    static native void nSetFillColorByHexString(long nativeManager, int ownerType, String trackId, String color);

    static native void nSetStrokeColorByHexString(long nativeManager, int ownerType, String trackId, String color);

    static native long nAddTrackAnimation(long nativeManager, int ownerType, String trackId, String identifier, double duration, int animationType);

    static native long nGetTrackAnimation(long nativeManager, int ownerType, String trackId, String animationId);

    static native long nAddTrackAnimationByCopy(long nativeManager, int ownerType, String trackId, long nativeAnimation, int animationType);

    static native boolean nRemoveTrackAnimation(long nativeManager, int ownerType, String trackId, String animationId);

    static native long[] nGetTrackAnimations(long nativeManager, int ownerType, String trackId);

    static native int nNumTrackAnimations(long nativeManager, int ownerType, String trackId);

    static native long nAddFilter(long nativeManager, int ownerType, String trackId, String effectId, double time, int animationType);

    static native long nGetFilter(long nativeManager, int ownerType, String trackId, String animationId);

    static native long nAddFilterByCopy(long nativeManager, int ownerType, String trackId, long nativeEffect, int effectType);

    static native boolean nRemoveFilter(long nativeManager, int ownerType, String trackId, String effectId);

    static native long[] nGetFilters(long nativeManager, int ownerType, String trackId);

    static native int nNumFilters(long nativeManager, int ownerType, String trackId);

    static native long nAddGenericEffect(long nativeManager, int ownerType, String trackId, String effectId, double time, int animationType);

    static native long nGetGenericEffect(long nativeManager, int ownerType, String trackId, String animationId);

    static native long nAddGenericEffectByCopy(long nativeManager, int ownerType, String trackId, long nativeEffect, int effectType);

    static native boolean nRemoveGenericEffect(long nativeManager, int ownerType, String trackId, String effectId);

    static native long[] nGetGenericEffects(long nativeManager, int ownerType, String trackId);

    static native int nNumGenericEffects(long nativeManager, int ownerType, String trackId);


    /**
     * Builds the subclass matching the native type code of nativeTrack, handing the same three
     * arguments on; for example a code of 2 builds an SXTextTrack and a code of 5 an
     * SXAdjustmentTrack. Any code outside 0 to 5 returns null, so callers must allow for a null
     * track.
     */
    static SXTrack createNewTrack(long nativeTrack, long nativeManager, SXTrackOwnerType ownType) {
        int ntype = nType(nativeTrack);
        switch (ntype) {
            case SXTrack.SX_TRACK_TYPE_MEDIA:
                return new SXMediaTrack(nativeTrack, nativeManager, ownType);
            case SXTrack.SX_TRACK_TYPE_AUDIO:
                return new SXAudioTrack(nativeTrack, nativeManager, ownType);
            case SXTrack.SX_TRACK_TYPE_STICKER:
                return new SXStickerTrack(nativeTrack, nativeManager, ownType);
            case SXTrack.SX_TRACK_TYPE_TEXT:
                return new SXTextTrack(nativeTrack, nativeManager, ownType);
            case SXTrack.SX_TRACK_TYPE_TEMPLATE:
                return new SXTemplateTrack(nativeTrack, nativeManager, ownType);
            case SXTrack.SX_TRACK_TYPE_ADJUSTMENT:
                return new SXAdjustmentTrack(nativeTrack, nativeManager, ownType);
            default:
                return null;
        }
    }

  

    /**
     * Int tags for who owns a track. SXTrackGroup maps its own Editor owner to Editor and any
     * other group owner, including UnKnown, to Composite, so tracks it creates never carry
     * UnKnown.
     */
    public enum SXTrackOwnerType {
        //等同于 未知
        UnKnown(0),
        Editor(1),
        Composite(2);

        /**
         * Int code sent to the native calls as ownerType: 0, 1 or 2.
         */
        public final int value;

        SXTrackOwnerType(int value) {
            this.value = value;
        }
    }


    /**
     * \~chinese
     * 获取轨道显示时间，返回的是时间轴上的显示时间
     *
     * \~english
     * Get the track display time, the return is the display time on the timeline
     */
    public double getDisplayTime() {
        // Starts at 0 so a detached track reports a zero display time instead of reaching native
        // code.
        double displayTime = 0;
        if (mNativeManager != 0) {
            displayTime = nDisplayTime(mNativeManager, mOwnType.value, mTrackID);
        }
        return displayTime;
    }


    /**
     * \~chinese
     * 获取轨道总持续时间
     *
     * \~english
     * Get the total duration of the track
     */
    public double getDuration() {
        double duration = 0;
        if (mNativeManager != 0) {
            duration = nDuration(mNativeManager, mOwnType.value, mTrackID);
        }
        return duration;
    }


    /**
     * \~chinese
     * 获取该轨道所在的组id
     *
     * \~english
     * Get the group id of the track
     */
    public String getGroupId() {
        // Stays null when detached, so callers must handle a null group id.
        String groupId = null;
        if (mNativeManager != 0) {
            groupId = nGroupId(mNativeManager, mOwnType.value, mTrackID);
        }
        return groupId;
    }


    /**
     * \~chinese
     * 获取轨道对应的素材或者渲染结果的偏移值
     *
     * \~english
     * Get the offset value of the material or rendering result corresponding to the track
     */
    public double getOffsetTime() {
        double offsetTime = 0;
        if (mNativeManager != 0) {
            offsetTime = nOffsetTime(mNativeManager, mOwnType.value, mTrackID);
        }
        return offsetTime;
    }


    /**
     * \~chinese
     * 获取轨道对应的素材或者渲染结果的起始时间
     *
     * \~english
     * Get the start time of the material or rendering result corresponding to the track
     */
    public double getStartTime() {
        double time = 0;
        if (mNativeManager != 0) {
            time = nStartTime(mNativeManager, mOwnType.value, mTrackID);
        }
        return time;
    }


    /**
     * \~chinese
     * 获取轨道的尺寸
     *
     * \~english
     * Get the track size
     */
    public Size getTrackSize() {
        // Null when detached or when the native call returns null; otherwise built from the first
        // two array entries in order, so a non-null array must hold at least two values.
        Size size = null;
        if (mNativeManager != 0) {
            int[] sizes = nTrackSize(mNativeManager, mOwnType.value, mTrackID);
            if (sizes != null) {
                size = new Size(sizes[0], sizes[1]);
            }
        }
        return size;
    }


  
    /**
     * \~chinese
     * 轨道是否开启
     *
     * \~english
     * Whether the track is enabled
     *
     * @return bool YES/NO
     */
    public boolean isEnabled() {
        // A detached track reports disabled.
        boolean enabled = false;
        if (mNativeManager != 0) {
            enabled = nEnabled(mNativeManager, mOwnType.value, mTrackID);
        }
        return enabled;
    }


    /**
     * \~chinese
     * 动画是否循环，当有入场，循环，出场动画才有效
     *
     * \~english
     * Whether the animation is looped, it is valid only when there are entrance, loop, and exit animations
     */
    public boolean isLoop() {
        boolean loop = false;
        if (mNativeManager != 0) {
            loop = nLoop(mNativeManager, mOwnType.value, mTrackID);
        }
        return loop;
    }


    /**
     * \~chinese
     * 轨道是否有效
     *
     * \~english
     * Whether the track is valid
     */
    public boolean isValid() {
        // The short-circuit keeps nIsValid from being called with a zero manager, so a detached
        // wrapper is always invalid.
        return mNativeManager != 0 && nIsValid(mNativeManager, mOwnType.value, mTrackID);
    }


    /**
     * \~chinese
     * 轨道获取某一时间是否可见
     *
     * \~english
     * Whether the track is visible at a certain time
     */
    public boolean isVisibleAtTime(double time) {
        // time is passed through unchanged; a detached track is never visible at any time.
        return mNativeManager != 0 && nVisibleAtTime(mNativeManager, mOwnType.value, mTrackID, time);
    }


    /**
     * \~chinese
     * 轨道移动到时间线上某个时间
     *
     * \~english
     * Move the track to a certain time on the timeline
     */

    public void moveToTime(double time) {
        // Setters return void, so a call on a detached track is silently dropped and gives the
        // caller no sign.
        if (mNativeManager != 0) {
            nMoveToTime(mNativeManager, mOwnType.value, mTrackID, time);
        }
    }

    /**
     * \~chinese
     * 设置轨道显示时长
     *
     * \~english
     * Set the track display duration
     */

    public void setDuration(double val) {
        if (mNativeManager != 0) {
            nSetDuration(mNativeManager, mOwnType.value, mTrackID, val);
        }
    }


 

    /**
     * \~chinese
     * 设置轨道是否开启
     *
     * \~english
     * Whether to enable the track
     *
     */
    public void setEnabled(boolean enabled) {
        // Like the other setters, this only takes effect when a manager is present; the new state
        // can be read back through isEnabled.
        if (mNativeManager != 0) {
            nSetEnabled(mNativeManager, mOwnType.value, mTrackID, enabled);
        }
    }


    /**
     * \~chinese
     * 动画是否循环，当有入场，循环，出场动画才有效
     *
     * \~english
     * Whether the animation loops, it is valid only when there are entrance, loop, and exit animations
     */
    public void setLoop(boolean loop) {
        if (mNativeManager != 0) {
            nSetLoop(mNativeManager, mOwnType.value, mTrackID, loop);
        }
    }


    /**
     * \~chinese
     * 设置轨道偏移时间
     *
     * \~english
     * Set the track offset time
     */
    public void setOffsetTime(double val) {
        if (mNativeManager != 0) {
            nSetOffsetTime(mNativeManager, mOwnType.value, mTrackID, val);
        }
    }


    /**
     * \~chinese
     * 设置轨道出现时间
     *
     * \~english
     * Set the track appearance time
     */
    public void setStartTime(double val) {
        if (mNativeManager != 0) {
            nSetStartTime(mNativeManager, mOwnType.value, mTrackID, val);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Compares ids only, so two wrappers from different managers or owner kinds with the same
        // id are equal; a wrapper with a null id equals nothing, not even itself.
        boolean res = false;
        if (mTrackID != null && obj instanceof SXTrack) {
            res = mTrackID.equals(((SXTrack) obj).mTrackID);
        }
        return res;
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: equal ids give equal hashes, and a null id hashes to 0.
        return mTrackID != null ? mTrackID.hashCode() : 0;
    }

    @Override
    long getNativeHandle() {
        // Looks the pointer up on every call rather than storing one, and gives 0 when detached
        // instead of calling native code.
        if (mNativeManager == 0) {
            return 0;
        }
        return nGetNativeTrack(mNativeManager, mOwnType.value, mTrackID);
    }

    /**
     * \~chinese
     * 获取轨道所属者类型
     *
     * \~english
     * Get track owner type
     */
    public SXTrackOwnerType getOwnerType() {
        return mOwnType;
    }

 

    /**
     * \~chinese
     * 获取轨道id
     *
     * \~english
     * Get track id
     */
    public String getTrackId() {
        return mTrackID;
    }


    /**
     * \~chinese
     * 获取轨道类型
     *
     * \~english
     * Get track type
     */
    public @SXTrackType
    int getType() {
        // Returns the stored code with no native lookup, unlike most accessors here.
        return mTrackType;
    }

    /**
     * \~chinese
     * 获取轨道信息串
     *
     * \~english
     * Get track information string
     */
    @Override
    public String toString() {
        // An unrecognised type leaves typeStr null, which string concatenation prints as the word
        // null.
        String typeStr = null;
        int type = getType();
        switch (type) {
            case SX_TRACK_TYPE_MEDIA:
                typeStr = "Media";
                break;
            case SX_TRACK_TYPE_AUDIO:
                typeStr = "Audio";
                break;
            case SX_TRACK_TYPE_TEXT:
                typeStr = "Text";
                break;
            case SX_TRACK_TYPE_STICKER:
                typeStr = "Sticker";
                break;
            case SX_TRACK_TYPE_TEMPLATE:
                typeStr = "Template";
                break;
            case SX_TRACK_TYPE_ADJUSTMENT:
                typeStr = "Adjustment";
                break;
            default:
                break;
        }
        // For example type 3 with id t1 gives SXTrack[type=Audio, id=t1].
        return "SXTrack[type=" + typeStr + ", id=" + this.mTrackID + "]";
    }

    SXTrack(long nativeTrack, long nativeManager, SXTrackOwnerType ownType) {
        // The id is read from nativeTrack once and the pointer itself is not kept; later calls
        // find the track again through the manager. ownType is stored as given, so it must be
        // non-null for any native call to work.
        mTrackID = nTrackId(nativeTrack);
        mNativeManager = nativeManager;
        mOwnType = ownType;
    }
}
