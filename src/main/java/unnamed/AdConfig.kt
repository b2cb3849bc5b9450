package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quaronia.finevideo.http.bean.LoginResponse

/**
 * The signed-in user and what the user may do: login state, the cached profile and VIP state.
 * UserManager and UserInfoHelper are the same holder. VIP comes only from the stored profile
 * (vip > 0), which the server's user data sets; nothing here grants it.
 */
object AdConfig {
    private const val KEY_SECURE_MODE = "switch_secure_mode"

    @JvmField
    val instance = this

    /** The holder of the cached login profile. */
    @JvmField
    val loginHolder = this

    /** Screenshot and recording protection (FLAG_SECURE) for dialogs and pages. */
    @JvmField
    val flagFour = Flag(KEY_SECURE_MODE)

    class Flag(private val key: String) {
        fun isEnabled(): Boolean = PreferenceHelper.isEnabled(key)
    }

    private val vipState = MutableLiveData<Boolean>()

    @JvmStatic
    fun getVipStateLiveData(): LiveData<Boolean> = vipState

    @JvmStatic
    val channelId: String
        get() = FeatureSwitch.getChannel()

    @JvmStatic fun isSecureModeEnabled(): Boolean = flagFour.isEnabled()

    @JvmStatic fun getUserId(): String = PreferenceHelper.getString(UserPrefKeys.userIdKey())

    @JvmStatic
    fun isLoggedIn(): Boolean =
        getUserId().isNotEmpty() && PreferenceHelper.getString(UserPrefKeys.accessTokenKey()).isNotEmpty()

    val isLogin: Boolean
        get() = isLoggedIn()

    val isPhoneBound: Boolean
        get() = !getLoginResponse()?.phone.isNullOrEmpty()

    @JvmStatic
    fun getLoginResponse(): LoginResponse? = PreferenceHelper.findObject(AppConfig.KEY_CURRENT_USER) as? LoginResponse

    @JvmStatic fun getCachedUser(): LoginResponse? = getLoginResponse()

    @JvmStatic fun isVip(): Boolean = (getLoginResponse()?.vip ?: 0) > 0

    val isVip: Boolean
        @JvmName("isVipValue") get() = isVip()

    /** A VIP sees no ads and may use every template. */
    @JvmStatic fun isAdFree(): Boolean = isVip()
    @JvmStatic fun canUse(): Boolean = isVip()

    /** Whether the free trial of VIP features has been used up. */
    @JvmStatic fun isTrialUsedUp(): Boolean = PreferenceHelper.getBoolean("trialUsedUp", false)

    /** Whether to send the user to login now: only when asked to and not signed in. */
    @JvmStatic fun shouldLogin(required: Boolean): Boolean = required && !isLoggedIn()
    @JvmStatic fun checkLogin(required: Boolean): Boolean = shouldLogin(required)
    @JvmStatic fun shouldForceLogin(required: Boolean): Boolean = shouldLogin(required)

    /** Keeps a fresh login: token, user id and profile. */
    @JvmStatic
    fun saveLoginInfo(loginResponse: LoginResponse, saveToken: Boolean, saveProfile: Boolean) {
        if (saveToken) {
            PreferenceHelper.putString(UserPrefKeys.accessTokenKey(), loginResponse.accessToken)
            PreferenceHelper.putString(UserPrefKeys.userIdKey(), loginResponse.userId)
        }
        if (saveProfile) updateUserInfo(loginResponse)
    }

    /** Replaces the cached profile and tells observers the VIP state. */
    @JvmStatic
    fun updateUserInfo(loginResponse: LoginResponse) {
        PreferenceHelper.putObject(AppConfig.KEY_CURRENT_USER, loginResponse)
        vipState.postValue(isVip())
    }

    /** Forgets the signed-in user. */
    @JvmStatic
    fun clearLoginInfo() {
        PreferenceHelper.remove(UserPrefKeys.accessTokenKey())
        PreferenceHelper.remove(UserPrefKeys.userIdKey())
        PreferenceHelper.remove(AppConfig.KEY_CURRENT_USER)
        vipState.postValue(false)
    }
}

typealias UserManager = AdConfig
typealias UserInfoHelper = AdConfig
