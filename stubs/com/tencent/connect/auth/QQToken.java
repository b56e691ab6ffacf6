package com.tencent.connect.auth;

/**
 * Stand-in for the QQ Connect SDK's QQToken (not served): the signed-in QQ user's token.
 */
public class QQToken {
}
