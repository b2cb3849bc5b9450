package unnamed

/** Agreement pages shown before a purchase. */
object AgreementUrls {
    @JvmStatic
    fun paymentAgreementUrl(channel: Any?): String = H5Urls.paymentUrl(channel)

    @JvmStatic
    fun autoRenewalAgreementUrl(channel: Any?): String = H5Urls.autoRenewalUrl(channel)
}
