package com.prirara.show.substitute.main.imagematting.stickerview.utils

import android.content.Context
import com.prirara.show.substitute.main.imagematting.stickerview.bean.MagicWaterMarkViewBean
import com.prirara.show.substitute.main.imagematting.stickerview.watermark.MagicBabyGrowthRecordWaterMarkView
import com.prirara.show.substitute.main.imagematting.stickerview.watermark.MagicBaseWaterMarkView

/**
 * Makes the watermark view of a watermark's values, filled in. Both watermark types draw the
 * baby growth record; with every switch off it is the blank style.
 */
object MagicWaterMarkStickerProviderFactory {
    @JvmStatic
    fun createView(context: Context, bean: MagicWaterMarkViewBean): MagicBaseWaterMarkView =
        MagicBabyGrowthRecordWaterMarkView(context, bean).also { it.bindData(bean) }
}
