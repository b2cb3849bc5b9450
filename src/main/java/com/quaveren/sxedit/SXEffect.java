/*
 * Base for effects that live inside a native manager and are found by track id, effect id and
 * effect type rather than by a held pointer. The constructor reads the id once from the given
 * native effect and keeps the manager handle and track id. Every accessor first calls
 * getNativeEffect, which asks the manager afresh and stores the result in mNativeEffect, and only
 * then passes that field to the native getter or setter. When the lookup yields 0, getters return
 * 0 or null and setters do nothing. Equality and hashing depend only on the effect id.
 */
package com.quaveren.sxedit;

import com.quaveren.sxedit.types.SXEffectTimeExtendType;
import com.quaveren.sxedit.types.SXEffectTimeFollowType;
import com.quaveren.sxedit.types.SXEffectType;

public abstract class SXEffect extends SXBaseImpl {
    protected String mEffectId;
    /**
     * Overwritten by each getNativeEffect call and never set by the constructor, so it is current
     * only directly after such a call.
     */
    protected long mNativeEffect;
    protected long mNativeManager;
    protected String mTrackId;

    public SXEffect(long nativeEffect, long nativeManager, String trackID) {
        // The nativeEffect pointer is used only here to read the id and is not stored.
        mEffectId = nGetEffectId(nativeEffect);
        mNativeManager = nativeManager;
        mTrackId = trackID;
    }

    static native long nAnimationResource(long nativeEffect);

    static native double nDuration(long nativeEffect);

    static native double nDurationOfOneCycle(long nativeEffect);

    static native int nEffectType(long nativeEffect);

    static native int nExtendType(long nativeEffect);

    static native float nFilterGetAlpha(long nativeEffect);

    static native long nFilterResource(long nativeEffect);

    static native void nFilterSetAlpha(long nativeEffect, float f);

    static native int nFollowType(long nativeEffect);

    static native boolean nGenericEffectAttribute(long nativeEffect, String attribute);

    static native boolean nGenericEffectReset(long nativeEffect);

    static native boolean nGenericEffectSetAttributeColor(long nativeEffect, String attribute, String color);

    static native boolean nGenericEffectSetAttributeFloat(long nativeEffect, String attribute, float f);

    static native boolean nGenericEffectSetAttributeInt(long nativeEffect, String attribute, int value);

    static native boolean nGenericEffectSetAttributeString(long nativeEffect, String attribute, String value);

    static native String nGetEffectId(long nativeEffect);

    static native long nGetNativeEffect(long nativeManager, String trackId, String effectId, int effectType);

    static native double nResourceDuration(long nativeEffect);

    static native boolean nSetAnimationResource(long nativeEffect, long resource);

    static native void nSetDuration(long nativeEffect, double value);

    static native void nSetDurationOfOneCycle(long nativeEffect, double value);

    static native void nSetExtendType(long nativeEffect, int value);

    static native boolean nSetFilterResource(long nativeEffect, long resource);

    static native void nSetFollowType(long nativeEffect, int value);

    static native void nSetSpeed(long nativeEffect, float value);

    static native void nSetStartTime(long nativeEffect, double value);

    static native boolean nSetTextAnimationResource(long nativeEffect, long resource);

    static native boolean nSetTrackAnimationResource(long nativeEffect, long resource);

    static native boolean nSetVideoEffectResource(long nativeEffect, long resource);

    static native float nSpeed(long nativeEffect);

    static native double nStartTime(long nativeEffect);

    static native long nTextAnimationResource(long nativeEffect);

    static native long nTrackAnimationResource(long nativeEffect);

    static native long nVideoEffectResource(long nativeEffect);

    /**
     * Any two effects with the same id compare equal, whatever their subclass, track or manager,
     * which matches hashCode using the id alone.
     */
    @Override
    public boolean equals(Object other) {
        boolean res = false;
        if (other instanceof SXEffect) {
            res = mEffectId.equals(((SXEffect)other).mEffectId);
        }
        return res;
    }

    @Override
    public int hashCode() {
        return (mEffectId != null) ? mEffectId.hashCode() : 0;
    }

    public double getDuration() {
        // The condition runs before the branch, so mNativeEffect already holds the freshly
        // looked-up handle when nDuration reads it.
        return (getNativeEffect() != 0) ? nDuration(mNativeEffect) : 0;
    }

    public double getDurationOfOneCycle() {
        return (getNativeEffect() != 0) ? nDurationOfOneCycle(mNativeEffect) : 0;
    }

    public SXEffectTimeFollowType getEffectFollowType() {
        if (getNativeEffect() != 0) {
            // The native int indexes the enum in declaration order, so both sides must share that
            // order; a value outside the enum range throws ArrayIndexOutOfBoundsException.
            return SXEffectTimeFollowType.values()[nFollowType(mNativeEffect)];
        }
        return null;
    }

    public SXEffectTimeExtendType getExtendType() {
        if (getNativeEffect() != 0) {
            return SXEffectTimeExtendType.values()[nExtendType(mNativeEffect)];
        }
        return null;
    }

    public String getEffectId() {
        return mEffectId;
    }

    /**
     * The lookup key includes getType().ordinal(), so each subclass's getType decides which kind
     * of effect the manager searches for.
     */
    public long getNativeEffect() {
        mNativeEffect = nGetNativeEffect(mNativeManager, mTrackId, mEffectId, getType().ordinal());
        return mNativeEffect;
    }

    @Override
    long getNativeHandle() {
        return getNativeEffect();
    }

    public float getSpeed() {
        return (getNativeEffect() != 0) ? nSpeed(mNativeEffect) : 0;
    }

    public double getStartTime() {
        return (getNativeEffect() != 0) ? nStartTime(mNativeEffect) : 0;
    }

    public abstract SXEffectType getType();

    public void setDuration(double novalue) {
        if (getNativeEffect() != 0) {
            nSetDuration(mNativeEffect, novalue);
        }
    }

    public void setDurationOfOneCycle(double novalue) {
        if (getNativeEffect() != 0) {
            nSetDurationOfOneCycle(mNativeEffect, novalue);
        }
    }

    public void setEffectExtendType(SXEffectTimeExtendType loop) {
        if (getNativeEffect() != 0) {
            // Sent as the ordinal, the reverse of the index lookup in getExtendType; a null
            // argument is dereferenced only when an effect was found.
            nSetExtendType(mNativeEffect, loop.ordinal());
        }

    }

    public void setEffectFollowType(SXEffectTimeFollowType type) {
        if (getNativeEffect() != 0) {
            nSetFollowType(mNativeEffect, type.ordinal());
        }
    }

    public void setSpeed(float novalue) {
        if (getNativeEffect() != 0) {
            nSetSpeed(mNativeEffect, novalue);
        }
    }

    public void setStartTime(double novalue) {
        if (getNativeEffect() != 0) {
            nSetStartTime(mNativeEffect, novalue);
        }
    }
}
