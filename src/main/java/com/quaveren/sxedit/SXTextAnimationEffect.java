/*
 * Text-animation effect that reads and sets its animation resource through native calls on the
 * effect handle. A returned handle is wrapped in SXResource, and the effect reports TEXT_ANIMATION
 * as its type.
 */
package com.quaveren.sxedit;

import com.quaveren.sxedit.types.SXEffectType;

public class SXTextAnimationEffect extends SXEffect {

  public SXResource getResource() {
    SXResource result = null;
    // A new SXResource wrapper is built on each call that finds a resource.
    if (getNativeEffect() != 0) {
      long nResource  = nTextAnimationResource(this.mNativeEffect);
      // Only a non-zero handle is wrapped. Zero gives null.
      if (nResource != 0) result = new SXResource(nResource);
    }

    return result;
  }

  public boolean setResource(SXResource resource) {
    // Returns false without a native call when the effect handle is zero or the resource reports
    // itself invalid. Otherwise it returns the native result.
    if (getNativeEffect() != 0 && resource.isValid())
      return nSetTextAnimationResource(this.mNativeEffect, resource.getNativeResource());
    return false;
  }

  @Override
  public SXEffectType getType() {
    return SXEffectType.TEXT_ANIMATION;
  }

  public SXTextAnimationEffect(long mNativeManager, long nativeEffect, String trackId) {
    super(mNativeManager, nativeEffect, trackId);
  }
}
