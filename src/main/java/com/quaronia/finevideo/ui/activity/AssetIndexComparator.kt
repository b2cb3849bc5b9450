/*
 * Orders Material items by their assetIndex, leaving the numeric comparison itself to
 * NumberUtils.compare.
 */
package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.mvp.model.bean.Material
import unnamed.NumberUtils
import java.util.Comparator

class AssetIndexComparator : Comparator<Material> {
    override fun compare(o1: Material, o2: Material): Int {
        return NumberUtils.compare(o1.assetIndex, o2.assetIndex)
    }
}
