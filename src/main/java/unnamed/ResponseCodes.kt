package unnamed

/**
 * The "code" field of the app server's JSON answers.
 */
object ResponseCodes {

    /** The server answers code 0 when the request succeeded. */
    @JvmStatic
    fun isSuccess(code: String?): Boolean = "0" == code
}
