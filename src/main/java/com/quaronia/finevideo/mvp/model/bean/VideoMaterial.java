package com.quaronia.finevideo.mvp.model.bean;

import java.io.Serializable;

/**
 * One material slot of a video template as the media picker and the clip screen get it: the
 * template it belongs to, the chosen file (inputPath), how long a video plays in it
 * (replaceSeconds), and where it sits in the template's layout (layoutWith x layoutHeight).
 */
public class VideoMaterial implements Serializable {

    /** A rectangle of the template layout, in its pixels. */
    public static class Location implements Serializable {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public Location(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public int width() {
            return right - left;
        }

        public int height() {
            return bottom - top;
        }
    }

    private String inputPath;
    public String templateId;
    public String templateName;
    public String categoryName;
    public int templateLockType;
    public int templateIndex;
    public int templateSource;
    /** 1 when the slot takes a video. */
    public long replaceVideo;
    public float replaceSeconds;
    public int frameRate = 25;
    /** The template's picture laid over the slot, if any. */
    public String uiFile;
    public int layoutWith = 544;
    public int layoutHeight = 960;
    /** Where the video fills (centre crop) and where it fits whole (fit centre). */
    public Location mImageBounds = new Location(0, 0, 544, 960);
    public Location mImageClipBounds = new Location(0, 0, 544, 960);

    public String getInputPath() {
        return inputPath;
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }
}
