package com.prirara.show.substitute.main.babypredict.bean

import com.quaronia.finevideo.module.making.bean.BabyPredictInfo

/**
 * The baby-predict parameters handed from the editor to the completed screen: both photos, the
 * first result, the girl and boy template ids and the gender of the first result.
 */
typealias MagicBabyPredictInfo = BabyPredictInfo
