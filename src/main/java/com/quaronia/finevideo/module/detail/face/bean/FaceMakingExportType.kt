package com.quaronia.finevideo.module.detail.face.bean

/** What the preview page does with the made file once it is unlocked. */
enum class FaceMakingExportType {
    /** Save to the gallery (DCIM). */
    STORE_TO_DCIM,
    SHARE,
    SET_WALLPAPER,
    /** The wallpaper was already set from the wallpaper preview page. */
    SET_WALLPAPER_THOUGH_PREVIEW
}
