/*
 * Hosts the OAuth authorization screen. It reads redirect_uri and client_key from the launch
 * Intent, sends a logged-out user to login with request code 8888, and shows OAuthFragment once
 * the user is logged in. A login-success event triggers showFragment. A login-cancel event, or a
 * cancelled result for request 8888, ends the activity. showFragment adds the fragment only once,
 * with an OAuthRequest in its arguments, but constructs a new OAuthPresenter for it on every call.
 */
package com.cymevik.repayment.usercenter.oauth

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.cymevik.repayment.base.ui.base.BaseRefreshActivity
import com.cymevik.repayment.usercenter.data.OAuthRequest
import unnamed.OAuthLoader
import unnamed.ViewIds
import unnamed.ProviderRouter
import unnamed.AccountHelper
import unnamed.StringUtils
import unnamed.ToastUtil
import unnamed.TitleBarHelper
import unnamed.OAuthPresenter
import unnamed.OAuthRepository
import unnamed.LayoutIds

class OAuthActivity : BaseRefreshActivity() {
    /**
     * Holds the TitleBarHelper for this activity's title bar; it is created lazily on first access
     * in showFragment.
     */
    private val presenter by lazy {
        TitleBarHelper(
            self
        )
    }

    private var redirectUri: String? = ""
    private var clientKey: String? = ""
    private var fragment: OAuthFragment? = null

    /**
     * A login-success event can reach this while the fragment already exists; showFragment then
     * does not add a second fragment.
     */
    override fun onEvent(action: String, bundle: Bundle?) {
        super.onEvent(action, bundle)
        if ("com.cymevik.aRepayment.userLoginSuccess" == action) {
            showFragment()
        } else if ("com.cymevik.aRepayment.userLoginCancel" == action) {
            finish()
        }
    }

    override fun getExtraEventTypes(): Array<String> {
        return arrayOf(
            "com.cymevik.aRepayment.userLoginSuccess",
            "com.cymevik.aRepayment.userLoginCancel"
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode 0 is Activity.RESULT_CANCELED, so a cancelled login screen makes this
        // activity report cancelled to its own caller.
        if (0 == resultCode && requestCode == 8888) {
            setResult(0)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.oauth_activity)
        // Missing parameters end the activity before any login screen or fragment is shown.
        if (readIntentParams()) {
            if (AccountHelper.isLoggedIn()) {
                showFragment()
            } else {
                ProviderRouter.getUserCenterProvider()
                    .navigateToLoginForAuth(activityContext, 8888)
            }
        } else {
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Finishing here sets no result, so the caller receives RESULT_CANCELED unless
        // onAuthResult already set one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    fun showFragment() {
        presenter.setTitle("")
        presenter.setup(false)
        presenter.setBackListener(View.OnClickListener { _ ->
            finish()
        })
        presenter.show()
        // The title bar setup above runs on every call, but the fragment is created and added only
        // the first time.
        if (fragment == null) {
            fragment = OAuthFragment()
            val bundle = Bundle()
            bundle.putParcelable("authRequest", OAuthRequest(redirectUri, clientKey))
            fragment!!.setArguments(bundle)
            // commitAllowingStateLoss lets the transaction go through even after the activity's
            // state was saved, at the cost of that state possibly being lost.
            supportFragmentManager.beginTransaction().replace(ViewIds.content_fl, fragment!!)
                .commitAllowingStateLoss()
        }
        // binds a presenter to the fragment
        OAuthPresenter(OAuthRepository(OAuthLoader()), fragment)
    }

    fun readIntentParams(): Boolean {
        redirectUri = intent.getStringExtra("redirect_uri")
        clientKey = intent.getStringExtra("client_key")
        // Both values must be non-empty; if either is missing, the user sees a toast.
        if (StringUtils.isEmpty(redirectUri) || StringUtils.isEmpty(clientKey)) {
            ToastUtil.show("error param")
            return false
        } else {
            return true
        }
    }

    companion object
}
