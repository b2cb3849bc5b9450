/*
 * Wraps a native template-configuration handle and fetches assets and the UI version through
 * static native calls. The two replaceable-asset lists are filled by native code on first request
 * and kept in fields, so later calls return that same list without asking native code again.
 */
package com.quaveren.sxedit.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SXConfigUtils {

    /**
     * Opaque native pointer, set once in the constructor and passed to every native call.
     */
    private long nativeHandle;
    private List<SXTemplateAssetTimeRange> mTimeRanges;
    private ArrayList<SXTemplateAsset> assets;

    public SXConfigUtils(long p) {
        nativeHandle = p;
    }

    private final Map<Integer, List<SXTemplateAsset>> mAssetMap = new HashMap<>();

    public SXTemplateAsset getAssetByUIKey(String key) {

        // A null or empty key returns null without calling into native code.
        if (!TextUtils.isEmpty(key)) {
            return nGetAssetByUiKey(nativeHandle, key);
        }
        return null;
    }

    public List<SXTemplateAssetTimeRange> getReplaceableAssetTimeRange() {

        if (mTimeRanges == null) {
            mTimeRanges = new ArrayList<SXTemplateAssetTimeRange>();
            // Native code fills the new list in place; the list is cached even if it stays empty,
            // so this call runs once per instance.
            nGetReplaceableAssetTimeRange(nativeHandle, (ArrayList) mTimeRanges);

        }
        return mTimeRanges;
    }

    public List<SXTemplateAsset> getReplaceableAssets() {
        if (assets == null) {
            assets = new ArrayList<>();
            nGetReplaceableAsset(nativeHandle, assets);
        }
        return assets;
    }

    public String getUIVersion() {
        return nGetUIVersion(nativeHandle);
    }

    private static native SXTemplateAsset nGetAssetByUiKey(long p, String key);

    private static native void nGetReplaceableAssetTimeRange(long p, List<SXTemplateAssetTimeRange> result);

    private static native void nGetReplaceableAsset(long p, ArrayList<SXTemplateAsset> result);

    private static native String nGetUIVersion(long p);

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
