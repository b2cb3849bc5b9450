/*
 * Screen where the user enters a phone number and SMS code to either bind that number or log in
 * with it, depending on the isBindPhone intent extra. initData sets the mode on the view model and
 * picks the matching labels. initListener wires the two text fields, three clickable views and
 * four view-model LiveData streams. The send-code click starts a 60-second CountDownTimer that
 * owns the code button's text and enabled state, and the text watcher only touches that button
 * when no countdown text is showing. The submit click shows a loading state that the observers
 * dismiss, and a login result or bind success ends the screen with RESULT_OK.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.blankj.utilcode.util.RegexUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityBindPhoneBinding
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.vm.LoginVM
import unnamed.Analytics
import unnamed.KeyboardUtils
import unnamed.NetworkHelper
import unnamed.SensorsTracker
import unnamed.TextUtils2
import unnamed.ToastUtils

class BindPhoneActivity : BaseVBActivity<ActivityBindPhoneBinding, LoginVM>(),
    View.OnClickListener {

    override fun initData() {
        // A missing intent or extra falls back to login mode. The flag is kept on the view model
        // so that onClick can later choose bindPhone or login.
        viewModel.isBindPhone = intent?.getBooleanExtra("isBindPhone", false) ?: false
        if (viewModel.isBindPhone) {
            binding.tvTitle.text = "绑定手机号"
            binding.btnBind.text = "绑定手机号码"
            viewModel.trackPage("手机号登录绑定页面")
            viewModel.setButtonText("绑定手机号码")
        } else {
            binding.tvTitle.text = "使用手机号码登录"
            binding.btnBind.text = "注册并登录"
            viewModel.trackPage("手机号登录注册页面")
            viewModel.setButtonText("注册并登录")
        }
        Analytics.trackPageView(viewModel.pageId)
    }

    override fun initListener() {
        binding.etLoginPhone.addTextChangedListener(textWatcher)
        binding.etLoginPhoneCode.addTextChangedListener(textWatcher)
        binding.ivLoginClose.setOnClickListener(this)
        binding.tvLoginGetCode.setOnClickListener(this)
        binding.btnBind.setOnClickListener(this)
        // Each observer is tied to this activity's lifecycle, and all four of them dismiss the
        // loading state started by the submit click.
        viewModel.codeMessage.observe(this) {
            showCodeMessage(it)
        }
        viewModel.errorMessage.observe(this) {
            showErrorMessage(it)
        }
        viewModel.loginResult.observe(this) {
            finishWithLoginResult(it)
        }
        viewModel.bindSuccess.observe(this) {
            finishWithBindSuccess(it)
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .init()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.prirara.show.R.id.iv_login_close -> {
                Analytics.trackClick(viewModel.pageId, "返回")
                finish()
            }
            R.id.tv_login_get_code -> {
                Analytics.trackClick(viewModel.pageId, "点击发验证码")
                // The phone check and the network check both return before the timer starts, so a
                // bad number or an offline device leaves the button usable.
                if (!RegexUtils.isMobileExact(binding.etLoginPhone.text)) {
                    ToastUtils.showMessage(R.string.toast_login_input_correct_phone, this)
                    return
                }
                if (!NetworkHelper.isNetworkAvailable(AppContext.instance)) {
                    ToastUtils.showMessage(R.string.toast_network_error, this)
                    return
                }
                // The sent toast, the disabled button and the countdown all happen before sendCode
                // reports anything. A failure arrives later through errorMessage, and the
                // countdown keeps running.
                ToastUtils.showMessage(R.string.text_login_message_sended, this)
                setCodeButtonState(true)
                countDownTimer.start()
                viewModel.sendCode(binding.etLoginPhone.text.toString())
                SensorsTracker.trackAppClick(
                    "绑定手机号码",
                    "获取验证码",
                    ""
                )
            }
            R.id.btn_bind -> {
                Analytics.trackClick(viewModel.pageId, viewModel.pageName)
                val phone = binding.etLoginPhone.text.toString()
                val code = binding.etLoginPhoneCode.text.toString()
                if (!RegexUtils.isMobileExact(phone)) {
                    ToastUtils.showMessage(R.string.toast_login_input_correct_phone, this)
                    return
                }
                // Only emptiness is checked here. The 6-character length is enforced by the text
                // watcher, which only enables this button at that length.
                if (TextUtils2.isEmpty(code)) {
                    ToastUtils.showMessage(R.string.toast_login_input_correct_code, this)
                    return
                }
                if (!NetworkHelper.isNetworkAvailable(AppContext.instance)) {
                    ToastUtils.showMessage(R.string.toast_network_error, this)
                    return
                }
                // Whichever observer fires for the outcome dismisses this loading state.
                showLoading()
                if (viewModel.isBindPhone) {
                    viewModel.bindPhone(phone, code)
                } else {
                    viewModel.login(phone, code)
                }
                SensorsTracker.trackAppClick(
                    "绑定手机号码",
                    "手机号登录",
                    ""
                )
            }
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val phoneLength: Int = binding.etLoginPhone.text.length
            val codeLength: Int = binding.etLoginPhoneCode.text.length
            // For example, an 11-character phone with a 5-character code keeps the submit button
            // disabled, and typing the sixth code character enables it.
            binding.btnBind.isEnabled = phoneLength == 11 && codeLength == 6
            // While counting, onTick writes text ending in s, so this skips the button and it
            // stays disabled until onFinish replaces the text with the retry label.
            if (!binding.tvLoginGetCode.text.endsWith("s")) {
                binding.tvLoginGetCode.isEnabled = phoneLength == 11
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    private fun showCodeMessage(message: String?) {
        dismissLoading()
        KeyboardUtils.hideKeyboard(this, currentFocus)
        if (TextUtils2.isNotEmpty(message)) {
            ToastUtils.showMessage(message!!, this)
        }
    }

    private fun showErrorMessage(message: String?) {
        dismissLoading()
        if (TextUtils2.isNotEmpty(message)) {
            ToastUtils.showMessage(message!!, this)
        }
    }

    private fun finishWithLoginResult(message: String?) {
        dismissLoading()
        KeyboardUtils.hideKeyboard(this, currentFocus)
        ToastUtils.showMessage(message!!, this)
        // Both success paths return RESULT_OK with no data intent.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun finishWithBindSuccess(loginResponse: LoginResponse?) {
        dismissLoading()
        KeyboardUtils.hideKeyboard(this, currentFocus)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Runs for 60 seconds with one tick per second. The code button is disabled while it runs, so
     * start is not reached again until onFinish re-enables the button.
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer(
        60 * 1000L,
        1000L
    ) {
        override fun onTick(millisUntilFinished: Long) {
            try {
                // UI writes are skipped once the activity is finishing, and any exception from
                // formatting or the view is only printed.
                if (!isFinishing) {
                    val second: String =
                        DateTimeUtils.formatMillis(millisUntilFinished) + "s"
                    binding.tvLoginGetCode.text = second
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        override fun onFinish() {
            //倒计时时间到，获取验证码按钮恢复原状
            setCodeButtonState(false)
        }
    }

    /**
     * Passing true only disables the button, because the countdown text comes from onTick. Passing
     * false re-enables it and sets a label that does not end in s, which hands control back to the
     * text watcher.
     */
    private fun setCodeButtonState(isCounting: Boolean) {
        if (isCounting) {
            binding.tvLoginGetCode.isEnabled = false
        } else {
            binding.tvLoginGetCode.isEnabled = true
            binding.tvLoginGetCode.text = "重新获取"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling keeps pending ticks and onFinish from writing to the binding after the
        // activity is destroyed.
        countDownTimer.cancel()
    }
}
