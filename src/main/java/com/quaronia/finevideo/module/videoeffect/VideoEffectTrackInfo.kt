/*
 * Builds a serializable record of six template tracking fields (lock type, template type,
 * category, name, combined template label and id) from several source objects. Each companion
 * factory maps one source shape onto the same fields and picks its own fallback for missing data.
 * The factories replace a missing name or id with an empty string, and a missing lock type with
 * -1. Most factories build the template label as "category-name", but fromVipLastOrderInfo copies
 * a stored label and fromItem uses the bare name. The instance holds no logic beyond what the data
 * class generates.
 */
package com.quaronia.finevideo.module.videoeffect

import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.user.vip.bean.VipLastOrderInfo
import com.quaronia.finevideo.mvp.model.bean.CollectListResponse
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import java.io.Serializable

/**
 * templateType is the only var, so it can be changed after construction while the other five stay
 * fixed; equals, hashCode and copy cover all six fields.
 */
data class VideoEffectTrackInfo(
    val lockType: Int,
    var templateType: String,
    val templateCategory: String,
    val templateName: String,
    val template: String,
    val templateId: String
) : Serializable {

    companion object {
        /**
         * Fixed record: lockType 2, the same literal in all four text fields, and an empty id.
         */
        fun createBabyPredictionInfo(): VideoEffectTrackInfo = VideoEffectTrackInfo(
            lockType = 2,
            templateType = "宝宝预测",
            templateCategory = "宝宝预测",
            templateName = "宝宝预测",
            template = "宝宝预测",
            templateId = "",
        )

        /**
         * The boolean picks between two literal labels for templateType. The label interpolates
         * videoItem.name directly, so a null name gives templateName "" but template "Hot-null"
         * when categoryName is "Hot".
         */
        fun fromVideoItem(
            videoItem: VideoItem,
            categoryName: String,
            isFaceTemplate: Boolean
        ): VideoEffectTrackInfo = VideoEffectTrackInfo(
            lockType = videoItem.templateLockType,
            templateType = if (isFaceTemplate) "AI换脸" else "特效",
            templateCategory = categoryName,
            templateName = videoItem.name ?: "",
            template = "$categoryName-${videoItem.name}",
            templateId = videoItem.id ?: "",
        )

        /**
         * Same mapping as fromVideoItem, except that the caller supplies templateType instead of a
         * boolean.
         */
        fun create(
            videoItem: VideoItem,
            categoryName: String,
            templateType: String,
        ): VideoEffectTrackInfo = VideoEffectTrackInfo(
            lockType = videoItem.templateLockType,
            templateType = templateType,
            templateCategory = categoryName,
            templateName = videoItem.name ?: "",
            template = "$categoryName-${videoItem.name}",
            templateId = videoItem.id ?: "",
        )

        /**
         * Overload for collected items, with the same type labels as fromVideoItem; name is used
         * as is, with no empty-string fallback.
         */
        fun create(
            videoItem: CollectListResponse.CollectBean,
            categoryName: String,
            isFaceTemplate: Boolean,
        ): VideoEffectTrackInfo = VideoEffectTrackInfo(
            lockType = videoItem.templateLockType,
            templateType = if (isFaceTemplate) "AI换脸" else "特效",
            templateCategory = categoryName,
            templateName = videoItem.name,
            template = "$categoryName-${videoItem.name}",
            templateId = videoItem.id ?: "",
        )

        /**
         * The label is rebuilt from the source's category and name, and templateId is always empty
         * because the source provides none.
         */
        fun from(aiEffectTrackInfo: AIEffectTrackInfo): VideoEffectTrackInfo =
            VideoEffectTrackInfo(
                lockType = aiEffectTrackInfo.lockType,
                templateType = aiEffectTrackInfo.templateType,
                templateCategory = aiEffectTrackInfo.templateCategory,
                templateName = aiEffectTrackInfo.templateName,
                template = "${aiEffectTrackInfo.templateCategory}-${aiEffectTrackInfo.templateName}",
                templateId = "",
            )

        /**
         * Restores a record saved with an order. A null lockType becomes -1, each null text
         * becomes "", and template is copied rather than rebuilt from category and name.
         */
        fun fromVipLastOrderInfo(vipLastOrderInfo: VipLastOrderInfo): VideoEffectTrackInfo =
            VideoEffectTrackInfo(
                lockType = vipLastOrderInfo.lockType ?: -1,
                templateType = vipLastOrderInfo.templateType ?: "",
                templateCategory = vipLastOrderInfo.templateCategory ?: "",
                templateName = vipLastOrderInfo.templateName ?: "",
                template = vipLastOrderInfo.template ?: "",
                templateId = vipLastOrderInfo.templateId ?: "",
            )

        /**
         * templateType comes from the action name of actionType, category is left empty, and
         * template repeats the name, so the label has no "category-" prefix.
         */
        fun fromItem(aiEffectTrackInfo: AIEffectClassifyInfoItem): VideoEffectTrackInfo =
            VideoEffectTrackInfo(
                lockType = aiEffectTrackInfo.lockType,
                templateType = AIEffectCommonViewModel.getActionName(aiEffectTrackInfo.actionType),
                templateCategory = "",
                templateName = aiEffectTrackInfo.name,
                template = aiEffectTrackInfo.name,
                templateId = aiEffectTrackInfo.id ?: "",
            )
    }
}
