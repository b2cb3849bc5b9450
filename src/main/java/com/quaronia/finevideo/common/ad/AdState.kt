package com.quaronia.finevideo.common.ad

/** Where a reward ad is in its life, as its listener reports it. */
enum class AdState {
    PREPARING,
    INITIALIZED,
    LOADING,
    LOADED,
    LOAD_FAILED,
    SHOWED,
    SHOW_FAILED,
    VIDEO_FINISHED,
    CLOSED,
    DESTROYED
}
