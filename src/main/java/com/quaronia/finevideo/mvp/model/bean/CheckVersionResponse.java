package com.quaronia.finevideo.mvp.model.bean;

/**
 * Answer of "sys/app/update": whether a newer build exists and where to get it.
 */
public class CheckVersionResponse {
    public boolean isUpdateFlag;
    public Config config;

    public static class Config {
        public String downUrl;
        public String versionName;
        /** Size in MB, as text. */
        public String size;
        public String description;
        /** 1 when the update may not be skipped. */
        public int forceUpdate;
        /** MD5 of the APK, to reuse one already downloaded. */
        public String apkMd5;
    }
}
