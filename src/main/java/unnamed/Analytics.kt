/*
 * Many public names lead to a few private builders (trackEffect, trackClick, popupShow,
 * popupClick) or straight to send. Every path ends in send, which builds one JSONObject, leaves
 * out null properties, adds the template fields when a trackInfo is passed, adds the app name and
 * hands the event to SensorsDataAPI. trackInfo is one shared field: callers read it, or a copy of
 * it, and pass it into later events. Among the event methods, only trackWallpaperSet reads it
 * itself.
 */
package unnamed

import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * Page, click, popup, ad and template-effect events, sent to the analytics SDK with the app name.
 * It also keeps the template the user is working on (trackInfo), which later events carry.
 * AnalyticsTracker and TrackHelper are the same tracker.
 */
object Analytics {
    /**
     * Tag of the log line written when building or sending an event throws.
     */
    private const val TAG = "Analytics"

    /**
     * Event names for page views, popup shows, template steps, ad results and start-up states;
     * click, dialog-click and VIP-page events take their names from AnalyticsEvents instead.
     */
    private const val EVENT_PAGE_VIEW = "AppPageView"
    private const val EVENT_POPUP_SHOW = "AppPopupShow"
    private const val EVENT_VIDEO_EFFECT = "AppVideoEffect"
    private const val EVENT_AD = "AppAdEvent"
    private const val EVENT_APP_STATE = "AppStateEvent"

    /** The template the current flow is about; set by the list and detail pages. */
    @JvmStatic
    var trackInfo: VideoEffectTrackInfo? = null
        /**
         * The JVM getter and setter are renamed so they don't clash with the explicit getTrackInfo
         * and setTrackInfo below, which would otherwise have the same signatures.
         */
        @JvmName("trackInfoValue") get
        @JvmName("trackInfoValue") set

    /**
     * A second property over the same shared field; reading or writing it is the same as using
     * trackInfo.
     */
    var info: VideoEffectTrackInfo?
        get() = trackInfo
        set(value) {
            trackInfo = value
        }

    @JvmStatic fun getTrackInfo(): VideoEffectTrackInfo? = trackInfo
    @JvmStatic fun setTrackInfo(info: VideoEffectTrackInfo?) { trackInfo = info }
    @JvmStatic fun currentTrackInfo(): VideoEffectTrackInfo? = trackInfo
    /**
     * currentTrackInfo hands back the shared object itself, while this returns what copy() makes
     * from it; both give null when no template is set.
     */
    @JvmStatic fun createTrackInfo(): VideoEffectTrackInfo? = trackInfo?.copy()

    // ---- plain events and template events

    /** An action with no page, e.g. a settings item. */
    @JvmStatic
    fun trackEvent(event: String) = send(AnalyticsEvents.clickEvent, AnalyticsKeys.ckModule to event)

    /**
     * The trackEvent overloads are told apart by argument types: a VideoEffectTrackInfo as second
     * argument means a template event, a String means a page view, and five arguments mean an ad
     * event.
     */
    @JvmStatic
    fun trackEvent(event: String, trackInfo: VideoEffectTrackInfo) = trackEffect(event, trackInfo, null)

    /**
     * msg is added under "msg" only when it is non-null.
     */
    @JvmStatic
    fun trackEvent(event: String, trackInfo: VideoEffectTrackInfo, msg: String?) = trackEffect(event, trackInfo, msg)

    /** A page shown, with where the user came from. */
    @JvmStatic
    fun trackEvent(page: String, source: String) = trackPageView(page, source)

    /**
     * With a null trackInfo this sends only the page title, the source if given, and the app name.
     */
    @JvmStatic
    fun trackEvent(page: String, source: String?, trackInfo: VideoEffectTrackInfo?) =
        trackPageView(page, source, trackInfo)

    @JvmStatic
    fun trackEvent(event: String, templateType: String?, template: String?, adType: String, failReason: String?) =
        trackAdEvent(event, templateType, template, adType, failReason)

    @JvmStatic
    fun track(event: String, trackInfo: VideoEffectTrackInfo?, msg: String? = null) = trackEffect(event, trackInfo, msg)

    @JvmStatic
    fun trackEffectEvent(event: String, trackInfo: VideoEffectTrackInfo?) = trackEffect(event, trackInfo, null)

    @JvmStatic
    fun trackVideoEffectEvent(event: String, trackInfo: VideoEffectTrackInfo?) = trackEffect(event, trackInfo, null)

    @JvmStatic
    fun trackVideoEffectEvent(event: String, trackInfo: VideoEffectTrackInfo?, msg: String?) =
        trackEffect(event, trackInfo, msg)

    /**
     * Uses a fixed event name; with a null trackInfo only that name and the app name are sent.
     */
    @JvmStatic
    fun trackVideoEffectClick(trackInfo: VideoEffectTrackInfo?) = trackEffect("素材点击", trackInfo, null)

    /** A photo added to an AI template, with the face's age and gender and the photo count. */
    @JvmStatic
    fun trackAIMaterialEvent(
        event: String, trackInfo: VideoEffectTrackInfo?, msg: String?, source: String?,
        age: Int, gender: String, picNum: Int
    ) = send(
        EVENT_VIDEO_EFFECT, "event_name" to event, "msg" to msg, AnalyticsKeys.source to source,
        "age" to age, "gender" to gender, AnalyticsKeys.picNum to picNum, trackInfo = trackInfo
    )

    /**
     * The three nullable details are left out when null, so an ad event without a failReason
     * carries only event_name, ad_type, any template type or template given, and the app name.
     */
    @JvmStatic
    fun trackAdEvent(event: String, templateType: String?, template: String?, adType: String, failReason: String?) =
        send(
            EVENT_AD, "event_name" to event, AnalyticsKeys.templateType to templateType, "template" to template,
            "ad_type" to adType, "fail_reason" to failReason
        )

    /**
     * All template-step events share EVENT_VIDEO_EFFECT and differ only in event_name; send adds
     * the template's id, name, type, lock type, category and template from trackInfo.
     */
    private fun trackEffect(event: String, trackInfo: VideoEffectTrackInfo?, msg: String?) =
        send(EVENT_VIDEO_EFFECT, "event_name" to event, "msg" to msg, trackInfo = trackInfo)

    // ---- pages

    @JvmStatic fun trackPageView(page: String) = trackPageView(page, null, null)
    /**
     * The shorter forms pass null for source and trackInfo, which send then leaves out.
     */
    @JvmStatic fun trackPageView(page: String, source: String?) = trackPageView(page, source, null)

    /**
     * The one page-view builder that every page-view name reaches.
     */
    @JvmStatic
    fun trackPageView(page: String, source: String?, trackInfo: VideoEffectTrackInfo?) =
        send(EVENT_PAGE_VIEW, AnalyticsKeys.pageTitle to page, AnalyticsKeys.source to source, trackInfo = trackInfo)

    /**
     * Sends exactly the same event as trackPageView(page).
     */
    @JvmStatic fun trackPageShow(page: String) = trackPageView(page, null, null)

    @JvmStatic
    fun trackPageExposure(page: String, source: String?, trackInfo: VideoEffectTrackInfo?) =
        trackPageView(page, source, trackInfo)

    /** A VIP purchase page or sheet shown, with the entry it was opened from. */
    @JvmStatic
    fun trackVipPageShow(page: String, source: String?, trackInfo: VideoEffectTrackInfo?) =
        send(AnalyticsEvents.upgradeVipShowEvent, AnalyticsKeys.pageTitle to page, AnalyticsKeys.source to source, trackInfo = trackInfo)

    /**
     * Both forward unchanged to trackVipPageShow, so all three send the same event.
     */
    @JvmStatic
    fun trackVipDialog(page: String, source: String?, trackInfo: VideoEffectTrackInfo?) = trackVipPageShow(page, source, trackInfo)

    @JvmStatic
    fun trackWithProperties(page: String, source: String?, trackInfo: VideoEffectTrackInfo?) =
        trackVipPageShow(page, source, trackInfo)

    // ---- clicks

    @JvmStatic fun trackClick(element: String) = trackClick(null, element, null, null, null)
    /**
     * Every public click form ends in the private five-argument trackClick, with null for each
     * part it does not take.
     */
    @JvmStatic fun trackClick(page: String?, element: String) = trackClick(page, element, null, null, null)
    @JvmStatic fun trackClick(page: String?, element: String, source: String?) = trackClick(page, element, null, source, null)

    @JvmStatic
    fun trackClick(page: String?, element: String, title: String?, source: String?) =
        trackClick(page, element, title, source, null)

    @JvmStatic
    fun trackButtonClick(page: String?, element: String, source: String?) = trackClick(page, element, null, source, null)

    /**
     * The only public click form that can attach a template.
     */
    @JvmStatic
    fun trackButtonClick(page: String?, element: String, title: String?, source: String?, trackInfo: VideoEffectTrackInfo?) =
        trackClick(page, element, title, source, trackInfo)

    @JvmStatic fun trackElementClick(element: String) = trackClick(null, element, null, null, null)
    /**
     * Uses a fixed page title for the free-purchase entry and sends the entry name as the clicked
     * module; trackFreeVipEntrance forwards here.
     */
    @JvmStatic fun trackFreeVipEntry(entry: String) = trackClick("0元购入口", entry, null, null, null)
    @JvmStatic fun trackFreeVipEntrance(entry: String) = trackFreeVipEntry(entry)
    /**
     * Takes no template argument: it attaches whatever the shared trackInfo field holds at call
     * time, or nothing when that is null.
     */
    @JvmStatic fun trackWallpaperSet(page: String) = trackClick(page, "设置壁纸", null, null, trackInfo)

    /**
     * Example: trackClick("home", "share") sends clickEvent with pageTitle "home", ckModule
     * "share" and the app name; the null title, source and trackInfo add nothing.
     */
    private fun trackClick(page: String?, element: String, title: String?, source: String?, trackInfo: VideoEffectTrackInfo?) =
        send(
            AnalyticsEvents.clickEvent, AnalyticsKeys.pageTitle to page, AnalyticsKeys.ckModule to element,
            AnalyticsKeys.secondTitle to title, AnalyticsKeys.source to source, trackInfo = trackInfo
        )

    // ---- popups

    @JvmStatic fun trackPopupShow(name: String) = popupShow(name, null, null, null)
    /**
     * All of these popup-show names reach popupShow; among them only onPopupExposure passes a
     * second title.
     */
    @JvmStatic fun trackPopupShow(name: String, source: String?) = popupShow(name, null, source, null)
    @JvmStatic fun onPopupShow(name: String, source: String?) = popupShow(name, null, source, null)
    @JvmStatic fun trackPopupShowWithSource(name: String, source: String?) = popupShow(name, null, source, null)
    @JvmStatic fun trackPopupExpose(name: String, source: String?) = popupShow(name, null, source, null)
    @JvmStatic fun onPopupExposure(name: String, title: String?, source: String?) = popupShow(name, title, source, null)
    /**
     * The dialog title goes in as the popup name, not as the second title.
     */
    @JvmStatic fun viewAwardDialog(title: String, source: String?) = popupShow(title, null, source, null)

    /**
     * These four send identical data; only their names differ.
     */
    @JvmStatic
    fun trackPopupExposeWithInfo(name: String, source: String?, trackInfo: VideoEffectTrackInfo?) =
        popupShow(name, null, source, trackInfo)

    @JvmStatic
    fun trackPopupEvent(name: String, source: String?, trackInfo: VideoEffectTrackInfo?) = popupShow(name, null, source, trackInfo)

    @JvmStatic
    fun trackPayPopupShow(name: String, source: String?, trackInfo: VideoEffectTrackInfo?) = popupShow(name, null, source, trackInfo)

    @JvmStatic
    fun trackShow(name: String, source: String?, trackInfo: VideoEffectTrackInfo?) = popupShow(name, null, source, trackInfo)

    /**
     * Popup-click names reach popupClick with null title and trackInfo unless the form takes them.
     */
    @JvmStatic fun trackPopupClick(name: String, button: String) = popupClick(name, button, null, null, null)
    @JvmStatic fun trackPopupClick(name: String, button: String, source: String?) = popupClick(name, button, null, source, null)
    @JvmStatic fun trackPopupClickWithSource(name: String, button: String, source: String?) = popupClick(name, button, null, source, null)
    @JvmStatic fun onEvent(name: String, button: String, source: String?) = popupClick(name, button, null, source, null)
    /**
     * As with viewAwardDialog, the title is sent as the popup name.
     */
    @JvmStatic fun giveUpOrOpenAwardDialog(title: String, button: String, source: String?) = popupClick(title, button, null, source, null)

    @JvmStatic
    fun emitEvent(name: String, button: String, title: String?, source: String?) = popupClick(name, button, title, source, null)

    /**
     * This overload, trackPopupClickWithInfo and trackPayPopupClick all send the same data.
     */
    @JvmStatic
    fun trackPopupClick(name: String, button: String, title: String?, source: String?, trackInfo: VideoEffectTrackInfo?) =
        popupClick(name, button, title, source, trackInfo)

    @JvmStatic
    fun trackPopupClickWithInfo(name: String, button: String, title: String?, source: String?, trackInfo: VideoEffectTrackInfo?) =
        popupClick(name, button, title, source, trackInfo)

    @JvmStatic
    fun trackPayPopupClick(name: String, button: String, title: String?, source: String?, trackInfo: VideoEffectTrackInfo?) =
        popupClick(name, button, title, source, trackInfo)

    /** A button of the draw-VIP reward dialog, with the draws the user has left. */
    @JvmStatic
    fun successAwardDialogClicked(title: String, button: String, source: String?, remainingTimes: Int) =
        send(
            AnalyticsEvents.dialogClickEvent, AnalyticsKeys.dialogName to title, AnalyticsKeys.ckModule to button,
            AnalyticsKeys.source to source, AnalyticsKeys.tryTimes to remainingTimes
        )

    /**
     * Shows use EVENT_POPUP_SHOW and clicks use AnalyticsEvents.dialogClickEvent; both name the
     * popup under dialogName.
     */
    private fun popupShow(name: String, title: String?, source: String?, trackInfo: VideoEffectTrackInfo?) =
        send(
            EVENT_POPUP_SHOW, AnalyticsKeys.dialogName to name, AnalyticsKeys.secondTitle to title,
            AnalyticsKeys.source to source, trackInfo = trackInfo
        )

    /**
     * The pressed button goes under ckModule, the key that page clicks also use for the element.
     */
    private fun popupClick(name: String, button: String, title: String?, source: String?, trackInfo: VideoEffectTrackInfo?) =
        send(
            AnalyticsEvents.dialogClickEvent, AnalyticsKeys.dialogName to name, AnalyticsKeys.ckModule to button,
            AnalyticsKeys.secondTitle to title, AnalyticsKeys.source to source, trackInfo = trackInfo
        )

    // ---- start-up and results

    @JvmStatic fun trackFailure(msg: String?) = send(EVENT_APP_STATE, "event_name" to "新人流程合成失败", "msg" to msg)
    /**
     * Start-up and result events all go under EVENT_APP_STATE and differ only by a fixed
     * event_name; none carries template fields.
     */
    @JvmStatic fun trackResultReady() = send(EVENT_APP_STATE, "event_name" to "新人流程合成视频完成")
    @JvmStatic fun trackNetworkAuto() = send(EVENT_APP_STATE, "event_name" to "网络权限", "result" to "自动")
    /**
     * allowed picks one of two fixed result texts.
     */
    @JvmStatic fun trackNetworkPrompt(allowed: Boolean) =
        send(EVENT_APP_STATE, "event_name" to "网络权限", "result" to if (allowed) "允许" else "拒绝")
    @JvmStatic fun trackPrivacyResult(result: String) = send(EVENT_APP_STATE, "event_name" to "隐私协议", "result" to result)

    /**
     * properties are key-value pairs; trackInfo follows the varargs, so callers must pass it by
     * name.
     */
    private fun send(event: String, vararg properties: Pair<String, Any?>, trackInfo: VideoEffectTrackInfo? = null) {
        // Any Exception while building or tracking is caught and logged, so a tracking call does
        // not throw into the caller's flow.
        try {
            val json = JSONObject()
            // Null values are skipped rather than put, so a missing detail leaves its key out
            // instead of sending a null.
            properties.forEach { (key, value) -> if (value != null) json.put(key, value) }
            // Each template field is put even when null; with org.json a null value removes that
            // key, so an empty field drops out, along with any plain property of the same key set
            // above.
            trackInfo?.let {
                json.put(AnalyticsKeys.templateId, it.templateId)
                json.put(AnalyticsKeys.templateName, it.templateName)
                json.put(AnalyticsKeys.templateType, it.templateType)
                json.put(AnalyticsKeys.templateLockType, it.lockType)
                json.put(AnalyticsKeys.categoryName, it.templateCategory)
                json.put("template", it.template)
            }
            // The app name is put last, so every event has it and it wins over any property with
            // the same key.
            json.put(SensorsEventKeys.appNameKey(), com.blankj.utilcode.util.AppUtils.getAppName())
            SensorsDataAPI.sharedInstance().track(event, json)
        } catch (e: Exception) {
            // The event is dropped; only this log line remains.
            AppLogger.e(TAG, "track $event failed: $e")
        }
    }
}

/**
 * Other names for the same object; calls through them share the same trackInfo field.
 */
typealias AnalyticsTracker = Analytics
typealias TrackHelper = Analytics
