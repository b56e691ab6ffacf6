package com.ixterio.billimport.login.secondverify

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** The help of the SMS-code step: why a bank's code may not arrive, and what to do. */
class NoMessageHelpDialog private constructor() {

    class Builder(private val context: Context) {
        fun create(): AlertDialog = AlertDialog.Builder(context)
            .setTitle("收不到验证码？")
            .setMessage(
                "1. 请确认手机号为银行预留手机号，且信号良好；\n" +
                    "2. 请检查短信是否被手机安全软件拦截；\n" +
                    "3. 验证码可能延迟送达，请稍候再试或点击重新发送。"
            )
            .setPositiveButton("我知道了", null)
            .create()
    }
}
