package unnamed

/** Remembers in the app's preferences that the privacy dialog was shown and agreed to. */
object PrivacyStore {
    private const val KEY_PRIVACY_SHOWN = "privacyDialogShown"

    fun markShown() = PreferenceHelper.putBoolean(KEY_PRIVACY_SHOWN, true)

    fun isShown(): Boolean = PreferenceHelper.getBoolean(KEY_PRIVACY_SHOWN, false)
}
