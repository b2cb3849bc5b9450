// Stands in for the Aliyun VOD player's AliyunMediaInfo: facts about the prepared media (its duration in ms).
package com.aliyun.vodplayer.media;

public class AliyunMediaInfo {
    private int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
