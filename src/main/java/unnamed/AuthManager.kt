package unnamed

/**
 * Whether a user is signed in, as the account screens last set it: it starts from the stored
 * account (SsjAccountHelper's rule) and logout turns it off once the account fields are cleared.
 */
object AuthManager {

    @Volatile
    var isLoggedIn: Boolean = SsjAccountHelper.isLoggedIn()
}
