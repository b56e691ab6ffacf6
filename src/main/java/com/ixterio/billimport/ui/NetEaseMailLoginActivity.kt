package com.ixterio.billimport.ui

import android.app.Activity
import com.ixterio.billimport.login.vo.EmailLoginInfoVo

/** The local login of a NetEase mailbox (163.com, 126.com, yeah.net) on its web page. */
class NetEaseMailLoginActivity : MailWebLoginActivity() {

    private val domain: String by lazy {
        intent.getParcelableExtra<EmailLoginInfoVo>(EXTRA_LOGIN_INFO)?.getLogon2()?.getEmailAttr() ?: "163.com"
    }

    override fun loginUrl(): String = "https://mail.$domain/"

    override fun isMailboxPage(url: String): Boolean = url.contains("/js6/main.jsp")

    companion object {
        fun startForResult(activity: Activity, loginInfoVo: EmailLoginInfoVo, requestCode: Int) {
            MailWebLoginActivity.startForResult(activity, NetEaseMailLoginActivity::class.java, loginInfoVo, requestCode)
        }
    }
}
