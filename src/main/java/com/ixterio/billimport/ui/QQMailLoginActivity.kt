package com.ixterio.billimport.ui

import android.app.Activity
import com.ixterio.billimport.login.vo.EmailLoginInfoVo

/** The local login of a QQ mailbox (qq.com, vip.qq.com, foxmail.com) on its web page. */
class QQMailLoginActivity : MailWebLoginActivity() {

    override fun loginUrl(): String = "https://mail.qq.com/"

    override fun isMailboxPage(url: String): Boolean = url.contains("/cgi-bin/frame_html")

    companion object {
        fun startForResult(activity: Activity, loginInfoVo: EmailLoginInfoVo, requestCode: Int) {
            MailWebLoginActivity.startForResult(activity, QQMailLoginActivity::class.java, loginInfoVo, requestCode)
        }
    }
}
