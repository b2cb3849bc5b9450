/*
 * Read-only extension properties that give MagicBaseWaterMarkView its names for a watermark bean's
 * values and switches. Each returns the bean property unchanged, so the text values may be null
 * while the switches are plain Booleans.
 */
package com.prirara.show.substitute.main.imagematting.stickerview.watermark

import com.prirara.show.substitute.main.imagematting.stickerview.bean.MagicWaterMarkViewBean

/*
 * The names MagicBaseWaterMarkView reads a watermark's values and switches by.
 */

val MagicWaterMarkViewBean.dateValue: String? get() = date
val MagicWaterMarkViewBean.weekValue: String? get() = week
val MagicWaterMarkViewBean.ageValue: String? get() = age
val MagicWaterMarkViewBean.nameValue: String? get() = name
val MagicWaterMarkViewBean.sexValue: String? get() = sex
val MagicWaterMarkViewBean.cityValue: String? get() = city
val MagicWaterMarkViewBean.isAgeSwitchOn: Boolean get() = ageSwitch
val MagicWaterMarkViewBean.isContentSwitch: Boolean get() = contentSwitch
val MagicWaterMarkViewBean.isSexSwitch: Boolean get() = sexSwitch
val MagicWaterMarkViewBean.isCitySwitchOn: Boolean get() = citySwitch
val MagicWaterMarkViewBean.isHeightSwitch: Boolean get() = heightSwitch
val MagicWaterMarkViewBean.isWeightSwitchOn: Boolean get() = weightSwitch
