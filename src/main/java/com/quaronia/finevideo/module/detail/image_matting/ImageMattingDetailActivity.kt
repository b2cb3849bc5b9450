package com.quaronia.finevideo.module.detail.image_matting

import com.prirara.show.substitute.main.imagematting.MagicImageMattingDetailActivity

/**
 * The matting editor is one screen, opened from the matting tab's list and guide, the effects
 * tab's banner and the Magic main page.
 */
typealias ImageMattingDetailActivity = MagicImageMattingDetailActivity
