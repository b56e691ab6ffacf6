package com.ixterio.billimport.ui

import android.app.Activity
import com.ixterio.billimport.login.vo.EmailLoginInfoVo

/** The local login of a Sina mailbox (sina.com, sina.cn) on its web page. */
class SinaMailLoginActivity : MailWebLoginActivity() {

    override fun loginUrl(): String = "https://mail.sina.com.cn/"

    override fun isMailboxPage(url: String): Boolean = url.contains("/classic/index.php")

    companion object {
        fun startForResult(activity: Activity, loginInfoVo: EmailLoginInfoVo, requestCode: Int) {
            MailWebLoginActivity.startForResult(activity, SinaMailLoginActivity::class.java, loginInfoVo, requestCode)
        }
    }
}
