package com.quaronia.finevideo.module.aieffect.consts

import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel

/** The AI-effect action types, the extras the editors read, and the first item of every strip. */
object AIEffectConsts {
    const val TYPE_CARTOON = 1
    const val TYPE_BEAUTIFY = 2
    const val TYPE_AGE = 3
    const val TYPE_PHOTO_REPAIR = 4
    const val TYPE_IMAGE_ANIMATION = 5
    const val TYPE_OPPOSITE_SEX = 6
    const val TYPE_HAIR_STYLE = 7
    const val TYPE_PAINTING = 9
    const val TYPE_PHOTO_STUDIO = 10

    const val KEY_LOCAL_FILE = "localFile"
    const val KEY_ACTION_TYPE = "key_action_type"
    const val KEY_CLASSIFY_INFO = "key_classify_info"
    const val KEY_SPECIFY_CLASSIFY_URL = "key_specify_classify_url"
    const val KEY_TRACK_INFO = "key_ai_effect_track_info"

    /** The face-fusion project the studio, live-photo and hairstyle templates belong to. */
    const val FUSE_PROJECT_ID = "aieffect"

    /** "原图": the photo as chosen, cached under ORIGIN_URL_KEY, free. */
    fun originItem(actionType: Int) = AIEffectClassifyInfoItem().apply {
        id = AIEffectCommonViewModel.ORIGIN_URL_KEY
        name = "原图"
        classifyUrl = AIEffectCommonViewModel.ORIGIN_URL_KEY
        this.actionType = actionType
    }
}
