// Stands in for the Aliyun VOD player's IAliyunVodPlayer (com.aliyun.vodplayer.media): player states, scaling modes
// and listener types. The player itself (AliyunVodPlayer) hands on to android.media.MediaPlayer.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {
    enum PlayerState { Idle, Prepared, Started, Paused, Stopped, Completed, Replay, Released, Error }

    enum VideoScalingMode { VIDEO_SCALING_MODE_SCALE_TO_FIT, VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnLoadingListener {
        void onLoadStart();

        void onLoadEnd();

        void onLoadProgress(int percent);
    }

    interface OnRePlayListener {
        void onReplaySuccess();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnAutoPlayListener {
        void onAutoPlayStarted();
    }
}
