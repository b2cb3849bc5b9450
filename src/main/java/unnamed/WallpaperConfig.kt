package unnamed

/**
 * The live wallpaper's settings, kept in the app's preferences: the picture it shows (set when the
 * user sets a picture as wallpaper) and whether its float ball is shown.
 */
object WallpaperConfig {
    private const val KEY_IMAGE_PATH = "wallpaperImagePath"
    private const val KEY_FLOAT_BALL = "wallpaperFloatBall"

    /** The picture the wallpaper draws, or "" before one is chosen. */
    @JvmStatic
    fun imagePath(): String = PreferenceHelper.getString(KEY_IMAGE_PATH)

    @JvmStatic
    fun setImagePath(path: String) = PreferenceHelper.putString(KEY_IMAGE_PATH, path)

    /** The float ball is on unless it was turned off. */
    @JvmStatic
    fun isFloatBallEnabled(): Boolean = PreferenceHelper.getBoolean(KEY_FLOAT_BALL, true)
}
