package unnamed

/**
 * Whether the app market's install referrer was uploaded; kept in the app's preferences, so it is
 * sent once per install.
 */
object UploadStatus {
    private const val KEY_REFERRER_UPLOADED = "referrer_uploaded"

    val isUploaded: Boolean
        get() = UserSession.getBooleanPref(KEY_REFERRER_UPLOADED, false)

    fun markUploaded() {
        UserSession.setBooleanPref(KEY_REFERRER_UPLOADED, true)
    }
}
