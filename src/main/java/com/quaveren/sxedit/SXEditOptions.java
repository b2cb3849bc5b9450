/*
 * Holds editor settings in Java fields and mirrors them into a native options object whose handle
 * is cached in mNativeOptions. Each setter only records its value and raises the changed flag.
 * getNativeOptions builds the native object on first use, or deletes and rebuilds it from the
 * current fields when the flag is set, then clears the flag. destroy frees the native object once
 * and zeroes the handle, and finalize calls it when the object is collected. A handle obtained
 * earlier therefore stops referring to a live object after a rebuild or after destroy.
 */
package com.quaveren.sxedit;

import com.quaveren.sxedit.types.SXPreviewScale;

public class SXEditOptions {
    private int width = 720;
    private int height = 1280;
    private int fps = 20;
    private String license = "";
    private SXPreviewScale scale = SXPreviewScale.Scale100;
    private String fontFile = null;
    private boolean enableSourceManager = false;
    private long cacheSize = 300;

    /**
     * Both constructors set this true, and the first getNativeOptions call takes the creation
     * branch anyway because the handle is still 0.
     */
    private boolean changed;
    /**
     * Zero means no native object exists; a nonzero value belongs to this instance and is released
     * by destroy or by the rebuild in getNativeOptions.
     */
    private long mNativeOptions;

    @Deprecated
    public SXEditOptions(String license, int width, int height, int fps) {
        this.license = license;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.changed = true;
    }

    public SXEditOptions(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.changed = true;
    }

    public void destroy() {
        // The zero check makes destroy safe to repeat, so finalize after an explicit destroy does
        // not delete the same handle twice.
        if (mNativeOptions != 0) {
            nDeleteEditOptions(mNativeOptions);
            mNativeOptions = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        destroy();
    }

    /**
     * Scale reaches native code as the int from getVal. Example: after setFps(30) the next call
     * deletes the old handle and returns a new one built with fps 30, and a second call with no
     * setter in between returns that same handle.
     */
    long getNativeOptions() {
        if (mNativeOptions == 0) {
            mNativeOptions = nCreateEditOptionsNoLic(width, height, fps, scale.getVal(), fontFile, enableSourceManager, cacheSize);
        } else if (changed) {
            nDeleteEditOptions(mNativeOptions);
            mNativeOptions = nCreateEditOptionsNoLic(width, height, fps, scale.getVal(), fontFile, enableSourceManager, cacheSize);
        }
        // Cleared on both paths, so later calls reuse the cached handle until a setter runs again.
        changed = false;
        return mNativeOptions;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
        changed = true;
    }

    public void setEnableSourceManager(boolean enableSourceManager) {
        this.enableSourceManager = enableSourceManager;
        changed = true;
    }

    public void setFontFile(String fontFile) {
        this.fontFile = fontFile;
        changed = true;
    }

    public void setFps(int fps) {
        this.fps = fps;
        changed = true;
    }

    public void setHeight(int height) {
        this.height = height;
        changed = true;
    }

    public void setLicense(String license) {
        this.license = license;
        changed = true;
    }

    public void setScale(SXPreviewScale scale) {
        this.scale = scale;
        changed = true;
    }

    public void setWidth(int width) {
        this.width = width;
        changed = true;
    }

    /**
     * Static passthrough that does not create or use any options handle.
     */
    public static void LoadFontFromFolder(String folder) {
        nLoadFontFromFolder(folder);
    }

    private static native long nCreateEditOptions(String license, int width, int height, int fps, int scale, String fontFile, boolean enableSourceManager, long cacheSize);

    private static native long nCreateEditOptionsNoLic(int width, int height, int fps, int scale, String fontFile, boolean enableSourceManager, long cacheSize);

    private static native void nDeleteEditOptions(long mNativeOptions);

    private static native void nLoadFontFromFolder(String folder);

    public long getCacheSize() {
        return cacheSize;
    }

    public String getFontFile() {
        return fontFile;
    }

    public int getFps() {
        return fps;
    }

    public int getHeight() {
        return height;
    }

    public String getLicense() {
        return license;
    }

    public SXPreviewScale getScale() {
        return scale;
    }

    public int getWidth() {
        return width;
    }

    public boolean isEnableSourceManager() {
        return enableSourceManager;
    }
}
