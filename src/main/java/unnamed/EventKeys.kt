/*
 * Defines string constants, each prefixed with "nice_", whose names pair event keys such as
 * paymentEvent with attribute keys such as orderPrice. It holds no logic, and one nested object
 * keeps the draw-count key apart.
 */
package unnamed

/**
 * Because each member is const val, the compiler copies its string into every caller, so a changed
 * value takes effect only in code rebuilt against this object.
 */
object EventKeys {
    /**
     * Reached as EventKeys.DrawKeys.drawNumber; its value still carries the shared "nice_" prefix.
     */
    object DrawKeys {
        /**抽取次数*/
        const val drawNumber = "nice_draw_number"
    }

    const val mustangShowEvent = "nice_mustang_show_event"

    const val age = "nice_age"
    const val sex = "nice_sex"

    /**
     * The order keys that follow, through payType, describe one order: its source, type, price and
     * payment method.
     */
    const val paymentEvent = "nice_payment_event"

    /**下单来源类型*/
    const val orderSourceType = "nice_order_source_type"

    /**下单来源*/
    const val orderSource = "nice_order_source"

    /**下单类型*/
    const val orderType = "nice_order_type"

    /**下单金额*/
    const val orderPrice = "nice_order_price"

    /**用户用哪个付款方式付款的*/
    const val payType = "nice_pay_type"

    const val activityStatus = "nice_activity_status"

    /**失败原因*/
    const val failReason = "nice_fail_reason"

    /**核心事件跟踪*/
    const val coreEvent = "nice_core_event"

    /**app启动事件*/
    const val startEvent = "nice_start_event"

    const val isFirstGetlimit = "nice_is_first_getlimit"

    /**推送通知事件*/
    const val pushEvent = "nice_push_event"

    const val appclickCy = "nice_appclick_cy"

    /**
     * The appTemplate keys below cover a template's name, type and category; appTemplateId further
     * down belongs to the same set.
     */
    const val appTemplate = "nice_app_template"

    /**模板名字*/
    const val appTemplateName = "nice_app_template_name"

    /**模板类型*/
    const val appTemplateType = "nice_app_template_type"

    /**模板分类*/
    const val appTemplateCategory = "nice_app_template_category"

    /**人脸数*/
    const val faceCount = "nice_face_count"

    /**广告位id*/
    const val adposId = "nice_adpos_id"

    /**打开时间*/
    const val openTime = "nice_open_time"

    /**模板事件*/
    const val materialEvent = "nice_material_event"

    const val materialTemplateType = "nice_material_template_type"

    const val pageName = "nice_page_name"

    const val appTemplateId = "nice_app_template_id"

    const val materialTemplateName = "nice_material_template_name"

    /**弹窗标题*/
    const val popupTitle = "nice_popup_title"

    /**
     * Belongs with popupTitle above and popupSource below as the popup keys.
     */
    const val popupButton = "nice_popup_button"

    const val toastName = "nice_toast_name"

    const val templateLockType = "nice_template_lock_type"

    const val materialShow = "nice_material_show"

    const val popupSource = "nice_popup_source"
    /**付费方式*/
    const val paidType = "nice_paid_type"

    const val selectMaterialSource = "nice_select_material_source"
    /**是否第一次签到*/
    const val isFirstSign = "nice_is_first_sign"
    /**是否使用优惠券*/
    const val isUserCoupon = "nice_is_user_coupon"
    /**
     * Pairs with isFirstSign above as the sign-in keys.
     */
    const val signType = "nice_sign_type"
    /**是否安装alipay*/
    const val isInstallAlipay = "nice_is_install_Alipay"
    /**分享内容位*/
    const val shareIndex = "nice_share_index"
    /**推送标题*/
    const val pushTitle = "nice_push_title"
    /**推送时间*/
    const val pushTime = "nice_push_time"
    /**是否安装微信*/
    const val isInstallWechat = "nice_is_install_wechat"
    const val isPaidMaterial = "nice_is_paid_material"
    const val isDoublePeople = "nice_is_double_people"

}
