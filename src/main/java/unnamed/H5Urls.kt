package unnamed

/** H5 pages shown in the app's web screen. */
object H5Urls {
    @JvmStatic
    fun feedbackUrl(): String = UrlConfig.h5Url("feedback.html")

    @JvmStatic
    fun paymentUrl(channel: Any?): String = UrlConfig.h5Url("payment_agreement.html?channel=${channel ?: ""}")

    @JvmStatic
    fun autoRenewalUrl(channel: Any?): String = UrlConfig.h5Url("auto_renewal_agreement.html?channel=${channel ?: ""}")
}
