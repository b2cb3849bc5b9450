// Stands in for the Aliyun VOD player (com.aliyun.vodplayer.media.AliyunVodPlayer), handing on to
// android.media.MediaPlayer. Local sources (URL or path) play; a vid + play-auth source needs Aliyun's VOD service,
// which is not here, so it ends in the Error state without preparing.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    private static final String TAG = "AliyunVodPlayer";

    private final Context context;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private PlayerState state = PlayerState.Idle;
    private VideoScalingMode scalingMode = VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private boolean muted = false;
    private boolean autoPlay = false;
    private boolean circlePlay = false;
    private int bufferPercent = 0;
    private AliyunMediaInfo mediaInfo;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnFirstFrameStartListener onFirstFrameStartListener;
    private OnLoadingListener onLoadingListener;
    private OnRePlayListener onRePlayListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnAutoPlayListener onAutoPlayListener;

    public AliyunVodPlayer(Context context) {
        this.context = context;
    }

    // ---- sources ----

    public void prepareAsync(AliyunLocalSource source) {
        MediaPlayer mp = resetPlayer();
        try {
            mp.setDataSource(context, android.net.Uri.parse(source.getSource()));
            applyOptions(mp);
            mp.prepareAsync();
            if (onLoadingListener != null) onLoadingListener.onLoadStart();
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + source.getSource(), e);
            state = PlayerState.Error;
        }
    }

    public void prepareAsync(AliyunPlayAuth playAuth) {
        resetPlayer();
        Log.w(TAG, "no VOD service to resolve video " + playAuth.getVideoId());
        state = PlayerState.Error;
    }

    private MediaPlayer resetPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(mp -> onPrepared());
            mediaPlayer.setOnCompletionListener(mp -> {
                if (circlePlay) return;
                state = PlayerState.Completed;
                if (onCompletionListener != null) onCompletionListener.onCompletion();
            });
            mediaPlayer.setOnSeekCompleteListener(mp -> {
                if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete();
            });
            mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
                bufferPercent = percent;
                if (onLoadingListener != null) onLoadingListener.onLoadProgress(percent);
            });
            mediaPlayer.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && onFirstFrameStartListener != null) {
                    onFirstFrameStartListener.onFirstFrameStart();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && onLoadingListener != null) {
                    onLoadingListener.onLoadStart();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && onLoadingListener != null) {
                    onLoadingListener.onLoadEnd();
                }
                return false;
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                state = PlayerState.Error;
                return true;
            });
        } else {
            mediaPlayer.reset();
        }
        state = PlayerState.Idle;
        mediaInfo = null;
        bufferPercent = 0;
        return mediaPlayer;
    }

    private void applyOptions(MediaPlayer mp) {
        if (surface != null) mp.setSurface(surface);
        mp.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        mp.setLooping(circlePlay);
    }

    private void onPrepared() {
        state = PlayerState.Prepared;
        mediaInfo = new AliyunMediaInfo();
        mediaInfo.setDuration(mediaPlayer.getDuration());
        applyScalingMode();
        if (onLoadingListener != null) onLoadingListener.onLoadEnd();
        if (onPreparedListener != null) onPreparedListener.onPrepared();
        if (autoPlay) {
            start();
            if (onAutoPlayListener != null) onAutoPlayListener.onAutoPlayStarted();
        }
    }

    private boolean hasMedia() {
        return mediaPlayer != null && (state == PlayerState.Prepared || state == PlayerState.Started
                || state == PlayerState.Paused || state == PlayerState.Completed);
    }

    // ---- control ----

    public void start() {
        if (!hasMedia()) return;
        mediaPlayer.start();
        state = PlayerState.Started;
    }

    public void pause() {
        if (state != PlayerState.Started) return;
        mediaPlayer.pause();
        state = PlayerState.Paused;
    }

    public void stop() {
        if (!hasMedia()) return;
        mediaPlayer.stop();
        state = PlayerState.Stopped;
    }

    public void replay() {
        if (!hasMedia()) return;
        mediaPlayer.seekTo(0);
        mediaPlayer.start();
        state = PlayerState.Started;
        if (onRePlayListener != null) onRePlayListener.onReplaySuccess();
    }

    public void seekTo(int positionMs) {
        if (hasMedia()) mediaPlayer.seekTo(positionMs);
    }

    public void release() {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        state = PlayerState.Released;
    }

    // ---- state ----

    public PlayerState getPlayerState() {
        return state;
    }

    public boolean isPlaying() {
        return hasMedia() && mediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return hasMedia() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return hasMedia() ? mediaPlayer.getDuration() : 0;
    }

    public int getBufferingPosition() {
        return (int) (getDuration() * bufferPercent / 100);
    }

    public int getVideoWidth() {
        return hasMedia() ? mediaPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return hasMedia() ? mediaPlayer.getVideoHeight() : 0;
    }

    public AliyunMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    // ---- options ----

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null && state != PlayerState.Released) mediaPlayer.setSurface(surface);
    }

    /** The MediaPlayer follows the surface size by itself. */
    public void surfaceChanged() {
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
        this.scalingMode = mode;
        if (hasMedia()) applyScalingMode();
    }

    private void applyScalingMode() {
        mediaPlayer.setVideoScalingMode(scalingMode == VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
    }

    public void setMuteMode(boolean mute) {
        this.muted = mute;
        if (hasMedia()) mediaPlayer.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
        if (hasMedia()) mediaPlayer.setLooping(circlePlay);
    }

    /** Caching while playing is the VOD SDK's own; MediaPlayer streams without it. */
    public void setPlayingCache(boolean enable, String saveDir, int maxDurationSeconds, long maxSizeMb) {
    }

    /**
     * Both native log switches do nothing in this stub, while the real SDK turns its native player
     * logging on and off.
     */
    public void enableNativeLog() {
    }

    public void disableNativeLog() {
    }

    // ---- listeners ----

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        onFirstFrameStartListener = listener;
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        onLoadingListener = listener;
    }

    public void setOnRePlayListener(OnRePlayListener listener) {
        onRePlayListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnAutoPlayListener(OnAutoPlayListener listener) {
        onAutoPlayListener = listener;
    }
}
