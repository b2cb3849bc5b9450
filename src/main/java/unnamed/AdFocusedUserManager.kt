/*
 * Keeps a locally cached copy of the ad-focused user's draw and business info and fetches fresh
 * data from the server. fetchDrawIndex calls the draw-index endpoint, saves the result under the
 * "adFocusedUserBusinessInfo" preference key, logs it and returns it. isAdFocusedUser and canDraw
 * read only that cache, so they show the last successful fetch and are false until one happens.
 * requestDraw asks for a normal or doubled reward, does not touch the cache, and returns null on
 * failure.
 */
package unnamed

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.user.adfocused.AdFocusedUserBusinessInfo
import com.quaronia.finevideo.module.user.adfocused.AdFocusedUserDrawReward
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 强广告逻辑用户管理类
 */
object AdFocusedUserManager {

    const val TAG = "NiceAdFocusedUserManager"

    /**
     * 是否强广告逻辑用户
     */
    fun isAdFocusedUser(): Boolean = getBusinessInfo()?.adFocusedUser ?: false

    /**
     * 是否可以抽奖
     */
    val canDraw: Boolean
        get() = getBusinessInfo()?.run {
            // Remaining draws are total minus used: total 5 with 3 used leaves 2, so true; 5 with
            // 5 used leaves 0, so false.
            totalDrawNum - drawNum > 0
        } ?: false

    /**
     * 获取本地缓存的业务信息
     */
    fun getBusinessInfo(): AdFocusedUserBusinessInfo? {
        // The safe cast gives null both when nothing is stored and when the stored object is of
        // another type.
        return PreferenceHelper.findObject("adFocusedUserBusinessInfo") as? AdFocusedUserBusinessInfo
    }

    /**
     * 获取用户的抽奖数据信息/业务数据信息
     */
    suspend fun fetchDrawIndex(): AdFocusedUserBusinessInfo? =
        suspendCoroutine { continuation ->
            RetrofitHelper.request("nice-finevideo-service/api/draw/getDrawIndex", BaseRequestData(),
                object : OnCallBack<HttpResult<AdFocusedUserBusinessInfo>>() {
                    override fun onSuccess(data: HttpResult<AdFocusedUserBusinessInfo>) {
                        val drawIndexInfo = data.data
                        // 保存获取到的数据到本地
                        PreferenceHelper.putObject(
                            "adFocusedUserBusinessInfo",
                            drawIndexInfo
                        )
                        // The info is saved before the coroutine resumes, so a getBusinessInfo
                        // call made right after the await already sees this value.
                        logBusinessInfo(drawIndexInfo)
                        continuation.resume(drawIndexInfo)
                    }
                },
                object : Consumer<Throwable> {
                    // On failure the caller gets the cached copy, which is null if no fetch ever
                    // succeeded, and cannot tell stale data from fresh.
                    override fun accept(e: Throwable) {
                        // 出现错误时, 尝试直接返回本地缓存信息
                        continuation.resume(getBusinessInfo())
                    }
                })
        }

    /**
     * 获取用户抽奖时的奖励信息
     * @param isDouble true:双倍抽奖, false:普通抽奖
     */
    suspend fun requestDraw(
        isDouble: Boolean = false
    ): AdFocusedUserDrawReward? =
        suspendCoroutine { continuation ->
            val url = if(isDouble) "nice-finevideo-service/api/draw/userDrawDouble" else "nice-finevideo-service/api/draw/userDraw"
            // The draw result is not written to the cache, so canDraw keeps the old counts until
            // fetchDrawIndex runs again.
            RetrofitHelper.request(url, BaseRequestData(), object : OnCallBack<HttpResult<AdFocusedUserDrawReward>>() {
                override fun onSuccess(data: HttpResult<AdFocusedUserDrawReward>) {
                   continuation.resume(data.data)
                   logDrawReward(data.data, isDouble)
                }
            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                 // Null is the only failure signal the caller gets; the error itself is dropped.
                 continuation.resume(null)
                }
            })
        }

    /**
     * 输出用户业务信息
     */
    fun logBusinessInfo(info: AdFocusedUserBusinessInfo) {
        // Remaining draws are computed here the same way as in canDraw, total minus used.
        LogHelper.smartLog(
            TAG,
            "=== 强广告逻辑业务信息 ===" +
                    "\n" + "是否强广告逻辑用户 = ${info.adFocusedUser}" +
                    "\n" + "剩余抽奖次数 = ${info.totalDrawNum - info.drawNum}; (总次数 = ${info.totalDrawNum}, 已抽奖次数 = ${info.drawNum})" +
                    "\n" + "免费使用素材次数 = ${info.freeUseMaterial}" +
                    "\n" + "VIP登录弹窗展示(0开启, 1关闭) = ${info.vipLoginPop}" +
                    "\n" + "挽留弹窗配置(0展示,1隐藏) = ${info.detainmentPop}" +
                    "\n" + "挽留弹窗广告剩余次数 = ${info.detainmentPopNum}" +
                    "\n" + buildSeparator()
        )
    }

    /**
     * 构建分割线
     */
    private fun buildSeparator() =
        buildString {
            // Each log block ends with a line of 100 '=' characters.
            repeat(100) {
                append("=")
            }
        }

    /**
     * 输出抽奖奖励信息
     */
    fun logDrawReward(reward: AdFocusedUserDrawReward, isDouble: Boolean) {
        // isDouble only picks the label; the reward fields are printed exactly as the server sent
        // them.
        LogHelper.smartLog(
            TAG,
            "=== 强广告逻辑业务抽奖返回信息 ===" +
                    "\n" + "本次发放的奖励为 = ${if(!isDouble) "常规奖励" else "翻倍奖励"}" +
                    "\n" + "本次奖励素材使用次数 = ${reward.awardNum}" +
                    "\n" + "本次奖励是否有翻倍 = ${reward.havaDouble}" +
                    "\n" + "剩余抽奖次数 = ${reward.remainNum}" +
                    "\n" + "本次奖励的VIP天数 = ${reward.vipDay}" +
                    "\n" +  buildSeparator()
        )
    }

}
