/*
 * Exposes the keyframes, editable properties, replaceable streams and replacement JSON of a
 * template track by forwarding to native functions. Most methods look up the native track pointer
 * again on each call, using the manager handle, owner type value and track ID kept by the parent
 * class. When that pointer is zero, they return false, null or an empty result without making the
 * native call. The other methods pass the manager handle, owner type and track ID straight to
 * native code. List and map results are created here and filled by the native side as
 * out-parameters.
 */
package com.quaveren.sxedit;

import android.graphics.PointF;

import com.quaveren.common.editable.SXEditable;
import com.quaveren.common.editable.SXInterpolatorType;
import com.quaveren.common.editable.SXReplaceableStream;
import com.quaveren.common.editable.SXStreamData;
import com.quaveren.sxedit.config.SXConfigUtils;
import com.quaveren.sxedit.util.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SXTemplateTrack extends SXRenderTrack {
  SXTemplateTrack(long nativeManager, long nativeTrack, SXTrack.SXTrackOwnerType ownerType) {
    super(nativeManager, nativeTrack, ownerType);
    mTrackType = 4;
  }

  public boolean addKeyframe(String propertyKey, long time, Object value, SXInterpolatorType interpolateType) {
    // An empty key or a null value is rejected before the native pointer is looked up.
    if (TextUtils.isEmpty(propertyKey) || value == null) return false;
    long nativeTrackPointer = this.getNativeTrackPointer();
    if (nativeTrackPointer == 0L) return false;
    // A null interpolator falls back to LINEAR. Native code receives the enum ordinal, so the
    // declaration order of the SXInterpolatorType constants decides which int is sent.
    if (interpolateType == null) interpolateType = SXInterpolatorType.LINEAR;
    return nAddKeyFrame(nativeTrackPointer, propertyKey, time, value, interpolateType.ordinal());
  }

  public void clearKeyframes(String propertyKey) {
    if (TextUtils.isEmpty(propertyKey)) return;
    long nativeTrackPointer = this.getNativeTrackPointer();
    if (nativeTrackPointer == 0L) return;
    nClearKeyframes(nativeTrackPointer, propertyKey);
  }

  public SXConfigUtils getConfigUtils() {
    // Returns null when there is no manager handle or when the native lookup yields zero.
    // Otherwise each call wraps the handle in a new SXConfigUtils.
    if(mNativeManager != 0){
      long nativeConfigUtils = nGetConfigUtils(mNativeManager, mOwnType.value, mTrackID);
      if (nativeConfigUtils != 0) {
        return new SXConfigUtils(nativeConfigUtils);
      }
    }
    return null;
  }

  public List<SXEditable> getEditableProperties() {
    // When the track pointer is zero, an empty list is returned rather than null.
    ArrayList<SXEditable> result = new ArrayList<>();
    long nativeTrack = this.getNativeTrackPointer();
    if (nativeTrack != 0) {
      nGetEditableProperties(nativeTrack, result);
    }
    return result;
  }

  public Map<String, ?> getKeyframeInterpolateRatio(String propertyKey, long time) {
    // Native code fills this map. An empty key or a zero pointer returns it empty.
    HashMap<String, ?> result = new HashMap<>();
    if (TextUtils.isEmpty(propertyKey)) return result;
    long nativeTrack = this.getNativeTrackPointer();
    if (nativeTrack == 0) return result;
    nGetKeyframeInterpolateRatio(nativeTrack, propertyKey, time, result);
    return result;
  }
  public double getLayerDurationByUIKey(String key){
    // An empty key returns 0 without a native call. The manager handle is not checked here.
    if(!TextUtils.isEmpty(key)){
     return  nGetLayerDurationByUiKey(mNativeManager,mOwnType.value,mTrackID,key);
    }
    return 0;
  }
  public double[] getLayerProtectTimeByUIKey(String key){
    if(!TextUtils.isEmpty(key)){
      // The native array is returned unchanged. An empty key or a null array gives the two-element
      // default {0, 0}.
      double[] ret = nGetLayerProtectTimeByUiKey(mNativeManager,mOwnType.value,mTrackID,key);
      if(ret != null){
        return ret;
      }

    }
    return new double[]{0,0};
  }
  public List<SXReplaceableStream> getReplaceStreams() {
    long nativeTrack = this.getNativeTrackPointer();
    // Unlike getEditableProperties, a zero pointer here returns null rather than an empty list.
    if (nativeTrack == 0) return null;
    ArrayList<SXReplaceableStream> result = new ArrayList<>();
    nGetReplaceStreams(nativeTrack, result);
    return result;
  }

  public SXStreamData<?> getStreamData(String streamID) {
    if (TextUtils.isEmpty(streamID)) return null;
    long nativeTrack = this.getNativeTrackPointer();
    if (nativeTrack == 0) return null;
    return nGetStreamData(nativeTrack, streamID);
  }


  public List<String> getStreamsOfLayer(String layerKey) {
    // Returns null, not an empty list, for an empty key or a zero pointer.
    if (TextUtils.isEmpty(layerKey)) return null;
    long nativeTrack = this.getNativeTrackPointer();
    if (nativeTrack == 0) return null;
    ArrayList<String> result = new ArrayList<>();
    nGetStreamsOfLayer(nativeTrack, layerKey, result);
    return result;
  }


  public boolean removeKeyframe(String propertyKey, long time) {
    if (TextUtils.isEmpty(propertyKey)) return false;
    long nativeTrack = this.getNativeTrackPointer();
    if (nativeTrack == 0) return false;
    return nRemoveKeyframe(nativeTrack, propertyKey, time);
  }

  public boolean setKeyframe(String propertyKey, long time, Object value) {
    // Unlike addKeyframe, this sends no interpolator. It returns false for an empty key, a null
    // value or a zero pointer.
    if (TextUtils.isEmpty(propertyKey) || value == null) return false;
    long nativeTrack = this.getNativeTrackPointer();
    if (nativeTrack == 0) return false;
    return nSetKeyframe(nativeTrack, propertyKey, time, value);
  }

  public boolean setKeyframeDifference(String propertyKey, Object value) {
    if (TextUtils.isEmpty(propertyKey) || value == null) return false;
    long nativeTrack = this.getNativeTrackPointer();
    if (nativeTrack == 0) return false;
    return nSetKeyframeDifference(nativeTrack, propertyKey, value);
  }

  public void setReplaceJson(String replaceKV) {
    // An empty string is ignored. The JSON reaches native code through the manager, owner type and
    // track ID, without resolving the track pointer.
    if (TextUtils.isEmpty(replaceKV)) return;
    nSetTemplateReplaceJson(this.mNativeManager, this.mOwnType.value, mTrackID, replaceKV);
  }

  public boolean setStreamDefaultValue(String streamID, Object defValue) {
    // Returns false without a native call for an empty stream ID, a null default or a zero
    // pointer.
    if (TextUtils.isEmpty(streamID) || defValue == null) return false;
    long nativeTrack = this.getNativeTrackPointer();
    if (nativeTrack == 0) return false;
    return nSetStreamDefaultValue(nativeTrack, streamID, defValue);
  }

  public void setReplaceJson(String replaceKV, List<SXCustomSourceProvider> providers) {
    // Works like the one-argument form but also passes the provider list to native code. The list
    // itself is not checked for null here.
    if (TextUtils.isEmpty(replaceKV)) return;
    nSetTemplateReplaceJson1(this.mNativeManager, this.mOwnType.value, mTrackID, replaceKV, providers);
  }
  public boolean addKeyframe(String propertyKey, long time, Object value, PointF inTangent, PointF outTangent) {
    // The key, the value and both tangents must all be non-null. Each tangent is passed as
    // separate x and y floats.
    if (TextUtils.isEmpty(propertyKey) || value == null || inTangent == null || outTangent == null) {
      return false;
    }
    long nativeTrackPointer = getNativeTrackPointer();
    if (nativeTrackPointer == 0) {
      return false;
    }
    return nAddKeyFrame1(nativeTrackPointer, propertyKey, time, value, inTangent.x, inTangent.y, outTangent.x, outTangent.y);
  }

  /**
   * The pointer is not cached, so each caller gets the one current at call time, and every caller
   * treats zero as no track.
   */
  private long getNativeTrackPointer() {
    return nGetNativeTrackPointer(this.mNativeManager, this.mOwnType.value, mTrackID);
  }


  private static native boolean nAddKeyFrame(long nativeTrack, String id, long time, Object value, int interpolateType);

  private static native boolean nAddKeyFrame1(long nativeTrack, String id, long time, Object value, float inX, float inY, float outX, float outY);
  private static native void nClearKeyframes(long nativeTrack, String id);

  private static native long nGetConfigUtils(long nativeManager, int ownerType, String trackID);

  private static native void nGetEditableProperties(long nativeTrack, List<SXEditable> editables);

  private static native void nGetKeyframeInterpolateRatio(long nativeTrack, String id, long time, Map<String, ?> outResult);
  private static native double nGetLayerDurationByUiKey(long nativeManager, int ownerType, String trackID, String uiKey);
  private static native double[] nGetLayerProtectTimeByUiKey(long nativeManager, int ownerType, String trackID, String uiKey);
  private static native long nGetNativeTrackPointer(long nativeManager, int ownerType, String trackID);

  private static native void nGetReplaceStreams(long nativeTrack, List<SXReplaceableStream> streams);

  private static native SXStreamData<?> nGetStreamData(long nativeTrack, String streamID);

  private static native void nGetStreamsOfLayer(long nativeTrack, String layerKey, List<String> outResult);

  private static native boolean nRemoveKeyframe(long nativeTrack, String id, long time);

  private static native boolean nSetKeyframe(long nativeTrack, String id, long time, Object value);

  private static native boolean nSetKeyframeDifference(long nativeTrack, String id, Object deffValue);
  private static native boolean nSetStreamDefaultValue(long nativeTrack, String streamID, Object defValue);

  private static native void nSetTemplateReplaceJson(long nativeManager, int ownerType, String trackID, String replaceKV);
  private static native void nSetTemplateReplaceJson1(long nativeManager, int ownerType, String trackID, String replaceKV, List<SXCustomSourceProvider> providers);
}
