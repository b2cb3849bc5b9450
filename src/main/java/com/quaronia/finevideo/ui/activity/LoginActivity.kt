/*
 * Each sign-in button runs its action through afterAgreement. If the agreement box is ticked, the
 * action runs at once; otherwise the agreement dialog appears and the action runs only after the
 * user agrees, which also ticks the box. The agreement and privacy links open pages from the
 * support service that ServiceLocator returns. The screen closes itself in onResume, so a sign-in
 * finished on another page takes effect when the user comes back here. start opens the screen from
 * any context.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseMvpActivity
import com.quaronia.finevideo.ui.widget.dialog.ReadAgreementDialog
import com.telmeno.core.base.services.ISupportService
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import unnamed.AdConfig
import unnamed.ServiceLocator

/**
 * Sign-in: by phone and SMS code (BindPhoneActivity), or by WeChat. Signing in needs the user
 * agreement and privacy policy accepted; without the tick the agreement dialog asks first. The
 * page closes once the user is signed in.
 */
class LoginActivity : BaseMvpActivity() {
    /**
     * Bound in initView; afterAgreement reads it, so no button may run before initView has bound
     * it.
     */
    private lateinit var agreement: CheckBox

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun initView(savedInstanceState: Bundle?) {
        agreement = findViewById(R.id.cb_login_agreement)
        findViewById<View>(com.prirara.show.R.id.iv_login_close).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_login_user_agreement).setOnClickListener {
            ServiceLocator.get(ISupportService::class.java).launchAgreementPage(this)
        }
        findViewById<View>(R.id.tv_login_privacy).setOnClickListener {
            ServiceLocator.get(ISupportService::class.java).launchPolicyPage(this)
        }
        findViewById<View>(R.id.btn_login_phone).setOnClickListener {
            afterAgreement { startActivity(Intent(this, BindPhoneActivity::class.java).putExtra("isBindPhone", false)) }
        }
        findViewById<View>(R.id.btn_login_wechat).setOnClickListener {
            afterAgreement {
                // Only the install check is made here; when WeChat is missing, the user gets a
                // toast.
                if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    showToast(R.string.toast_platform_not_install)
                }
            }
        }
    }

    private fun afterAgreement(action: () -> Unit) {
        if (agreement.isChecked) {
            action()
            return
        }
        ReadAgreementDialog(this, object : ReadAgreementDialog.AgreeListener {
            override fun onAgree() {
                // Ticking the box here means later button taps skip the dialog.
                agreement.isChecked = true
                action()
            }
        }).showPopupWindow()
    }

    /** Back from the phone sign-in (or any page) signed in: nothing more to do here. */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, the first one too, so a user who is already signed in sees the
        // screen close at once.
        if (AdConfig.isLoggedIn()) finish()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java)
                .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
        }

        /**
         * requireContext throws if the fragment is not attached.
         */
        fun start(fragment: Fragment) = start(fragment.requireContext())
    }
}
