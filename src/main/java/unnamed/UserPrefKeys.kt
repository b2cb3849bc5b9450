package unnamed

/**
 * Preference keys of the signed-in user's id and access token.
 */
object UserPrefKeys {
    @JvmStatic fun userIdKey(): String = AppConfig.currentUserIdKey
    @JvmStatic fun accessTokenKey(): String = AppConfig.userTokenKey
}
