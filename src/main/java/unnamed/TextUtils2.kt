package unnamed

/**
 * Null-safe text checks.
 */
object TextUtils2 {
    /** The key under which the config keeps the classify id of the ID-photo (证件照) category. */
    private const val ID_PHOTO_CLASSIFY_KEY = "idPhotoClassifyId"

    @JvmStatic fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()
    @JvmStatic fun isNotEmpty(text: CharSequence?): Boolean = !isEmpty(text)
    @JvmStatic fun isBlank(text: CharSequence?): Boolean = text == null || text.isBlank()
    @JvmStatic fun hasText(text: CharSequence?): Boolean = !isBlank(text)

    /** True when the classify id is the ID-photo category's. */
    @JvmStatic
    fun isIdPhoto(classifyId: String?): Boolean {
        val idPhotoClassifyId = PreferenceHelper.getString(ID_PHOTO_CLASSIFY_KEY)
        return !isEmpty(classifyId) && classifyId == idPhotoClassifyId
    }
}

fun CharSequence?.isNotNullOrEmpty(): Boolean = !this.isNullOrEmpty()

fun CharSequence?.isNotNullAndNotEmpty(): Boolean = !this.isNullOrEmpty()
