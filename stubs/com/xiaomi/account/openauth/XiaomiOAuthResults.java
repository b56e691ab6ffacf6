package com.xiaomi.account.openauth;

/**
 * Stand-in for the Xiaomi Account OAuth SDK's XiaomiOAuthResults (a vendor jar, not served): the
 * outcome of an authorization, an access token or an error.
 */
public class XiaomiOAuthResults {

    private String accessToken;
    private String macKey;
    private String macAlgorithm;
    private int errorCode;
    private String errorMessage;

    public boolean hasError() {
        return errorMessage != null;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getMacKey() {
        return macKey;
    }

    public String getMacAlgorithm() {
        return macAlgorithm;
    }
}
