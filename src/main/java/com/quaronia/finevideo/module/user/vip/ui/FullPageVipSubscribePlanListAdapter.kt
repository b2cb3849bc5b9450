/*
 * Binds subscription plan cards for a full-page layout and keeps one highlighted card, whose
 * position starts at 0. convert sizes each card and picks FullPagePlanSelectedDrawable and the
 * bottom text color from whether the row's layout position equals selectedPosition. It then fills
 * the name, price, tag and total. Price text is read from the item's configJson, or cut out of
 * showDayAmountStr when that JSON is blank or fails to parse. updateSelection stores the new
 * position and rebinds the old and new rows.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemVipSubscribePlanFullPageBinding
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem

import org.json.JSONObject

import unnamed.DimenUtils
import unnamed.FullPagePlanSelectedDrawable
import unnamed.RadioButtonHelper
import unnamed.TextUtils2

class FullPageVipSubscribePlanListAdapter :
    BaseQuickAdapter<VIPSubscribePlanItem, BaseViewHolder>(R.layout.item_vip_subscribe_plan_full_page) {
    /**
     * Index of the highlighted row. Only updateSelection changes it, and convert reads it on each
     * bind.
     */
    private var selectedPosition = 0

    override fun convert(vh: BaseViewHolder, item: VIPSubscribePlanItem?) {
        if (data.isEmpty() || item == null) {
            return
        }

        val binding = ItemVipSubscribePlanFullPageBinding.bind(vh.itemView)

        // 读取倒计时，结果未使用
        item.countDown?.toLong()

        val layoutParams = binding.clItemVipSubscribePlan.layoutParams
        // Each card gets the same width, 107.333336dp converted to pixels, set on the existing
        // layout params object.
        layoutParams.width = DimenUtils.floatDp2px(107.333336f, binding.clItemVipSubscribePlan.context).toInt()

        // Here only the bottom price color follows selection: solid white when selected, and white
        // with alpha E6 (about 90% opacity) otherwise. Both branches set it, so recycled rows
        // never keep a stale color.
        if (vh.layoutPosition == selectedPosition) {
            binding.viewSelected.background = FullPagePlanSelectedDrawable(isSelected = true)
            binding.tvBottomPriceStr.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            binding.viewSelected.background = FullPagePlanSelectedDrawable(isSelected = false)
            binding.tvBottomPriceStr.setTextColor(Color.parseColor("#E6FFFFFF"))
        }

        binding.tvPlanName.text = item.commodityName

        bindPriceInfo(
            json = item.configJson,
            slashPrice = item.showDayAmountStr,
            priceTv1 = binding.tvPlanCustomPriceRmbUnitPrefix,
            priceTv2 = binding.tvPlanCustomPrice,
            priceTv3 = binding.tvPlanCustomPriceSuffix
        )

        // specialTag 1 shows the approval image and gives the tag a 31dp left padding; other
        // values hide the image and use 8dp. The tag itself appears only when showDoc is
        // non-empty.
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
            // INVISIBLE keeps the layout space. The bottom price text below is replaced only when
            // showTotalAmountStr is non-null.
            binding.tvTopTag.visibility = View.INVISIBLE
            binding.ivImgApproval.visibility = View.INVISIBLE
        }
        // 设置总价文本
        item.showTotalAmountStr?.let { totalPrice ->
            binding.tvBottomPriceStr.text = (totalPrice)
        }
    }

    /**
     * A JSON without amountStr shows an empty amount rather than falling back, because optString
     * returns an empty string. Only blank input or a constructor parse failure uses
     * bindSlashPrice.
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
                RadioButtonHelper.applyFont(mContext, priceTv2, false, "fonts/Roboto-Bold.ttf");
                priceTv3.text = (amountDesc)
            } catch (e: Exception) {
                bindSlashPrice(slashPrice, priceTv1, priceTv2, priceTv3)
            }
        } else {
            bindSlashPrice(slashPrice, priceTv1, priceTv2, priceTv3)
        }

    }

    /**
     * For "$3.00/day" the three views get "$", "3.00" and "/day". When there is no slash, indexOf
     * gives -1 and substring throws. The trace is printed; the prefix view has already changed and
     * the other two keep their older text.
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
            var money = price.substring(1, firstSlashIndex)
            priceTv2.text = (money)
            RadioButtonHelper.applyFont(mContext, priceTv2, false, "fonts/Roboto-Bold.ttf");
            priceTv3.text = (price.substring(firstSlashIndex, price.length))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Ignores a repeat of the current position. Otherwise it notifies the previous row and the new
     * one (for example 1 and then 3), so only those two rows are rebound.
     */
    fun updateSelection(newPosition: Int) {
        if (newPosition == selectedPosition) return // 避免重复更新

        // 记录旧位置并更新新位置
        val oldPosition = selectedPosition
        selectedPosition = newPosition

        // 仅刷新旧位置和新位置（最小化更新）
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }

}
