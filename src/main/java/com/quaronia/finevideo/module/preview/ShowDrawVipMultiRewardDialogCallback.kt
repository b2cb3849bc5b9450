/*
 * An internal no-op callback: invoking it runs nothing and returns Unit.
 */
package com.quaronia.finevideo.module.preview

internal val ShowDrawVipMultiRewardDialogCallback = { }
