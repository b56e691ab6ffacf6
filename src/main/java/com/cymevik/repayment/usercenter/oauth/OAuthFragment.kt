package com.cymevik.repayment.usercenter.oauth

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.cymevik.repayment.base.ui.base.BaseFragment
import com.cymevik.repayment.base.widget.imageview.CircleImageView
import com.cymevik.repayment.usercenter.data.OAuthRequest
import java.util.concurrent.TimeUnit
import unnamed.ApiResult2
import unnamed.UserSession
import unnamed.DrawableIds
import unnamed.OAuthRequestHandler
import unnamed.ProgressDialog2
import unnamed.ProviderRouter
import unnamed.AccountHelper
import unnamed.StringUtils
import unnamed.ViewIds
import unnamed.LayoutIds
import unnamed.OAuthView
import unnamed.OAuthPresenter
import unnamed.InputValidator as PhoneUtils
import unnamed.subscribeBy
import unnamed.RxView as fj2
import com.bumptech.glide.load.engine.DiskCacheStrategy as ka0
import com.bumptech.glide.Priority as m32
import com.bumptech.glide.Glide as np0
import com.bumptech.glide.request.RequestOptions as ze2

class OAuthFragment : BaseFragment(), OAuthView<OAuthPresenter> {
    private var avatarView: CircleImageView? = null
    private var nicknameView: TextView? = null
    private var maskPhoneView: TextView? = null
    private var loginButton: Button? = null
    /**
     * Stays null until OAuthPresenter binds itself through setPresenter. Until then a tap on the
     * login button does nothing.
     */
    private var presenter: OAuthRequestHandler? = null

    /**
     * Lazy, so requireContext runs only when the dialog is first used, after the fragment is
     * attached.
     */
    private val loadingDialog by lazy { ProgressDialog2(requireContext()) }

    private var authRequest: OAuthRequest? = null

    private fun bindViews(view: View) {
        avatarView = view.findViewById<View>(ViewIds.avatar_iv) as CircleImageView
        nicknameView = view.findViewById<View>(ViewIds.nickname_tv) as TextView
        maskPhoneView = view.findViewById<View>(ViewIds.mask_phone_tv) as TextView
        loginButton = view.findViewById<View>(ViewIds.login_btn) as Button
    }

    private fun showUserInfo() {
        loadingDialog.setTitle("")
        loadingDialog.setMessage("登录中...")
        // Not cancelable, so the user cannot dismiss the dialog while the authorization request is
        // running.
        loadingDialog.setCancelable(false)

        // When no user is logged in, the views stay empty and the login button gets no click
        // handler.
        if (AccountHelper.isLoggedIn()) {
            //头像
            val requestOptions =
                ze2()
                    .centerCrop()
                    .placeholder(DrawableIds.new_fenritra_default_icon)
                    .priority(m32.HIGH)
                    .diskCacheStrategy(ka0.NONE)
            np0.with(hostContext)
                .load(
                    ProviderRouter.getMainProvider()
                        .userAvatarUrl()
                )
                .apply(requestOptions)
                .into(avatarView!!)
            //昵称
            nicknameView?.setText(AccountHelper.getDisplayName())
            //手机号
            val phone = UserSession.getCurrentUserPhoneNo()
            if (StringUtils.isEmpty(phone)) {
                maskPhoneView?.setVisibility(
                    View.GONE
                )
            } else {
                maskPhoneView?.setText(maskPhone(phone))
            }
            //button
            loginButton!!.let {
                // Each click sends the stored authRequest, which may be null if the fragment had
                // no arguments.
                fj2.clicks(it).throttleFirst(500, TimeUnit.MILLISECONDS).subscribeBy(
                    onNext = {
                        presenter?.handleRequest(authRequest)
                    }
                )
            }
        }
    }

    private fun maskPhone(phone: String): String? {
        var maskPhone: String = phone
        if (PhoneUtils.isValidPhone(maskPhone)) {
            // Example: "13812345678" becomes "138****5678". substring(7, 11) needs at least 11
            // characters, so masking is applied only to numbers that pass isMobileNumber. Any
            // other value is returned unchanged.
            maskPhone = maskPhone.substring(0, 3) + "****" + maskPhone.substring(7, 11)
        }
        return maskPhone
    }

    override fun setPresenter(presenter: OAuthPresenter) {
        this.presenter = presenter
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    override fun hideLoading() {
        // Dismisses only a dialog that is actually showing, so hideLoading can be called more than
        // once or before showLoading.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss()
        }
    }

    override fun closePage() {
        activity?.finish()
    }

    override fun onAuthResult(webRequestResultVo: ApiResult2) {
        if (webRequestResultVo.isSuccess()) {
            val data = Intent()
            data.putExtra("auth", webRequestResultVo.getData())
            // Only a successful result sets -1 (RESULT_OK) with the "auth" extra. A failure
            // finishes with the result already set, which defaults to cancelled.
            activity?.setResult(-1, data)
        }
        activity?.finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(LayoutIds.oauth_fragment, container, false)
        // Must be read before showUserInfo, because the click handler set up there uses
        // authRequest.
        authRequest = arguments?.getParcelable("authRequest")
        bindViews(view)
        showUserInfo()
        return view
    }

    companion object

}
