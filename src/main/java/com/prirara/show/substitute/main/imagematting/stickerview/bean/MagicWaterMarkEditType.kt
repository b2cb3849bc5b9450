package com.prirara.show.substitute.main.imagematting.stickerview.bean

/**
 * Which field an edit entry holds; COMPLETE marks the blank style rather than a field.
 */
enum class MagicWaterMarkEditType {
    /**
     * 年龄
     */
    AGE,

    /**
     * 日期
     */
    DATE,

    /**
     * 名字
     */
    NAME,

    /**
     * 性别
     */
    SEX,

    /**
     * 身高
     */
    HEIGHT,

    /**
     * 体重
     */
    WEIGHT,

    /**
     * 地点
     */
    LOCATION,

    /**
     * 日记
     */
    DIARY,

    /**
     * 空白样式
     */
    COMPLETE
}
