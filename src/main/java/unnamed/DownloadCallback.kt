package unnamed

/** Told once whether an emoji download reached the phone's pictures. */
interface DownloadCallback {
    fun downloadSuccess(isSuccess: Boolean)
}
