/*
 * Renders subscription plan cards in a list and keeps one card highlighted, starting with the
 * first. convert binds each row from a VIPSubscribePlanItem. It fixes the card width and styles
 * the card as selected or not by comparing its layout position with selectedPosition. It then
 * fills the name, price, top tag and total price, and the total text is only overwritten when
 * showTotalAmountStr is non-null. Price text comes from the item's JSON config when that parses,
 * otherwise from a slash-separated price string. updateSelection changes the stored position and
 * has both affected rows rebound, which is how the highlight moves.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemVipSubscribePlanDialogBinding
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem

import org.json.JSONObject

import unnamed.DimenUtils
import unnamed.PlanSelectedDrawable
import unnamed.RadioButtonHelper
import unnamed.TextUtils2

class DialogVipSubscribePlanListAdapter :
    BaseQuickAdapter<VIPSubscribePlanItem, BaseViewHolder>(R.layout.item_vip_subscribe_plan_dialog) {
    /**
     * Position of the highlighted card. convert reads it on every bind, and only updateSelection
     * changes it.
     */
    private var selectedPosition = 0

    override fun convert(vh: BaseViewHolder, item: VIPSubscribePlanItem?) {
        if (data.isEmpty() || item == null) {
            return
        }
        val binding = ItemVipSubscribePlanDialogBinding.bind(vh.itemView)

        val layoutParams = binding.clItemVipSubscribePlan.layoutParams
        // Every card gets the same fixed width: 107.333336dp converted to pixels for this device's
        // density.
        layoutParams.width = (DimenUtils.floatDp2px(107.333336f, binding.clItemVipSubscribePlan.context)).toInt()
        // Both branches set the background and all four text colors, because a recycled holder
        // would otherwise keep the previous row's styling.
        if (vh.layoutPosition == (selectedPosition)) {
            binding.viewSelected.background = (PlanSelectedDrawable(isSelected = true))
            // 设置“最小的话”文字颜色（白色）
            binding.run {
                tvBottomPriceStr.setTextColor(Color.parseColor("#FFFFFF"))
                tvPlanCustomPriceRmbUnitPrefix.setTextColor(Color.parseColor("#813DFF"))
                tvPlanCustomPrice.setTextColor(Color.parseColor("#813DFF"))
                tvPlanCustomPriceSuffix.setTextColor(Color.parseColor("#813DFF"))
            }
        } else {
            binding.viewSelected.background = (PlanSelectedDrawable(isSelected = false))
            binding.run {
                tvBottomPriceStr.setTextColor(Color.parseColor("#999999"))
                tvPlanCustomPriceRmbUnitPrefix.setTextColor(Color.parseColor("#333333"))
                tvPlanCustomPrice.setTextColor(Color.parseColor("#333333"))
                tvPlanCustomPriceSuffix.setTextColor(Color.parseColor("#333333"))
            }
        }

        binding.tvPlanName.text = item.commodityName

        bindPriceInfo(
            json = item.configJson,
            slashPrice = item.showDayAmountStr,
            priceTv1 = binding.tvPlanCustomPriceRmbUnitPrefix,
            priceTv2 = binding.tvPlanCustomPrice,
            priceTv3 = binding.tvPlanCustomPriceSuffix
        )

        // The tag shows only when showDoc is non-empty. With specialTag 1, the approval image is
        // shown and the tag text gets a 31dp left padding; any other value hides the image and
        // uses 8dp. The other three paddings are kept as they are.
        if (TextUtils2.isNotEmpty(item.showDoc)) {
            if (item.specialTag == 1) {
                binding.ivImgApproval.visibility = View.VISIBLE
                binding.tvTopTag.setPadding(
                    DimenUtils.dp2px(31, vh.itemView.context),
                    binding.tvTopTag.paddingTop,
                    binding.tvTopTag.paddingRight,
                    binding.tvTopTag.paddingBottom
                )
            } else {
                binding.ivImgApproval.visibility = View.INVISIBLE
                binding.tvTopTag.setPadding(
                    DimenUtils.dp2px(8, vh.itemView.context),
                    binding.tvTopTag.paddingTop,
                    binding.tvTopTag.paddingRight,
                    binding.tvTopTag.paddingBottom
                )
            }

            binding.tvTopTag.text = (item.showDoc)
            binding.tvTopTag.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the space the tag and image would take in the
            // layout.
            binding.tvTopTag.visibility = View.INVISIBLE
            binding.ivImgApproval.visibility = View.INVISIBLE
        }
        // 设置总价文本
        item.showTotalAmountStr?.let { totalPrice ->
            binding.tvBottomPriceStr.text = (totalPrice)
        }

    }

    /**
     * Fills the currency symbol, amount and description views from the JSON keys moneyTag,
     * amountStr and amountDesc. optString yields an empty string for a missing key, so only blank
     * JSON or a parse failure falls back to bindSlashPrice with showDayAmountStr. On either path
     * the amount view gets the bold Roboto font.
     */
    private fun bindPriceInfo(
        json: String?,
        slashPrice: String?,
        priceTv1: TextView,
        priceTv2: TextView,
        priceTv3: TextView
    ) {
        if (TextUtils2.isNotEmpty(json)) {
            try {
                val jsonObject = JSONObject(json!!)
                val moneyTag = jsonObject.optString("moneyTag")// 货币符号
                val amountStr = jsonObject.optString("amountStr")// 金额
                val amountDesc = jsonObject.optString("amountDesc")// 描述

                priceTv1.text = (moneyTag)
                priceTv2.text = (amountStr)
                RadioButtonHelper.applyFont(mContext, priceTv2, false, "fonts/Roboto-Bold.ttf")
                priceTv3.text = (amountDesc)
            } catch (e: Exception) {
                bindSlashPrice(slashPrice, priceTv1, priceTv2, priceTv3)
            }
        } else {
            bindSlashPrice(slashPrice, priceTv1, priceTv2, priceTv3)
        }

    }

    /**
     * Splits a price such as "$3.00/day" into the first character "$", the text between it and the
     * first slash "3.00", and the rest from the slash "/day". Null or empty input leaves all three
     * views untouched.
     */
    private fun bindSlashPrice(
        price: String?,
        priceTv1: TextView,
        priceTv2: TextView,
        priceTv3: TextView
    ) {
        if (price.isNullOrEmpty()) return
        try {
            val firstSlashIndex = price.indexOf("/")
            priceTv1.text = (price.first().toString())
            // With no slash, indexOf returns -1, and with a slash at index 0 the end is before the
            // start, so substring throws in both cases. The trace is printed; the prefix view has
            // already changed, while the amount and suffix keep their earlier text.
            var money = price.substring(1, firstSlashIndex)
            priceTv2.text = (money)
            RadioButtonHelper.applyFont(mContext, priceTv2, false, "fonts/Roboto-Bold.ttf")
            priceTv3.text = (price.substring(firstSlashIndex, price.length))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Moves the highlight. For example, going from 0 to 2 rebinds rows 0 and 2, so row 0 loses the
     * selected styling and row 2 gains it. Passing the current position returns without any
     * refresh.
     */
    fun updateSelection(newPosition: Int) {
        if (newPosition == selectedPosition) return // 避免重复更新

        // 记录旧位置并更新新位置
        val oldPosition = selectedPosition
        // The field is updated before the notifications so the rebinds compare each row against
        // the new position.
        selectedPosition = newPosition

        // 仅刷新旧位置和新位置（最小化更新）
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }
}
