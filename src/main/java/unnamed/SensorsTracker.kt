/*
 * Turns the app's user actions into SensorsData analytics events. initSensorsData first writes a
 * once-only user profile and then registers super properties, which the SDK adds to events tracked
 * after that call; registerActivityChannel can later replace one of them. The track methods differ
 * mostly in how they treat arguments: a null becomes "" or a placeholder, or a key is dropped when
 * its value is null, empty or below a per-method threshold. All of them finish in
 * trackWithAppName. Once-only work is gated by flags in PreferenceHelper. The object holds no
 * mutable fields, and its own methods read none of its public string constants.
 */
package unnamed

import android.app.Application
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.utils.NotificationUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

/**
 * Singleton front for SensorsDataAPI. Each public track method builds a fresh JSONObject, sends it
 * through trackWithAppName, and catches only JSONException. Any other exception from the SDK or
 * from helper calls reaches the caller.
 */
object SensorsTracker {
    @JvmField
    val instance = this


    /**
     * These are const val, so Kotlin copies their text into every call site at compile time. A
     * changed value only reaches callers that are recompiled. Several names with a _2, _3 or _4
     * suffix hold exactly the same text as the unsuffixed name, so events sent with either cannot
     * be told apart by this label.
     */
    const val MOMENTS_2 = "\u670b\u53cb\u5708"
    /**
     * Every constant in this block is public, and no method of this object reads one. Changing a
     * value here therefore changes no payload that these methods build by themselves.
     */
    const val CLICK_FORMAT = "\u70b9\u51fb\u683c\u5f0f"
    const val CLAIM_POINTS_SLID_UP = "\u9886\u79ef\u5206-\u5df2\u4e0a\u6ed1"
    const val FULL_SCREEN = "\u5168\u5c4f"
    const val DOUYIN = "\u6296\u97f3"
    const val PERMISSION_DIALOG = "\u6743\u9650\u5f39\u7a97"
    const val THEME_APPLY_PAGE = "\u4e3b\u9898\u5957\u7528\u9875"
    const val AD_DETAIL_PAGE = "\u58a8\u83f2\u5e7f\u544a\u8be6\u60c5\u9875"
    const val VIDEO_DETAIL_POINTS_SHORT_DIALOG = "\u89c6\u9891\u8be6\u60c5\u9875\u79ef\u5206\u4e0d\u8db3\u5f39\u7a97"
    const val EDIT = "\u7f16\u8f91"
    const val CLICK_COLOR = "\u70b9\u51fb\u989c\u8272"
    const val CASH_RED_PACKET_NOT_SLID_UP = "\u73b0\u91d1\u7ea2\u5305-\u672a\u4e0a\u6ed1"
    const val CLOSE_AD_WATERFALL = "\u5173\u95ed\u5e7f\u544a-\u7011\u5e03\u6d41"
    const val KUAISHOU = "\u5feb\u624b"
    const val BIND_WECHAT = "\u7ed1\u5b9a\u5fae\u4fe1"
    const val MORE = "\u66f4\u591a"
    const val CHOOSE_FONT = "\u9009\u62e9\u5b57\u4f53"
    const val CASH_RED_PACKET_SLID_UP = "\u73b0\u91d1\u7ea2\u5305-\u4e0a\u6ed1\u72b6\u6001"
    const val CLOSE_AD_TOP_BANNER = "\u5173\u95ed\u5e7f\u544a-\u4e0a\u65b9\u6a2a\u6761"
    const val WEIBO_2 = "\u5fae\u535a"
    const val GET_VERIFICATION_CODE = "\u83b7\u53d6\u9a8c\u8bc1\u7801"
    const val BIND_QQ = "\u7ed1\u5b9aQQ"
    const val VERSION_UPDATE_DIALOG = "\u7248\u672c\u66f4\u65b0\u5f39\u6846"
    const val IMAGE_MAKE_PAGE = "\u56fe\u7247\u5236\u4f5c\u9875"
    const val MESSAGE_CENTER = "\u6d88\u606f\u4e2d\u5fc3"
    const val CLICK_ALIGN_LEFT = "\u70b9\u51fb\u5de6\u5bf9\u9f50"
    const val BOTTOM_RIGHT_FLOATING_WINDOW = "\u53f3\u4e0b\u89d2\u5c0f\u6d6e\u7a97"
    const val CLOSE_AD_PREVIEW_VIDEO = "\u5173\u95ed\u5e7f\u544a-\u9884\u89c8\u89c6\u9891"
    const val COPY_LINK = "\u590d\u5236\u94fe\u63a5"
    const val UNLOCK_TEMPLATE_DIALOG_POINTS_ENOUGH = "\u89e3\u9501\u6a21\u677f\u5f39\u6846-\u79ef\u5206\u5145\u8db3"
    const val VIDEO_DETAIL_PAGE = "\u89c6\u9891\u8be6\u60c5\u9875"
    const val SETTINGS = "\u8bbe\u7f6e"
    const val CLICK_ALIGN_CENTER = "\u70b9\u51fb\u5c45\u4e2d"
    const val SET_AS_RINGBACK_ENTRY_CLICK = "\u300e\u8bbe\u4e3a\u5f69\u94c3\u300f\u5165\u53e3\u70b9\u51fb"
    const val CLOSE_AD_TOP_BANNER_2 = "\u5173\u95ed\u5e7f\u544a-\u4e0a\u65b9\u6a2a\u6761"
    const val MORE_2 = "\u66f4\u591a"
    const val INVITE = "\u9080\u8bf7"
    const val CLICK_ALIGN_RIGHT = "\u70b9\u51fb\u53f3\u5bf9\u9f50"
    const val BIND_PHONE_NUMBER = "\u7ed1\u5b9a\u624b\u673a\u53f7"
    const val VIDEO_DETAIL_UPGRADE_VIP_DIALOG = "\u89c6\u9891\u8be6\u60c5\u65b0\u5347\u7ea7vip\u5f39\u6846"
    const val JUMP_VIP_PURCHASE_PAGE = "\u8df3\u8f6cvip\u8d2d\u4e70\u9875"
    const val SHARE_MOMENTS_3 = "\u5206\u4eab\u670b\u53cb\u5708"
    const val FINGERTIP_CODE_DIALOG = "\u6307\u5c16\u53e3\u4ee4\u5f39\u7a97"
    const val EMOJI_PICK_IMAGE_PAGE = "\u8868\u60c5\u9009\u56fe\u9875"
    const val CAMERA_SHOOT_PAGE = "\u76f8\u673a\u62cd\u6444\u9875"
    /**
     * Used only as the tag for the AppLogger lines in this object.
     */
    private const val logTag = "SAUtilLog"
    const val EMOJI_MAKE_PAGE = "\u8868\u60c5\u5236\u4f5c\u9875"
    const val GO_INVITE = "\u53bb\u9080\u8bf7"
    const val DONE = "\u5b8c\u6210"
    const val ALIPAY_PAYMENT = "\u652f\u4ed8\u5b9d\u652f\u4ed8"
    const val CLOSE_DIALOG = "\u5173\u95ed\u5f39\u7a97"
    const val SHARE_WECHAT_FRIENDS_3 = "\u5206\u4eab\u5fae\u4fe1\u597d\u53cb"
    const val REGISTER_LOGIN = "\u6ce8\u518c/\u767b\u5f55"
    const val CANCEL_4 = "\u53d6\u6d88"
    const val VIP_UPGRADED = "\u5df2\u5347\u7ea7VIP"
    const val NEXT_STEP_MAKE_PAGE = "\u4e0b\u4e00\u6b65\uff08\u5236\u4f5c\u9875\uff09"
    const val WECHAT_PAY_DIALOG = "\u5fae\u4fe1\u652f\u4ed8\u5f39\u6846"
    const val WECHAT = "\u5fae\u4fe1"
    const val SHARE_MOMENTS_4 = "\u5206\u4eab\u670b\u53cb\u5708"
    const val LEARN_MORE = "\u4e86\u89e3\u8be6\u60c5"
    const val PLAY_DEEP_MAKE_PAGE = "\u64ad\u653e\uff08\u6df1\u5ea6\u5236\u4f5c\u9875\uff09"
    const val PAID_TEMPLATE_UPGRADE_VIP = "\u4ed8\u8d39\u6a21\u677f\uff08\u5347\u7ea7VIP\uff09"
    const val WEIBO = "\u5fae\u535a"
    const val SHARE_WECHAT_FRIENDS_4 = "\u5206\u4eab\u5fae\u4fe1\u597d\u53cb"
    const val POINTS_6_YUAN = "6\u5143\u79ef\u5206"
    const val PAUSE_DEEP_MAKE_PAGE = "\u6682\u505c\uff08\u6df1\u5ea6\u5236\u4f5c\u9875\uff09"
    const val CAMERA_ENTRY = "\u76f8\u673a\u5165\u53e3"
    const val QQ = "QQ"
    const val MAKE_PAGE = "\u5236\u4f5c\u9875"
    const val SHARE_EARN_POINTS_2 = "\u5206\u4eab\u8d5a\u79ef\u5206"
    const val RED_PACKET_DETAILS = "\u7ea2\u5305\u660e\u7ec6"
    const val UPGRADE_VIP_PAGE = "\u5347\u7ea7vip\u9875"
    const val SINGLE_TEMPLATE_PAY_DIALOG = "\u5355\u6a21\u677f\u4ed8\u8d39\u5f39\u6846"
    const val TEMPLATE_APPLY_PAGE = "\u6a21\u677f\u5957\u7528\u9875"
    const val POINTS_12_YUAN = "12\u5143\u79ef\u5206"
    const val DRAG_PROGRESS_BAR = "\u62d6\u52a8\u8fdb\u5ea6\u6761"
    const val BEAUTY = "\u7f8e\u989c"
    const val QZONE = "QQ\u7a7a\u95f4"
    const val TELL_THEM = "\u544a\u8bc9\u4ed6\u4eec"
    const val BIND_PHONE_NUMBER_2 = "\u7ed1\u5b9a\u624b\u673a\u53f7\u7801"
    const val BUY_VIP = "\u8d2d\u4e70VIP"
    const val CHOOSE_MUSIC = "\u9009\u62e9\u97f3\u4e50"
    const val COUNTDOWN = "\u5012\u8ba1\u65f6"
    const val SPECIAL_OFFER_BUY = "\u7279\u60e0\u8d2d\u4e70"
    const val SHARE_RED_PACKET_VIDEO = "\u5206\u4eab\u7ea2\u5305\u89c6\u9891"
    const val GET_POINTS_POINTS_SHORT = "\u83b7\u53d6\u79ef\u5206(\u79ef\u5206\u4e0d\u8db3)"
    const val CHOOSE_FILTER = "\u9009\u62e9\u6ee4\u955c"
    const val FLIP = "\u7ffb\u8f6c"
    const val LOOK_AGAIN = "\u518d\u770b\u4e00\u4e0b"
    const val SHARE_WITH_REWARD = "\u5206\u4eab\u6709\u5956"
    const val UPGRADE_VIP_POINTS_SHORT_3 = "\u5347\u7ea7VIP(\u79ef\u5206\u4e0d\u8db3)"
    const val GENERATE_DEEP_MAKE_PAGE = "\u751f\u6210\uff08\u6df1\u5ea6\u5236\u4f5c\u9875\uff09"
    const val THINK_AGAIN = "\u518d\u60f3\u4e0b"
    const val GIVE_UP_2 = "\u653e\u5f03"
    const val MAKE_VIDEO_GET_RED_PACKET = "\u505a\u89c6\u9891\uff0c\u9886\u7ea2\u5305\uff01"
    const val EDIT_PROFILE_PAGE = "\u7f16\u8f91\u4e2a\u4eba\u4fe1\u606f\u9875"
    const val BUY_VIP_PAGE = "\u8d2d\u4e70VIP\u9875\u9762"
    const val MY_WORKS = "\u6211\u7684\u4f5c\u54c1"
    const val REPLACE_IMAGE_OR_VIDEO = "\u6362\u56fe/\u89c6\u9891"
    const val MAKE_AGAIN = "\u518d\u505a\u4e00\u6b21"
    const val SIGN_IN_NOW = "\u9a6c\u4e0a\u7b7e\u5230"
    const val SEE_OTHER_RED_PACKET_VIDEOS = "\u770b\u5176\u4ed6\u7ea2\u5305\u89c6\u9891"
    const val MULTIPLE_IMAGES = "\u591a\u5f20"
    const val CREATE_HOME_PAGE = "\u521b\u4f5c\u9996\u9875"
    const val MY_WALLET = "\u6211\u7684\u94b1\u5305"
    const val PLAY_OR_PAUSE = "\u64ad\u653e/\u6682\u505c"
    const val TOP_RIGHT = "\u53f3\u4e0a\u89d2"
    const val JUMP_PAGE = "\u8df3\u8f6c\u9875\u9762"
    const val MAKE_THIS_VIDEO = "\u505a\u8fd9\u4e2a\u89c6\u9891\uff01"
    const val SHARE_WECHAT_FRIENDS = "\u5206\u4eab\u5fae\u4fe1\u597d\u53cb"
    const val ACCEPT_REWARD_RED_PACKET = "\u6536\u4e0b\u7ea2\u5305\uff08\u6fc0\u52b1\u7ea2\u5305\uff09"
    const val PLAY = "\u64ad\u653e"
    const val KEEP = "\u4fdd\u7559"
    const val BROWSE_OTHERS = "\u901b\u901b\u5176\u4ed6\u7684"
    const val RATING_GUIDE_DIALOG = "\u8bc4\u5206\u5f15\u5bfc\u5f39\u7a97"
    const val SHARE_MOMENTS = "\u5206\u4eab\u670b\u53cb\u5708"
    const val CONFIRM_DIALOG = "\u786e\u8ba4\uff08\u5f39\u7a97\uff09"
    const val PAUSE = "\u6682\u505c"
    const val DISCARD = "\u4e22\u5f03"
    const val CLAIM = "\u9886\u53d6"
    const val BUY_POINTS = "\u8d2d\u4e70\u79ef\u5206"
    const val VIDEO_CLIP = "\u89c6\u9891\u526a\u8f91"
    const val HISTORY_WORKS_PAGE = "\u5386\u53f2\u4f5c\u54c1\u9875"
    const val DELETE = "\u5220\u9664"
    const val OK_UPLOAD_DIALOG = "\u786e\u5b9a\uff08\u4e0a\u4f20\u5f39\u7a97\uff09"
    const val OPEN_AND_SEE = "\u6253\u5f00\u770b\u770b"
    const val PREVIEW_BUTTON = "\u9884\u89c8\u6309\u94ae"
    const val VIEW_ALL_CATEGORIES = "\u67e5\u770b\u5168\u90e8\u5206\u7c7b"
    const val CLOSE_2 = "\u5173\u95ed"
    const val EMOJI_DIY_PAGE = "\u8868\u60c5DIY\u9875"
    const val NEW_VIDEO_CATEGORY_PAGE = "\u65b0\u7248\u89c6\u9891\u5206\u7c7b\u9875"
    const val GO_MAKE = "\u53bb\u5236\u4f5c"
    const val USE_REDEEM_CODE = "\u4f7f\u7528\u5151\u6362\u7801"
    const val FLASHLIGHT = "\u95ea\u5149\u706f"
    const val SELECT_BUTTON = "\u9009\u4e2d\u6309\u94ae"
    const val UPLOAD_WORK_WECHAT = "\u4e0a\u4f20\u4f5c\u54c1-\u5fae\u4fe1"
    const val REMOVE_WATERMARK = "\u53bb\u6c34\u5370"
    const val BACK = "\u8fd4\u56de"
    const val SPEED = "\u5feb\u6162\u901f"
    const val MAGIC_EFFECT = "\u9b54\u6cd5\u6548\u679c"
    const val UPLOAD_WORK_MOMENTS = "\u4e0a\u4f20\u4f5c\u54c1-\u670b\u53cb\u5708"
    const val CAMERA_IMAGE_CROP_PAGE = "\u76f8\u673a\u56fe\u7247\u88c1\u526a\u9875"
    const val CANCEL = "\u53d6\u6d88"
    const val GO_ENABLE = "\u53bb\u5f00\u542f"
    const val UPLOAD = "\u4e0a\u4f20"
    const val ACTIVITY_RULES = "\u6d3b\u52a8\u89c4\u5219"
    const val UPLOAD_WORK_COPY_LINK = "\u4e0a\u4f20\u4f5c\u54c1-\u590d\u5236\u94fe\u63a5"
    const val POINTS_SHORT_DIALOG_VIP = "\u79ef\u5206\u4e0d\u8db3\u5f39\u7a97\uff08VIP\uff09"
    const val NETWORK_TIP_DIALOG = "\u7f51\u7edc\u73af\u5883\u63d0\u793a\u5f39\u7a97"
    const val EXPORT_DIALOG = "\u5bfc\u51fa\u5f39\u7a97"
    const val CONFIRM = "\u786e\u8ba4"
    const val GO_NOW = "\u7acb\u5373\u524d\u5f80"
    const val OPEN_VIP_MEMBERSHIP = "\u5f00\u901avip\u4f1a\u5458"
    const val COME_BACK_TOMORROW = "\u660e\u5929\u518d\u6765"
    const val UPLOAD_WORK_CLOSE = "\u4e0a\u4f20\u4f5c\u54c1-\u5173\u95ed"
    const val EMOJI_FACE_SWAP_PAGE = "\u8868\u60c5\u6362\u8138\u9875"
    const val CHOOSE_IMAGE_PAGE = "\u9009\u62e9\u56fe\u7247\u9875"
    const val SHORT_VIDEO_WATERFALL = "\u77ed\u89c6\u9891\u7011\u5e03\u6d41"
    const val CAMERA_EDIT_PAGE = "\u76f8\u673a\u7f16\u8f91\u9875"
    const val SHARE_EARN_POINTS = "\u5206\u4eab\u8d5a\u79ef\u5206"
    const val HISTORY_WORKS = "\u5386\u53f2\u4f5c\u54c1"
    const val WELFARE_TASKS = "\u798f\u5229\u4efb\u52a1"
    const val PLAY_NOW = "\u9a6c\u4e0a\u53bb\u73a9"
    const val UPLOAD_FAILED_CLOSE = "\u4e0a\u4f20\u5931\u8d25-\u5173\u95ed"
    const val ALL_WORKS_PAGE = "\u5168\u90e8\u4f5c\u54c1\u9875"
    const val SAVE_2 = "\u4fdd\u5b58"
    const val PLAY_WORK = "\u64ad\u653e\u4f5c\u54c1"
    const val DOWNLOAD = "\u4e0b\u8f7d"
    const val EXPORT_540P = "\u5bfc\u51fa540P"
    const val GO_CLAIM_VIP = "\u53bb\u9886VIP"
    const val UPLOAD_FAILED_RETRY = "\u4e0a\u4f20\u5931\u8d25-\u91cd\u65b0\u4e0a\u4f20"
    const val CASH_SIGN_IN = "\u73b0\u91d1\u7b7e\u5230"
    const val PHONE_LOGIN = "\u624b\u673a\u53f7\u767b\u5f55"
    const val EXPORT_WORK_2 = "\u5bfc\u51fa\u4f5c\u54c1"
    const val KEEP_WATERMARK = "\u4e0d\u53bb\u6c34\u5370"
    const val EXPORT_720P = "\u5bfc\u51fa720P"
    const val ENABLE_SYSTEM_NOTIFICATION = "\u5f00\u542f\u7cfb\u7edf\u901a\u77e5"
    const val AD_TRIAL_VIP_TEMPLATE_DIALOG = "\u83b7\u5f97\u5e7f\u544a\u8bd5\u7528VIP\u6a21\u677f\u673a\u4f1a\u5f39\u6846"
    /**
     * EMPTY, VALUE_ZERO and VALUE_ONE are strings, so a property filled from them is sent as text,
     * not as a number or boolean.
     */
    const val EMPTY = ""
    const val BEAT_SYNC_TOOL = "\u5361\u70b9\u795e\u5668"
    const val AD_TRIAL_BUTTON = "\u5e7f\u544a\u8bd5\u7528\u6309\u94ae"
    const val SHARE_MOMENTS_2 = "\u5206\u4eab\u670b\u53cb\u5708"
    const val REMOVE_WATERMARK_2 = "\u53bb\u6c34\u5370"
    const val VIDEO_720P = "720p\u89c6\u9891"
    const val NEW_ARRIVAL_NOTICE = "\u4e0a\u65b0\u901a\u77e5"
    const val START_MAKE = "\u5f00\u59cb\u5236\u4f5c"
    const val UNLOCK_TEMPLATE_DIALOG_POINTS_SHORT = "\u89e3\u9501\u6a21\u677f\u5f39\u6846-\u79ef\u5206\u4e0d\u8db3"
    const val MORE_PAGE = "\u66f4\u591a\u9875\u9762"
    const val MAKE_BUTTON = "\u5236\u4f5c\u6309\u94ae"
    const val SHARE_WECHAT_FRIENDS_2 = "\u5206\u4eab\u5fae\u4fe1\u597d\u53cb"
    const val CLICK_PIN_TOP = "\u70b9\u51fb\u7f6e\u9876"
    const val EXPORT_WORK_UPGRADE_VIP = "\u5bfc\u51fa\u4f5c\u54c1\u5347\u7ea7VIP"
    const val CHANGE_HAIRSTYLE = "\u6362\u53d1\u578b"
    const val DOWNLOAD_VIDEO = "\u4e0b\u8f7d\u89c6\u9891"
    const val UPGRADE_VIP_POINTS_SHORT = "\u5347\u7ea7VIP(\u79ef\u5206\u4e0d\u8db3)"
    const val DELETE_2 = "\u5220\u9664"
    const val ENCOURAGE = "\u9f13\u52b1"
    const val CANCEL_SHARE = "\u53d6\u6d88\u5206\u4eab"
    const val FACE_SWAP = "\u6362\u8138"
    const val GO_LOGIN = "\u53bb\u767b\u5f55"
    const val UPGRADE_VIP_POINTS_SHORT_2 = "\u5347\u7ea7VIP(\u79ef\u5206\u4e0d\u8db3)"
    const val GO_MAKE_2 = "\u53bb\u5236\u4f5c"
    const val COMPLAIN = "\u5410\u69fd"
    const val HOME_TAB = "\u9996\u9875tab"
    const val CARTOON_FACE = "\u6f2b\u753b\u8138"
    const val BATCH_IMPORT_2 = "\u6279\u91cf\u5bfc\u5165"
    const val DISCOVER_HOME_PAGE = "\u53d1\u73b0\u4e3b\u9875"
    const val CLIP_PAGE = "\u526a\u8f91\u9875"
    const val ADD_MATERIAL_PAGE = "\u6dfb\u52a0\u7d20\u6750\u9875"
    const val SIGN_IN_DIALOG = "\u7b7e\u5230\u5f39\u7a97"
    const val UPGRADE_VIP_EXCLUSIVE_MATERIAL = "\u5347\u7ea7VIP(\u4e13\u5c5e\u7d20\u6750)"
    const val CLICK_AVATAR = "\u70b9\u51fb\u5934\u50cf"
    const val CLOSE = "\u5173\u95ed"
    const val EMOJI_TAB = "\u8868\u60c5tab"
    const val SMART_BEAUTY = "\u667a\u80fd\u53d8\u7f8e"
    const val FINGERTIP_CODE = "\u6307\u5c16\u53e3\u4ee4"
    const val GIVE_UP_EXCLUSIVE_MATERIAL = "\u653e\u5f03(\u4e13\u5c5e\u7d20\u6750)"
    const val NICKNAME = "\u6635\u79f0"
    const val CLICK_EXPAND = "\u70b9\u51fb\u5c55\u5f00"
    const val RANKING_TAB = "\u699c\u5355tab"
    const val AGE_CHANGE = "\u5e74\u9f84\u53d8\u6362"
    const val GO_CLAIM = "\u53bb\u9886\u53d6"
    const val VIP_UPGRADE_PAGE = "\u5347\u7ea7VIP\u9875"
    const val WECHAT_LOGIN = "\u5fae\u4fe1\u767b\u5f55"
    const val VIP_ICON_LIT = "VIPicon\uff08\u70b9\u4eae\uff09"
    const val GENDER = "\u6027\u522b"
    const val DRAFTS = "\u8349\u7a3f"
    const val MINE_TAB = "\u6211\u7684tab"
    const val OLD_PHOTO_RESTORE = "\u8001\u7167\u7247\u4fee\u590d"
    const val COUNTDOWN_2 = "\u5012\u8ba1\u65f6"
    const val DEEP_MAKE_PAGE = "\u6df1\u5ea6\u5236\u4f5c\u9875"
    const val VIP_ICON_GRAY = "VIPicon\uff08\u7f6e\u7070\uff09"
    const val LOCATION = "\u6240\u5728\u5730"
    const val BROWSE_HISTORY = "\u6d4f\u89c8\u5386\u53f2"
    const val TOP_RIGHT_VIP_ENTRY = "\u53f3\u4e0a\u89d2VIP\u5165\u53e3"
    const val LIVE_PHOTO = "\u6d3b\u7167\u7247"
    const val VALUE_ZERO = "0"
    const val MATERIAL_SELECT_PAGE = "\u7d20\u6750\u9009\u62e9\u9875"
    const val MATERIAL_COLLECTION = "\u7d20\u6750\u5f81\u96c6"
    const val GO_PAY_UPGRADE_VIP = "\u53bb\u652f\u4ed8\uff08\u5347\u7ea7VIP\uff09"
    const val SIGNATURE = "\u4e2a\u6027\u7b7e\u540d"
    const val FAVORITES = "\u6536\u85cf"
    const val TRIAL = "\u8bd5\u7528"
    const val GENDER_SWAP = "\u6027\u522b\u53d8\u6362"
    const val VALUE_ONE = "1"
    const val TRY_NOW = "\u7acb\u5373\u4f53\u9a8c"
    const val BUY_VIP_UPGRADE_VIP = "\u8d2d\u4e70VIP\uff08\u5347\u7ea7VIP\uff09"
    const val SAVE = "\u4fdd\u5b58"
    const val VIEW_MORE = "\u67e5\u770b\u66f4\u591a"
    const val GIVE_UP = "\u653e\u5f03"
    const val MONTHLY_HOTTEST_LIST = "\u6bcf\u6708\u6700\u70ed\u699c"
    const val CLIP = "\u526a\u8f91"
    const val BUY_ONE_GET_ONE = "\u4e70\u4e00\u9001\u4e00"
    const val CONTACT_SERVICE = "\u8054\u7cfb\u5ba2\u670d"
    const val CLAIM_POINTS = "\u9886\u79ef\u5206"
    const val PRIVACY_POLICY = "\u9690\u79c1\u653f\u7b56"
    const val DOUYIN_LIST = "\u6296\u97f3\u699c"
    const val SIZE = "\u5c3a\u5bf8"
    const val START_MAKE_2 = "\u5f00\u59cb\u5236\u4f5c"
    const val HOME_PAGE = "\u9996\u9875"
    const val MUSIC_TEMPLATE_PAGE = "\u97f3\u4e50\u6a21\u677f\u9875"
    const val POINTS_SHORT_DIALOG_NON_VIP = "\u79ef\u5206\u4e0d\u8db3\u5f39\u7a97\uff08\u975eVIP\uff09"
    const val GO_BUY = "\u53bb\u8d2d\u4e70"
    const val MAKING_TUTORIAL = "\u5236\u4f5c\u6559\u7a0b"
    const val WORK_NOT_FOUND = "\u627e\u4e0d\u5230\u4f5c\u54c1"
    const val SERVICE_AGREEMENT = "\u670d\u52a1\u534f\u8bae"
    const val HISTORY_MAKE_LIST = "\u5386\u53f2\u5236\u4f5c\u699c"
    const val STICKER = "\u8d34\u7eb8"
    const val SHARE = "\u5206\u4eab"
    const val CONTACT_US = "\u8054\u7cfb\u6211\u4eec"
    const val CLICK_FACE_SWAP = "\u70b9\u51fb\u6362\u8138"
    const val AGREE = "\u540c\u610f"
    const val FASTEST_RISING_LIST = "\u4e0a\u5347\u6700\u5feb\u699c"
    const val FILTER = "\u6ee4\u955c"
    const val WECHAT_FRIENDS = "\u5fae\u4fe1\u597d\u53cb"
    const val GIVE_GOOD_REVIEW = "\u7ed9\u4e2a\u597d\u8bc4"
    const val CLICK_PICK_IMAGE = "\u70b9\u51fb\u9009\u56fe"
    const val DISAGREE = "\u4e0d\u540c\u610f"
    const val HOT_TOPICS = "\u70ed\u95e8\u8bdd\u9898"
    const val MUSIC = "\u97f3\u4e50"
    const val MOMENTS = "\u670b\u53cb\u5708"
    const val VERSION_NUMBER = "\u7248\u672c\u53f7"
    const val CLICK_DONE = "\u70b9\u51fb\u5b8c\u6210"
    const val ALIPAY_PAYMENT_2 = "\u652f\u4ed8\u5b9d\u652f\u4ed8"
    const val ALL = "\u5168\u90e8"
    const val SPEED_CHANGE = "\u53d8\u901f"
    const val EDIT_IMAGE = "\u7f16\u8f91\u56fe\u7247"
    const val LOG_OUT = "\u9000\u51fa\u767b\u5f55"
    const val UPGRADE_VIP = "\u5347\u7ea7vip"
    const val WECHAT_PAYMENT = "\u5fae\u4fe1\u652f\u4ed8"
    const val VIEW_MORE_2 = "\u67e5\u770b\u66f4\u591a"
    const val ROTATE = "\u65cb\u8f6c"
    const val EDIT_TEXT = "\u7f16\u8f91\u6587\u5b57"
    const val SIGN_IN = "\u7b7e\u5230"
    const val POINTS_TILE = "\u79ef\u5206\u8c46\u8150\u5757"
    const val BUY_BUTTON_CLICK = "\u8d2d\u4e70\u6309\u94ae\u70b9\u51fb"
    const val LIVE_PREVIEW = "\u5b9e\u65f6\u9884\u89c8"
    const val REVERSE = "\u5012\u653e"
    const val TOP_RIGHT_GENERATE = "\u53f3\u4e0a\u89d2\u751f\u6210"
    const val OK_2 = "\u786e\u5b9a"
    const val CLICK_SIGN_IN_MODULE = "\u70b9\u51fb\u7b7e\u5230\u6a21\u5757"
    const val OPEN_VIP_BUTTON_TITLE = "\u5f00\u901aVIP-\uff08\u6309\u94ae\u6807\u9898\uff09"
    const val HOTTEST_ONLINE = "\u5168\u7f51\u6700\u70ed"
    const val FLIP_2 = "\u7ffb\u8f6c"
    const val QQ_LOGIN = "QQ\u767b\u5f55"
    const val SINGLE_IMAGE = "\u5355\u5f20"
    const val REMOVE_WATERMARK_DIALOG_POINTS_ENOUGH = "\u53bb\u6c34\u5370\u5f39\u6846-\u79ef\u5206\u5145\u8db3"
    const val DIALOG_GENERATE = "\u5f39\u7a97-\u751f\u6210"
    const val CANCEL_2 = "\u53d6\u6d88"
    const val YES = "\u662f\u7684"
    const val BOTTOM_RIGHT_BUTTON = "\u53f3\u4e0b\u89d2\u6309\u94ae"
    const val MOST_SHARED = "\u5206\u4eab\u6700\u591a"
    const val ADD_VIDEO = "\u6dfb\u52a0\u89c6\u9891"
    const val RED_PACKET_ZONE = "\u7ea2\u5305\u4e13\u573a"
    const val SCROLL_TO_TOP = "\u6ed1\u5230\u9876\u90e8"
    const val DIALOG_CONTINUE_EDIT = "\u5f39\u7a97-\u7ee7\u7eed\u7f16\u8f91"
    const val TAKE_PHOTO = "\u62cd\u7167"
    const val NO_THANKS = "\u4e0d\u4e86"
    const val CLICK_CLAIM = "\u70b9\u51fb\u9886\u53d6"
    const val FASTEST_RISING_LIST_2 = "\u4e0a\u5347\u6700\u5feb\u699c"
    const val COPY = "\u590d\u5236"
    const val REPLACE_IMAGE = "\u6362\u56fe"
    const val CHOOSE_FROM_ALBUM = "\u4ece\u76f8\u518c\u4e2d\u9009\u62e9"
    const val UPGRADE_VIP_2 = "\u5347\u7ea7vip"
    const val CLICK_REPLAY = "\u70b9\u51fb\u91cd\u64ad"
    const val SHARE_2 = "\u5206\u4eab"
    const val DELETE_3 = "\u5220\u9664"
    const val ZOOM_IN = "\u653e\u5927"
    const val BATCH_IMPORT = "\u6279\u91cf\u5bfc\u5165"
    const val GO_EARN_POINTS = "\u53bb\u8d5a\u79ef\u5206"
    const val CONTINUE_PAY = "\u7ee7\u7eed\u652f\u4ed8"
    const val WECHAT_FRIENDS_3 = "\u5fae\u4fe1\u597d\u53cb"
    const val TRANSITION = "\u8f6c\u573a"
    const val MINE = "\u6211\u7684"
    const val RANKING = "\u699c\u5355"
    const val EMOJI_DONE_PAGE = "\u8868\u60c5\u5b8c\u6210\u9875"
    const val PUSH_GUIDE_PAGE = "\u63a8\u9001\u5f15\u5bfc\u9875"
    const val ZOOM_OUT = "\u7f29\u5c0f"
    const val CLICK_PHOTO = "\u70b9\u51fb\u7167\u7247"
    const val EARN_MORE_POINTS = "\u8d5a\u66f4\u591a\u79ef\u5206"
    const val ONE_CLICK_LOGIN = "\u4e00\u952e\u767b\u5f55"
    const val MOMENTS_3 = "\u670b\u53cb\u5708"
    const val CLIP_TAB = "\u526a\u8f91tab"
    const val ALBUM_MV = "\u76f8\u518cmv"
    const val OK = "\u786e\u5b9a"
    const val OK_3 = "\u786e\u5b9a"
    const val SIGN_IN_NOT_SLID_UP = "\u7b7e\u5230-\u672a\u4e0a\u6ed1"
    const val TOP_RIGHT_SIGN_IN_REWARD = "\u53f3\u4e0a\u89d2-\u7b7e\u5230\u6709\u5956\uff08\u975e\u7ea2\u5305\u6a21\u5f0f\uff09"
    const val WECHAT_FRIENDS_4 = "\u5fae\u4fe1\u597d\u53cb"
    const val FULL_SCREEN_EDIT_PAGE = "\u5168\u5c4f\u7f16\u8f91\u9875"
    const val THEME_TAB = "\u4e3b\u9898tab"
    const val CAMERA_VIDEO_CROP_PAGE = "\u76f8\u673a\u89c6\u9891\u88c1\u526a\u9875"
    const val REMOVE_WATERMARK_DIALOG_POINTS_SHORT = "\u53bb\u6c34\u5370\u5f39\u6846-\u79ef\u5206\u4e0d\u8db3"
    const val SIGN_IN_2 = "\u7b7e\u5230"
    const val EXPORT_WORK = "\u5bfc\u51fa\u4f5c\u54c1"
    const val NEXT_STEP = "\u4e0b\u4e00\u6b65"
    const val SIGN_IN_SLID_UP = "\u7b7e\u5230-\u4e0a\u6ed1\u72b6\u6001"
    const val TOP_RIGHT_CASH_RED_PACKET = "\u53f3\u4e0a\u89d2-\u73b0\u91d1\u7ea2\u5305\uff08\u7ea2\u5305\u6a21\u5f0f\uff09"
    const val MOMENTS_4 = "\u670b\u53cb\u5708"
    const val CONFIRM_ADJUST = "\u786e\u8ba4\u8c03\u6574"
    const val QUICK_LOGIN = "\u5feb\u901f\u767b\u5f55"
    const val WECHAT_FRIENDS_2 = "\u5fae\u4fe1\u597d\u53cb"
    const val CLICK_COLOR_TAB = "\u70b9\u51fb\u989c\u8272tab"
    const val CLAIM_POINTS_NOT_SLID_UP = "\u9886\u79ef\u5206-\u672a\u4e0a\u6ed1"
    const val REDEEM_NOW = "\u7acb\u5373\u5151\u6362"
    const val QQ_2 = "QQ"
    const val OK_4 = "\u786e\u5b9a"
    const val CANCEL_3 = "\u53d6\u6d88"
    const val IMAGE_DONE_PAGE = "\u56fe\u7247\u5b8c\u6210\u9875"
    const val MAKE_DONE_PAGE = "\u5236\u4f5c\u5b8c\u6210\u9875"

    /**
     * Writes the once-only user profile, guarded by a preference flag that defaults to true so the
     * first run goes through. The flag is cleared only after profileSetOnce returns. If anything
     * throws before that, the flag stays true and the next initSensorsData tries again. b_channel
     * and prd_id use the same literal as the super properties in initSensorsData, so the two must
     * be changed together. s_channel and s_channel_code both carry the channel.
     */
    private fun setSaUserProfile(s_channel: String, phone_id: String) {
        // The default true means the profile is sent on any install where this key was never
        // written. Once putBoolean below stores false, every later call returns here at once.
        val isFirstInit = PreferenceHelper.getBoolean("key_first_init_sa_user_profile", true)
        if (!isFirstInit) {
            return
        }
        // These five fields are also registered as super properties in initSensorsData.
        // platformType and activity_channel go only there and never into this profile.
        val json = JSONObject()
        json.put("b_channel", "1410112")
        json.put("s_channel", s_channel)
        json.put("s_channel_code", s_channel)
        json.put("phone_id", phone_id)
        json.put("prd_id", "1410112")
        // This method has no catch of its own, so an exception here skips putBoolean and
        // propagates to the catch in initSensorsData.
        SensorsDataAPI.sharedInstance().profileSetOnce(json)
        PreferenceHelper.putBoolean("key_first_init_sa_user_profile", false)
        AppLogger.i(logTag, "setUserProfileOnce")
    }

    /**
     * Every event goes through here. The app name is written under AnalyticsKeys.pageTitle just
     * before sending. JSONObject.put replaces an existing key, so whatever a caller put under
     * pageTitle is overwritten by the app name in the sent event. The caller's object is changed
     * in place, not copied. A JSONException from this put lands in the caller's catch.
     */
    private fun trackWithAppName(event: String, properties: JSONObject) {
        properties.put(AnalyticsKeys.pageTitle, AppUtils.getAppName())
        // This call is reached only after the put above succeeds. A JSONException from that put
        // skips this call, so that invocation sends no event at all.
        SensorsDataAPI.sharedInstance().track(event, properties)
    }

    /**
     * Null font name and colour become empty strings, so those keys are always present. fontIndex
     * is sent as given, with no range check.
     */
    fun trackFontSelect(
        templateType: Int?,
        fontName: String?,
        fontIndex: Int,
        fontColor: String?,
        bgColor: String? = null
    ) {
        // The elvis cannot throw, so the normalisation sits outside the try and only the
        // JSONObject work needs the catch.
        val fontNameStr = fontName ?: ""
        try {
            val fontColorStr = fontColor ?: ""
            val jSONObject = JSONObject()
            // templateType is an Int? and is put raw, so a null leaves this key out, while the
            // font name and colour keys are always present.
            jSONObject.put(AnalyticsKeys.templateName, templateType)
            jSONObject.put("app_font_name", fontNameStr)
            jSONObject.put("app_font_index", fontIndex)
            jSONObject.put("app_font_color", fontColorStr)
            // bgColor defaults to null, so it appears only when a caller passes a non-empty value.
            // Example: trackFontSelect(2, null, 3, null) sends app_font_name "", app_font_index 3,
            // app_font_color "" and no app_bg_color.
            if (!TextUtils.isEmpty(bgColor)) {
                jSONObject.put("app_bg_color", bgColor)
            }
            trackWithAppName(AnalyticsEvents.fontChooseEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * index uses -1 as "no position". Any negative value leaves the key out, while 0 is a real
     * position and is sent.
     */
    fun trackMaterialEdit(
        type: Int,
        name: String?,
        unlockType: Int,
        templateLockType: Int,
        editCount: Int,
        index: Int = -1
    ) {
        try {
            // Only the name is normalised. Every Int argument goes in unchanged.
            val nameStr = name ?: ""
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.templateType, type)
            jSONObject.put(AnalyticsKeys.templateName, nameStr)
            jSONObject.put(AnalyticsKeys.unlockType, unlockType)
            jSONObject.put(AnalyticsKeys.templateLockType, templateLockType)
            // editCount is sent as given, with no lower bound. A negative count is still reported.
            jSONObject.put(AnalyticsKeys.editCount, editCount)
            // Example: the default -1 and a passed -5 both omit itemIndex, while index 0 sends
            // itemIndex 0.
            if (index >= 0) {
                jSONObject.put(AnalyticsKeys.itemIndex, index)
            }
            trackWithAppName(AnalyticsEvents.unlockTemplateEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Null strings become "" so every string key is present. templateSource and tryType use a
     * negative value to mean absent and are left out. isTry is always sent.
     */
    fun trackTextEdit(
        contentId: String?,
        templateId: String?,
        templateType: Int,
        templateName: String?,
        templateLockType: Int,
        categoryName: String?,
        templateIndex: Int,
        templateSource: Int,
        isTry: Boolean,
        tryType: Int = -1
    ) {
        try {
            // All four strings are normalised before the object is built, so templateId,
            // templateName, contentId and categoryName are present even when null is passed in.
            val contentIdStr = contentId ?: ""
            val templateNameStr = templateName ?: ""
            val templateIdStr = templateId ?: ""
            val categoryNameStr = categoryName ?: ""
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.templateId, templateIdStr)
            jSONObject.put(AnalyticsKeys.templateType, templateType)
            jSONObject.put(AnalyticsKeys.templateName, templateNameStr)
            jSONObject.put(AnalyticsKeys.contentId, contentIdStr)
            jSONObject.put(AnalyticsKeys.templateLockType, templateLockType)
            jSONObject.put(AnalyticsKeys.categoryName, categoryNameStr)
            jSONObject.put(AnalyticsKeys.templateIndex, templateIndex)
            // Example: templateSource 0 adds the key with value 0, and templateSource -1 omits it.
            if (templateSource >= 0) {
                jSONObject.put(AnalyticsKeys.templateSource, templateSource)
            }
            // isTry sits between the two optional keys but has no condition of its own. Example:
            // isTry true with the default tryType -1 sends isTry true and no tryType.
            jSONObject.put(AnalyticsKeys.isTry, isTry)
            if (tryType >= 0) {
                jSONObject.put(AnalyticsKeys.tryType, tryType)
            }
            trackWithAppName(AnalyticsEvents.startMakeEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Every argument is sent as given, including negative counts and indexes. Only a null page
     * title is replaced with "".
     */
    fun trackMaterialChoose(
        pageTitle: String?,
        materialTime: Int,
        materialType: Int,
        isChoose: Boolean,
        videoNum: Int,
        picNum: Int,
        materialAmount: Int,
        uploadPath: Int,
        pageType: String,
        chooseIndex: Int,
        isToast: Boolean,
        uploadStyle: Int
    ) {
        val pageTitleStr = pageTitle ?: ""
        try {
            val jSONObject = JSONObject()
            // trackWithAppName writes this key again with the app name, so pageTitleStr does not
            // survive into the event.
            jSONObject.put(AnalyticsKeys.pageTitle, pageTitleStr)
            // From here on, every argument is put with no condition. Literal app_ keys are mixed
            // with AnalyticsKeys constants, so a search for a key must cover both spellings.
            jSONObject.put("app_material_time", materialTime)
            jSONObject.put("app_material_type", materialType)
            jSONObject.put("app_is_choose", isChoose)
            jSONObject.put("app_material_amount", materialAmount)
            jSONObject.put(AnalyticsKeys.videoNum, videoNum)
            jSONObject.put(AnalyticsKeys.picNum, picNum)
            jSONObject.put("app_upload_path", uploadPath)
            // pageType is a non-null String, so from Kotlin this key is always present. An empty
            // pageType is still sent as "".
            jSONObject.put("app_page_type", pageType)
            jSONObject.put(AnalyticsKeys.chooseIndex, chooseIndex)
            jSONObject.put("app_is_toast", isToast)
            jSONObject.put("app_upload_style", uploadStyle)
            // The event name here is a literal rather than an AnalyticsEvents constant, so a
            // search of that object will not find this event.
            trackWithAppName("AppMaterialChoose", jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * A null templateName falls back to a fixed non-empty placeholder, not the "" most methods
     * here use; trackPushClick does the same. categoryName goes in raw, and org.json drops a key
     * whose value is null, so a null category leaves the key out. trackShareChannel sends the same
     * event constant.
     */
    fun trackTemplateUse(
        templateId: String?,
        templateName: String?,
        categoryName: String?,
        templateType: Int,
        templateIndex: Int,
        templateLockType: Int,
        templateSource: Int,
        isTemplateSlide: Boolean = false
    ) {
        // Only templateId and templateName are normalised. Every Int goes in as given, negative
        // included.
        try {
            val idStr = templateId ?: ""
            // Only null is replaced by the fixed one-character placeholder. An empty name ""
            // passes through unchanged.
            val nameStr = templateName ?: "\u65e0"
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.templateId, idStr)
            jSONObject.put(AnalyticsKeys.templateName, nameStr)
            jSONObject.put(AnalyticsKeys.categoryName, categoryName)
            jSONObject.put(AnalyticsKeys.templateType, templateType)
            jSONObject.put(AnalyticsKeys.templateIndex, templateIndex)
            jSONObject.put(AnalyticsKeys.templateLockType, templateLockType)
            jSONObject.put(AnalyticsKeys.templateSource, templateSource)
            // isTemplateSlide is always sent. trackTemplateClick calls this method without it, so
            // every event from that path reports false.
            jSONObject.put(AnalyticsKeys.isTemplateSlide, isTemplateSlide)
            trackWithAppName(AnalyticsEvents.templateClickEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The nullable Int arguments go straight to put. With org.json a null value removes the key,
     * so a null count is absent from the event rather than zero. The preview fields default to
     * false and 0 and are always sent.
     */
    fun trackMakeResult(
        makeResult: Boolean,
        makeTime: Long,
        templateId: String?,
        templateType: Int?,
        templateName: String?,
        picNums: Int?,
        textNums: Int?,
        videoNums: Int?,
        alignEditCount: Int?,
        colorEditCount: Int?,
        fontEditCount: Int?,
        templateLockType: Int?,
        categoryName: String?,
        templateIndex: Int?,
        templateSource: Int?,
        isUserPreview: Boolean = false,
        previewTime: Int = 0,
        changePagerTime: Int = 0
    ) {
        // The three string fallbacks run before the try, so templateId, templateName and
        // categoryName are present in every event this method sends.
        val idStr = templateId ?: ""
        val nameStr = templateName ?: ""
        val categoryNameStr = categoryName ?: ""
        try {
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.templateId, idStr)
            // A null templateType drops this key; the String fields above are the only ones
            // normalised to "".
            jSONObject.put(AnalyticsKeys.templateType, templateType)
            jSONObject.put(AnalyticsKeys.templateName, nameStr)
            // Example: picNums 3 with textNums null sends picNum 3 and no textNum key. Passing 0
            // instead of null would send textNum 0.
            jSONObject.put(AnalyticsKeys.picNum, picNums)
            jSONObject.put(AnalyticsKeys.textNum, textNums)
            jSONObject.put(AnalyticsKeys.videoNum, videoNums)
            jSONObject.put(AnalyticsKeys.alignEditCount, alignEditCount)
            jSONObject.put(AnalyticsKeys.colorEditCount, colorEditCount)
            jSONObject.put(AnalyticsKeys.fontEditCount, fontEditCount)
            // makeResult and makeTime are non-null and always sent. makeTime keeps its Long type
            // in the payload.
            jSONObject.put(AnalyticsKeys.makeResult, makeResult)
            jSONObject.put(AnalyticsKeys.makeTime, makeTime)
            jSONObject.put(AnalyticsKeys.templateLockType, templateLockType)
            jSONObject.put(AnalyticsKeys.templateIndex, templateIndex)
            jSONObject.put(AnalyticsKeys.categoryName, categoryNameStr)
            jSONObject.put(AnalyticsKeys.templateSource, templateSource)
            jSONObject.put(AnalyticsKeys.isUserPreview, isUserPreview)
            jSONObject.put(AnalyticsKeys.previewTime, previewTime)
            jSONObject.put(AnalyticsKeys.changePagerTime, changePagerTime)
            trackWithAppName(AnalyticsEvents.opusMakeEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The notification state is read from the application context each time, so it reflects the
     * current system setting.
     */
    fun trackPushGuideShow() {
        try {
            val jSONObject = JSONObject()
            // The notification read happens inside the try. An exception from it that is not a
            // JSONException therefore reaches the caller, and the event is not sent.
            jSONObject.put(AnalyticsKeys.notificationEnabled, NotificationUtils.isNotificationEnabled(AppContext.getAppContext()))
            jSONObject.put(AnalyticsKeys.appVersion, AdConfig.channelId)
            trackWithAppName(AnalyticsEvents.pushSwitchEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * All three arguments are non-null and sent as given. trackAppTabShow builds the same payload
     * under a different event.
     */
    fun trackAppTabClick(tabName: String, groupName: String, index: Int) {
        try {
            val jSONObject = JSONObject()
            // No normalisation is needed here. The non-null parameter types keep tabName and
            // groupName present, and index goes in unchanged, negative included.
            jSONObject.put(AnalyticsKeys.tabName, tabName)
            jSONObject.put(AnalyticsKeys.groupName, groupName)
            jSONObject.put(AnalyticsKeys.tabIndex, index)
            // The event name is a literal, while trackAppTabShow uses
            // AnalyticsEvents.tabExposureEvent for the same payload.
            trackWithAppName("AppTabClick", jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * pageTitle is put only when non-empty, and trackWithAppName overwrites it anyway. isLogin is
     * true only for a non-empty user id; TextUtils.isEmpty also treats null as empty. waterMask
     * uses exactly -1 as absent, so any other negative value is still sent.
     */
    fun trackShare(
        pageTitle: String?,
        ck_module: String,
        contentId: String,
        templateId: String?,
        templateType: Int,
        templateName: String?,
        categoryName: String?,
        shareMethod: Int,
        waterMask: Int = -1,
        isExpand: Boolean = false
    ) {
        // The three fallbacks run before the try. contentId and ck_module are non-null parameters
        // and are put unchanged, so "" is sent as "".
        val idStr = templateId ?: ""
        val nameStr = templateName ?: ""
        val categoryNameStr = categoryName ?: ""
        try {
            val jSONObject = JSONObject()
            if (!TextUtils.isEmpty(pageTitle)) {
                jSONObject.put(AnalyticsKeys.pageTitle, pageTitle)
            }
            jSONObject.put(AnalyticsKeys.ckModule, ck_module)
            jSONObject.put(AnalyticsKeys.contentId, contentId)
            jSONObject.put(AnalyticsKeys.templateId, idStr)
            jSONObject.put(AnalyticsKeys.templateType, templateType)
            jSONObject.put(AnalyticsKeys.templateName, nameStr)
            jSONObject.put(AnalyticsKeys.categoryName, categoryNameStr)
            jSONObject.put(AnalyticsKeys.shareMethod, shareMethod)
            // isExpand defaults to false and is always sent. trackShareClick never passes it, so
            // every event from that path reports false.
            jSONObject.put(AnalyticsKeys.isExpand, isExpand)
            // A null or empty user id reports as not logged in.
            jSONObject.put(AnalyticsKeys.isLogin, !TextUtils.isEmpty(UserManager.getUserId()))
            // Example: waterMask 0 and waterMask -2 are both sent, and only -1 is dropped. The >=
            // 0 tests used for templateSource elsewhere behave differently.
            if (waterMask != -1) {
                jSONObject.put(AnalyticsKeys.waterMask, waterMask)
            }
            // The event name is a literal, not an AnalyticsEvents constant.
            trackWithAppName("AppShare", jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * trackAdShow, trackAdExpose and trackAdPosition build the same three properties and differ
     * only in the event constant. Which method is called decides the event. The ad position is
     * sent under app_sceneadd_id.
     */
    fun trackAdShow(adType: Int, adPosition: String, adId: String) {
        try {
            val jSONObject = JSONObject()
            // All three ad arguments are non-null and are not normalised. An empty adPosition is
            // sent as "".
            jSONObject.put("app_ad_type", adType)
            jSONObject.put("app_sceneadd_id", adPosition)
            jSONObject.put("app_ad_id", adId)
            trackWithAppName(AnalyticsEvents.sceneAdClickTestEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * A null music name becomes "". musicIndex and templateType are sent as given.
     */
    fun trackEditPageShow(musicName: String?, musicIndex: Int, templateType: Int) {
        try {
            // Example: trackEditPageShow(null, 0, 1) sends musicName "", musicIndex 0 and
            // templateType 1.
            val musicNameStr = musicName ?: ""
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.musicName, musicNameStr)
            jSONObject.put(AnalyticsKeys.musicIndex, musicIndex)
            jSONObject.put(AnalyticsKeys.templateType, templateType)
            trackWithAppName(AnalyticsEvents.musicReplaceEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Runs only while the preference flag is true, and the default is true, so a fresh install
     * goes through. Nothing in this method clears the flag. Every call made while it is true adds
     * one more FirstAppStartListener to the SDK.
     */
    fun registerFirstAppStart() {
        // This key is read here and nowhere else in this object. The profile flags and
        // is_first_login are separate keys.
        val isFirst = PreferenceHelper.getBoolean("key_is_first_track_app_start", true)
        if (!isFirst) {
            return
        }
        // A new listener object is created for each call that passes the check. This method
        // removes none of them.
        val listener = FirstAppStartListener()
        SensorsDataAPI.sharedInstance().addEventListener(listener)
        // The backslash keeps $AppStart as literal text instead of a Kotlin string template.
        AppLogger.i(logTag, "addEventListener of first \$AppStart")
    }

    /**
     * Order matters here. The once-only profile is written first, then the super properties that
     * the SDK attaches to every later event. Any Exception is caught and logged, so a failure
     * leaves this run without super properties instead of crashing the caller. platformType is
     * always "Android". registerActivityChannel registers activity_channel again later, and that
     * later call decides the value that is sent.
     */
    fun initSensorsData(application: Application) {
        try {
            // The channel and the Android id are read once and reused, so the profile and the
            // super properties carry identical values for this run.
            val channel = FeatureSwitch.getChannel(application)
            val deviceId = DeviceInfo.getAndroidId()
            // If this throws, control jumps to the catch below and no super properties are
            // registered either. The profile flag stays true, so both are tried again on the next
            // initSensorsData.
            setSaUserProfile(channel, deviceId)
            val superProperties = JSONObject()
            superProperties.put("b_channel", "1410112")
            superProperties.put("prd_id", "1410112")
            superProperties.put("s_channel", channel)
            superProperties.put("s_channel_code", channel)
            superProperties.put("phone_id", deviceId)
            superProperties.put("platformType", "Android")
            superProperties.put("activity_channel", FeatureSwitch.getActivityChannel())
            // Registration happens only after every put has succeeded, so a failed put never
            // leaves a partial set of these super properties.
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties)
            AppLogger.i(logTag, "registerSuperProperties")
        } catch (e: java.lang.Exception) {
            // The error is only logged. The caller returns normally either way and cannot tell the
            // registration failed.
            AppLogger.e(logTag, "registerSuperProperties error. error = $e")
        }
    }

    /**
     * isFirstLogin is read with a default of true and is never written by this method. The phone
     * number is attached only when loginSource is 14 and the number is non-empty. Other sources
     * never carry it, even if a number is passed.
     */
    fun trackLogin(loginType: Int, loginSource: Int, phoneNumber: String? = null) {
        // The flag is read before the try, so this value is fixed before any property is built.
        val isFirstLogin = PreferenceHelper.getBoolean("is_first_login", true)
        try {
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.loginType, loginType)
            jSONObject.put(AnalyticsKeys.loginSource, loginSource)
            jSONObject.put(AnalyticsKeys.isFirstLogin, isFirstLogin)
            // Example: trackLogin(2, 14, "123") adds the phone number. trackLogin(2, 14, "") and
            // trackLogin(2, 3, "123") do not.
            if (loginSource == 14 && !TextUtils.isEmpty(phoneNumber)) {
                jSONObject.put(AnalyticsKeys.phoneNumber, phoneNumber)
            }
            trackWithAppName(AnalyticsEvents.loginEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Null id and name become "". listSize is sent as given.
     */
    fun trackRankClick(templateId: String?, templateType: Int, templateName: String?, listSize: Int) {
        try {
            val idStr = templateId ?: ""
            val nameStr = templateName ?: ""
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.templateId, idStr)
            jSONObject.put(AnalyticsKeys.templateType, templateType)
            jSONObject.put(AnalyticsKeys.templateName, nameStr)
            // Example: trackRankClick(null, 1, "x", 0) sends templateId "", templateType 1,
            // templateName "x" and listSize 0.
            jSONObject.put(AnalyticsKeys.listSize, listSize)
            trackWithAppName(AnalyticsEvents.opusDeleteEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * A null filter name becomes "". filterIndex is sent as given, negative included.
     */
    fun trackSingleTemplatePay(filterName: String?, filterIndex: Int, templateType: Int) {
        try {
            val filterNameStr = filterName ?: ""
            val jSONObject = JSONObject()
            // Example: trackSingleTemplatePay(null, -1, 2) sends filterName "", filterIndex -1 and
            // templateType 2.
            jSONObject.put(AnalyticsKeys.filterName, filterNameStr)
            jSONObject.put(AnalyticsKeys.filterIndex, filterIndex)
            jSONObject.put(AnalyticsKeys.templateType, templateType)
            trackWithAppName(AnalyticsEvents.filterReplaceEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * secondTitle is added only when non-empty. multipleLinks is nullable: null removes the key,
     * while the default false is sent. The banner target goes under bannerAddress here, where
     * trackHomeBanner uses bannerUrl.
     */
    fun trackBannerClick(
        pageTitle: String?,
        bannerName: String?,
        bannerType: Int,
        bannerIndex: Int,
        bannerAddress: String?,
        bannerSource: Int,
        bannerId: String?,
        secondTitle: String? = null,
        multipleLinks: Boolean? = false
    ) {
        // The page title is normalised before the try. The key is put below, but trackWithAppName
        // then replaces its value.
        val pageTitleStr = pageTitle ?: ""
        try {
            val bannerNameStr = bannerName ?: ""
            val bannerAddressStr = bannerAddress ?: ""
            val bannerIdStr = bannerId ?: ""
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.bannerName, bannerNameStr)
            jSONObject.put(AnalyticsKeys.bannerType, bannerType)
            jSONObject.put(AnalyticsKeys.bannerIndex, bannerIndex)
            jSONObject.put(AnalyticsKeys.bannerAddress, bannerAddressStr)
            jSONObject.put(AnalyticsKeys.bannerSource, bannerSource)
            jSONObject.put(AnalyticsKeys.bannerId, bannerIdStr)
            // Example: a null or "" secondTitle omits the key. A single space is not empty for
            // TextUtils.isEmpty, so it is sent.
            if (!TextUtils.isEmpty(secondTitle)) {
                jSONObject.put(AnalyticsKeys.secondTitle, secondTitle)
            }
            jSONObject.put(AnalyticsKeys.pageTitle, pageTitleStr)
            // Example: multipleLinks true or false is sent, and null removes the key. The default
            // is false, so a caller who wants the property absent must pass null explicitly.
            jSONObject.put(AnalyticsKeys.multipleLinks, multipleLinks)
            trackWithAppName(AnalyticsEvents.bannerClickEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * code, source and sourceType are put raw, so a null value leaves that key out. Only
     * templateName is normalised to "".
     */
    fun trackInviteActivate(
        code: String?,
        source: String?,
        sourceType: String?,
        templateName: String?
    ) {
        try {
            val templateNameStr = templateName ?: ""
            val jSONObject = JSONObject()
            // Example: trackInviteActivate(null, "a", null, null) sends only inviteSource "a" and
            // templateName "", besides the app name.
            jSONObject.put(AnalyticsKeys.inviteCode, code)
            jSONObject.put(AnalyticsKeys.inviteSource, source)
            jSONObject.put(AnalyticsKeys.inviteType, sourceType)
            jSONObject.put(AnalyticsKeys.templateName, templateNameStr)
            trackWithAppName("AppInviteActivate", jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * trySource is always present, as "" when null. tryType, tryPosition and tryTimes default to
     * -1 and are left out whenever negative, so 0 is still sent. templateSource follows the same
     * rule.
     */
    fun trackRatingGuideShow(
        contentId: String?,
        templateType: Int,
        templateName: String?,
        templateLockType: Int,
        categoryName: String?,
        templateIndex: Int,
        templateSource: Int,
        isTry: Boolean,
        tryType: Int = -1,
        tryTimes: Int = -1,
        trySource: String? = null,
        tryPosition: Int = -1
    ) {
        val contentIdStr = contentId ?: ""
        val templateNameStr = templateName ?: ""
        val categoryNameStr = categoryName ?: ""
        // trySource is the only try field that is always present. The numeric try fields below
        // rely on the sign test instead.
        val trySourceStr = trySource ?: ""
        try {
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.templateType, templateType)
            jSONObject.put(AnalyticsKeys.templateName, templateNameStr)
            jSONObject.put(AnalyticsKeys.contentId, contentIdStr)
            jSONObject.put(AnalyticsKeys.templateLockType, templateLockType)
            jSONObject.put(AnalyticsKeys.categoryName, categoryNameStr)
            jSONObject.put(AnalyticsKeys.templateIndex, templateIndex)
            if (templateSource >= 0) {
                jSONObject.put(AnalyticsKeys.templateSource, templateSource)
            }
            jSONObject.put(AnalyticsKeys.isTry, isTry)
            jSONObject.put(AnalyticsKeys.trySource, trySourceStr)
            if (tryType >= 0) {
                jSONObject.put(AnalyticsKeys.tryType, tryType)
            }
            // Example: tryType 0, tryPosition -1 and tryTimes 2 send tryType 0 and tryTimes 2,
            // with no tryPosition.
            if (tryPosition >= 0) {
                jSONObject.put(AnalyticsKeys.tryPosition, tryPosition)
            }
            if (tryTimes >= 0) {
                jSONObject.put(AnalyticsKeys.tryTimes, tryTimes)
            }
            trackWithAppName(AnalyticsEvents.startTryMakeEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Only the strings are normalised to "". Every Int and Boolean is sent as given, including
     * negative indexes.
     */
    fun trackVipPurchase(
        templateId: String?,
        templateType: Int,
        templateName: String?,
        isMusicChanged: Boolean,
        musicName: String?,
        musicIndex: Int,
        isFilterChanged: Boolean,
        filterName: String?,
        filterIndex: Int,
        templateLockType: Int,
        categoryName: String?,
        templateIndex: Int
    ) {
        try {
            // All five strings are normalised, so their keys are present even when null is passed
            // in.
            val templateIdStr = templateId ?: ""
            val templateNameStr = templateName ?: ""
            val categoryNameStr = categoryName ?: ""
            val musicNameStr = musicName ?: ""
            val filterNameStr = filterName ?: ""
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.templateId, templateIdStr)
            jSONObject.put(AnalyticsKeys.templateType, templateType)
            jSONObject.put(AnalyticsKeys.templateName, templateNameStr)
            // The changed flags are sent independently of the names. Example: isMusicChanged false
            // with musicName "song" sends both values.
            jSONObject.put(AnalyticsKeys.isMusicChanged, isMusicChanged)
            jSONObject.put(AnalyticsKeys.musicName, musicNameStr)
            jSONObject.put(AnalyticsKeys.musicIndex, musicIndex)
            jSONObject.put(AnalyticsKeys.isFilterChanged, isFilterChanged)
            jSONObject.put(AnalyticsKeys.filterName, filterNameStr)
            jSONObject.put(AnalyticsKeys.filterIndex, filterIndex)
            jSONObject.put(AnalyticsKeys.templateLockType, templateLockType)
            jSONObject.put(AnalyticsKeys.categoryName, categoryNameStr)
            jSONObject.put(AnalyticsKeys.templateIndex, templateIndex)
            trackWithAppName(AnalyticsEvents.opusMakeEditEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * templateIndex and templateLockType are nullable, and a null removes the key. templateSource
     * is always sent, even when negative. pageTitle is added only when non-empty and is then
     * overwritten with the app name.
     */
    fun trackTemplateUnlockDialog(
        templateId: String?,
        templateType: Int,
        categoryName: String?,
        templateName: String?,
        templateIndex: Int?,
        templateLockType: Int?,
        templateSource: Int,
        pageTitle: String? = null,
        isTemplateSlide: Boolean = false
    ) {
        try {
            val idStr = templateId ?: ""
            val categoryNameStr = categoryName ?: ""
            val nameStr = templateName ?: ""
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.templateId, idStr)
            jSONObject.put(AnalyticsKeys.templateType, templateType)
            jSONObject.put(AnalyticsKeys.categoryName, categoryNameStr)
            jSONObject.put(AnalyticsKeys.templateName, nameStr)
            // Example: templateIndex null with templateLockType 0 sends templateLockType 0 and no
            // templateIndex.
            jSONObject.put(AnalyticsKeys.templateIndex, templateIndex)
            jSONObject.put(AnalyticsKeys.templateLockType, templateLockType)
            // There is no sign test here, unlike trackTextEdit, so templateSource -1 is sent as
            // -1.
            jSONObject.put(AnalyticsKeys.templateSource, templateSource)
            jSONObject.put(AnalyticsKeys.isTemplateSlide, isTemplateSlide)
            if (!TextUtils.isEmpty(pageTitle)) {
                jSONObject.put(AnalyticsKeys.pageTitle, pageTitle)
            }
            trackWithAppName(AnalyticsEvents.templateExposureEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * templateSource defaults to -1 and is sent as -1. Only an explicit null leaves it out, unlike
     * the methods that check for >= 0.
     */
    fun trackTemplateDetail(
        templateId: String?,
        templateName: String?,
        templateLockType: Int?,
        categoryName: String?,
        templateIndex: Int?,
        templateSource: Int? = -1,
        isMute: Boolean
    ) {
        try {
            val idStr = templateId ?: ""
            val nameStr = templateName ?: ""
            val categoryNameStr = categoryName ?: ""
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.templateId, idStr)
            jSONObject.put(AnalyticsKeys.templateName, nameStr)
            jSONObject.put(AnalyticsKeys.templateLockType, templateLockType)
            jSONObject.put(AnalyticsKeys.categoryName, categoryNameStr)
            jSONObject.put(AnalyticsKeys.templateIndex, templateIndex)
            // Example: a call without templateSource sends -1, passing null drops the key, and
            // passing 0 sends 0.
            jSONObject.put(AnalyticsKeys.templateSource, templateSource)
            // app_is_mute is a literal key, not taken from AnalyticsKeys, and the flag is always
            // sent.
            jSONObject.put("app_is_mute", isMute)
            trackWithAppName(AnalyticsEvents.replaceVideoEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same shape as trackBannerClick, but the banner target goes under bannerUrl and all four
     * strings are normalised to "".
     */
    fun trackHomeBanner(
        pageTitle: String?,
        bannerName: String?,
        bannerIndex: Int,
        bannerType: Int,
        bannerUrl: String?,
        bannerSource: Int,
        bannerId: String?,
        secondTitle: String? = null,
        multipleLinks: Boolean? = false
    ) {
        // The fallbacks run before the try, so pageTitle, bannerName, bannerUrl and bannerId are
        // all present in the object before the app name replaces pageTitle.
        val pageTitleStr = pageTitle ?: ""
        val bannerNameStr = bannerName ?: ""
        val bannerUrlStr = bannerUrl ?: ""
        val bannerIdStr = bannerId ?: ""
        try {
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.pageTitle, pageTitleStr)
            jSONObject.put(AnalyticsKeys.bannerName, bannerNameStr)
            jSONObject.put(AnalyticsKeys.bannerIndex, bannerIndex)
            jSONObject.put(AnalyticsKeys.bannerType, bannerType)
            jSONObject.put(AnalyticsKeys.bannerUrl, bannerUrlStr)
            jSONObject.put(AnalyticsKeys.bannerSource, bannerSource)
            if (!TextUtils.isEmpty(secondTitle)) {
                jSONObject.put(AnalyticsKeys.secondTitle, secondTitle)
            }
            jSONObject.put(AnalyticsKeys.bannerId, bannerIdStr)
            // Same rule as in trackBannerClick: true or false is sent, and only an explicit null
            // removes the key.
            jSONObject.put(AnalyticsKeys.multipleLinks, multipleLinks)
            trackWithAppName(AnalyticsEvents.bannerExposureEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * duration is a Long and is sent as given. templateSource is left out when negative.
     */
    fun trackExportDownload(
        templateId: String?,
        templateType: Int,
        templateName: String?,
        templateLockType: Int,
        categoryName: String?,
        templateIndex: Int,
        templateSource: Int,
        isSuccess: Boolean,
        duration: Long,
        pageTitle: String? = null
    ) {
        try {
            val idStr = templateId ?: ""
            val nameStr = templateName ?: ""
            val categoryNameStr = categoryName ?: ""
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.templateId, idStr)
            jSONObject.put(AnalyticsKeys.templateType, templateType)
            jSONObject.put(AnalyticsKeys.templateName, nameStr)
            jSONObject.put(AnalyticsKeys.templateLockType, templateLockType)
            jSONObject.put(AnalyticsKeys.categoryName, categoryNameStr)
            jSONObject.put(AnalyticsKeys.templateIndex, templateIndex)
            // The success flag and duration use literal app_ keys. The duration is sent even when
            // isSuccess is false.
            jSONObject.put("app_is_download_success", isSuccess)
            jSONObject.put("app_download_time", duration)
            // Example: templateSource -1 drops the key, while 0 keeps it.
            if (templateSource >= 0) {
                jSONObject.put(AnalyticsKeys.templateSource, templateSource)
            }
            if (!TextUtils.isEmpty(pageTitle)) {
                jSONObject.put(AnalyticsKeys.pageTitle, duration)
            }
            trackWithAppName(AnalyticsEvents.downloadEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * templateSource is nullable: null removes the key, but a negative value is still sent.
     */
    fun trackNetworkPrompt(
        templateId: String?,
        templateType: Int,
        templateName: String?,
        templateSource: Int?
    ) {
        try {
            val templateIdStr = templateId ?: ""
            val templateNameStr = templateName ?: ""
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.templateId, templateIdStr)
            jSONObject.put(AnalyticsKeys.templateName, templateNameStr)
            jSONObject.put(AnalyticsKeys.templateType, templateType)
            // Example: templateSource null omits the key, while -1 is sent as -1.
            jSONObject.put(AnalyticsKeys.templateSource, templateSource)
            trackWithAppName(AnalyticsEvents.againMakeEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Extends the ad payload from trackAdShow with a status and a failure type, both sent as
     * given.
     */
    fun trackAdStatus(adType: Int, adPosition: String, adId: String, adStatus: Int, failType: Int) {
        try {
            val jSONObject = JSONObject()
            jSONObject.put("app_ad_type", adType)
            jSONObject.put("app_sceneadd_id", adPosition)
            jSONObject.put("app_ad_id", adId)
            // Status and failure type are put together with no test between them, so app_fail_type
            // is present whatever adStatus holds.
            jSONObject.put("app_adstatus", adStatus)
            jSONObject.put("app_fail_type", failType)
            trackWithAppName(AnalyticsEvents.sceneAdResultEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * A null amount becomes the text "0", not "", so the property always holds a number-like
     * string.
     */
    fun trackRedPacketReceive(source: Int, friendNickname: String?, amount: String?) {
        try {
            val nicknameStr = friendNickname ?: ""
            // Example: amount null sends "0", while amount "" sends "" because only null is
            // replaced.
            val amountStr = amount ?: "0"
            val jSONObject = JSONObject()
            jSONObject.put("app_redpack_source", source)
            jSONObject.put("app_friend_nickname", nicknameStr)
            jSONObject.put("app_redpack_amount", amountStr)
            trackWithAppName(AnalyticsEvents.openRedPackEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * templateLockType is left out only when null, while tryType is left out when negative.
     * exportQuality defaults to 0 and is always sent. waterMask is sent here as a Boolean, while
     * trackShare sends an Int under the same key, so the property's type depends on the event.
     */
    fun trackExport(
        title: String?,
        templateId: String?,
        templateType: Int,
        templateName: String?,
        isFirstExport: Boolean,
        isWaterMask: Boolean,
        templateLockType: Int?,
        exportQuality: Int = 0,
        tryType: Int = -1
    ) {
        try {
            // title is normalised and put under pageTitle, but trackWithAppName replaces it with
            // the app name, so the passed title does not reach the event.
            val titleStr = title ?: ""
            val idStr = templateId ?: ""
            val templateNameStr = templateName ?: ""
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.templateId, idStr)
            jSONObject.put(AnalyticsKeys.pageTitle, titleStr)
            jSONObject.put(AnalyticsKeys.templateType, templateType)
            jSONObject.put(AnalyticsKeys.templateName, templateNameStr)
            jSONObject.put(AnalyticsKeys.isFirstExport, isFirstExport)
            jSONObject.put(AnalyticsKeys.waterMask, isWaterMask)
            jSONObject.put(AnalyticsKeys.exportQuality, exportQuality)
            // Example: templateLockType -1 is sent because only null is excluded, while tryType -1
            // is dropped by its sign test.
            if (templateLockType != null) {
                jSONObject.put(AnalyticsKeys.templateLockType, templateLockType)
            }
            if (tryType >= 0) {
                jSONObject.put(AnalyticsKeys.tryType, tryType)
            }
            trackWithAppName(AnalyticsEvents.exportTemplateEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Builds exactly the trackAdShow payload. Only the event constant, sceneAdClickEvent, differs.
     */
    fun trackAdExpose(adType: Int, adPosition: String, adId: String) {
        try {
            val jSONObject = JSONObject()
            jSONObject.put("app_ad_type", adType)
            jSONObject.put("app_sceneadd_id", adPosition)
            jSONObject.put("app_ad_id", adId)
            trackWithAppName(AnalyticsEvents.sceneAdClickEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Both inputs are optional. trackNotifyStatus(null) sends an event whose only property from
     * this method is the app name under pageTitle.
     */
    fun trackNotifyStatus(sceneId: String?, pageTitle: String? = null) {
        try {
            val jSONObject = JSONObject()
            if (!TextUtils.isEmpty(sceneId)) {
                jSONObject.put(AnalyticsKeys.sceneId, sceneId)
            }
            if (!TextUtils.isEmpty(pageTitle)) {
                jSONObject.put(AnalyticsKeys.pageTitle, pageTitle)
            }
            trackWithAppName(AnalyticsEvents.videoExposureEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Only amount, source and vipActivity are always sent. For example, trackPurchase(600) sends
     * amount 600, source 1 and vipActivity 0 and nothing else. A null or empty templateId or
     * templateName is left out. templateType is left out when null or negative. payment is kept
     * only when it is 0 or 1, so the default -1 never appears. Goods name and id are checked only
     * for null, so an empty string is still sent.
     */
    fun trackPurchase(
        amount: Int,
        source: Int = 1,
        templateId: String? = null,
        templateName: String? = null,
        templateType: Int? = -1,
        payment: Int = -1,
        app_vip_activity: Int = 0,
        app_goods_name: String? = null,
        app_goods_id: String? = null
    ) {
        // Kotlin parameters are read-only, so local copies are needed to replace null with "".
        var templateId = templateId
        var templateName = templateName
        if (templateId == null) {
            templateId = ""
        }
        if (templateName == null) {
            templateName = ""
        }
        try {
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.amount, amount)
            jSONObject.put(AnalyticsKeys.source, source)
            // After the replacement, null and "" are treated alike. Both fail the isEmpty test and
            // leave the key out, so the normalisation changes no outcome for these two keys.
            if (!TextUtils.isEmpty(templateId)) {
                jSONObject.put(AnalyticsKeys.templateId, templateId)
            }
            if (!TextUtils.isEmpty(templateName)) {
                jSONObject.put(AnalyticsKeys.templateName, templateName)
            }
            // Example: templateType 0 is sent, while the default -1 and null are not.
            if (templateType != null && templateType >= 0) {
                jSONObject.put(AnalyticsKeys.templateType, templateType)
            }
            // Example: payment 2 is dropped even though it is not negative, and only 0 or 1 gets
            // through.
            if (payment == 0 || payment == 1) {
                jSONObject.put(AnalyticsKeys.payment, payment)
            }
            jSONObject.put(AnalyticsKeys.vipActivity, app_vip_activity)
            // Example: app_goods_name "" is sent as "", because only null is tested.
            if (app_goods_name != null) {
                jSONObject.put(AnalyticsKeys.goodsName, app_goods_name)
            }
            if (app_goods_id != null) {
                jSONObject.put(AnalyticsKeys.goodsId, app_goods_id)
            }
            trackWithAppName(AnalyticsEvents.buyVipEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * appState is 1 when ActivityTracker reports the app in the foreground and 2 otherwise, taken
     * at call time before the payload is built. pushSource is nullable, and null leaves the key
     * out.
     */
    fun trackPushReceive(title: String?, label: String?, pushSource: Int?) {
        val titleStr = title ?: ""
        val labelStr = label ?: ""
        // Computed before the try, so the foreground state is read once, at call time, even if a
        // later put fails.
        val appState = if (ActivityTracker.isForegroundState()) 1 else 2
        try {
            val jSONObject = JSONObject()
            // The user id comes from AppContext here, while trackShare asks UserManager.
            jSONObject.put(AnalyticsKeys.userId, AppContext.getAppContext().userId)
            jSONObject.put(AnalyticsKeys.pushTitle, titleStr)
            jSONObject.put(AnalyticsKeys.pushLabel, labelStr)
            // Example: pushSource null omits the key, while 0 sends 0.
            jSONObject.put(AnalyticsKeys.pushSource, pushSource)
            jSONObject.put(AnalyticsKeys.appState, appState)
            trackWithAppName(AnalyticsEvents.pushTouchupEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The payload holds one literal key, app_is_new_push, plus the app name added in
     * trackWithAppName.
     */
    fun trackNewPushReceive(isNewPush: Boolean) {
        try {
            val jSONObject = JSONObject()
            jSONObject.put("app_is_new_push", isNewPush)
            trackWithAppName(AnalyticsEvents.newPushEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * pageTitle is tested only for null, so "" is put as well. Either way trackWithAppName
     * overwrites it.
     */
    fun trackMakeComplete(templateType: Int, categoryName: String?, categoryIndex: Int, pageTitle: String? = null) {
        try {
            val categoryNameStr = categoryName ?: ""
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.templateType, templateType)
            jSONObject.put(AnalyticsKeys.categoryName, categoryNameStr)
            jSONObject.put(AnalyticsKeys.categoryIndex, categoryIndex)
            // Example: pageTitle "" still puts the key, but trackWithAppName replaces the value
            // whatever it was.
            if (pageTitle != null) {
                jSONObject.put(AnalyticsKeys.pageTitle, pageTitle)
            }
            trackWithAppName(AnalyticsEvents.chooseCategoryEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * dialogName goes in raw, so null leaves the key out. ckModule is always present, as "" when
     * null. dialogSource and templateName are added only when non-empty.
     */
    fun trackShareTo(
        dialogName: String?,
        dialogType: Int,
        ckModule: String?,
        dialogSource: String? = null,
        templateName: String? = null
    ) {
        try {
            val jSONObject = JSONObject()
            // Example: trackShareTo(null, 1, null) sends dialogType 1 and ckModule "", with no
            // dialogName key.
            jSONObject.put(AnalyticsKeys.dialogName, dialogName)
            jSONObject.put(AnalyticsKeys.dialogType, dialogType)
            jSONObject.put(AnalyticsKeys.ckModule, ckModule ?: "")
            if (!TextUtils.isEmpty(dialogSource)) {
                jSONObject.put(AnalyticsKeys.dialogSource, dialogSource)
            }
            if (!TextUtils.isEmpty(templateName)) {
                jSONObject.put(AnalyticsKeys.templateName, templateName)
            }
            trackWithAppName(AnalyticsEvents.dialogClickEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the same event constant as trackTemplateUse. Here a null name becomes "", not the
     * placeholder. categoryName goes in raw. pageTitle is added only when non-empty.
     */
    fun trackShareChannel(
        templateId: String?,
        templateName: String?,
        categoryName: String?,
        templateType: Int,
        templateIndex: Int,
        templateLockType: Int,
        templateSource: Int,
        pageTitle: String? = null
    ) {
        try {
            val idStr = templateId ?: ""
            val nameStr = templateName ?: ""
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.templateId, idStr)
            jSONObject.put(AnalyticsKeys.templateName, nameStr)
            // This is a raw put, so a null categoryName leaves the key out. trackSignInResult and
            // most methods here send "" instead.
            jSONObject.put(AnalyticsKeys.categoryName, categoryName)
            jSONObject.put(AnalyticsKeys.templateType, templateType)
            jSONObject.put(AnalyticsKeys.templateIndex, templateIndex)
            jSONObject.put(AnalyticsKeys.templateLockType, templateLockType)
            jSONObject.put(AnalyticsKeys.templateSource, templateSource)
            if (!TextUtils.isEmpty(pageTitle)) {
                jSONObject.put(AnalyticsKeys.pageTitle, pageTitle)
            }
            trackWithAppName(AnalyticsEvents.templateClickEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * templateSource and tryType are left out when negative. templateLockType is always sent.
     */
    fun trackRedPacketShow(
        templateId: String?,
        templateType: Int,
        templateName: String?,
        templateSource: Int,
        templateLockType: Int,
        tryType: Int = -1
    ) {
        try {
            val idStr = templateId ?: ""
            val nameStr = templateName ?: ""
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.templateId, idStr)
            jSONObject.put(AnalyticsKeys.templateType, templateType)
            jSONObject.put(AnalyticsKeys.templateName, nameStr)
            // templateLockType has no test, so -1 is sent. Example: templateSource -1 with tryType
            // 0 adds tryType only.
            jSONObject.put(AnalyticsKeys.templateLockType, templateLockType)
            if (templateSource >= 0) {
                jSONObject.put(AnalyticsKeys.templateSource, templateSource)
            }
            if (tryType >= 0) {
                jSONObject.put(AnalyticsKeys.tryType, tryType)
            }
            trackWithAppName(AnalyticsEvents.redPacketShowEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same payload as trackShareChannel, including the placeholder for a null name as in
     * trackTemplateUse, but sent under pushClickEvent.
     */
    fun trackPushClick(
        templateId: String?,
        templateName: String?,
        categoryName: String?,
        templateType: Int,
        templateIndex: Int,
        templateLockType: Int,
        templateSource: Int,
        pageTitle: String? = null
    ) {
        try {
            val idStr = templateId ?: ""
            // The same placeholder as in trackTemplateUse. Only null is replaced, and "" passes
            // through.
            val nameStr = templateName ?: "\u65e0"
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.templateId, idStr)
            jSONObject.put(AnalyticsKeys.templateName, nameStr)
            jSONObject.put(AnalyticsKeys.categoryName, categoryName)
            jSONObject.put(AnalyticsKeys.templateType, templateType)
            jSONObject.put(AnalyticsKeys.templateIndex, templateIndex)
            jSONObject.put(AnalyticsKeys.templateLockType, templateLockType)
            jSONObject.put(AnalyticsKeys.templateSource, templateSource)
            if (!TextUtils.isEmpty(pageTitle)) {
                jSONObject.put(AnalyticsKeys.pageTitle, pageTitle)
            }
            trackWithAppName(AnalyticsEvents.pushClickEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * categoryType is sent only when greater than 0, so the default 0 never appears. This is
     * stricter than the >= 0 checks elsewhere. pageTitle is tested only for null.
     */
    fun trackRedPointClick(
        templateType: Int,
        categoryName: String?,
        categoryIndex: Int,
        categoryType: Int = 0,
        pageTitle: String? = null
    ) {
        try {
            val categoryNameStr = categoryName ?: ""
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.templateType, templateType)
            jSONObject.put(AnalyticsKeys.categoryName, categoryNameStr)
            jSONObject.put(AnalyticsKeys.categoryIndex, categoryIndex)
            // Example: categoryType 0 (the default) or -3 is dropped, while 1 is sent.
            if (categoryType > 0) {
                jSONObject.put(AnalyticsKeys.categoryType, categoryType)
            }
            if (pageTitle != null) {
                jSONObject.put(AnalyticsKeys.pageTitle, pageTitle)
            }
            trackWithAppName(AnalyticsEvents.topCategoryEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same payload as trackAppTabClick, sent under a different event.
     */
    fun trackAppTabShow(tabName: String, groupName: String, index: Int) {
        try {
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.tabName, tabName)
            jSONObject.put(AnalyticsKeys.groupName, groupName)
            jSONObject.put(AnalyticsKeys.tabIndex, index)
            trackWithAppName(AnalyticsEvents.tabExposureEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackEnterCamera(entryPosition: Int, entryType: Int) {
        try {
            val jSONObject = JSONObject()
            // Neither Int is tested, so both are always sent. There is no string field to
            // normalise.
            jSONObject.put(AnalyticsKeys.entryPosition, entryPosition)
            jSONObject.put(AnalyticsKeys.entryType, entryType)
            trackWithAppName(AnalyticsEvents.upgradeVipShowEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same payload and foreground rule as trackPushReceive, sent under pushDialogEvent.
     */
    fun trackPushDialogShow(title: String?, label: String?, pushSource: Int?) {
        val titleStr = title ?: ""
        val labelStr = label ?: ""
        // The foreground state is read once before the try, as in trackPushReceive.
        val appState = if (ActivityTracker.isForegroundState()) 1 else 2
        try {
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.userId, AppContext.getAppContext().userId)
            jSONObject.put(AnalyticsKeys.pushTitle, titleStr)
            jSONObject.put(AnalyticsKeys.pushLabel, labelStr)
            jSONObject.put(AnalyticsKeys.pushSource, pushSource)
            jSONObject.put(AnalyticsKeys.appState, appState)
            trackWithAppName(AnalyticsEvents.pushDialogEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * name is checked only for null, so an empty name is still sent. trackRedPointExposure follows
     * the same rule.
     */
    fun trackRedPointTap(type: Int, name: String?) {
        try {
            val jSONObject = JSONObject()
            jSONObject.put("app_redpoint_type", type)
            // Example: name "" is sent as "", while null omits the key.
            if (name != null) {
                jSONObject.put("app_redpoint_name", name)
            }
            // The event name is a literal, not an AnalyticsEvents constant.
            trackWithAppName("AppRedpointClick", jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Null strings become "". templateSource is left out when negative.
     */
    fun trackSignInResult(
        templateId: String?,
        templateName: String?,
        categoryName: String?,
        templateType: Int,
        templateIndex: Int,
        templateLockType: Int,
        templateSource: Int
    ) {
        try {
            val idStr = templateId ?: ""
            val nameStr = templateName ?: ""
            val categoryNameStr = categoryName ?: ""
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.templateId, idStr)
            jSONObject.put(AnalyticsKeys.templateType, templateType)
            jSONObject.put(AnalyticsKeys.templateName, nameStr)
            jSONObject.put(AnalyticsKeys.templateLockType, templateLockType)
            jSONObject.put(AnalyticsKeys.categoryName, categoryNameStr)
            jSONObject.put(AnalyticsKeys.templateIndex, templateIndex)
            // Example: templateSource 0 is sent, while -1 is dropped.
            if (templateSource >= 0) {
                jSONObject.put(AnalyticsKeys.templateSource, templateSource)
            }
            trackWithAppName(AnalyticsEvents.signinEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike the other flags, this one defaults to false and is set before the SDK calls. It
     * therefore runs at most once per install even if those calls throw, and any exception is
     * dropped silently. profileSetOnce leaves a value that is already set on the profile
     * untouched.
     */
    fun setUserExtraProfile(gender: String, age: Int) {
        if (PreferenceHelper.getBoolean("key_has_set_user_extra_profile", false)) {
            return
        }
        PreferenceHelper.putBoolean("key_has_set_user_extra_profile", true)
        try {
            // These are two separate calls. If the first throws, the second is skipped, and
            // because the flag is already set, neither is retried.
            SensorsDataAPI.sharedInstance().profileSetOnce("nice_new_user_sex", gender)
            SensorsDataAPI.sharedInstance().profileSetOnce("nice_new_user_age", age)
        } catch (e: Exception) {
        }
    }

    /**
     * Registers only activity_channel as a super property. This is the same key initSensorsData
     * sets.
     */
    fun registerActivityChannel(activityChannel: String) {
        try {
            val jSONObject = JSONObject()
            // This call does not go through trackWithAppName: no event is tracked and no app name
            // is added.
            jSONObject.put("activity_channel", activityChannel)
            SensorsDataAPI.sharedInstance().registerSuperProperties(jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * sceneId goes in raw. A null leaves the key out, but "" is sent, unlike trackNotifyStatus,
     * which drops empty values.
     */
    fun trackSceneClick(sceneId: String?, pageTitle: String? = null) {
        try {
            val jSONObject = JSONObject()
            // Example: sceneId "" is sent as "", while null removes the key.
            jSONObject.put(AnalyticsKeys.sceneId, sceneId)
            if (!TextUtils.isEmpty(pageTitle)) {
                jSONObject.put(AnalyticsKeys.pageTitle, pageTitle)
            }
            trackWithAppName(AnalyticsEvents.sceneClickEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same shape as trackShareTo without ckModule, sent under buyProductDialogEvent.
     */
    fun trackSplashAd(
        dialogName: String?,
        dialogType: Int,
        dialogSource: String? = null,
        templateName: String? = null
    ) {
        try {
            val jSONObject = JSONObject()
            // dialogName is put raw, so null omits it. This payload has no ckModule key at all.
            jSONObject.put(AnalyticsKeys.dialogName, dialogName)
            jSONObject.put(AnalyticsKeys.dialogType, dialogType)
            if (!TextUtils.isEmpty(dialogSource)) {
                jSONObject.put(AnalyticsKeys.dialogSource, dialogSource)
            }
            if (!TextUtils.isEmpty(templateName)) {
                jSONObject.put(AnalyticsKeys.templateName, templateName)
            }
            trackWithAppName(AnalyticsEvents.buyProductDialogEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * adTryTimes and adTryType default to -1 and are always sent, so -1 reaches the event, unlike
     * the tryType checks elsewhere.
     */
    fun trackTemplateUseFree(
        isEnabled: Boolean,
        templateId: String?,
        templateType: Int,
        templateName: String?,
        templateLockType: Int,
        categoryName: String?,
        templateIndex: Int,
        adTryTimes: Int = -1,
        adTryType: Int = -1
    ) {
        try {
            val idStr = templateId ?: ""
            val nameStr = templateName ?: ""
            val categoryNameStr = categoryName ?: ""
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.isEnabled, isEnabled)
            jSONObject.put(AnalyticsKeys.templateId, idStr)
            jSONObject.put(AnalyticsKeys.templateType, templateType)
            jSONObject.put(AnalyticsKeys.templateName, nameStr)
            jSONObject.put(AnalyticsKeys.templateLockType, templateLockType)
            jSONObject.put(AnalyticsKeys.categoryName, categoryNameStr)
            jSONObject.put(AnalyticsKeys.templateIndex, templateIndex)
            // Example: a call without the last two arguments sends adTryTimes -1 and adTryType -1.
            // In trackRatingGuideShow, by contrast, tryTimes -1 is omitted.
            jSONObject.put(AnalyticsKeys.adTryTimes, adTryTimes)
            jSONObject.put(AnalyticsKeys.adTryType, adTryType)
            trackWithAppName(AnalyticsEvents.opusUploadEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * page is written under AnalyticsKeys.pageTitle, the key trackWithAppName overwrites with the
     * app name.
     */
    fun trackAppClick(page: String, ck_module: String, contentId: String) {
        try {
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.pageTitle, page)
            jSONObject.put(AnalyticsKeys.ckModule, ck_module)
            jSONObject.put(AnalyticsKeys.contentId, contentId)
            // ck_module and contentId are non-null and always present, and the event name is a
            // literal.
            trackWithAppName("AppClick", jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The third ad method with the trackAdShow payload, sent under sceneAdShowEvent.
     */
    fun trackAdPosition(adType: Int, adPosition: String, adId: String) {
        try {
            val jSONObject = JSONObject()
            jSONObject.put("app_ad_type", adType)
            jSONObject.put("app_sceneadd_id", adPosition)
            jSONObject.put("app_ad_id", adId)
            trackWithAppName(AnalyticsEvents.sceneAdShowEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The name follows the rule of trackRedPointTap. Only the literal event, AppRedpointExposure,
     * differs.
     */
    fun trackRedPointExposure(type: Int, name: String?) {
        try {
            val jSONObject = JSONObject()
            jSONObject.put("app_redpoint_type", type)
            if (name != null) {
                jSONObject.put("app_redpoint_name", name)
            }
            trackWithAppName("AppRedpointExposure", jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same nullable-count rules as trackMakeResult: a null Int leaves its key out. The result and
     * time fields are absent, and the two multi flags are added.
     */
    fun trackTemplateMakeStart(
        templateId: String?,
        templateType: Int?,
        templateName: String?,
        picNums: Int?,
        textNums: Int?,
        videoNums: Int?,
        alignEditCount: Int?,
        colorEditCount: Int?,
        fontEditCount: Int?,
        templateLockType: Int?,
        categoryName: String?,
        templateIndex: Int?,
        templateSource: Int?,
        isTemplateMulti: Boolean = false,
        isUseMulti: Boolean = false,
        isUserPreview: Boolean = false,
        previewTime: Int = 0,
        changePagerTime: Int = 0
    ) {
        val idStr = templateId ?: ""
        val nameStr = templateName ?: ""
        val categoryNameStr = categoryName ?: ""
        try {
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.templateId, idStr)
            // As in trackMakeResult, a null templateType removes this key, while the three strings
            // above are always present.
            jSONObject.put(AnalyticsKeys.templateType, templateType)
            jSONObject.put(AnalyticsKeys.templateName, nameStr)
            jSONObject.put(AnalyticsKeys.picNum, picNums)
            jSONObject.put(AnalyticsKeys.textNum, textNums)
            jSONObject.put(AnalyticsKeys.videoNum, videoNums)
            jSONObject.put(AnalyticsKeys.alignEditCount, alignEditCount)
            jSONObject.put(AnalyticsKeys.colorEditCount, colorEditCount)
            jSONObject.put(AnalyticsKeys.fontEditCount, fontEditCount)
            jSONObject.put(AnalyticsKeys.templateLockType, templateLockType)
            jSONObject.put(AnalyticsKeys.templateIndex, templateIndex)
            jSONObject.put(AnalyticsKeys.categoryName, categoryNameStr)
            jSONObject.put(AnalyticsKeys.templateSource, templateSource)
            // Both multi flags are always sent. Example: isTemplateMulti true with isUseMulti
            // false sends both values.
            jSONObject.put(AnalyticsKeys.isTemplateMulti, isTemplateMulti)
            jSONObject.put(AnalyticsKeys.isUseMulti, isUseMulti)
            jSONObject.put(AnalyticsKeys.isUserPreview, isUserPreview)
            jSONObject.put(AnalyticsKeys.previewTime, previewTime)
            jSONObject.put(AnalyticsKeys.changePagerTime, changePagerTime)
            trackWithAppName(AnalyticsEvents.makeNextEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * templateSource defaults to -1 and is sent unless it is null. tryType is left out when
     * negative. pageTitle is non-null but is overwritten with the app name.
     */
    fun trackTemplatePreview(
        templateId: String?,
        templateType: Int,
        templateName: String?,
        categoryName: String?,
        templateSource: Int? = -1,
        pageTitle: String,
        templateLockType: Int,
        tryType: Int = -1
    ) {
        val idStr = templateId ?: ""
        try {
            val nameStr = templateName ?: ""
            val categoryNameStr = categoryName ?: ""
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.templateId, idStr)
            jSONObject.put(AnalyticsKeys.templateType, templateType)
            jSONObject.put(AnalyticsKeys.templateName, nameStr)
            jSONObject.put(AnalyticsKeys.categoryName, categoryNameStr)
            // Example: the default -1 is sent, while null omits the key.
            jSONObject.put(AnalyticsKeys.templateSource, templateSource)
            jSONObject.put(AnalyticsKeys.templateLockType, templateLockType)
            jSONObject.put(AnalyticsKeys.pageTitle, pageTitle)
            if (tryType >= 0) {
                jSONObject.put(AnalyticsKeys.tryType, tryType)
            }
            trackWithAppName(AnalyticsEvents.editTemplateEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * templateName and templateId are added only when non-empty. The other four values are always
     * sent under the buy* keys.
     */
    fun trackMaterialListRefresh(
        type: Int,
        index: Int,
        isChecked: Boolean,
        amount: Int,
        templateName: String? = null,
        templateId: String? = null
    ) {
        // Only templateName is normalised, and the isEmpty test below drops both null and ""
        // anyway.
        val templateNameStr = templateName ?: ""
        try {
            val jSONObject = JSONObject()
            jSONObject.put(AnalyticsKeys.buyType, type)
            jSONObject.put(AnalyticsKeys.buyIndex, index)
            jSONObject.put(AnalyticsKeys.isChecked, isChecked)
            jSONObject.put(AnalyticsKeys.buyAmount, amount)
            if (!TextUtils.isEmpty(templateNameStr)) {
                jSONObject.put(AnalyticsKeys.templateName, templateNameStr)
            }
            // templateId is tested raw. TextUtils.isEmpty treats null as empty, so null and ""
            // both omit the key.
            if (!TextUtils.isEmpty(templateId)) {
                jSONObject.put(AnalyticsKeys.templateId, templateId)
            }
            trackWithAppName(AnalyticsEvents.buyPointEvent, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Forwards seven arguments. isTemplateSlide takes its default, so these events always report
     * false.
     */
    fun trackTemplateClick(templateId: String?, templateName: String?, categoryName: String?, templateType: Int, templateIndex: Int, templateLockType: Int, templateSource: Int) = trackTemplateUse(templateId, templateName, categoryName, templateType, templateIndex, templateLockType, templateSource)
    /**
     * tryType takes its default -1, so events from this path never carry a tryType key.
     */
    fun trackImageMakeStart(templateId: String?, templateType: Int, templateName: String?, categoryName: String?, templateSource: Int?, pageTitle: String, templateLockType: Int) = trackTemplatePreview(templateId, templateType, templateName, categoryName, templateSource, pageTitle, templateLockType)
    /**
     * isExpand takes its default false. waterMask has no default here, so a caller must pass -1 to
     * leave it out.
     */
    fun trackShareClick(pageTitle: String?, ck_module: String, contentId: String, templateId: String?, templateType: Int, templateName: String?, categoryName: String?, shareMethod: Int, waterMask: Int) = trackShare(pageTitle, ck_module, contentId, templateId, templateType, templateName, categoryName, shareMethod, waterMask)
    /**
     * secondTitle stays null and is omitted, while multipleLinks stays false and is sent.
     */
    fun trackHomeBannerClick(pageTitle: String?, bannerName: String?, bannerType: Int, bannerIndex: Int, bannerAddress: String?, bannerSource: Int, bannerId: String?) = trackBannerClick(pageTitle, bannerName, bannerType, bannerIndex, bannerAddress, bannerSource, bannerId)
}
