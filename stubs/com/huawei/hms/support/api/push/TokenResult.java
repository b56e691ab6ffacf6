/*
 * Stand-in for Huawei HMS 2.x push (com.huawei.hms.support.api.push, not served): the answer of a
 * token request; without an HMS core it carries no token response.
 */
package com.huawei.hms.support.api.push;

public final class TokenResult {

    public static final class TokenResp {
        private final int retCode;
        private final String token;

        public TokenResp(int retCode, String token) {
            this.retCode = retCode;
            this.token = token;
        }

        public int getRetCode() {
            return retCode;
        }

        public String getToken() {
            return token;
        }
    }

    private final TokenResp tokenRes;

    public TokenResult(TokenResp tokenRes) {
        this.tokenRes = tokenRes;
    }

    public TokenResp getTokenRes() {
        return tokenRes;
    }
}
