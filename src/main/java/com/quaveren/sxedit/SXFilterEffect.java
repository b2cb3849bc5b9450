/*
 * Filter effect that reads and writes its opacity and attached filter resource through the handle
 * the base class looks up anew for the FILTER type on each call.
 */
package com.quaveren.sxedit;

import com.quaveren.sxedit.types.SXEffectType;

public class SXFilterEffect extends SXEffect {
    public SXFilterEffect(long nativeEffect, long nativeManager, String trackID) {
        super(nativeEffect, nativeManager, trackID);
    }

    public float getAlpha() {
        // Falls back to 1.0 rather than 0 when no native effect is found.
        return (getNativeEffect() != 0) ? nFilterGetAlpha(mNativeEffect) : 1.0F;
    }

    public SXResource getResource() {
        if (getNativeEffect() != 0) {
            long resource = nFilterResource(mNativeEffect);
            // A zero resource handle yields null instead of a wrapper around 0.
            if (resource != 0) {
                return new SXResource(resource);
            }
        }
        return null;
    }

    @Override
    public SXEffectType getType() {
        return SXEffectType.FILTER;
    }

    public void setAlpha(float value) {
        if (getNativeEffect() != 0) {
            nFilterSetAlpha(mNativeEffect, value);
        }
    }

    public boolean setResource(SXResource resource) {
        // The && short-circuits, so isValid is consulted only once an effect exists; the resource
        // must be non-null at that point.
        return (getNativeEffect() != 0 && resource.isValid()) ? nSetFilterResource(mNativeEffect, resource.getNativeResource()) : false;
    }
}
