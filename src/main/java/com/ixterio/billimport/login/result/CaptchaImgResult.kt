package com.ixterio.billimport.login.result

/**
 * The converge-bill server's answer to a request for a picture code: code "0" with the picture as
 * Base64 (img), else the reason in msg.
 */
class CaptchaImgResult : Result() {
    var img: String = ""

    val isSuccess: Boolean
        get() = code == "0"
}
