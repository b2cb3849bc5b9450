/*
 * Runs the purchase flow on VipVM. onCreate lets the view model parse the intent, wires the
 * clicks, then observes the plan list and requests it, so the first plan is selected only once the
 * plans arrive. selectPlan sets the price, the pay channel rows and the agreement checkbox for the
 * chosen plan. choosePayType keeps viewModel.payType and the two checkboxes in step. purchase
 * checks the agreement and Alipay before ordering through the SDK, and a failed order opens the
 * cancel dialog, whose confirm choice runs purchase again.
 */
package com.quaronia.finevideo.module.vip.styleb

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ActivityVipBinding
import com.quaronia.finevideo.module.user.vip.ui.FullPageVipSubscribePlanListAdapter
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.ui.widget.dialog.BuyVipCancelDialog
import com.quaronia.finevideo.ui.widget.dialog.BuyVipSuccessDialog
import com.quaronia.finevideo.vm.VipVM
import com.telmeno.core.base.services.function.FunctionInnerBuy
import unnamed.AdCoreSdk

/**
 * The VIP page of the A/B test's B side (pref ABTest-vipPageNewStyle): opened with the same
 * extras as VipActivity and answering the same way (RESULT_OK once paid). It is the plain form
 * of that page: the plans, the pay channel, the agreement and the buy button, without the
 * background video, reviews, recent buyers or retention dialogs on leaving.
 */
class VipStyleBActivity : AppCompatActivity(), BuyVipCancelDialog.OnChoiceListener {
    private lateinit var binding: ActivityVipBinding
    private val viewModel: VipVM by lazy { ViewModelProvider(this).get(VipVM::class.java) }
    private val planAdapter = FullPageVipSubscribePlanListAdapter()
    /**
     * Built lazily on first use, which is after parseIntent has set viewModel.trackSource.
     */
    private val cancelDialog by lazy { BuyVipCancelDialog(this, this, viewModel.trackSource) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.parseIntent(intent)
        // featureIntroList must hold at least one entry here.
        binding.tvFeatureIntroSubtitle.text = viewModel.featureIntroList.first()
        binding.ivCloseBtn.setOnClickListener { finish() }
        binding.rvSubscribePlan.run {
            layoutManager = LinearLayoutManager(this@VipStyleBActivity, RecyclerView.HORIZONTAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Every plan card, the first one included, gets 8dp on its left.
                    outRect.left = (8 * resources.displayMetrics.density).toInt()
                }
            })
            planAdapter.bindToRecyclerView(this)
            adapter = planAdapter
        }
        planAdapter.setOnItemClickListener { _, _, position ->
            planAdapter.getItem(position)?.let {
                // The position is kept in the view model, so the observer below selects the same
                // plan whenever the list is delivered again.
                viewModel.lastSelectedPosition = position
                selectPlan(position, it)
            }
        }
        binding.clPaymentAlipay.setOnClickListener { choosePayType(2) }
        binding.cbPaymentAlipay.setOnClickListener { choosePayType(2) }
        binding.clPaymentWechat.setOnClickListener { choosePayType(1) }
        binding.cbPaymentWechat.setOnClickListener { choosePayType(1) }
        binding.ivPurchaseNow.setOnClickListener { purchase() }
        viewModel.planListLiveData.observe(this) { plans ->
            planAdapter.setNewData(plans)
            // Selects the plan at the kept position.
            if (plans.isNotEmpty()) selectPlan(viewModel.lastSelectedPosition, plans[viewModel.lastSelectedPosition])
        }
        // The answer to this request reaches the observer above.
        viewModel.fetchSubscribePlans()
    }

    private fun selectPlan(position: Int, item: VIPSubscribePlanItem) {
        planAdapter.updateSelection(position)
        viewModel.selectedPlan = item
        binding.tvSelectedPlanSymbolRmb.visibility = View.VISIBLE
        binding.tvSelectedPlanPrice.text = item.unitPrice.toString()
        binding.tvSelectedPlanSuffix.text = String.format("/%s", item.commodityName)
        // Each channel row is shown only if the plan offers that channelCode. The gap between the
        // rows is shown only when the plan has more than one channel.
        binding.clPaymentAlipay.visibility = if (item.payChannel.any { it.channelCode == 2 }) View.VISIBLE else View.GONE
        binding.clPaymentWechat.visibility = if (item.payChannel.any { it.channelCode == 1 }) View.VISIBLE else View.GONE
        binding.viewMultiPaymentGap.visibility = if (item.payChannel.size > 1) View.VISIBLE else View.GONE
        // The plan's first channel becomes the pay type. With no channels, payType keeps its
        // earlier value.
        item.payChannel.firstOrNull()?.let { choosePayType(it.channelCode) }
        binding.clAutoRenewalTips.visibility = if (viewModel.isAutoRenewalTrial()) View.VISIBLE else View.GONE
        binding.tvAutoRenewalTips.text = item.complianceCopywrite
        binding.cbPaymentAgreement.text = if (item.commodityProperty == VipVM.TYPE_AUTO_RENEWAL) {
            "开通前请阅读《${getString(R.string.app_name)}付费协议》《自动续费服务协议》"
        } else {
            "开通会员代表接受《${getString(R.string.app_name)}付费协议》"
        }
        // The agreement is unchecked on every plan change, so consent given for one plan does not
        // carry over to another.
        binding.cbPaymentAgreement.isChecked = false
        // When needAgreementCheck is false, the checkbox loses its box and reads as plain text,
        // and purchase skips the check.
        if (viewModel.needAgreementCheck()) {
            binding.cbPaymentAgreement.setButtonDrawable(R.drawable.selector_vip_subscribe_plan_checkbox_full_page)
        } else {
            binding.cbPaymentAgreement.buttonDrawable = null
        }
    }

    private fun choosePayType(payType: Int) {
        viewModel.payType = payType
        // For code 1 or 2 exactly one box is checked. Any other code unchecks both but is still
        // stored as payType.
        binding.cbPaymentAlipay.isChecked = payType == 2
        binding.cbPaymentWechat.isChecked = payType == 1
    }

    private fun purchase() {
        val plan = viewModel.selectedPlan ?: return
        // The click is tracked before the agreement check, so blocked attempts are counted too.
        viewModel.trackPurchaseClick()
        if (viewModel.needAgreementCheck() && !binding.cbPaymentAgreement.isChecked) {
            ToastUtils.showShort(getString(R.string.please_read_and_agree_payment_agreement))
            return
        }
        val payWay = if (viewModel.payType == 2) "支付宝" else "微信"
        viewModel.trackOrderStart(plan.unitPrice, payWay, plan.commodityName, plan.commodityId)
        // Alipay (2) requires its app to be installed. Without it no order is placed and a failure
        // is tracked.
        if (viewModel.payType == 2 && !AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
            ToastUtils.showShort("请先去应用商店安装支付宝哦～")
            viewModel.trackPayResult(false, "用户未安装支付宝")
            return
        }
        val orderConfig = FunctionInnerBuy.OrderConfig().apply {
            setCommodityID(plan.commodityId)
            setCommodityNum(1)
        }
        // The activity is handed to the SDK as the host of the payment. The outcome arrives in one
        // of the two lambdas below.
        AdCoreSdk.getInnerBuyFunction().orderWithCommodity(this, viewModel.payType, orderConfig,
            {
                // If the page is already finishing or destroyed, success sets no result and shows
                // no dialog.
                if (isFinishing || isDestroyed) return@orderWithCommodity
                // RESULT_OK tells the caller the plan was paid. Confirming the success dialog then
                // closes the page.
                setResult(RESULT_OK)
                viewModel.reportPaySuccess(true)
                BuyVipSuccessDialog(this, false, object : BuyVipSuccessDialog.OnConfirmListener {
                    override fun onConfirm() {
                        finish()
                    }
                }).showPopupWindow()
            },
            {
                // The retention dialog shows the plan's price. The failure is tracked even when
                // the page is gone.
                if (!isFinishing && !isDestroyed) cancelDialog.showWithPrice(plan.unitPrice)
                viewModel.trackPayResult(false, it.message)
            })
        // Marked as soon as the order call returns, whatever its outcome later.
        viewModel.markPurchaseStarted(true)
    }

    /** The cancel-payment retention dialog: "buy now" tries the purchase again. */
    override fun onChoice(isConfirm: Boolean) {
        // While the retry runs, the tracking title is the retention dialog's. On cancel it goes
        // back to the page's own title.
        viewModel.updatePopupTitle(if (isConfirm) "取消支付挽留弹窗" else VipVM.PAGE_TITLE)
        // performClick goes through ivPurchaseNow's listener, so the retry repeats every check in
        // purchase.
        if (isConfirm) binding.ivPurchaseNow.performClick()
    }
}
