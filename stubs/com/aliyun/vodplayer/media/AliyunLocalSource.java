// Stands in for the Aliyun VOD player's AliyunLocalSource: a URL or file path to play.
package com.aliyun.vodplayer.media;

public class AliyunLocalSource {
    private final String source;
    private final String coverPath;

    private AliyunLocalSource(String source, String coverPath) {
        this.source = source;
        this.coverPath = coverPath;
    }

    public String getSource() {
        return source;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public static class AliyunLocalSourceBuilder {
        private String source;
        private String coverPath;

        public AliyunLocalSourceBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public AliyunLocalSourceBuilder setCoverPath(String coverPath) {
            this.coverPath = coverPath;
            return this;
        }

        public AliyunLocalSource build() {
            return new AliyunLocalSource(source, coverPath);
        }
    }
}
