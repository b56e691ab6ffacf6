/*
 * Asks the Weibo OAuth2 token endpoint for a new access token using the refresh token of the old
 * one, reads the whole response body into a string, and reports either that string or the failure
 * to a listener. requestRefreshToken does the network work and, instead of throwing, stores any
 * Throwable in mError. onRequestResult expects that string as its argument and relies on mError
 * being set by the earlier call, so the two must run in that order on the same instance.
 */
package unnamed;

import android.os.BaseBundle;

import com.sina.weibo.sdk.auth.AccessTokenHelper$a;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class RefreshTokenTask extends BackgroundTask {

    public String appKey;
    public Oauth2AccessToken mOldAccessToken;
    public ResultCallback3<String> mTokenListener;
    public Throwable mError;

    public RefreshTokenTask(String appKey, Oauth2AccessToken oldET, AccessTokenHelper$a listener) {
        this.appKey = appKey;
        mOldAccessToken = oldET;
        mTokenListener = listener;
    }

    @Override
    public final String requestRefreshToken() {
        String res = null;
        try {
            HttpRequest.Builder builder = new HttpRequest.Builder();
            builder.url = "https://api.weibo.com/oauth2/access_token";
            BaseBundle params = builder.params;
            // With a null appKey both app-key parameters are left out; otherwise the same key is
            // sent under two names.
            if (appKey != null) {
                params.putString("client_id", appKey);
            }
            if (appKey != null) {
                params.putString("appKey", appKey);
            }
            params.putString("grant_type", "refresh_token");

            // A null mOldAccessToken throws here; the outer catch turns that into mError with a
            // null result.
            String refreshToken = mOldAccessToken.getRefreshToken();
            if (refreshToken != null) {
                params.putString("refresh_token", refreshToken);
            }

            HttpRequest request = new HttpRequest(builder);
            HttpResponse2 response = HttpClient2.execute(request);
            InputStream input = response.inputStream;

            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] tmp = new byte[1024];
                int l = -1;
                while ((l = input.read(tmp)) != -1) {
                    out.write(tmp, 0, l);
                }
                // Decodes with the platform default charset.
                res = out.toString();
                out.close();
            } catch (IOException e) {
                // The rethrow reaches the outer catch, so a read failure sets mError and returns
                // null, after the finally has closed the stream.
                throw e;
            } finally {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            mError = e;
        }
        return res;
    }

    @Override
    public final void onRequestResult(Object result) {
        String response = (String) result;
        // An error wins even if a partial response exists, so onSuccess is only called when mError
        // is null.
        if (mError != null) {
            if (mTokenListener != null) {
                mTokenListener.onError(mError);
            }
        } else {
            if (mTokenListener != null) {
                mTokenListener.onSuccess(response);
            }
        }
    }
}
