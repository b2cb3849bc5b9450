/*
 * Effect wrapper for track animations that reads and replaces its resource through native calls
 * and reports the TRACK_ANIMATION type.
 */
package com.quaveren.sxedit;

import com.quaveren.sxedit.types.SXEffectType;

public class SXTrackAnimationEffect extends SXEffect {

    /**
     * 获取效果的资源
     */
    public SXResource getResource() {
        // Null when there is no native effect or the resource handle is 0; otherwise the handle is
        // wrapped in a new SXResource.
        SXResource resource = null;
        if (getNativeEffect() != 0) {
            long nRes = nTrackAnimationResource(mNativeEffect);
            if (nRes != 0) {
                resource = new SXResource(nRes);
            }
        }
        return resource;
    }

    /**
     * 设置效果资源
     */
    public boolean setResource(SXResource val) {
        boolean res = false;
        // val must be non-null, since it is dereferenced before any check; a missing effect or
        // invalid resource returns false without a native call.
        if (getNativeEffect() != 0 && val.isValid()) {
            res = nSetTrackAnimationResource(mNativeEffect, val.getNativeResource());
        }
        return res;
    }

    /**
     * 获取效果类型
     *
     * @return SXEffectType
     */
    @Override
    public SXEffectType getType() {
        return SXEffectType.TRACK_ANIMATION;
    }

    public SXTrackAnimationEffect(long nativeEffect, long nativeManager, String effectID) {
        super(nativeEffect, nativeManager, effectID);
    }
}
