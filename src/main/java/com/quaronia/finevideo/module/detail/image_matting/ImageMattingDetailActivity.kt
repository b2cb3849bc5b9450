package com.quaronia.finevideo.module.detail.image_matting

import android.app.Activity
import com.prirara.show.substitute.main.imagematting.MagicImageMattingDetailActivity

/**
 * The matting editor is one screen, MagicImageMattingDetailActivity, opened from the effects tab's
 * banner, the matting list and the Magic main page; this is the way in under the name these
 * callers use.
 */
object ImageMattingDetailActivity {

    /** Opens the editor on a template: [channel] is where it came from, [ringAdId] the template id. */
    fun launch(
        context: Activity,
        channel: String?,
        ringAdId: String?,
        categoryId: String? = null,
        templateNetCover: String? = null,
        templateUrl: String? = null,
        templateUIJson: String? = null,
        extraJsonUrl: String? = null
    ) = MagicImageMattingDetailActivity.start(context, channel, ringAdId, categoryId)
}
