package com.tencent.tauth;

/**
 * Stand-in for the QQ Connect SDK's IUiListener (not served): told how a QQ request ended.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
