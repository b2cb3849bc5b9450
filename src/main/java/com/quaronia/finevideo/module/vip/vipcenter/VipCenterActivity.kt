/*
 * Fills the member page once in onCreate from AdConfig's login response and VIP flag, then starts
 * a self-scrolling rights gallery. Nothing is refreshed afterwards, so a change in membership
 * shows only when the page is opened again.
 */
package com.quaronia.finevideo.module.vip.vipcenter

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.vip.privilege.VipRightsAndInterestsGalleryAdapter
import com.quaronia.finevideo.module.vip.privilege.VipRightsAndInterestsGalleryView
import unnamed.AdConfig

/**
 * The member's own page, opened from the me tab when the user is VIP: who, until when, whether
 * it renews itself, and the rights the membership gives.
 */
class VipCenterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_center)
        findViewById<View>(R.id.iv_vip_center_back).setOnClickListener { finish() }
        val user = AdConfig.getLoginResponse()
        findViewById<TextView>(R.id.tv_vip_center_nickname).text = user?.nickname ?: ""
        // A non-VIP always reads as not opened, whatever expiry is stored. A VIP with no expiry
        // string gets a generic active text.
        findViewById<TextView>(R.id.tv_vip_center_expire).text = when {
            !AdConfig.isVip() -> "暂未开通会员"
            user?.vipExpireTimeStr.isNullOrEmpty() -> "会员生效中"
            else -> "会员有效期至 ${user?.vipExpireTimeStr}"
        }
        findViewById<TextView>(R.id.tv_vip_center_auto_renewal).text =
            if (AdConfig.isVip() && user?.isAutoRenewal == 1) "自动续费：已开通" else "自动续费：未开通"
        findViewById<VipRightsAndInterestsGalleryView>(R.id.rv_vip_center_rights).apply {
            adapter = VipRightsAndInterestsGalleryAdapter(VipRightsAndInterestsGalleryAdapter.defaultItems())
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Every card gets 8dp on its right.
                    outRect.right = (8 * resources.displayMetrics.density).toInt()
                }
            })
            // Moves one pixel along x every 16 ms frame. start begins the repeating post, and the
            // view stops it itself when detached.
            startSmoothScroll(1, 0)
            start()
        }
    }
}
