/*
 * Wraps a native resource object, held as a long handle, and exposes its media properties and
 * string key/value fields through static JNI calls. The handle comes from a resource id and type,
 * from a composite's edit manager and id, or is adopted directly from a caller. Each property
 * getter first checks that the handle is nonzero and otherwise returns a default such as null, 0
 * or UnknownFile. The field, settings and interpolator methods pass the handle through with no
 * check. finalize is empty, so the native object is freed only by an explicit destroy call.
 */
package com.quaveren.sxedit;

import com.quaveren.sxedit.types.SXFileType;
import com.quaveren.sxedit.types.SXResourceType;
import com.quaveren.sxedit.util.Size;

import java.util.HashMap;
import java.util.Map;

public class SXResource implements SXBase {
    /**
     * Zero means there is no native object; it is set to zero after destroy.
     */
    private long         mNativeResource;
    /**
     * Starts as true and is only ever set to true in this class, so destroy frees every nonzero
     * handle it sees.
     */
    private boolean      mIsCreateByUser = true;

    static native long nCreate(String resId, int type);
    static native long nCreateWithComposite(long editManager, String compositeId);
    static native void nDelete(long Resource);

    static native boolean nIsValid(long resource);

    static native int nFileType(long resource);

    static native int nResourceType(long resource);

    static native  String nPackageId(long resource);

    static native int [] nSize(long resource);

    static native int nChannels(long resource);

    static native double nDuration(long resource);

    static native double nSampleRate(long resource);

    static native  String nDescription(long resource);

    static native long nTextureId(long resource);

    static native String  nResourcePath(long Resource);

    static native boolean nIsApplyResourceSettings(long resource);

    static native void nSetApplyResourceSettings(long resource, boolean apply);

    static native String  nCompositeId(long Resource);

    private static native void nClearFields(long resource);

    private static native String nGetField(long resource, String field);

    private static native void   nGetFields(long resource,  HashMap<String, String> map);

    private static native void nRemoveField(long resource, String field);

    private static native void nSetField(long resource, String field, String value);

    private static native void nSetInterpolatorEnable(long resource, boolean enable);

    private static native boolean nIsInterpolatorEnable(long resource);

    public SXResource(SXResourceType type, String resourceId) {

        // The enum's int value is the type code that crosses into native code.
        mNativeResource = nCreate(resourceId, type.value);
        mIsCreateByUser = true;
    }

    public long getNativeResource() {
        return mNativeResource;
    }

    public SXResource(SXComposite composite) {
        // The composite supplies both its edit manager handle and its id, so the new resource is
        // built in that manager's context.
        mNativeResource = nCreateWithComposite(composite.getNativeEditManager(), composite.getCompositeId());
        mIsCreateByUser = true;
    }

    @Override
    protected void finalize() {
    }

    public void  destroy() {
        // Both conditions must hold before the native object is freed.
        if (mNativeResource != 0 && mIsCreateByUser) {
            nDelete(mNativeResource);
            // Zeroing the handle makes a second destroy a no-op and makes the guarded getters
            // return their defaults instead of touching freed memory.
            mNativeResource = 0;
        }
    }

    /*
    *  internal use.{@hide}
    */
    public SXResource(long nRes) {
        // The handle is stored unchanged, and the ownership flag keeps its initial value of true.
        mNativeResource = nRes;
    }

    /*
     * -------------------------- Public APIs -------------------------------
     */
    /**
     * @brief 是否可用
     */
    public boolean isValid() {
        if (mNativeResource != 0) {
            return nIsValid(mNativeResource);
        }
        return false;
    }

    /**
     * @brief 获取文件类型
     */
    public SXFileType getFileType() {
        if (mNativeResource != 0) {
            // The native int is used as an ordinal, so native codes must match the declaration
            // order of SXFileType. For example, code 2 selects the third constant, and an
            // out-of-range code throws ArrayIndexOutOfBoundsException.
            return SXFileType.values()[nFileType(mNativeResource)];
        }
        return SXFileType.UnknownFile;
    }

    /**
     * @brief 获取资源类型
     */
    public SXResourceType getType() {
        SXResourceType result = null;
        if (mNativeResource != 0) {
            // Uses the same ordinal mapping as getFileType, but returns null rather than a default
            // constant when there is no handle.
            result = SXResourceType.values()[nResourceType(mNativeResource)];
        }
        return result;
    }

    /**
     * @brief 包id
     */
    public String getPackageId() {
        if (mNativeResource != 0) {
            return nPackageId(mNativeResource);
        }
        return null;
    }

    public String  getCompositeId() {
        if (mNativeResource != 0) {
            return nCompositeId(mNativeResource);
        }
        return null;
    }

    /**
     * @brief 资源大小
     */
    public Size getSize() {
        Size result = null;
        if (mNativeResource != 0) {
            int [] sz = nSize(mNativeResource);
            if (sz != null) {
                // Only the first two array elements are read. A null array from native code leaves
                // the result null.
                result = new Size(sz[0], sz[1]);
            }
        }
        return result;
    }

    /**
     * @brief 资源的声道
     */
    public int getChannels() {
        if (mNativeResource != 0) {
            return nChannels(mNativeResource);
        }
        return 0;
    }

    /**
     * @brief 资源的时长，如果是视频或者是音频
     */
    public double getDuration() {
        if (mNativeResource != 0) {
            return nDuration(mNativeResource);
        }
        // The float literal widens to 0.0 as a double.
        return 0.0f;
    }

    /**
     * @brief sampleRate
     */
    public double getSampleRate() {
        if (mNativeResource != 0) {
            return nSampleRate(mNativeResource);
        }
        return 0.0f;
    }

    /**
     * @brief 资源描述
     */
    public String getDescription() {
        if (mNativeResource != 0) {
            return nDescription(mNativeResource);
        }
        return null;
    }

    /**
     * @brief 资源的句柄，如果是图片或者视频的资源
     */
    public long getTextureId() {
        if (mNativeResource != 0) {
            return nTextureId(mNativeResource);
        }
        return 0;
    }

    /**
     * @brief 资源的实际路径，如果是图片/视频/音频资源的话
     */
    public String getResourcePath() {
        if (mNativeResource != 0) {
            return nResourcePath(mNativeResource);
        }
        return null;
    }

    /**
     * @brief 获取资源所有字段信息
     */
    @Override
    public   Map<String, String>  getFields() {
        if (mNativeResource != 0) {
            HashMap<String, String> hashMap = new HashMap<>();
            // The native side fills a new empty map, so each call returns a separate map instance.
            nGetFields(mNativeResource, hashMap);
            return hashMap;
        }
        // Null, not an empty map, signals that there is no native object.
        return null;
    }

    /**
     * @brief 移除字段
     */
    @Override
    public  void  removeField(String field) {
        // Unlike the getters, this and the other field methods below do not check for a zero
        // handle.
        nRemoveField(mNativeResource, field);
    }

    /**
     * @brief 获取字段
     */
    @Override
    public   String  getField(String field) {
        return nGetField(mNativeResource, field);
    }

    /**
     * @brief 设置自定义字段
     */
    @Override
    public  void  setField(String field, String value) {
        nSetField(mNativeResource, field, value);
    }

    /**
     * @brief 清除字段
     */
    @Override
    public  void  clearField() {
        nClearFields(mNativeResource);
    }

    /**
     * @brief 如果资源自带音量等设置信息，是否需要应用
     * @param isAuto true，应用外设设置；false则不应用
     */
    public void setApplyResourceSettings(boolean isAuto) {
        // Passed straight to native code with no zero-handle check; isApplyResourceSettings reads
        // the same flag back.
        nSetApplyResourceSettings(mNativeResource, isAuto);
    }

    /**
     * @brief 如果资源自带音量等设置信息，是否需要应用
     */
    public boolean isApplyResourceSettings() {
        return nIsApplyResourceSettings(mNativeResource);
    }

    /**
     * @breif 设置插帧
     */
    public void setInterpolatorEnable(boolean enable) {
        // Also unguarded; isInterpolatorEnabled reads this setting back through the same handle.
        nSetInterpolatorEnable(mNativeResource, enable);
    }

    /**
     * @breif 是否启用插帧
     * @return 返回插帧结果
     */
    public boolean isInterpolatorEnabled() {
        return nIsInterpolatorEnable(mNativeResource);
    }

}
