/*
 * Shows the logged-in user's avatar, nickname and masked phone number, and lets the user confirm
 * an OAuth authorisation. onCreateView reads the OAuthRequest argument and binds the views.
 * showUserInfo then sends throttled login button clicks to the presenter, together with the
 * request. The presenter arrives through setPresenter and calls back into showLoading,
 * hideLoading, close and onAuthResult. On success, onAuthResult returns the auth code to the
 * activity as the "auth" extra with RESULT_OK before finishing it.
 */
package com.fenritra.usercenter.oauth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.fenritra.base.ui.base.BaseFragment
import com.fenritra.base.widget.imageview.CircleImageView
import com.fenritra.usercenter.R
import com.fenritra.usercenter.data.OAuthRequest

import java.util.concurrent.TimeUnit

import unnamed.AppServiceFacade
import unnamed.DeviceInfoProvider
import unnamed.DiskCacheStrategy
import unnamed.ImageLoader
import unnamed.LoadingDialog
import unnamed.LoginListener
import unnamed.Observable
import unnamed.OAuthPresenter
import unnamed.PhoneUtil
import unnamed.Priority
import unnamed.PresenterView
import unnamed.RequestOptions
import unnamed.RxView
import unnamed.StringUtil
import unnamed.UserSession
import unnamed.WebRequestResultVo
import unnamed.subscribeBy

/**
 * 第三方 OAuth 授权 Fragment
 */
class OAuthFragment : BaseFragment(), PresenterView<OAuthPresenter> {
    private var avatarView: CircleImageView? = null
    private var nicknameView: TextView? = null
    private var maskPhoneView: TextView? = null
    private var loginButton: Button? = null
    /**
     * It is assigned from the OAuthPresenter in setPresenter, so OAuthPresenter must be a
     * LoginListener. While it is null, login clicks do nothing.
     */
    private var presenter: LoginListener? = null
    /**
     * Lazy because requireContext needs the fragment to be attached; it is first used in
     * showUserInfo.
     */
    private val loadingDialog by lazy { LoadingDialog(requireContext()) }
    private var authRequest: OAuthRequest? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val layout = inflater.inflate(R.layout.oauth_fragment, container, false)
        // This is null when the arguments are missing, and the null is still passed to
        // onLoginClick.
        authRequest = arguments?.getParcelable("authRequest")
        bindViews(layout)
        showUserInfo()
        return layout
    }

    /**
     * 初始化布局
     */
    private fun bindViews(view: View) {
        // These casts throw if an id is missing from the layout or belongs to a different view
        // type.
        avatarView = view.findViewById<View>(R.id.avatar_iv) as CircleImageView
        nicknameView = view.findViewById<View>(R.id.nickname_tv) as TextView
        maskPhoneView = view.findViewById<View>(R.id.mask_phone_tv) as TextView
        loginButton = view.findViewById<View>(R.id.login_btn) as Button
    }

    /**
     * 显示用户信息
     */
    private fun showUserInfo() {
        loadingDialog.setTitle("")
        loadingDialog.setMessage("\u767b\u5f55\u4e2d...")
        loadingDialog.setCancelable(false)
        // When the user is not logged in, the views keep their layout defaults and the button gets
        // no click handler.
        if (DeviceInfoProvider.isLogin()) {
            val options = RequestOptions().centerCrop()
                    .placeholder(R.drawable.new_fenritra_default_icon)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
            ImageLoader.with(mContext)
                    .load(AppServiceFacade.getUserService().userAvatarUrl())
                    .apply(options)
                    .into(avatarView!!)
            nicknameView?.text = DeviceInfoProvider.getNickname()
            val phone = UserSession.getPhone()
            if (StringUtil.isEmpty(phone)) {
                maskPhoneView?.visibility = View.GONE
            } else {
                // An empty phone hides the view; any other value is shown through maskPhone.
                maskPhoneView?.text = maskPhone(phone)
            }
            // throttleFirst passes the first click and drops the rest within 500 ms, so rapid taps
            // trigger onLoginClick only once.
            val dz: Observable<Any> = RxView.clicks(loginButton!!).throttleFirst(500L, TimeUnit.MILLISECONDS)
            dz.subscribeBy(onNext = { _ ->
                presenter?.run {
                    onLoginClick(authRequest)
                }
            })
        }
    }

    /**
     * 脱敏手机号
     */
    private fun maskPhone(phone: String): String {
        var phoneNumber = phone
        if (PhoneUtil.isMobileNumber(phoneNumber)) {
            // Characters 0 to 2 and 7 to 10 are kept, so 13812345678 becomes 138****5678. Input
            // that isMobileNumber rejects is returned unchanged.
            phoneNumber = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11)
        }
        return phoneNumber
    }

    override fun setPresenter(presenter: OAuthPresenter) {
        this.presenter = presenter
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    override fun hideLoading() {
        // This check avoids dismissing a dialog that is not showing.
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    override fun close() {
        activity?.finish()
    }

    override fun onAuthResult(webRequestResultVo: WebRequestResultVo) {
        // On failure no result is set, so the activity finishes with its default cancelled result.
        if (webRequestResultVo.isSuccess()) {
            val intent = Intent().apply {
                putExtra("auth", webRequestResultVo.authCode)
            }
            activity?.setResult(Activity.RESULT_OK, intent)
        }
        activity?.finish()
    }

    companion object
}
