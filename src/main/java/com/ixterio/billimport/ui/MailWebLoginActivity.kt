package com.ixterio.billimport.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixterio.billimport.base.ImportBaseToolbarActivity
import com.ixterio.billimport.login.vo.EmailLoginInfoVo
import org.json.JSONArray
import unnamed.ImportLogger
import unnamed.ImportTracker

/**
 * The local login of a mailbox that can't be imported with its password alone (QQ, NetEase,
 * Sina): the user signs in on the mailbox's own web page; once the page reaches the mailbox, its
 * cookies go into the mailbox login, whose import the progress page then starts, and the screen
 * closes with RESULT_OK (the login screen closes too).
 */
abstract class MailWebLoginActivity : ImportBaseToolbarActivity() {

    private lateinit var loginInfoVo: EmailLoginInfoVo
    private var importStarted = false

    /** The mailbox's web login page. */
    protected abstract fun loginUrl(): String

    /** Whether a loaded page is the mailbox itself, i.e. the user is signed in. */
    protected abstract fun isMailboxPage(url: String): Boolean

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vo = intent.getParcelableExtra<EmailLoginInfoVo>(EXTRA_LOGIN_INFO)
        if (vo == null) {
            ImportLogger.logError("MailWebLoginActivity", Throwable("loginInfoVo is null"))
            ImportTracker.showToast("参数异常")
            finish()
            return
        }
        loginInfoVo = vo
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                if (isMailboxPage(url)) onSignedIn(url)
            }
        }
        setContentView(webView)
        title = loginInfoVo.getLogon2().loginName
        webView.loadUrl(loginUrl())
    }

    private fun onSignedIn(url: String) {
        if (importStarted) return
        importStarted = true
        val cookies = JSONArray()
        CookieManager.getInstance().getCookie(url)?.split(";")?.map { it.trim() }?.filter { it.isNotEmpty() }
            ?.forEach { cookies.put(it) }
        val logon = loginInfoVo.getLogon2()
        logon.cookies = cookies.toString()
        loginInfoVo.updateLogon(logon)
        ImportProgressActivity.startWithEmail(activityContext, loginInfoVo)
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        const val EXTRA_LOGIN_INFO = "extra_email_login_info"

        fun startForResult(activity: Activity, target: Class<out MailWebLoginActivity>, loginInfoVo: EmailLoginInfoVo, requestCode: Int) {
            val intent = Intent(activity, target)
            intent.putExtra(EXTRA_LOGIN_INFO, loginInfoVo as Parcelable)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
