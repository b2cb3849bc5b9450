// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in where no ad ever loads:
// IAdListener, the callbacks of one ad slot. Every callback has an empty default, so a listener overrides only what
// it needs.
package com.telmeno.core.adcore.core;

import com.telmeno.core.adcore.core.bean.ErrorInfo;

public interface IAdListener {
    default void onAdLoaded() {
    }

    default void onAdFailed(String msg) {
    }

    default void onAdClicked() {
    }

    default void onAdShowed() {
    }

    default void onAdShowFailed() {
    }

    default void onAdShowFailed(ErrorInfo errorInfo) {
    }

    default void onAdClosed() {
    }

    default void onVideoFinish() {
    }

    default void onSkippedVideo() {
    }

    default void onRewardFinish() {
    }
}
