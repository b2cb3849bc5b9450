/*
 * Holds the settings of one audio clip and mirrors each change into a native track object created
 * from the file path. Each setter stores the value in a Java field and then pushes it to native
 * code. The getters return only these fields, and the native side is never read back. The native
 * track is deleted by release, which finalize also calls.
 */
package com.quaveren.sxvideoengine;

public class AudioTrack {

    private String mFilePath;
    private float mEndTime;
    private float mInPoint;
    private float mDuration;
    private float mStartTime;
    private boolean mLoop;
    private float mFadeInDuration;
    private float mFadeOutDuration;
    private float mVolume;
    private String mTrackId;

    /**
     * Package-private native pointer returned by nCreateAudioTrack and passed to every native
     * setter.
     */
    long mNativeAudioTrack;

    public AudioTrack(String path) {
        // A null path is rejected before any native object is created.
        if (path == null) {
            throw new IllegalArgumentException("audio file path is null");
        }
        mFilePath = path;
        mNativeAudioTrack = nCreateAudioTrack(path);
    }

    private static native long nCreateAudioTrack(String path);

    private static native void nDeleteAudioTrack(long ptr);

    private static native void nSetAudioTrackDuration(long p, float duration);

    private static native void nSetAudioTrackEndTime(long p, float endTime);

    private static native void nSetAudioTrackFilePath(long p, String path);

    private static native void nSetAudioTrackInPoint(long p, float inPoint);

    private static native void nSetAudioTrackLoop(long p, boolean loop);

    private static native void nSetAudioTrackStartTime(long p, float startTime);

    private static native void nSetAudioTrackVolume(long p, float volume);

    private static native void nSetFadeIn(long p, float duration);

    private static native void nSetFadeOut(long p, float duration);

    public void setDuration(float duration) {
        // Negative durations are clamped to 0, so -1.5 is stored and sent as 0.
        if (duration < 0) {
            duration = 0;
        }
        this.mDuration = duration;
        nSetAudioTrackDuration(mNativeAudioTrack, duration);
    }

    /**
     * Returns the last value given to setDuration, or 0 if it was never called.
     */
    public float getDuration() {
        return mDuration;
    }

    /**
     * Unlike duration and start time, the end time is stored and sent without clamping.
     */
    public void setEndTime(float endTime) {
        this.mEndTime = endTime;
        nSetAudioTrackEndTime(mNativeAudioTrack, mEndTime);
    }

    /**
     * Fade durations are also passed through as given, including negative values.
     */
    public void setFadeInDuration(float duration) {
        this.mFadeInDuration = duration;
        nSetFadeIn(mNativeAudioTrack, duration);
    }

    public void setFadeOutDuration(float duration) {
        this.mFadeOutDuration = duration;
        nSetFadeOut(mNativeAudioTrack, duration);
    }

    public void setFilePath(String filePath) {
        // A null path is ignored, and the previous path stays in both the field and the native
        // track.
        if (filePath == null) {
            return;
        }
        this.mFilePath = filePath;
        nSetAudioTrackFilePath(mNativeAudioTrack, filePath);
    }

    public void setInPoint(float inPoint) {
        if (inPoint < 0) {
            inPoint = 0;
        }
        this.mInPoint = inPoint;
        nSetAudioTrackInPoint(mNativeAudioTrack, inPoint);
    }

    public void setLoop(boolean loop) {
        this.mLoop = loop;
        nSetAudioTrackLoop(mNativeAudioTrack, loop);
    }

    public void setStartTime(float startTime) {
        // Start times before 0 are moved to 0, so -2 becomes 0.
        if (startTime < 0) {
            startTime = 0;
        }
        this.mStartTime = startTime;
        nSetAudioTrackStartTime(mNativeAudioTrack, startTime);
    }

    public void setVolume(float volume) {
        // Volume is clamped only from below; any value above 0, such as 2.0, is passed on
        // unchanged.
        if (volume < 0) {
            volume = 0;
        }
        this.mVolume = volume;
        nSetAudioTrackVolume(mNativeAudioTrack, volume);
    }


    public float getEndTime() {
        return mEndTime;
    }

    public float getFadeInDuration() {
        return mFadeInDuration;
    }

    public float getFadeOutDuration() {
        return mFadeOutDuration;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public float getInPoint() {
        return mInPoint;
    }

    public float getStartTime() {
        return mStartTime;
    }

    public float getVolume() {
        return mVolume;
    }

    public boolean isLoop() {
        return mLoop;
    }

    /**
     * Frees the native track when the garbage collector finalizes this object.
     */
    @Override
    protected void finalize() {
        release();
    }

    void release() {
        nDeleteAudioTrack(mNativeAudioTrack);
    }
}
