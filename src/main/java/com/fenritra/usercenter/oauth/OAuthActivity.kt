/*
 * Hosts a third-party OAuth authorisation. onCreate checks the redirect_uri and client_key extras
 * and finishes if either is empty. If the user is logged in, it shows OAuthFragment at once;
 * otherwise it starts login with request code 8888. A login-success event then shows the fragment,
 * and a login-cancel event or a cancelled 8888 result finishes the activity. showOAuthFragment
 * creates the fragment only once, passes it an OAuthRequest, and then builds an OAuthPresenter
 * around it.
 */
package com.fenritra.usercenter.oauth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import com.fenritra.base.ui.base.BaseRefreshActivity
import com.fenritra.usercenter.R
import com.fenritra.usercenter.data.OAuthRequest

import unnamed.AppServiceFacade
import unnamed.DeviceInfoProvider
import unnamed.OAuthInteractor
import unnamed.OAuthPresenter
import unnamed.OAuthRepository
import unnamed.StringUtil
import unnamed.TitleBar
import unnamed.ToastUtil

/**
 * 第三方 OAuth 授权
 */
class OAuthActivity : BaseRefreshActivity() {
    private var fragment: OAuthFragment? = null
    /**
     * Holds the TitleBar built from mContext. It is lazy, so it is created on the first
     * showOAuthFragment call.
     */
    private val presenter by lazy { TitleBar(mContext) }
    /**
     * These start as empty strings, and validateParams overwrites them with the intent extras,
     * which can be null.
     */
    private var redirectUri: String? = ""
    private var clientKey: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.oauth_activity)
        // Finishing without setResult leaves the caller with the default cancelled result.
        if (!validateParams()) {
            finish()
            return
        }
        if (DeviceInfoProvider.isLogin()) {
            showOAuthFragment()
        } else {
            // The code 8888 is checked again in onActivityResult to detect a cancelled login.
            AppServiceFacade.getLoginService().navigateToLoginForAuth(mContext, 8888)
        }
    }

    /**
     * 校验 Intent 参数
     *
     * @return true 校验通过，false 不通过
     */
    private fun validateParams(): Boolean {
        redirectUri = intent.getStringExtra("redirect_uri")
        clientKey = intent.getStringExtra("client_key")
        if (StringUtil.isEmpty(redirectUri) || StringUtil.isEmpty(clientKey)) {
            ToastUtil.show("error param")
            return false
        }
        return true
    }

    private fun showOAuthFragment() {
        presenter.setTitle("")
        presenter.init()
        presenter.setOnBackClickListener {
            finish()
        }
        presenter.show()
        // showOAuthFragment can run again after a login-success event, and this guard keeps it
        // from adding a second fragment; the title bar setup above still repeats.
        if (fragment == null) {
            fragment = OAuthFragment().also {
                val bundle = Bundle()
                bundle.putParcelable("authRequest", OAuthRequest(redirectUri, clientKey))
                it.arguments = bundle
            }
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.content_fl, fragment!!)
                    .commitAllowingStateLoss()
        }
        // A presenter is built on every call with the fragment as its view, and this activity
        // keeps no reference to it.
        OAuthPresenter(OAuthInteractor(OAuthRepository()), fragment)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back always finishes here, so the super key handling never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onEventReceived(action: String?, extras: Bundle?) {
        super.onEventReceived(action, extras)
        if (action == "com.beltezo.userLoginSuccess") {
            showOAuthFragment()
        } else if (action == "com.beltezo.userLoginCancel") {
            finish()
        }
    }

    override fun listEvents(): Array<String> {
        return arrayOf("com.beltezo.userLoginSuccess", "com.beltezo.userLoginCancel")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a cancelled login from request 8888 is handled here. A successful login arrives
        // through the userLoginSuccess event instead.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 8888) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    companion object
}
