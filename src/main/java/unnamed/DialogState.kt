package unnamed

/**
 * How the VIP plan sheet ended, handed to its dismiss callback: paid, or unlocked for free by a
 * watched ad, or neither (closed). The callers ask it under several names.
 */
class DialogState {
    private var paySuccess = false
    private var freeUnlock = false

    fun markPaySuccess(success: Boolean) {
        paySuccess = success
    }

    fun markFreeUnlock(unlocked: Boolean) {
        freeUnlock = unlocked
    }

    /** Paid. */
    @JvmName("isPaid")
    fun isPurchased(): Boolean = paySuccess
    val isLoggedIn: Boolean get() = paySuccess
    val isLoginRequired: Boolean get() = paySuccess

    /** Unlocked by a watched ad. */
    fun isTrialUnlocked(): Boolean = freeUnlock
    val isPurchased: Boolean get() = freeUnlock
    val isRetry: Boolean get() = freeUnlock
}

typealias VipDialogDismissResult = DialogState
