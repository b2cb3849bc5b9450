/*
 * Centered dialog that shows an ad after an export finishes. The ad comes from one of two sources,
 * chosen by the constructor: a NativeAdData or an AdInfo. onCreate inflates the layout, sizes the
 * window, looks up the ad views and then calls initAdView to fill them. Every branch of initAdView
 * skips views whose lookup returned null. A NativeAdData ad is registered on its layout for its
 * own interaction handling. An AdInfo ad shows only a cover image, sends exposure tracking and
 * gets a click handler that redirects, reports and dismisses.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog

import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.ui.activity.handleAdRedirect
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import unnamed.AdUtils
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.AppLogger
import unnamed.NativeAdData
import unnamed.SensorsTracker

class ExportSuccessDialog : AppCompatDialog, View.OnClickListener {
    private var closeButton: ImageView? = null
    private var activity: Activity? = null
    /**
     * Only one of nativeADData and adInfo is set, by whichever constructor is used; initAdView
     * checks nativeADData first.
     */
    private var nativeADData: NativeAdData<*>? = null
    private var adInfo: AdInfo? = null
    private var adLayout: RelativeLayout? = null
    private var adCover: ImageView? = null
    private var adIcon: ImageView? = null
    private var adTitle: TextView? = null
    private var adContent: TextView? = null
    private var adDetail: ImageView? = null

    constructor(activity: Activity, nativeADData: NativeAdData<*>) : super(
        activity,
        R.style.Dialog
    ) {
        this.activity = activity
        this.nativeADData = nativeADData
    }

    constructor(activity: Activity, adInfo: AdInfo) : super(
        activity, R.style.Dialog
    ) {
        this.activity = activity
        this.adInfo = adInfo
    }

    /**
     * Makes the window 276 by 320 dp with a transparent background, centers it, then moves it up
     * by 60 dp through the negative y offset.
     */
    private fun configureWindow() {
        // 设置窗口的大小及透明度
        val window = window
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val lp = window.attributes
        lp.width = DensityUtils.dp2px(276f)
        lp.height = DensityUtils.dp2px(320f)
        lp.gravity = Gravity.CENTER //调整悬浮窗位置
        lp.y = DensityUtils.dp2px(-60f)
        window.setAttributes(lp)
    }

    /**
     * Returns early when activity is null; the local val shadows the field so the click lambda
     * below can smart-cast it to BaseActivity.
     */
    private fun initAdView() {
        val activity = activity ?: return
        val ad = nativeADData
        if (ad != null) {
            if (adTitle != null) {
                adTitle!!.text = ad.getTitle()
            }
            if (adContent != null) {
                val content = ad.getDescription()
                adContent!!.text = if (content == null) "" else content
            }
            // The first entry of getImageList() is cast to String, so the list must hold at least
            // one string URL when a cover view exists.
            if (adCover != null) {
                ImageLoader.loadRoundCorner(
                    activity,
                    ad.getImageList()[0] as String,
                    adCover!!,
                    DensityUtils.dp2px(5f),
                    0,
                    R.color.color_9e9e9e
                )
            }
            if (adIcon != null) {
                ImageLoader.loadRoundCorner(
                    activity,
                    ad.getIconUrl(),
                    adIcon!!,
                    DensityUtils.dp2px(5f),
                    0,
                    R.color.color_9e9e9e
                )
            }
            // Passes the ad layout and its parent to the NativeAdData for its own interaction
            // handling; this branch sets no click listener of its own.
            if (adLayout != null) {
                (ad).registerViewForInteraction(
                    adLayout!!.parent as ViewGroup,
                    adLayout!!
                )
            }
        } else if (adInfo != null) {
            // For an AdInfo ad only the cover is shown; the title, text and icon views are hidden.
            if (adTitle != null) {
                adTitle!!.visibility = View.GONE
            }
            if (adContent != null) {
                adContent!!.visibility = View.GONE
            }
            if (adIcon != null) {
                adIcon!!.visibility = View.GONE
            }
            if (adCover != null) {
                loadAdCover(adCover!!, adInfo!!)
            }
            if (adLayout != null) {
                // The redirect happens only when the host is a BaseActivity; the click report,
                // dismiss and both tracking events run for any host.
                adLayout!!.setOnClickListener { v: View ->
                    if (activity is BaseActivity) {
                        activity.handleAdRedirect(
                            adInfo!!,
                            false
                        )
                    }
                    AdUtils.reportClick(adInfo?.statAdId)
                    dismiss()
                    SensorsTracker.trackAdExpose(
                        16, adInfo!!.redirectUrl, adInfo!!.id
                    )
                    SensorsTracker.trackHomeBannerClick(
                        "制作完成页",
                        adInfo!!.adName,
                        adInfo!!.redirectType,
                        0,
                        adInfo!!.redirectUrl,
                        32,
                        adInfo!!.id
                    )
                }
            }
        }
    }

    /**
     * With the default isReverse of true, the cover loads at once. With false, it loads 500 ms
     * later through a post on the ImageView. initAdView uses the default. When the resolved URL is
     * null or empty, nothing runs, not even the tracking.
     */
    private fun loadAdCover(
        adCover: ImageView,
        adInfo: AdInfo,
        isReverse: Boolean = true,
    ) {
        val picUrl = AdUtils.getPicUrl(adInfo.picUrlList, adInfo.picUrl)
        if (!TextUtils.isEmpty(picUrl)) {
            AppLogger.debug("*** 当前显示图片是：$picUrl")
            if (isReverse) {
                ImageLoader.loadRoundCorner(
                    activity!!,
                    picUrl,
                    adCover,
                    DensityUtils.dp2px(5f),
                    0,
                    R.color.color_9e9e9e
                )
            } else {
                val finalPicUrl: String = picUrl
                adCover.postDelayed(
                    { loadCoverImage(finalPicUrl, adCover) },
                    500
                )
            }
            // Exposure events follow only from a non-empty cover URL, so an ad with no picture
            // sends neither one.
            SensorsTracker.trackAdPosition(
                16, adInfo.redirectUrl, adInfo.id
            )
            SensorsTracker.trackHomeBanner(
                "制作完成页",
                adInfo.adName,
                adInfo.redirectType,
                0,
                adInfo.redirectUrl,
                32,
                adInfo.id
            )
        }
    }

    private fun loadCoverImage(picUrl: String, adCover: ImageView) {
        ImageLoader.loadRoundCorner(
            activity!!, picUrl, adCover, DensityUtils.dp2px(5f), 0, R.color.color_9e9e9e
        )
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // closeButton is the only view that registers this listener. trackViewOnClick after the
        // branch runs for any view passed in.
        if (v.id == com.quaronia.base.R.id.iv_close) {
            dismiss()
            SensorsTracker.trackAppClick(
                "获得广告试用VIP模板机会弹框",
                "放弃",
                ""
            )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * setContentView must precede configureWindow, and every findViewById must precede initAdView,
     * which reads those fields and skips any that are still null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialogView: View = LayoutInflater.from(context)
            .inflate(R.layout.dialog_export_success, null)
        setContentView(dialogView)
        configureWindow()
        // A tap outside does not close the dialog; the close button dismisses it.
        setCanceledOnTouchOutside(false)
        adLayout = dialogView.findViewById(R.id.rl_ad)
        adCover = dialogView.findViewById(R.id.iv_ad_cover)
        adIcon = dialogView.findViewById(R.id.iv_ad_icon)
        closeButton = dialogView.findViewById(com.quaronia.base.R.id.iv_close)
        adTitle = dialogView.findViewById(R.id.tv_ad_title)
        adContent = dialogView.findViewById(R.id.tv_ad_content)
        adDetail = dialogView.findViewById(R.id.iv_ad_detail)
        closeButton?.setOnClickListener(this)
        initAdView()
    }
}
