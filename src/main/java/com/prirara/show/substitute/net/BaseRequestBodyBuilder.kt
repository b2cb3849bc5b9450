/*
 * Builds a signed JSON request body that combines caller fields with a device and app header.
 * Callers chain the put methods, which all write into one shared JsonObject, and then call
 * buildRequestBody. That call adds "phead", "timestamp" and "sign" last, then serializes through
 * buildJson, which subclasses may override. Each buildRequestBody call runs fillPhead again and
 * overwrites those three keys with fresh values.
 */
package com.prirara.show.substitute.net

import android.os.Build

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import java.util.Locale
import java.util.UUID

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import unnamed.AppInfo
import unnamed.DeviceUtils
import unnamed.FeatureSwitch
import unnamed.PreferenceHelper
import unnamed.SignUtils

open class BaseRequestBodyBuilder {
    /**
     * Shared by every put method and by fillPhead. Writing an existing key replaces its earlier
     * value, so the last write wins.
     */
    private val parameters = JsonObject()

    companion object {
        private const val SIGN_KEY = "YOUR_SIGN_KEY"
    }


    /**
     * Groups device, app, locale and user-token data under one "phead" object. Several of its
     * fields are sent with fixed values such as empty strings, -1 or 0.
     */
    private fun fillPhead() {
        parameters.add("phead", JsonObject().apply {
            addProperty("pversion", 1)
            addProperty("phoneid", getAndroidId())
            addProperty("cversion", AppInfo.getVersionCode())
            addProperty("cversionname", AppUtils.getAppVersionName())
            addProperty("channel", FeatureSwitch.channel(Utils.getApp()))
            addProperty("activity_channel", FeatureSwitch.activityChannel())
            addProperty("access_token", PreferenceHelper.getString("UserToken"))
            addProperty("lang", Locale.getDefault().language)
            addProperty(
                "dpi",
                getPhoneResolution()
            )
            addProperty("sys", Build.VERSION.RELEASE)
            addProperty("phone", Build.MODEL)
            addProperty("platform", "android")
            addProperty("brand", Build.BRAND)
            addProperty("prdid", AppInfo.getProductId())
            addProperty("phoneNumber", "")
            addProperty("deviceid", buildDeviceId())
            addProperty("oaid", getOaid())
            addProperty("gt_cid", "")
            addProperty("shareCode", "")
            addProperty("original_channel", "")
            addProperty("cityid", -1)
            addProperty("sign_start_from", 0)
            addProperty("user_works_count", 0)
            addProperty("type", 2)
            addProperty("lat", -1.0f)
            addProperty("lng", -1.0f)
        })
        // The signed text is SIGN_KEY followed by the same millisecond timestamp that is written
        // to "timestamp", so the two fields always agree. A null result from SignUtils.sign is
        // sent as an empty string.
        val timestamp = System.currentTimeMillis()
        putNumber("timestamp", timestamp)
        putString("sign", SignUtils.sign("$SIGN_KEY$timestamp") ?: "")
    }

    private fun buildDeviceId(): String {
        // Joins "35" with 13 single digits, each a Build field's length mod 10, giving a
        // 15-character string. For example, a BRAND of "google" (length 6) adds "6", and a MODEL
        // of "Pixel 7a" (length 8) adds "8".
        val m_szDevIDShort = ("35" +
                Build.BOARD.length % 10 +
                Build.BRAND.length % 10 +
                Build.CPU_ABI.length % 10 +
                Build.DEVICE.length % 10 +
                Build.DISPLAY.length % 10 +
                Build.HOST.length % 10 +
                Build.ID.length % 10 +
                Build.MANUFACTURER.length % 10 +
                Build.MODEL.length % 10 +
                Build.PRODUCT.length % 10 +
                Build.TAGS.length % 10 +
                Build.TYPE.length % 10 +
                Build.USER.length % 10)

        // With an OAID, the UUID's high half is the template's hashCode and its low half is the
        // OAID's hashCode. In both branches the dashes are stripped, which leaves 32 hex digits.
        return if (getOaid().isNotEmpty()) {
            // deviceId=模板.hashCode+oaid.hashCode
            UUID(m_szDevIDShort.hashCode().toLong(), getOaid().hashCode().toLong()).toString()
                .replace("-", "")
        } else {
            val serial = getAndroidId()

            val devIdShort = m_szDevIDShort.hashCode().toLong()
            // An empty Android id is replaced by the hash of the literal "serial", so the low half
            // still has a stable value.
            val devIdLong =
                if (serial.isEmpty()) "serial".hashCode().toLong() else serial.hashCode().toLong()

            UUID(devIdShort, devIdLong).toString().replace("-", "")
        }
    }

    /**
     * The header is filled at build time, so it carries the current token and timestamp rather
     * than values from when the builder was created.
     */
    fun buildRequestBody(): RequestBody {
        val json =
            "application/json".toMediaType()
        fillPhead()
        return buildJson().toRequestBody(json)
    }

    private fun getOaid(): String {
        return ""
    }

    private fun getPhoneResolution(): String {
        return phoneResolution
    }

    /**
     * 获取Android id。
     *
     */
    private fun getAndroidId(): String {
        return DeviceUtils.getAndroidId(Utils.getApp())
    }

    fun putBoolean(key: String, value: Boolean): BaseRequestBodyBuilder {
        parameters.addProperty(key, value)
        return this
    }

    fun putArray(key: String): BaseRequestBodyBuilder {
        parameters.add(key, JsonArray())
        return this
    }

    fun putChar(key: String, value: Char): BaseRequestBodyBuilder {
        parameters.addProperty(key, value)
        return this
    }

    /**
     * The default returns the compact JSON of parameters, including phead, timestamp and sign.
     */
    protected open fun buildJson(): String {
        return parameters.toString()
    }

    fun putNumber(key: String, value: Number): BaseRequestBodyBuilder {
        parameters.addProperty(key, value)
        return this
    }

    fun putString(key: String, value: String): BaseRequestBodyBuilder {
        parameters.addProperty(key, value)
        return this
    }

    /**
     * Computed once per builder, on first use. A missing or non-positive width or height becomes
     * 0, giving for example "1080*2400", or "0*0" when resources are unavailable. The JvmName
     * keeps this getter from clashing with getPhoneResolution's JVM signature.
     */
    @get:JvmName("phoneResolutionValue")
    private val phoneResolution: String by lazy {
        String.format(
            "%d*%d",
            Utils.getApp().resources?.displayMetrics?.widthPixels?.takeIf { it > 0 } ?: 0,
            Utils.getApp().resources?.displayMetrics?.heightPixels?.takeIf { it > 0 } ?: 0
        )
    }

}
