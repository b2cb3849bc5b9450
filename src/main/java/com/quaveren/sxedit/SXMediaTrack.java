/*
 * Media track that forwards each operation to static native methods keyed by the manager handle,
 * the owner type's value and the track id held by the superclass. It covers blend mode, freeze
 * time, speed and speed curves, crop data, the replaceable media resource and a mask shape with
 * its transform. Some methods skip the native call when mNativeManager is 0 and return null or 0,
 * while others call through unconditionally. Its own only state is mShape, a cached wrapper for
 * the mask shape last read.
 */
package com.quaveren.sxedit;

import android.graphics.drawable.shapes.Shape;

import com.quaveren.sxedit.types.SXBlendMode;

public class SXMediaTrack extends SXRenderTrack {
    /**
     * Reused by getMaskShape while the native shape handle stays the same, so repeated reads
     * return the same object.
     */
    private SXShape mShape;

    static native int nBlendMode(long nativeManager, int trackType, String id);

    static native void nCancelFreeze(long nativeManager, int trackType, String id);

    static native double nFreezeTime(long nativeManager, int trackType, String id);

    static native double nGetSpeedCurveRatio(long nativeManager, int trackType, String id);

    static native boolean nHasSpeedCurve(long nativeManager, int trackType, String id);

    static native boolean nIsInverseMaskShape(long nativeManager, int trackType, String id);

    static native boolean nIsStaticImage(long nativeManager, int trackType, String id);

    static native long nMaskShape(long nativeManager, int trackType, String id);

    static native float[] nMaskTransform(long nativeManager, int trackType, String id);

    static native long nMediaAudio(long nativeManager, int trackType, String id);

    static native void nRemoveMaskShape(long nativeManager, int trackType, String id);

    static native boolean nReplaceMediaResource(long nativeManager, int trackType, String id, long resource);

    static native long nResource(long nativeManager, int trackType, String id);

    static native void nSetBlendMode(long nativeManager, int trackType, String id, int blendMode);

    static native void nSetCropData(long nativeManager, int trackType, String id, int width, int height, float[] cropData);

    static native void nSetFreezeTime(long nativeManager, int trackType, String id, double freezeTime);

    static native void nSetInverseMaskShape(long nativeManager, int trackType, String id, boolean isReverse);

    static native void nSetMaskShape(long nativeManager, int trackType, String id, long shape);

    static native void nSetMaskTransform(long nativeManager, int trackType, String id, float[] m);

    static native void nSetSpeed(long nativeManager, int trackType, String id, double speed);

    static native void nSetSpeedByCurve(long nativeManager, int trackType, String id, long shape, double maxSpeed);

    static native double nSpeed(long nativeManager, int trackType, String id);

    public SXMediaTrack(long nSXEdit, long nManager, SXTrack.SXTrackOwnerType type) {
        super(nSXEdit, nManager, type);
    }

    public void cancelFreeze() {
        nCancelFreeze(mNativeManager, mOwnType.value, mTrackID);
    }

    public SXAudio getAudio() {
        // Builds a new wrapper on each call from the track id, manager and owner type; nMediaAudio
        // is not used here.
        return (mNativeManager != 0) ? new SXAudio(mTrackID, mNativeManager, mOwnType) : null;
    }

    public SXBlendMode getBlendMode() {
        int blendMode = nBlendMode(mNativeManager, mOwnType.value, mTrackID);
        // Matches on each constant's value field, not its ordinal; a native value no constant
        // carries falls back to NORMAL.
        for (SXBlendMode mode : SXBlendMode.values()) {
            if (mode.value == blendMode) {
                return mode;
            }
        }
        return SXBlendMode.NORMAL;
    }

    public double getFreezeTime() {
        return nFreezeTime(mNativeManager, mOwnType.value, mTrackID);
    }

    public SXShape getMaskShape() {
        long shape = nMaskShape(mNativeManager, mOwnType.value, mTrackID);
        if (shape != 0) {
            // Example: reading handle H twice returns the same SXShape; once the native side
            // reports H2 a new wrapper replaces it. A handle of 0 returns null and leaves the
            // cached wrapper in place.
            if (mShape == null || mShape.mNativeShape != shape) {
                mShape = new SXShape(shape);
            }
            return mShape;
        }
        return null;
    }

    public float[] getMaskTransform() {
        return (mNativeManager != 0) ? nMaskTransform(mNativeManager, mOwnType.value, mTrackID) : null;
    }

    public Shape getSpeedCurvePath() {
        return null;
    }

    public double getSpeedCurveRatio() {
        return nGetSpeedCurveRatio(mNativeManager, mOwnType.value, mTrackID);
    }

    public SXResource getResource() {
        // Wraps whatever nResource returns, including 0, whereas SXFilterEffect.getResource maps 0
        // to null.
        return (mNativeManager != 0) ? new SXResource(nResource(mNativeManager, mOwnType.value, mTrackID)) : null;
    }

    public double getSpeed() {
        return (mNativeManager != 0) ? nSpeed(mNativeManager, mOwnType.value, mTrackID) : 0;
    }

    public boolean hasSpeedCurve() {
        return nHasSpeedCurve(mNativeManager, mOwnType.value, mTrackID);
    }

    public boolean isInverseMaskShape() {
        return nIsInverseMaskShape(mNativeManager, mOwnType.value, mTrackID);
    }

    public boolean isStaticImage() {
        return nIsStaticImage(mNativeManager, mOwnType.value, mTrackID);
    }

    public boolean replaceMediaResource(SXResource resource) {
        // A null resource returns false without any native call.
        return (resource != null) ? nReplaceMediaResource(mNativeManager, mOwnType.value, mTrackID, resource.getNativeResource()) : false;
    }

    public void removeMaskShape() {
        if (mNativeManager != 0) {
            nRemoveMaskShape(mNativeManager, mOwnType.value, mTrackID);
        }
    }

    public void setBlendMode(SXBlendMode mode) {
        if (mNativeManager != 0) {
            nSetBlendMode(mNativeManager, mOwnType.value, mTrackID, mode.value);
        }
    }

    /**
     * numX and numY are passed to the native width and height parameters, and the array is handed
     * over unchanged.
     */
    public void setCropData(int numX, int numY, float[] data) {
        nSetCropData(mNativeManager, mOwnType.value, mTrackID, numX, numY, data);
    }

    public void setFreezeTime(double time) {
        nSetFreezeTime(mNativeManager, mOwnType.value, mTrackID, time);
    }

    public void setInverseMaskShape(boolean inverse) {
        nSetInverseMaskShape(mNativeManager, mOwnType.value, mTrackID, inverse);
    }

    public void setMaskShape(SXShape shape) {
        // A null shape is passed as handle 0 rather than rejected.
        if (shape != null) {
            nSetMaskShape(mNativeManager, mOwnType.value, mTrackID, shape.mNativeShape);
        } else {
            nSetMaskShape(mNativeManager, mOwnType.value, mTrackID, 0);
        }
    }

    /**
     * The array goes to native code as given, with no length check against the nine entries a 3x3
     * matrix needs.
     */
    public void setMaskTransform(float[] transMatrix3x3) {
        if (mNativeManager != 0) {
            nSetMaskTransform(mNativeManager, mOwnType.value, mTrackID, transMatrix3x3);
        }
    }

    public void setSpeed(double speed) {
        if (mNativeManager != 0) {
            nSetSpeed(mNativeManager, mOwnType.value, mTrackID, speed);
        }
    }

    public void setSpeedByCurve(SXShape shape, double maxSpeed) {
        // Unlike setMaskShape, a null shape is not mapped to 0 here, so it throws
        // NullPointerException before reaching native code.
        nSetSpeedByCurve(mNativeManager, mOwnType.value, mTrackID, shape.mNativeShape, maxSpeed);
    }
}
