/*
 * Gathers in one object the name strings of the app's analytics events, with no logic or mutable
 * state. The first group are const vals, compile-time constants copied into every place that uses
 * them. The rest are plain read-only vals, read from the object at run time.
 */
package unnamed

/**
 * 事件
 */
object AnalyticsEvents {

    /**
     * Because these names are const, a new value here reaches other code only after that code is
     * recompiled too.
     */
    const val redpointClickEvent = "AppRedpointClick"
    const val shareEvent = "AppShare"
    /**
     * shootEvent, shootDoneEvent, shootEndEvent and shootSaveEvent are four different strings, so
     * any code that matches on them must use the exact one it means.
     */
    const val shootDoneEvent = "AppShootDone"
    const val shootEvent = "AppShoot"
    const val mvDoneEvent = "AppMvDone"
    const val editDoneEvent = "AppEditDone"
    const val tabClickEvent = "AppTabClick"
    const val inviteActivateEvent = "AppInviteActivate"
    const val shootEndEvent = "AppShootEnd"
    const val redpointExposureEvent = "AppRedpointExposure"
    /**
     * clickEvent is a general name; the other click names in this object, such as tabClickEvent,
     * are separate strings and are not built from it.
     */
    const val clickEvent = "AppClick"
    const val musicmvEndEvent = "AppMusicmvEnd"
    const val mvEndEvent = "AppMvEnd"
    const val materialChooseEvent = "AppMaterialChoose"
    const val editEndEvent = "AppEditEnd"
    const val musicmvChooseEvent = "AppMusicmvChoose"
    const val musicmvDoneEvent = "AppMusicmvDone"
    const val shootSaveEvent = "AppShootSave"
    /**
     * 登录
     */
    val loginEvent = "Login"

    /**
     * 制作视频事件
     */
    val opusMakeEvent = "AppOpusMake"

    /**
     * 切换制作视频事件
     */
    val makeNextEvent = "AppMakeNext"

    /**
     * 更换音乐
     */
    val musicReplaceEvent = "AppMusicReplace"

    /**
     * 更换滤镜
     */
    val filterReplaceEvent = "AppFilterReplace"

    /**
     * 发布制作视频
     */
    val opusMakeEditEvent = "AppOpusMakeEdit"

    /**
     * 删除作品
     */
    val opusDeleteEvent = "AppOpusDelete"

    /**
     * 视频模板解锁
     */
    val unlockTemplateEvent = "AppUnlockTemplate"

    /**
     * 保存到本地
     */
    val exportTemplateEvent = "AppExportTemplate"

    /**
     * 登录注册页面
     */
    val signinEvent = "AppSignin"

    /**
     * 全部分类
     */
    val allCategoryEvent = "AppAllCategory"

    /**
     * 首页头部
     */
    val topCategoryEvent = "AppTopCategory"

    /**
     * 横幅点击
     */
    val bannerClickEvent = "AppBannerClick"

    /**
     * 横幅曝光
     */
    val bannerExposureEvent = "AppBannerExposure"

    /**
     * 模板点击
     */
    val templateClickEvent = "AppTemplateClick"

    /**
     * 模板上下滑
     */
    val templateSlideEvent = "AppTemplateSlide"

    /**
     * 模板曝光
     */
    val templateExposureEvent = "AppTemplateExposure"

    /**
     * 模板分类曝光
     */
    val tabExposureEvent = "AppTabExposure"

    /**
     * 作品分享曝光
     */
    val videoExposureEvent = "AppVideoExposure"

    /**
     * 作品点击
     */
    val videoClickEvent = "AppVideoClick"

    /**
     * 开始制作
     */
    val startMakeEvent = "AppStartMake"

    /**
     * 去试用
     */
    val startTryMakeEvent = "AppStartTryMake"

    /**
     * 模板收藏
     */
    val templateCollectEvent = "AppTemplateCollect"

    /**
     * 编辑页模板点击
     */
    val editTemplateEvent = "AppEditTemplate"

    /**
     * 模板浏览
     */
    val templateBrowseEvent = "AppTemplateBrowse"

    /**
     * 点击作品完成按钮
     */
    val opusUploadEvent = "AppOpusUpload"

    /**
     * 升级会员展示
     */
    val upgradeVipShowEvent = "AppUpgradeVipShow"

    /**
     * 购买购买会员及积分后的支付弹窗
     */
    val buyProductDialogEvent = "AppBuyProductDialog"

    /**
     * 购买购买会员及积分弹窗点击
     */
    val dialogClickEvent = "AppDialogClick"

    /**
     * 模板订单开会员
     */
    val buyVipEvent = "AppBuyVIP"

    /**
     * 模板订单开积分
     */
    val buyPointEvent = "AppBuyPoint"

    /**
     * 补导成功
     */
    val pushTouchupEvent = "AppPushTouchup"

    /**
     * 推送点击
     */
    val pushClickEvent = "AppPushClick"

    /**
     * 接收推送开关
     */
    val pushSwitchEvent = "AppPushSwitch"

    /**
     * 模板编辑页停留时长
     */
    val templatePageDurationEvent = "AppTemplatePageDuration"

    /**
     * 替换素材
     */
    val replaceVideoEvent = "AppReplaceVideo"

    /**
     * 开红包
     */
    val openRedPackEvent = "AppOpenRedPack"

    /**
     * 选择字体
     */
    val fontChooseEvent = "AppFontChoose"

    /**
     * 选择分类
     */
    val chooseCategoryEvent = "APPChooseCategory"

    /**
     * 点击下载
     */
    val templateDownloadEvent = "AppTemplateDownload"

    /**
     * 新消息推送
     */
    val newPushEvent = "AppNewPush"

    /**
     * 再制作
     */
    val againMakeEvent = "AppAgainMake"

    /**
     * 场景化广告展示
     */
    val sceneAdShowEvent = "AppSceneAdShow"

    /**
     * 场景化广告点击事件
     */
    val sceneAdClickEvent = "AppSceneAdClick"

    /**
     * 去看看点击事件
     */
    val sceneAdClickTestEvent = "AppSceneAdClickTest"

    /**
     * 场景化广告结果事件
     */
    val sceneAdResultEvent = "AppSceneAdResult"


    /**
     * These last names have no description; like the commented vals above they are ordinary
     * properties, so their text is not inlined into callers.
     */
    val downloadEvent = "AppDownload"
    val redPacketShowEvent = "AppRedPacketShow"
    val pushDialogEvent = "AppPushDialog"
    val sceneClickEvent = "AppSceneClick"
}
