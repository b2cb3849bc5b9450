package com.quaveren.sxedit.config;

/**
 * The constructor is private, so other Java code cannot create instances. Fields are only readable
 * through getters.
 */
public class SXTemplateAsset {


    private int mType; //asset type
    private int mHeight; //height of original video asset
    private int mWidth; // width of original video asset
    private String mAsstJson; //the parameter specific to this asset
    private String mUIKey; //layer name or component name in the engine; layer is after import for layer or precomp, component is after precomp import for componet
    private boolean mReplaceable;
    private int mReplaceType;
    private String mName;
    private String mKey; // keyinfo from ui sdk

    /**
     * Only AV file and solid color assets expose a name. Every other type returns "", even if
     * mName is set.
     */
    public String getAssetName() {
        if (mType == SX_SOURCE_TYPE_AV_FILE || mType == SXTemplateAsset.SX_SOURCE_TYPE_SOLID_COLOR) {
            return mName;
        }
        return "";
    }

    private SXTemplateAsset() {

    }

    public int getAssetType() {
        return mType;
    }

    public String getAsstJson() {
        return mAsstJson;
    }

    public int getHeight() {
        return mHeight;
    }

    public String getKey() {
        return mKey;
    }

    public int getReplaceType() {
        return mReplaceType;
    }

    public String getUIKey() {
        return mUIKey;
    }

    public int getWidth() {
        return mWidth;
    }

    public boolean isReplaceable() {
        return mReplaceable;
    }

    /**
     * Any type other than 0 counts as valid, including values outside the constants below.
     */
    public boolean isValid() {
        return mType != SXTemplateAsset.SX_SOURCE_TYPE_UNKNOWN_SOURCE;
    }

    /**
     * Values returned by getAssetType.
     */
    public final static int SX_SOURCE_TYPE_UNKNOWN_SOURCE = 0;
    public final static int SX_SOURCE_TYPE_AV_FILE = 1;
    public final static int SX_SOURCE_TYPE_GL_TEXTURE = 2;
    public final static int SX_SOURCE_TYPE_RENDER_COMP = 3;
    public final static int SX_SOURCE_TYPE_SOLID_COLOR = 4;
    public final static int SX_SOURCE_TYPE_CUSTOM_VIDEO_PROVIDER = 5;
    public final static int SX_SOURCE_TYPE_POWER_TEXT = 6;

    /**
     * Values returned by getReplaceType, separate from the source types above.
     */
    public final static int SX_REPLACE_TYPE_NONE = 0;
    public final static int SX_REPLACE_TYPE_MEDIA_FILE = 1;
    public final static int SX_REPLACE_TYPE_TEXT = 2;
    public final static int SX_REPLACE_TYPE_POWER_TEXT = 3;
}
