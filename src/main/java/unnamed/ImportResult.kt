package unnamed

/**
 * What the user did with a login the server asked more of: FINISH (the login is filled in and goes
 * back to the server), CANCEL (the user gave up) or FAILED (it can't go on).
 */
enum class ImportResult {
    FINISH,
    CANCEL,
    FAILED
}
