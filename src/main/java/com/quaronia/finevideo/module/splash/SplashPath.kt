package com.quaronia.finevideo.module.splash

/** Where the splash sends the user once the start is settled. */
enum class SplashPath {
    TO_MAIN,
    TO_NEW_USER_GUIDE,
    TO_VIP_ACTIVITY
}
