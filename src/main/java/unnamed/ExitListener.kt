package unnamed

/** Choices of a leave-the-page retention dialog: confirm (buy), cancel (leave), and its dismissal. */
interface ExitListener {
    fun onConfirm()
    fun onCancel()
    fun onDismiss()
}

/** The VIP page's side of the new-user retention dialog. */
interface NewUserGuideExitListener : ExitListener {
    fun onExit()
    fun onStay()
    fun onPurchase()

    override fun onConfirm() = onPurchase()
    override fun onCancel() = onExit()
    override fun onDismiss() = onStay()
}

/**
 * The VIP page's side of the try-times retention dialog: its buy button pauses into the purchase,
 * the watch-ad button tries out, the close button leaves, and a dismissal stays on the page.
 */
interface TryTimesExitListener : CallbackSet {
    fun onExit()
    fun onStay()
    fun onTryOut()
    fun onPurchase()

    override fun onStart() = onExit()
    override fun onStop() = onStay()
    override fun onResume() {}
    override fun onPause() = onPurchase()
    override fun onWatchAd() = onTryOut()
}
