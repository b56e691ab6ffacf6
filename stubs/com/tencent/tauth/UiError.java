package com.tencent.tauth;

/**
 * Stand-in for the QQ Connect SDK's UiError (not served): the code, message and detail of a failed
 * QQ request.
 */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
