/*
 * Generic effect, looked up as GENERIC_EFFECT, whose settings are named attributes read and
 * written through instance native methods. Each call passes the handle from a fresh
 * getNativeEffect lookup straight to native code, without the zero check the base class getters
 * use. A null or empty attribute name returns null or false before any native call. The nested
 * enums hold string names, and ColorAdjustmentAttrs also a distinct power-of-two value per entry.
 */
package com.quaveren.sxedit;

import android.text.TextUtils;

import com.quaveren.sxedit.types.SXEffectType;
import com.quaveren.sxedit.types.SXGenericEffectType;

public class SXGenericEffect extends SXEffect {
    SXGenericEffect(long nativeEffect, long nativeManager, String trackID) {
        super(nativeEffect, nativeManager, trackID);
    }

    /**
     * Boxed return types let these getters hand a null result through unchanged.
     */
    private native Integer nGetAttributeColor(long nativeSXGenericEffect, String attribute);

    private native Float nGetAttributeFloat(long nativeSXGenericEffect, String attribute);

    private native Integer nGetAttributeInteger(long nativeSXGenericEffect, String attribute);

    private native int nGetGenericEffectType(long nativeSXGenericEffect);

    private native void nResetAttributes(long nativeSXGenericEffect);

    private native boolean nSetAttribute(long nativeSXGenericEffect, String attribute, float value);

    private native boolean nSetAttribute(long nativeSXGenericEffect, String attribute, int value);

    private native boolean nSetAttributeColor(long nativeSXGenericEffect, String attribute, float r, float g, float b);

    public Integer getAttributeColor(String attribute) {
        if (!TextUtils.isEmpty(attribute)) {
            // The looked-up handle is passed as is, including 0 when the manager finds no matching
            // effect.
            return nGetAttributeColor(getNativeEffect(), attribute);
        }
        return null;
    }

    public Float getAttributeFloat(String attribute) {
        if (!TextUtils.isEmpty(attribute)) {
            return nGetAttributeFloat(getNativeEffect(), attribute);
        }
        return null;
    }

    public Integer getAttributeInt(String attribute) {
        if (!TextUtils.isEmpty(attribute)) {
            return nGetAttributeInteger(getNativeEffect(), attribute);
        }
        return null;
    }

    public SXGenericEffectType getGenericEffectType() {
        int type = nGetGenericEffectType(getNativeEffect());
        // A negative native type maps to null; other values index the enum in declaration order.
        if (type >= 0) {
            return SXGenericEffectType.values()[type];
        }
        return null;
    }

    @Override
    public SXEffectType getType() {
        return SXEffectType.GENERIC_EFFECT;
    }

    public boolean setAttribute(String attribute, int value) {
        if (!TextUtils.isEmpty(attribute)) {
            return nSetAttribute(getNativeEffect(), attribute, value);
        }
        return false;
    }

    public boolean setAttributeColor(String attribute, int value) {
        if (!TextUtils.isEmpty(attribute)) {
            // Unpacks bits 16 to 23, 8 to 15 and 0 to 7 into floats from 0 to 1, dropping the top
            // byte. Example: 0xFF3366CC gives red 0x33/255 = 0.2, green 0x66/255 = 0.4 and blue
            // 0xCC/255 = 0.8.
            float red = ((float)((value >> 16) & 0xff)) / 255f;
            float green = ((float)((value >> 8) & 0xff)) / 255f;
            float blue = ((float)(value & 0xff)) / 255f;
            return nSetAttributeColor(getNativeEffect(), attribute, red, green, blue);
        }
        return false;
    }

    public boolean setAttribute(String attribute, float value) {
        if (!TextUtils.isEmpty(attribute)) {
            return nSetAttribute(getNativeEffect(), attribute, value);
        }
        return false;
    }

    public void resetAttributes() {
        // With no attribute name to check, the native reset is always called.
        nResetAttributes(getNativeEffect());
    }

    public static enum TrackMatteAttrs {
        PATH("path"),
        TYPE("type");

        public final String name;

        TrackMatteAttrs(String name) {
            this.name = name;
        }
    }

    public static enum FaceBeautyAttrs {
        BLUR("blur"),
        SKIN_RANGE("skin_range"),
        WHITEN("whiten"),
        REDDEN("redden"),
        PINKING("pinking"),
        SKIN_HUE("skin_hue");

        public final String name;

        FaceBeautyAttrs(String name) {
            this.name = name;
        }
    }

    public static enum ChromaKeyAttrs {
        COLOR("color"),
        SIMILARITY("similarity"),
        SMOOTHNESS("smoothness"),
        SPILL_REDUCE("spill_reduce"),
        EDGE_THIN("edge_thin"),
        EDGE_FEATHER("edge_feather");

        /**
         * Private, unlike the name fields of the other enums, so it cannot be read outside this
         * enum.
         */
        private final String name;

        private ChromaKeyAttrs(String name) {
            this.name = name;
        }
    }

    public static enum ColorAdjustmentAttrs {
        /**
         * The values are distinct powers of two from 1 to 256, one bit each, so they can be ORed
         * into a mask; BRIGHTNESS with SATURATION gives 1 | 4 = 5.
         */
        BRIGHTNESS(1, "brightness"),
        CONTRAST(2, "contrast"),
        SATURATION(4, "saturation"),
        SHARPEN(8, "sharpen"),
        HIGHLIGHT(16, "highlight"),
        SHADOW(32, "shadow"),
        EXPOSURE(64, "exposure"),
        HUE(128, "hue"),
        CCT(256, "cct");

        public final String name;
        public final int nValue;

        ColorAdjustmentAttrs(int nValue, String name) {
            this.nValue = nValue;
            this.name = name;
        }
    }
}
