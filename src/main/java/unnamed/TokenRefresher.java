package unnamed;

import com.cymevik.repayment.base.model.SsjOAuth;

/**
 * Renews the signed-in user's access token with its refresh token and saves the new token.
 */
public class TokenRefresher {

    /**
     * True when the server gave a new token and it was saved.
     */
    public static boolean refreshToken2(SsjOAuth oAuth) {
        ApiResult2 result = OAuthService.getInstance().refreshAccessToken(oAuth.getRefreshToken(),
                UserSession.getCurrentUserName());
        if (!result.isSuccess()) {
            return false;
        }
        ThirdPartyAccountStorage.saveOAuth(result);
        return true;
    }

    public static void refresh(SsjOAuth oAuth) {
        refreshToken2(oAuth);
    }
}
