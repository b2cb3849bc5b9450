package com.quaronia.finevideo.module.detail.baby

import com.prirara.show.substitute.main.babypredict.MagicBabyPredictDetailActivity

/**
 * The baby-predict intro is one screen, opened from the effects tab's banner and from the Magic
 * main page.
 */
typealias BabyPredictDetailActivity = MagicBabyPredictDetailActivity
