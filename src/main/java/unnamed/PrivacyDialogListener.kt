package unnamed

/**
 * Answers from the privacy consent dialog: the network choice (0 automatic, 1 allowed, 2 refused)
 * and the agreement.
 */
interface PrivacyDialogListener {
    fun onAgree()

    fun onSelect(type: Int)
}
