package com.prirara.show.substitute.main.playway.bean

/**
 * SAVED means the result was saved before, which is reported apart from a fresh SUCCESS.
 */
enum class MagicPlayWayItemSaveState {
    SAVED, // 已经保存
    FAILED, // 保存失败
    SUCCESS // 保存成功
}
