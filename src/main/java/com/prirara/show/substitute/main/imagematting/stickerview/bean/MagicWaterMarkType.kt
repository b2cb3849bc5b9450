/*
 * Selects which background a MagicWaterMarkBean carries, or the blank style.
 */
package com.prirara.show.substitute.main.imagematting.stickerview.bean

enum class MagicWaterMarkType {
    //宝宝成长记录界面背景
    BABY_GROWTH_RECORD_TYPE,

    //空白样式
    NONE
}
