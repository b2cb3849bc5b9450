/*
 * Gathers the app's shared constants in one Kotlin object: string keys, numeric codes, route
 * paths, URI prefixes and aspect ratios, all reached by name instead of by repeated literals. The
 * object has no methods, and its only mutable state is the contents of the three ratio arrays,
 * which any holder can write. Most members are const val, which the compiler inlines at each use
 * site, so a changed value reaches only the code recompiled against it. The few plain val members
 * are read at run time through the object instance. Nested objects group related keys and codes
 * under their own qualified names.
 */
package unnamed

// singleton
object AppConfig {
    /**
     * Both order IDs are 19-digit strings that differ only in the last digit. As text they stay
     * exact; code that parses them needs a type with room for 19 digits, such as Long, because Int
     * holds at most 10 digits (2147483647).
     */
    const val WX_PAY_ORDER_ID_ONE = "1111200962158047235"

    const val WX_PAY_ORDER_ID_TWO = "1111200962158047236"

    const val WECHAT_APP_ID = "your_wechat_app_id"

    // 下载文件路径
    const val downloadFilePath = "downloadFilePath"

    // 下载文件文件唯一标识
    const val downloadFileMd5 = "downloadFileMd5"

    // 下载文件URL
    const val downloadUrl = "downloadUrl"

    // 下载文件进度
    const val downloadProgress = "downloadProgress"

    // 下载通知类型
    const val downloadNotifyType = "downloadNotifyType"

    // 更新的应用包名
    const val UPDATE_APP_PACKAGE = "com.quaronia.finevideo.update.app"

    /**
     * This key differs from SHARE_PATH further down only by case and separators. Kotlin string
     * comparison is case-sensitive, so the two name separate entries and cannot stand in for each
     * other.
     */
    const val sharePath = "sharePath"

    // 提审模式
    const val isStoreCheckHide = "isStoreCheckHide"

    /**
     * From here on, most string constants hold a value equal or close to their own name. A lookup
     * matches the value, not the constant's name, so renaming a constant changes nothing at run
     * time, while editing its text changes which entry is found.
     */
    const val materialCarryShown = "materialCarryShown"
    const val VIP_DETAIL_RESPONSE = "vipDetailResponse"
    const val extraJsonName = "extra.json"
    /**
     * SIZE_720 divided by SIZE_1280 is 720 / 1280 = 0.5625, the same as RATIO_9_16 below. SIZE_544
     * over SIZE_960 is about 0.567, so only the first pair matches that ratio exactly.
     */
    const val SIZE_1280 = 1280
    const val SIZE_544 = 544
    const val SIZE_960 = 960
    const val SIZE_720 = 720
    /**
     * TYPE_CODE values here run from 35 to 45, then 47 and 48; a second run below covers 6 to 34.
     * No constant exists for 10, 17, 25 or 46, so a code with one of those numbers matches none of
     * these names.
     */
    const val TYPE_CODE_35 = 35
    const val TYPE_CODE_36 = 36
    const val TYPE_CODE_37 = 37
    const val TYPE_CODE_38 = 38
    const val TYPE_CODE_39 = 39
    const val TYPE_CODE_40 = 40
    const val TYPE_CODE_41 = 41
    const val TYPE_CODE_42 = 42
    const val TYPE_CODE_43 = 43
    const val TYPE_CODE_44 = 44
    const val TYPE_CODE_45 = 45
    const val TYPE_CODE_47 = 47
    const val TYPE_CODE_48 = 48
    /**
     * SUB_TYPE_1 to SUB_TYPE_6 and STEP_1 to STEP_7 each carry their value in their name. Kotlin
     * compares only the Int, so STEP_2 and SUB_TYPE_2 are equal, and a when branch written with
     * one also matches the other.
     */
    const val SUB_TYPE_1 = 1
    const val SUB_TYPE_2 = 2
    const val SUB_TYPE_3 = 3
    const val SUB_TYPE_4 = 4
    const val SUB_TYPE_5 = 5
    const val SUB_TYPE_6 = 6
    const val STEP_1 = 1
    const val STEP_2 = 2
    const val STEP_3 = 3
    const val STEP_4 = 4
    const val STEP_5 = 5
    const val STEP_6 = 6
    const val STEP_7 = 7
    const val TYPE_CODE_6 = 6
    const val TYPE_CODE_7 = 7
    const val TYPE_CODE_8 = 8
    const val TYPE_CODE_9 = 9
    const val TYPE_CODE_11 = 11
    const val TYPE_CODE_12 = 12
    const val TYPE_CODE_13 = 13
    const val TYPE_CODE_14 = 14
    const val TYPE_CODE_15 = 15
    const val TYPE_CODE_16 = 16
    const val TYPE_CODE_18 = 18
    const val TYPE_CODE_19 = 19
    const val TYPE_CODE_20 = 20
    const val TYPE_CODE_21 = 21
    const val TYPE_CODE_22 = 22
    const val TYPE_CODE_23 = 23
    const val TYPE_CODE_24 = 24
    const val TYPE_CODE_26 = 26
    const val TYPE_CODE_27 = 27
    const val TYPE_CODE_28 = 28
    const val TYPE_CODE_29 = 29
    const val TYPE_CODE_30 = 30
    const val TYPE_CODE_31 = 31
    const val TYPE_CODE_32 = 32
    const val TYPE_CODE_33 = 33
    const val TYPE_CODE_34 = 34
    /**
     * CODE_5000 to CODE_5006 are plain val rather than const val. They are not inlined, they
     * cannot be annotation arguments, and Java callers reach them through AppConfig.INSTANCE and a
     * getter rather than a static field.
     */
    val CODE_5000 = 5000


    // 是否需要弹出签约协议
    const val needCheckVipAgreement = "needCheckVipAgreement"
    /**
     * Unrelated string keys split the CODE_50xx run, and CODE_5006 sits below
     * oldUserPurchaseAbValue. Search the whole object before adding a number in this range,
     * because declaring the same name twice in one object does not compile.
     */
    val CODE_5001 = 5001
    val CODE_5002 = 5002
    val CODE_5003 = 5003
    val CODE_5004 = 5004
    val CODE_5005 = 5005


    /**
     * Keys with the oldUserPurchase prefix continue with oldUserPurchaseMakeNum near the end of
     * the object. Each holds its own distinct text.
     */
    const val oldUserPurchaseAbValue = "oldUserPurchaseAbValue"
    val CODE_5006 = 5006

    const val oldUserPurchaseCommodityId = "oldUserPurchaseCommodityId"

    const val oldUserPurchaseUnitPrice = "oldUserPurchaseUnitPrice"

    const val keyUseOldClassify = "key_ues_old_classify"

    const val keyWallpaperPreviewBuyVip = "key_wallpaper_preview_buy_vip"
    const val videoCompletedFrom = "videoCompletedFrom"

    // 宽高比
    val RATIO_PAIR_ONE = intArrayOf(1, 1)
    /**
     * Each RATIO_PAIR array holds two numbers. The first divided by the second gives the matching
     * float below, e.g. 9 / 16 = 0.5625. IntArray is mutable, and each array is a single instance
     * held by the singleton, so a write such as RATIO_PAIR_TWO[0] = 4 is seen by every reader;
     * copyOf() gives an independent copy.
     */
    val RATIO_PAIR_TWO = intArrayOf(3, 4)
    val RATIO_PAIR_THREE = intArrayOf(9, 16)


    /**
     * Each float is the quotient of a RATIO_PAIR array: 9 / 16 = 0.5625, 1 / 1 = 1.0 and 3 / 4 =
     * 0.75. All three are exact in binary floating point, so an equality test against 9f / 16f, or
     * against 720f / 1280f, holds.
     */
    const val RATIO_9_16 = 0.5625f

    const val RATIO_1_1 = 1.0f
    const val RATIO_3_4 = 0.75f

    /**
     * SCENE_2 and SCENE_3 are declared here, and SCENE_1, SCENE_4 and SCENE_5 near the end.
     * Together they cover 1 to 5 with no gaps.
     */
    const val SCENE_3 = 3
    const val SCENE_2 = 2

    // 推送的信息
    const val pushMsg = "pushMsg"
    const val pushTitle = "pushTitle"
    const val pushTime = "pushTime"


    /**
     * Each aliyun-prefixed constant holds its own name as its value. The object therefore stores
     * only lookup labels for these settings, not the settings themselves.
     */
    const val aliyunDomain = "aliyunDomain"
    const val aliyunPrefix = "aliyunPrefix"


    const val aliyunEndPoint = "aliyunEndPoint"

    const val aliyunBucketName = "aliyunBucketName"
    const val aliyunAccessKeyId = "aliyunAccessKeyId"
    const val aliyunAccessKeySecret = "aliyunAccessKeySecret"


    const val uploadAddress = "uploadAddress"
    const val uploadPurpose = "uploadPurpose"

    const val HIDE_MY_WALLET = "HIDE_MY_WALLET"
    const val HIDE_DETAIL_UPGRADE_VIP = "HIDE_DETAIL_UPGRADE_VIP"

    /**
     * These file names, like extraJsonName above, carry the .json extension but no directory or
     * separator. Each must be combined with a directory before it can be used as a path.
     */
    const val uiJsonName = "ui.json"
    const val configJsonName = "config.json"


    const val commonH5NeedResult = "common_h5_need_result"


    /**
     * INDEX_4, INDEX_5 and LEVEL_9 are declared apart from the rest of their families, which
     * continue near the end of the object. INDEX_0 through INDEX_11 are each defined exactly once
     * across the two places.
     */
    const val INDEX_5 = 5
    const val INDEX_4 = 4
    const val LEVEL_9 = 9

    const val KEY_HAS_CLICK_RED_BAG = "KEY_HAS_CLICK_RED_BAG"
    /**
     * This key is a plain val, unlike the const keys around it. Like CODE_5000, it cannot be an
     * annotation argument, and Java reads it through the instance getter.
     */
    val mainSelectedTab = "mainSelectedTab"
    const val KEY_ADD_TEMPLATE_FIRST_GUIDE = "KEY_ADD_TEMPLATE_FIRST_GUIDE"
    const val KEY_ALBUM_MV_THEME_SHOW_GUIDE = "KEY_ALBUM_MV_THEME_SHOW_GUIDE"
    const val KEY_ALBUM_MV_CLIP_SHOW_GUIDE = "KEY_ALBUM_MV_CLIP_SHOW_GUIDE"

    const val WXIPAY_REQ_VIP_PAY_CANCEL = "WXIPAY_REQ_VIP_PAY_CANCEL"

    const val ALIPAY_REQ_VIP_PAY_CANCEL = "ALIPAY_REQ_VIP_PAY_CANCEL"

    const val simpleTitle = "simpleTitle"

    const val sharePicUrl = "sharePicUrl"


    /**
     * These action strings use the same "com.quaronia.finevideo" prefix as UPDATE_APP_PACKAGE. They
     * are compared as whole strings, so each must differ from the others.
     */
    const val DOWNLOAD_MATERIAL_ACTION = "com.quaronia.finevideo.download_material"
    const val UPLOAD_VIDEO_ACTION = "com.quaronia.finevideo.upload_video"

    /**
     * Request codes 1000 to 1038 are each defined once. REQUEST_CODE_1029 and REQUEST_CODE_1034
     * are declared after 1030 and 1035, which has no effect. CODE_1024 holds the same number as
     * REQUEST_CODE_1024, so the two compare equal.
     */
    const val REQUEST_CODE_1000 = 1000
    const val REQUEST_CODE_1001 = 1001
    const val REQUEST_CODE_1002 = 1002
    const val REQUEST_CODE_1003 = 1003
    const val REQUEST_CODE_1004 = 1004
    const val REQUEST_CODE_1005 = 1005
    const val REQUEST_CODE_1006 = 1006
    const val REQUEST_CODE_1007 = 1007
    const val REQUEST_CODE_1008 = 1008
    const val REQUEST_CODE_1009 = 1009
    const val REQUEST_CODE_1010 = 1010
    const val REQUEST_CODE_1011 = 1011
    const val REQUEST_CODE_1012 = 1012
    const val REQUEST_CODE_1013 = 1013
    const val REQUEST_CODE_1014 = 1014
    const val REQUEST_CODE_1015 = 1015
    const val REQUEST_CODE_1016 = 1016
    const val REQUEST_CODE_1017 = 1017
    const val REQUEST_CODE_1018 = 1018
    const val REQUEST_CODE_1019 = 1019
    const val REQUEST_CODE_1020 = 1020
    const val REQUEST_CODE_1021 = 1021
    const val REQUEST_CODE_1022 = 1022
    const val REQUEST_CODE_1023 = 1023
    const val REQUEST_CODE_1024 = 1024
    const val REQUEST_CODE_1025 = 1025
    const val REQUEST_CODE_1026 = 1026
    const val REQUEST_CODE_1027 = 1027
    const val REQUEST_CODE_1028 = 1028
    const val REQUEST_CODE_1030 = 1030
    const val REQUEST_CODE_1029 = 1029
    const val REQUEST_CODE_1031 = 1031
    const val REQUEST_CODE_1032 = 1032
    const val REQUEST_CODE_1033 = 1033
    const val REQUEST_CODE_1035 = 1035
    const val REQUEST_CODE_1034 = 1034
    const val REQUEST_CODE_1036 = 1036
    const val REQUEST_CODE_1037 = 1037
    const val REQUEST_CODE_1038 = 1038
    const val CODE_1024 = 1024


    const val androidSdkLicense = "ANDROID_SDK_LICENSE"

    const val androidId = "androidId"
    const val oaid = "oaid"

    // sdk 提供license创建时间
    const val sdkLicenseCreateTime = "sdk_license_createtime"

    const val uploadAuth = "uploadAuth"


    /**
     * REQUEST_CODE_2000 to 2008 form a second request range. RESULT_CODE_1000 to 1003 reuse the
     * numbers of REQUEST_CODE_1000 to 1003, so a result code is meaningful only when compared with
     * other result codes, never with request codes.
     */
    const val REQUEST_CODE_2000 = 2000
    const val REQUEST_CODE_2001 = 2001
    const val REQUEST_CODE_2002 = 2002
    const val REQUEST_CODE_2003 = 2003
    const val REQUEST_CODE_2004 = 2004
    const val REQUEST_CODE_2005 = 2005
    const val REQUEST_CODE_2006 = 2006
    const val REQUEST_CODE_2007 = 2007
    const val REQUEST_CODE_2008 = 2008
    const val RESULT_CODE_1000 = 1000
    const val RESULT_CODE_1001 = 1001
    const val RESULT_CODE_1002 = 1002
    const val RESULT_CODE_1003 = 1003

    const val canSelectVideo = "canSelectVideo"

    const val categoryName = "categoryName"

    const val videoPath = "videoPath"

    // 录制时间
    const val recordDuration = "recordDuration"

    const val mainRedPackageDialogShown = "mainRedPackageDialogShown"

    const val creationSelectedTab = "creationSelectedTab"

    const val videoAudios = "videoAudios"

    const val totalCount = "totalCount"

    const val isNatureUser = "isNatureUser"

    // 模板名称
    const val templateName = "templateName"

    const val CREATE_CACHE = "create_cache"

    // 用户Id
    val currentUserIdKey = "current_user_id"

    /**
     * currentUserIdKey and userTokenKey are plain val, so they are not compile-time constants.
     * They cannot appear where Kotlin requires one, such as an annotation argument.
     */
    val userTokenKey = "UserToken"

    const val keyQuestionName = "key_question_name"

    // 广告info
    const val startAdInfo = "startAdInfo"
    const val keyImageSelectMax = "key_image_select_max"
    const val keyImageSelect = "key_image_select"

    // 通用的h5页面
    const val h5Url = "h5Url"
    const val h5NavigationStatus = "h5NavigationStatus "

    const val h5Title = "h5Title"

    // 是否是广告页
    const val h5IsAd = "h5IsAd"

    const val h5IsAdDownload = "h5IsAdDownload"

    const val sdkSignInFrom = "sdkSignInFrom"

    const val sdkWheelTemplateId = "sdkWheelTemplateId"

    // 推送的场景
    const val clickPushScene = "clickPushSence"

    const val cloudStorageConfigKey = "CLOUD_STORAGE_CONFIG_KEY"

    const val keyCancelUpgradeVipTip = "key_cancel_upgrade_vip_tip"

    /**
     * The prefix already ends with ?, so a query string appended directly completes the URI.
     * Appending a=1 gives the prefix followed by a=1, and each further pair needs its own &
     * separator.
     */
    const val commonPromotionUri = "finevideo://CommonPromotion?"

    const val ANDROID_INTEGRAL_RULE = "ANDROID_INTEGRAL_RULE"

    // 微信小程序id
    val miniProgramId = "your_mini_program_id"
    val MINI_PROGRAM_SHARE_PAGE = "pages/detail/share"
    val MINI_PROGRAM_RED_PACK_PAGE = "pages/redpack/index"

    // 分享参数
    const val shareParamsUri = "finevideo://shareParams?"
    /**
     * Each query fragment ends with =, so appending a value directly forms a pair: id followed by
     * 42 gives id=42. No fragment includes &, so two pairs after shareParamsUri need one added
     * between them, e.g. id=42&shareScene=3. templateNameParam differs from the templateName key
     * only by its trailing =.
     */
    const val id = "id="
    const val channel_code = "channel_code="
    const val inviteScene = "inviteScene="
    const val templateNameParam = "templateName="
    const val sharePhoneId = "sharePhoneid="
    const val inviterChannel = "inviterChannel="
    const val shareTemplateId = "shareTemplateId="
    const val shareScene = "shareScene="

    /**
     * LEVEL_6 is declared apart from the LEVEL run at the end of the object.
     */
    const val LEVEL_6 = 6

    const val needToCheckVersionInVipPage = "needToCheckVersionInVipPage"
    const val changeFaceNewShown = "changeFaceNewShown"

    const val KEY_BIND_USER_ID_ALIAS = "KEY_BIND_USER_ID_ALIAS"
    const val KEY_ASSESSMENT = "KEY_ASSESSMENT"
    const val KEY_ASSESSMENT_TIME = "KEY_ASSESSMENT_TIME"
    const val KEY_BIND_ANDROID_ID_ALIAS = "KEY_BIND_ANDROID_ID_ALIAS"
    /**
     * The URI ends with utm_source=, so the source value is appended directly and brings no
     * separator of its own.
     */
    const val FINEVIDEO_JMHDT_URI = "finevideo://jmhdt?utm_source="

    const val SHARE_UPLOAD = "SHARE_UPLOAD"
    const val SHARE_PATH = "SHARE_PATH"

    /**
     * Route paths have the form /group/name, with a leading slash. Three share the com group, and
     * WEB_MAIN_ACTIVITY_PATH is in the web group.
     */
    const val STARTUP_ACTIVITY_PATH = "/com/StartActivity"
    const val COMM_WEB_ACTIVITY_PATH = "/com/CommWebActivity"
    const val BIND_PHONE_ACTIVITY_PATH = "/com/BindPhoneActivity"
    const val WEB_MAIN_ACTIVITY_PATH = "/web/MainActivity"

    val START_ACTIVITY_FROM_CAPTURE = "START_ACTIVITY_FROM_CAPTURE"

    /**
     * This nested singleton is reached as AppConfig.ShareMode.SHARE_MODE_ONE. It defines modes 1
     * and 3 only, so a value of 2 matches neither constant.
     */
    object ShareMode {
        const val SHARE_MODE_ONE = 1
        const val SHARE_MODE_THREE = 3
    }

    //AI功能
    object AiEffectKeys {
        //美颜
        const val KEY_FACE_PRETTY = "key_face_pretty"

        //动漫
        const val KEY_JP_CARTOON = "key_jpcartoon"

        //证件照
        const val KEY_CONVERT_PHOTO = "key_convert_photo"

        //图片动画
        const val KEY_IMAGE_ANIMATION = "key_image_animation"

        //发型
        const val KEY_HAIR_STYLE = "key_hair_style"

        //变老变年轻
        const val KEY_ALL_AGE_GENERATION = "key_all_age_generation"
    }

    /**
     * This single key has its own nested object, apart from AiEffectKeys, so it is reached as
     * AppConfig.SwapGender.KEY_SWAP_GENDER and not through that group.
     */
    object SwapGender {
        const val KEY_SWAP_GENDER = "key_swap_gender"
    }

    /**
     * LOCK_TYPE_KEY is a string label kept next to the Int constants 0, 1, 2 and 4. No constant is
     * defined for 3, so a value of 3 matches none of them.
     */
    object LockType {
        //解锁参数
        const val LOCK_TYPE_KEY = "lockType"
        const val LOCK_TYPE_ZERO = 0
        const val LOCK_TYPE_ONE = 1
        const val LOCK_TYPE_TWO = 2
        const val LOCK_TYPE_FOUR = 4
    }


    val KEY_IS_FIRST_VIDEO_DETAIL = "KEY_IS_FRIST_VIDEO_DEATIL"

    const val KEY_NEW_STICKER = "KEY_NEW_STICKER"

    //滤镜
    const val KEY_FILTER_TAB_BEANS = "KEY_FILTER_TABBEANS"
    const val KEY_STICKER_TAB_BEANS = "KEY_STICKER_TABBEANS"

    const val KEY_FIRST_INTO = "KEY_FIRST_INTO"
    const val KEY_FIRST_INTO_CAPTURE = "KEY_FIRST_INTO_CAPTURE"

    /**
     * Action numbers come in two runs, 1 to 13 and 101 to 104, with nothing in between.
     * KEY_ACTION_TYPE is the string label kept in the same object. Outside this nested object, a
     * bare ACTION_1 does not resolve without qualification or an import.
     */
    object ActionType {
        const val ACTION_1 = 1
        const val ACTION_2 = 2
        const val ACTION_3 = 3
        const val ACTION_4 = 4
        const val ACTION_5 = 5
        const val ACTION_6 = 6
        const val ACTION_7 = 7
        const val ACTION_8 = 8
        const val ACTION_9 = 9
        const val ACTION_10 = 10
        const val ACTION_11 = 11
        const val ACTION_12 = 12
        const val ACTION_13 = 13
        const val ACTION_101 = 101
        const val ACTION_102 = 102
        const val ACTION_103 = 103
        const val ACTION_104 = 104
        const val KEY_ACTION_TYPE = "key_action_type"
    }

    /**
     * KIND, STATUS, MODE, FLAG and OPTION constants each spell their value in their name.
     * STATUS_MINUS_1 is the only negative number in the whole object, so it is the one to watch
     * wherever code assumes these values are non-negative.
     */
    const val KIND_1 = 1
    const val KIND_2 = 2
    const val KIND_3 = 3
    const val KIND_4 = 4
    const val STATUS_MINUS_1 = -1
    const val STATUS_0 = 0
    const val STATUS_1 = 1
    const val MODE_0 = 0
    const val MODE_1 = 1
    const val MODE_2 = 2
    const val MODE_3 = 3
    const val FLAG_1 = 1
    const val FLAG_2 = 2
    const val FLAG_3 = 3
    const val OPTION_1 = 1
    const val OPTION_2 = 2

    /**
     * Each name in this block ends in its own value, so LEVEL_1, INDEX_1 and COUNT_1 are all the
     * Int 1 and cannot be told apart at run time. Changing the number behind any of them would
     * leave the name stating a value it no longer holds.
     */
    const val LEVEL_0 = 0
    const val INDEX_0 = 0
    const val COUNT_0 = 0
    const val LEVEL_1 = 1
    const val INDEX_1 = 1
    const val COUNT_1 = 1
    const val SCENE_1 = 1
    const val SOURCE_1 = 1
    const val STAGE_1 = 1
    const val SLOT_1 = 1
    const val STYLE_1 = 1
    const val ORDER_1 = 1
    const val ENTRY_1 = 1
    const val STATE_1 = 1
    const val LEVEL_2 = 2
    const val INDEX_2 = 2
    const val COUNT_2 = 2
    const val SOURCE_2 = 2
    const val STAGE_2 = 2
    const val SLOT_2 = 2
    const val STYLE_2 = 2
    const val LEVEL_3 = 3
    const val INDEX_3 = 3
    const val COUNT_3 = 3
    const val SOURCE_3 = 3
    const val STAGE_3 = 3
    const val LEVEL_4 = 4
    const val COUNT_4 = 4
    const val SCENE_4 = 4
    const val SOURCE_4 = 4
    const val STAGE_4 = 4
    const val LEVEL_5 = 5
    const val COUNT_5 = 5
    const val SCENE_5 = 5
    const val SOURCE_5 = 5
    const val INDEX_6 = 6
    const val LEVEL_7 = 7
    const val INDEX_7 = 7
    const val LEVEL_8 = 8
    const val INDEX_8 = 8
    const val INDEX_9 = 9
    const val LEVEL_10 = 10
    const val INDEX_10 = 10
    const val LEVEL_11 = 11
    const val INDEX_11 = 11
    const val LEVEL_12 = 12
    const val LEVEL_13 = 13
    const val LEVEL_14 = 14
    const val LEVEL_15 = 15
    const val LEVEL_16 = 16
    const val LEVEL_17 = 17
    const val LEVEL_18 = 18
    /**
     * LEVEL covers 0 to 18 plus 25, with 6 and 9 declared higher up, so 19 to 24 have no constant.
     * LIMIT_300 is the only LIMIT constant.
     */
    const val LEVEL_25 = 25
    const val LIMIT_300 = 300

    /**
     * From here to the end, every constant is a String key, and its text is what a lookup matches.
     * Some pairs differ only by case or separators, such as showBindAccountCancel and
     * SHOW_BIND_ACCOUNT_CANCEL, or showOneKeyLogin and SHOW_ONE_KEY_LOGIN. Because string
     * comparison is case-sensitive, each pair names two separate entries.
     */
    const val materialPath = "materialPath"
    const val fromMyCreation = "fromMyCreation"
    const val localFile = "localFile"
    const val KEY_ORDER_SOURCE = "key_order_source"
    const val KEY_HAS_SET_USER_EXTRA_PROFILE = "key_has_set_user_extra_profile"
    const val musicPath = "musicPath"
    const val mineNewNotify = "mineNewNotify"
    const val selectedClipTemplate = "selectedClipTemplate"
    const val customJoinVipText = "customJoinVipText"
    const val newNotifyState = "newNotifyState"
    const val selectedMusicMVTemplate = "selectedMusicMVTemplate"
    const val customFreeMakeText = "customFreeMakeText"
    const val KEY_IS_FIRST_TRACK_APP_START = "key_is_first_track_app_start"
    const val classifyParentId = "classifyParentId"
    const val mineSettingRedDot = "mineSettingRedDot"
    const val selectedStickingPointFlashTemplate = "selectedStickingingPointFlashTemplate"
    const val customAdTipsText = "customAdTipsText"
    const val classifyId = "classifyId"
    const val mineMoreRedDot = "mineMoreRedDot"
    const val showVideoDetailSlideGuide = "showVideoDetailSlideGuide"
    const val KEY_PUSH_RESPONSE = "KEY_PUSH_RESPONSE"
    const val settingNotifyRedDot = "settingNotifyRedDot"
    const val KEY_PUSH_PASS = "KEY_PUSH_PASS"
    const val KEY_LAST_UPDATE_VIP_FULL_PAGE_OUT_OF_TRIAL_MARK = "key_last_update_vip_full_page_out_of_trial_mark"
    const val isFaceClassify = "isFaceClassify"
    const val lastOpenAppTime = "lastOpenAppTime"
    const val showRankSetting = "showRankSetting"
    const val MARKET_CHANNEL_LIMIT = "MARKET_CHANNEL_LIMIT"
    const val KEY_VIP_FULL_PAGE_OUT_OF_TRIAL_MARK = "key_vip_full_page_out_of_trial_mark"
    const val KEY_CLASSIFY_TITLE = "KEY_CLASSIFY_TITLE"
    const val firstOpenAppTime = "firstOpenAppTime"
    const val AUTOMATIC_RENEWAL_LIMIT = "AUTOMATIC_RENEWAL_LIMIT"
    const val sortType = "sortType"
    const val keyFirstOpenCompleteTime = "keyFirstOpenCompleteTime"
    const val SHOW_BIND_ACCOUNT_CANCEL = "SHOW_BIND_ACCOUNT_CANCEL"
    const val lastHomeAdShownTime = "lastHomeAdShownTime"
    const val SHOW_ONE_KEY_LOGIN = "SHOW_ONE_KEY_LOGIN"
    const val canRequestAdInfo = "canRequestAdInfo"
    const val lastEmojiAdShownTime = "lastEmojiAdShownTime"
    const val toH5 = "toH5"
    const val KEY_VIDEO_RECORD_INFO = "KEY_VIDEO_RECORD_INFO"
    const val lastDiscoveryAdShownTime = "lastDiscoveryAdShownTime"
    const val KEY_TO_MINI_PROGRAM = "KEY_TO_MINI_PROGRAM"
    const val KEY_VIDEO_EDIT_DIALOG_TYPE = "KEY_VIDEO_EDIT_DIALOG_TYPE"
    const val uploadStatus = "uploadStatus"
    const val lastDiscoveryHoverShownTime = "lastDiscoveryHoverShownTime"
    const val fromNotification = "fromNotification"
    const val KEY_VIDEO_EDIT_VIDEO_LEFT_VOLUME = "KEY_VIDEO_EDIT_VIDEO_LEFT_VOLUME"
    const val lastCheckIn = "lastCheckIn"
    const val lastBoxActivityEndTime = "lastBoxActivityEndTime"
    const val isBindPhone = "isBindPhone"
    const val showProgressIndicator = "showProgressIndicator"
    const val KEY_PUSH_UPLOAD_RESPONSE = "KEY_PUSH_UPLOAD_RESPONSE"
    const val KEY_VIDEO_EDIT_VIDEO_MATERIAL = "KEY_VIDEO_EDIT_VIDEO_MATRAIL"
    const val KEY_FIRST_SHOW_GUIDE = "KEY_FIRST_SHOW_GUIDE"
    const val discoveryHoverShownTimes = "discoveryHoverShownTimes"
    const val isBindForVipSuccess = "isBindForVipSuccess"
    const val KEY_STICKING_POINT_FLASH_REUSE = "KEY_STICKING_POINT_FLASH_REUSE"
    const val KEY_VIDEO_CLIP_INFO = "KEY_VIDEO_CLIP_INFO"
    const val originalId = "originalId"
    const val lastWelfareTaskClickTime = "lastWelfareTaskClickTime"
    const val useBeauty = "useBeauty"
    const val photoNum = "photoNum"
    const val isVipTemplateDialogShown = "isVipTemplateDialogShown"
    const val showBindAccountCancel = "showBindAccountCancel"
    const val useCountdown = "useCountdown"
    const val textNum = "textNum"
    const val useFrontCamera = "useFrontCamera"
    const val templateIndex = "templateIndex"
    const val showAutoPlayTips = "showAutoPlayTips"
    const val vipLastLeftoverCount = "vipLastLeftoverCount"
    const val itemIndex = "itemIndex"
    const val hideMusicFilterTab = "hideMusicFilterTab"
    const val checkInSource = "checkInSource"
    const val isUseFlash = "isUseFlash"
    const val tabIndex = "tabIndex"
    const val creationType = "creationType"
    const val newUserGuideShown = "newUserGuideShown"
    const val canH5Back = "canH5Back"
    const val IS_FIRST_LOGIN = "is_first_login"
    const val KEY_IS_TRY_VIP_DIALOG = "key_is_try_vip_dialog"
    const val completedDetail = "completedDetail"
    const val fromSelectMaterial = "fromSelectMaterial"
    const val categoryType = "categoryType"
    const val KEY_FRAGMENT_TAB_TYPE = "KEY_FRAGMENT_TAB_TYPE"
    const val newUserGuideResultFilePath = "newUserGuideResultFilePath"
    const val DOCUMENT = "Document"
    const val templateSource = "templateSource"
    const val KEY_UPLOAD_SOURCE_FROM = "KEY_UPLOAD_SOURCE_FROM"
    const val useDefaultBg = "useDefaultBg"
    const val fromFreeVip = "fromFreeVip"
    const val KEY_MAGIC_EFFECT_GUIDE = "KEY_MAGIC_EFFECT_GUIDE"
    const val templateType = "templateType"
    /**
     * templateId and CURRENT_TEMPLATE_ID hold different text, and shareTemplateId is a query
     * fragment ending in =. None of the three can stand in for another.
     */
    const val templateId = "templateId"
    const val adResponse = "adResponse"
    const val oldUserPurchaseMakeNum = "oldUserPurchaseMakeNum"
    const val KEY_MAGIC_EFFECT_LIST_GUIDE = "KEY_MAGIC_EFFECT_LIST_GUIDE"
    const val KEY_MAGIC_EFFECT_TAB_INDEX = "KEY_MAGIC_EFFECT_TAB_INDEX"
    const val isFirstCheckIn = "isFirstCheckIn"
    const val KEY_TODAY_IS_MARK = "key_today_is_mark"
    const val KEY_MAGIC_EFFECT_TAB_DATAS = "KEY_MAGIC_EFFECT_TAB_DATAS"
    const val firstWelcome = "firstWelcome"
    const val emojiBg = "emojiBg"
    const val KEY_TODAY_IS_SHARE = "key_today_is_share"
    const val KEY_FIRST_SHOW_PUSH = "KEY_FIRST_SHOW_PUSH"
    const val loginScene = "loginScene"
    const val upgradeVipCloseTipsShown = "upgradeVipCloseTipsShown"
    const val KEY_AI_TYPE = "key_ai_type"
    const val KEY_LAST_LOGIN_TYPE = "KEY_LAST_LONGIN_TYPE"
    const val upgradeVipSuccess = "upgradeVipSuccess"
    const val freeVipDialogLastShownTime = "freeVipDialogLastShownTime"
    const val KEY_ENABLE_AD_SHOW_TIP = "key_enable_ad_show_tip"
    const val KEY_REGISTER_TYPE = "KEY_REGISTER_TYPE"
    const val fullScreenEditInfo = "fullScreenEditInfo"
    const val buyIntegralSource = "buyIntegralSource"
    const val freeVipCountDownStartTime = "freeVipCountDownStartTime"
    const val KEY_VIDEO_EFFECT_TRACK_INFO = "key_video_effect_track_info"
    const val KEY_IS_WX_OR_BIND_WX_LOGIN = "KEY_IS_WX_OR_BIND_WX_LOGING"
    const val KEY_FIRST_INIT_SA_USER_PROFILE = "key_first_init_sa_user_profile"
    const val fullScreenEditReturnInfo = "fullScreenEditReturnInfo"
    const val buyVipSource = "buyVipSource"
    const val freeVipCountDownEndTime = "freeVipCountDownEndTime"
    const val FIVEVIDEO_INTEGRAL = "FIVEVIDEO_INTEGRAL"
    const val KEY_AD_SCENE = "key_ad_scene"
    const val imagePath = "imagePath"
    const val waterMarkPoint = "waterMarkPoint"
    const val isLoginClose = "isLoginClose"
    const val FIVEVIDEO_VIP = "FIVEVIDEO_VIP"
    const val CURRENT_TEMPLATE_ID = "current_template_id"
    const val imageWidth = "imageWidth"
    const val isUpdateUser = "isUpdateUser"
    const val showOneKeyLogin = "showOneKeyLogin"
    const val FIVEVIDEO_VIP_MINE = "FIVEVIDEO_VIP_MINE"
    const val KEY_FLASH_MATERIAL_PAGE_TYPE = "KEY_FLASH_MATERIAL_PAGE_TYPE"
    const val imageEditGuide1Shown = "imageEditGuide1Shown"
    const val KEY_VIDEO_UPLOAD_OBJECT = "key_video_upload_object"
    const val imageHeight = "imageHeight"
    const val fromTryOut = "fromTryOut"
    const val FIVEVIDEO_VIP_DETAIL = "FIVEVIDEO_VIP_DETAIL"
    const val KEY_FLASH_MATERIAL_POINT_SIZE = "KEY_FLASH_MATERIAL_POINT_SIZE"
    const val uiFilePath = "uiFilePath"
    const val mainShootGuideShown = "mainShootGuideShown"
    const val settingExport720P = "settingExport720P"
    const val FIVEVIDEO_VIP_H5 = "FIVEVIDEO_VIP_H5"
    const val KEY_FLASH_MATERIAL_POINT_MATERIAL_ID = "KEY_FLASH_MATERIAL_POINT_MATERIAL_ID"
    const val captureYCoordinate = "captureYCoordinate"
    const val maskStartX = "maskStartX"
    const val mineIntegralTipShown = "mineIntegralTipShown"
    const val FIVEVIDEO_VIP_BUY_INTEGRAL = "FIVEVIDEO_VIP_BUY_INTEGRAL"
    const val videoId = "videoId"
    const val maskStartY = "maskStartY"
    const val mineIntegralTipShownTime = "mineIntegralTipShownTime"
    const val FIVEVIDEO_VIP_WORK_LIST = "FIVEVIDEO_VIP_WORK_LIST"
    const val KEY_LOGIN_TYPE = "KEY_LOGIN_TYPE"
    const val dbId = "dbId"
    const val maskWidth = "maskWidth"
    const val FIVEVIDEO_VIP_PROMOTION = "FIVEVIDEO_VIP_PROMOTION"
    const val KEY_LOGIN_PHONE = "KEY_LOGIN_PHONE"
    const val maskHeight = "maskHeight"
    const val showDetailVipDialog = "showDetailVipDialog"
    /**
     * This constant's prefix is spelled differently from the FIVEVIDEO_ constants around it, so a
     * search by either prefix alone misses part of the set. Each value is its constant's own name,
     * so no two of them collide.
     */
    const val FINEVIDEO_DETAIL_UPGRADE_VIP_WECHAT = "FINEVIDEO_DETAIL_UPGRADE_VIP_WECHAT"
    const val KEY_LOGIN_CODE = "KEY_LOGIN_CODE"
    const val videoList = "videoList"
    const val bgWidth = "bgWidth"
    const val showNav = "showNav"
    const val FIVEVIDEO_DETAIL_UPGRADE_VIP_ALIPAY = "FIVEVIDEO_DETAIL_UPGRADE_VIP_ALIPAY"
    const val KEY_CURRENT_REQUEST_USER = "KEY_CURRENT_REQUEST_USER"
    const val pageTitle = "pageTitle"
    const val bgHeight = "bgHeight"
    const val FIVEVIDEO_ALIPAY_VIP = "FIVEVIDEO_ALIPAY_VIP"
    const val KEY_CURRENT_USER = "KEY_CURRENT_USER"
    const val videoType = "videoType"
    const val isVip = "isVip"
    const val FIVEVIDEO_ALIPAY_TEMPLATE = "FIVEVIDEO_ALIPAY_TEMPLATE"
    const val KEY_GUEST_INFO = "KEY_GUEST_INFO"
    const val videoName = "videoName"
    const val INSTALL_PERMISSION_SHOWN = "install_permission_shown"
    const val originalChannelCode = "originalChannelCode"
    const val KEY_CURRENT_PRODUCT_DETAIL = "KEY_CURRENT_PRODUCT_DETAIL"
    const val videoDetailModel = "videoDetailModel"
    const val mediaType = "mediaType"
    const val redPackageMode = "redPackageMode"
    const val KEY_IS_SHOW_PLAY_TIP = "ket_is_show_play_tip"
    const val currentIntegral = "currentIntegral"
    const val videoDetailResponse = "videoDetailResponse"
    const val filePath = "filePath"
    const val addScene = "addScene"
    const val KEY_PLAY_AUTO = "ket_play_auto"
    const val messageId = "messageId"
    const val imageEditGuide2Shown = "imageEditGuide2Shown"
    const val videoDraft = "videoDraft"
    const val startTime = "startTime"
    const val KEY_LATEST_TAB_LIST = "key_latest_tab_list"
    const val KEY_IS_ACTIVITY_SHUMEI = "key_is_activity_shumei"
    const val videoDesc = "videoDesc"
    const val refreshDetail = "refreshDetail"
    const val canReplaceVideo = "canReplaceVideo"
    const val KEY_HAS_SHOWED_OPPO_NEW_USER_GUIDE_TIP = "key_has_showed_oppo_new_user_guide_tip"
    const val KEY_AD_INFO = "key_adInfo"
    const val KEY_LAST_UPLOAD = "key_last_upload"
    const val KEY_VIDEO_FROM_DRAFT = "key_video_from_draft"
    const val showMyWallet = "showMyWallet"
    const val templateCount = "templateCount"
    const val KEY_AI_EFFECT_TRACK_INFO = "key_ai_effect_track_info"
    const val KEY_IS_SHOW_COMPLETE_GUIDE = "KEY_IS_SHOW_COMPLETE_GUIDE"
    const val videoMaterial = "videoMaterial"
    const val isMute = "isMute"
    const val replaceSeconds = "replaceSeconds"
    const val KEY_MAKE_COMPLETED_WHEN_SET_WALLPAPER = "key_make_completed_when_set_wallpaper"
    const val coverUrl = "coverUrl"
    const val fontRequestDate = "fontRequestDate"
    const val selectedDuration = "selectedDuration"
    const val KEY_VIDEO_SHOW_FIRST_LAUNCH_APP = "key_video_show_first_launch_app"
    const val coverUrlShort = "coverUrlShort"
    const val textFontList = "textFontList"
    const val adShowTimes = "adShowTimes"
    const val hasPrejudgeActivityChannel = "hasPrejudgeActivityChannel"
    const val coverGifUrl = "coverGifUrl"
    const val vipFrom = "vipFrom"
    /**
     * KEY_SHARE_PHONE_ID holds key_share_phone_id, which is different text from the sharePhoneid=
     * query fragment. The two are not interchangeable, and neither is KEY_TRACK_SOURCE, which
     * holds its own separate key.
     */
    const val KEY_SHARE_PHONE_ID = "key_share_phone_id"
    const val KEY_TRACK_SOURCE = "key_track_source"
}
