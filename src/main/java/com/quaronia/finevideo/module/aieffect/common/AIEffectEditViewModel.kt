package com.quaronia.finevideo.module.aieffect.common

import androidx.lifecycle.SavedStateHandle
import com.google.gson.JsonObject
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.VolcNetHelper
import com.quaronia.business.net.bean.TCResult
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.consts.AIEffectConsts
import java.io.IOException

/**
 * The photo effects of one action type (the editor's "key_action_type" extra): the chosen effect's
 * classifyUrl names the style (cartoon and painting styles, the age, the gender, the studio
 * template) and the photo goes to the image or face service that makes that effect.
 */
class AIEffectEditViewModel(state: SavedStateHandle) : AIEffectCommonViewModel() {

    override val tag: String = "AIEffectEditViewModel"

    // Read through a nullable reference: the base class asks for its default item while this
    // class is still being constructed.
    private val handle: SavedStateHandle? = state

    override val categoryId: Int
        get() = handle?.get<Int>(AIEffectConsts.KEY_ACTION_TYPE) ?: 0

    override fun createDefaultItem() = AIEffectConsts.originItem(categoryId)

    override fun getSavePath(): String = JPG_EXTENSION

    override suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String {
        val option = targetItem.classifyUrl
        return when (if (targetItem.actionType > 0) targetItem.actionType else categoryId) {
            AIEffectConsts.TYPE_CARTOON, AIEffectConsts.TYPE_PAINTING ->
                VolcNetHelper.cartoon(option, originImgBase64).image
            AIEffectConsts.TYPE_BEAUTIFY -> VolcNetHelper.singleImage(originImgBase64).image
            AIEffectConsts.TYPE_AGE -> TCNetHelper.requestTc(
                "ChangeAgePic", TCNetHelper.buildChangeAgeParam(originImgBase64, option.toInt())
            ).image { resultImage }
            AIEffectConsts.TYPE_OPPOSITE_SEX -> TCNetHelper.requestTcGender(
                "SwapGenderPic", TCNetHelper.buildSwapGenderParam(originImgBase64, option.toInt())
            ).image { resultImage }
            AIEffectConsts.TYPE_PHOTO_REPAIR -> TCNetHelper.requestTc(
                "EnhanceImage", JsonObject().apply {
                    addProperty("Image", originImgBase64)
                    addProperty("RspImgType", "base64")
                }
            ).image { resultImage }
            AIEffectConsts.TYPE_PHOTO_STUDIO -> TCNetHelper.fuseFace(
                listOf(MergeInfo(imageBase64 = originImgBase64)), option, AIEffectConsts.FUSE_PROJECT_ID
            ).image { fusedImage }
            else -> throw IOException("no service for action type ${targetItem.actionType}")
        }
    }

    /** The image a face service answered, or its refusal thrown. */
    private fun TCResult.image(pick: com.quaronia.business.net.bean.TCResponse.() -> String?): String {
        response.error?.let { throw it }
        return response.pick() ?: throw IOException("empty answer")
    }
}
