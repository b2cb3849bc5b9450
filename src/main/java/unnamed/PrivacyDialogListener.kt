package unnamed

/** What the privacy dialog reports: the user's choice ([onSelect]) and the consent itself ([onAgree]). */
interface PrivacyDialogListener {
    /** The user agreed to the privacy policy. */
    fun onAgree()

    /** The choice made on the dialog: 1 agreed, 2 refused, 0 agreed earlier (no dialog shown). */
    fun onSelect(type: Int)
}
