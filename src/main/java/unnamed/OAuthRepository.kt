package unnamed

/**
 * Where the authorization page's requests go: the loader that asks the account server for an
 * authorization code.
 */
class OAuthRepository(loader: OAuthCallbacks) : OAuthCallbacks by loader
