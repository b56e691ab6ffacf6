/*
 * Runs the gate a user passes before continuing: checkAndShowAgreement looks at login state, the
 * stored phone number and the retention flag in UserSession. From these it either calls the
 * listener at once or shows a service-authorization dialog, a bind-phone dialog or a login prompt.
 * Dialog callbacks go to companion handlers that log click events, check the agree box and run
 * blocking provider requests through RxJava, then update the dialog from the observer. A
 * successful agree response sets the retention flag true and then calls OnAgreedListener.onAgreed;
 * fetchLegalizationStatus sets the flag by comparing agreement version numbers.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * Created lazily through getInstance. Instance methods show dialogs and run request chains, while
 * companion functions hold the click handlers and blocking request calls they share.
 */
class AgreementDialogHelper {
    companion object {
        /**
         * Holds the shared helper; stays null until the first getInstance call.
         */
        private var instance: AgreementDialogHelper? = null

        /**
         * Both URLs are built once, when the companion is initialized, so a later change to
         * apiSupportUrl is not reflected in them.
         */
        val agreeUrl: String = UrlConfig2.getInstance().apiSupportUrl + "/v1/legalization/agree"

        val statusUrl: String = UrlConfig2.getInstance().apiSupportUrl + "/v1/legalization/status"

        fun getInstance(): AgreementDialogHelper {
            if (instance == null) {
                // The outer check skips the lock once the helper exists; the inner check stops two
                // threads that both saw null from creating two helpers.
                synchronized(AgreementDialogHelper::class.java) {
                    if (instance == null) {
                        instance = AgreementDialogHelper()
                    }
                }
            }
            return instance!!
        }

        /**
         * 处理协议文本点击事件
         */
        fun showAgreementText(
            context: Context,
            tv_agreement: TextView,
            isOrdinaryLoginPage: Boolean,
            isPhoneLoginPage: Boolean
        ) {
            // The href values 'one' and 'two' are markers, not real addresses; AgreementClickSpan
            // compares its url against them to choose which policy page to open.
            val privacyPolicy = "<a style=\"color='#FF68C484';text-decoration:none;\" href='one'>  \u300a" + "隐私协议" + "\u300b</a>"
            val serviceAgreement = "<font color='#FF68C484'><a style=\"text-decoration:none;\" href='two'>\u300a" + "服务协议" + "\u300b </a></font>"
            val policyHyperLink = "同意${privacyPolicy}与$serviceAgreement"

            // Html.fromHtml turns each anchor into a URLSpan, and only the ranges of those spans
            // are reused below.
            tv_agreement.text = Html.fromHtml(policyHyperLink)
            // Setting LinkMovementMethod before reading the text back makes the TextView store its
            // text as a Spannable, which the cast below needs, and it makes the replacement spans
            // respond to taps.
            tv_agreement.movementMethod = LinkMovementMethod.getInstance()
            val spText = tv_agreement.text
            val spTextLength = spText.length
            val stringBuilder = tv_agreement.text as Spannable

            val urlSpans = stringBuilder.getSpans(0, spTextLength, URLSpan::class.java)

            // A copy with every span cleared drops the URLSpans, so a tap runs only
            // AgreementClickSpan and not URLSpan's own handling. It also drops the font colour
            // span, which is why the colour is set again in updateDrawState.
            val spannableStringBuilder = SpannableStringBuilder(spText)
            spannableStringBuilder.clearSpans()

            for (urlSpan in urlSpans) {
                val url = urlSpan.url
                val clickSpan = AgreementClickSpan(
                    context,
                    url,
                    isOrdinaryLoginPage,
                    isPhoneLoginPage
                )
                // Each replacement span covers the same start and end as the URLSpan it replaces;
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
                spannableStringBuilder.setSpan(
                    clickSpan,
                    stringBuilder.getSpanStart(urlSpan),
                    stringBuilder.getSpanEnd(urlSpan),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            tv_agreement.text = spannableStringBuilder
        }

        /**
         * Logs the click and opens login through the user-center provider with request code 101,
         * passing the caller's intent along.
         */
        fun launchLogin(context: Context, intent: Intent?, dialog: DialogInterface, which: Int) {
            EventTracker.trackClick("LeadLoginPop_login")
            ProviderRouter.getUserCenterProvider().navigateToUserLogin(context, intent, 101)
        }

        fun onServiceAuthClose() {
            EventTracker.trackClick("ServiceAuthorizationPop_close")
        }

        fun onServiceAuthAccept() {
            EventTracker.trackClick("ServiceAuthorizationPop_accept")
        }

        /**
         * The agree request is sent only when the agree box is ticked; otherwise a toast asks the
         * user to tick it. Returns false on every path, and the dialog is closed here only by the
         * explicit dismiss after a successful agree response.
         */
        fun onServiceAuthSure(builder: ServiceAuthDialog.Builder, listener: OnAgreedListener?, v: View): Boolean {
            EventTracker.trackClick("ServiceAuthorizationPop_sure")
            if (builder.dialog.agreeCheckBox.isChecked) {
                // The Callable postpones the blocking agree request until subscription, so it runs
                // on whatever scheduler schedulersTransformer sets up.
                Observable.fromCallable(Callable { requestLegalizationAgree() })
                    .compose(RxSchedulers.schedulersTransformer())
                    .subscribe(object : ResultObserver<ApiResult2>() {
                        override fun onSubscribe(disposable: Disposable) {
                            // Loading starts on subscribe and is cleared at the end of onResult.
                            builder.dialog.showLoading("")
                        }

                        override fun onResult(apiResult: ApiResult2) {
                            // Success is checked at two levels: the transport result first, then
                            // the "code" field inside the JSON body. For example, a body whose
                            // code is not a success code shows its "msg" as a toast and keeps the
                            // dialog open.
                            if (apiResult.isSuccess()) {
                                try {
                                    val jsonObject = JSONObject(apiResult.getData())
                                    val code = jsonObject.optString("code")
                                    val msg = jsonObject.optString("msg")
                                    if (ResponseCodes.isSuccess(code)) {
                                        // The flag is set before the callback, so a listener that
                                        // calls checkAndShowAgreement again takes the direct
                                        // onAgreed path.
                                        UserSession.setUserRetention(true)
                                        builder.dialog.dismiss()
                                        listener?.onAgreed()
                                    } else {
                                        ToastUtils.show(msg)
                                    }
                                } catch (e: JSONException) {
                                    // A malformed body is only logged; the dialog stays open and
                                    // loading is still cleared below.
                                    TLogger.logErrorThrowable("其他", "base", "UserRetentionHelper", e)
                                }
                            } else {
                                ToastUtils.show("手机网络错误,请稍候重试")
                            }
                            // Runs after every branch, including the JSON error, because the catch
                            // block does not return.
                            builder.dialog.dismissLoading()
                        }
                    })
            } else {
                ToastUtils.show("请先阅读并勾选协议")
            }
            return false
        }

        /**
         * Blocking network call; callers wrap it in fromCallable or an async block.
         */
        fun requestLegalizationAgree(): ApiResult2 {
            return ProviderRouter.getUserCenterProvider().legalizationAgree()
        }

        fun onBindPhoneClose() {
            EventTracker.trackClick("BindPhonePop_close")
        }

        fun onBindPhoneAccept() {
            EventTracker.trackClick("BindPhonePop_accept")
        }

        /**
         * Checks run in order: agree box, then phone number, then verification code. bindPhone2
         * runs only when all three pass, and the helper is passed in because companion code has no
         * instance of its own.
         */
        fun onBindPhoneSure(builder: ServiceAuthDialog.Builder, helper: AgreementDialogHelper, context: Context, listener: OnAgreedListener?, v: View): Boolean {
            EventTracker.trackClick("BindPhonePop_sure")
            if (builder.dialog.agreeCheckBox.isChecked) {
                if (TextUtils.isEmpty(builder.dialog.mobileEdit.text.toString())) {
                    ToastUtils.show("请输入手机号")
                } else if (TextUtils.isEmpty(builder.dialog.verifyCodeEdit.text.toString())) {
                    ToastUtils.show("请输入验证码")
                } else {
                    helper.bindPhone2(context, builder, builder.dialog.mobileEdit.text.toString(), builder.dialog.verifyCodeEdit.text.toString(), listener)
                }
            } else {
                ToastUtils.show("请先阅读并勾选协议")
            }
            return false
        }

        /**
         * A phone number is required before a code is requested; the click event is logged only
         * when one is present.
         */
        fun onGetCodeClick(builder: ServiceAuthDialog.Builder, helper: AgreementDialogHelper) {
            if (TextUtils.isEmpty(builder.dialog.mobileEdit.text.toString())) {
                ToastUtils.show("请输入手机号")
            } else {
                EventTracker.trackClick("BindPhonePop_getcode")
                val button = builder.dialog.verifyCodeButton
                helper.requestVerifyCode(builder, button, builder.dialog.mobileEdit.text.toString())
            }
        }

        fun onReLoginClick(context: Context, dialog: DialogInterface, which: Int) {
            AppRouter.openUserLogin(context)
        }

        fun onDismissClick(dialog: DialogInterface, which: Int) {
        }

        /**
         * Reads the access token and token type from the provider's OAuth object at call time, so
         * each request uses the current credentials; blocking.
         */
        fun getVerifyCodeRequest(phoneNum: String): ApiResult2 {
            return ProviderRouter.getUserCenterProvider().getVerifyCode(
                phoneNum,
                ProviderRouter.getUserCenterProvider().getSsjOAuth().getAccessToken(),
                ProviderRouter.getUserCenterProvider().getSsjOAuth().getTokenType()
            )
        }

        /**
         * Same credential lookup as getVerifyCodeRequest, sending the phone number and the code
         * the user typed.
         */
        fun bindPhoneRequest(phoneNum: String, verify: String): ApiResult2 {
            return ProviderRouter.getUserCenterProvider().bindPhone(
                phoneNum,
                verify,
                ProviderRouter.getUserCenterProvider().getSsjOAuth().getAccessToken(),
                ProviderRouter.getUserCenterProvider().getSsjOAuth().getTokenType()
            )
        }
    }

    /**
     * Clicks on any url other than 'one' or 'two' do nothing. isLoginPage and isPhoneLogin only
     * choose which event name is logged, and nothing is logged when isLoginPage is false.
     */
    class AgreementClickSpan(private val context: Context, private val url: String, private val isLoginPage: Boolean, private val isPhoneLogin: Boolean) : ClickableSpan() {

        override fun onClick(widget: View) {
            // Makes the highlight transparent so the tapped link does not keep a coloured press
            // background.
            clearHighlight(widget)
            if (url == "one") {
                RouterUtils.routeUrl(context, UrlConfig2.getInstance().memoPolicyUrl)
                if (isLoginPage) {
                    if (isPhoneLogin) {
                        EventTracker.event("手机验证码登录页_协议").label("隐私协议").send()
                    } else {
                        EventTracker.event("账号登录页_协议").label("隐私协议").send()
                    }
                }
            } else if (url == "two") {
                RouterUtils.routeUrl(context, UrlConfig2.getInstance().memoAgreementUrl)
                if (isLoginPage) {
                    if (isPhoneLogin) {
                        EventTracker.event("手机验证码登录页_协议").label("服务协议").send()
                    } else {
                        EventTracker.event("账号登录页_协议").label("服务协议").send()
                    }
                }
            }
        }

        fun clearHighlight(view: View) {
            if (view is TextView) {
                view.setHighlightColor(context.getResources().getColor(android.R.color.transparent))
            }
        }

        /**
         * Sets the link look, with no underline and a fixed colour, for every AgreementClickSpan.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
            ds.color = Color.parseColor("#FF68C484")
        }
    }

    /**
     * Called once the user has agreed, or at once when the retention flag is already true.
     */
    interface OnAgreedListener {
        fun onAgreed()
    }

    /**
     * Submit goes through onServiceAuthSure, and its false result is handed back to the builder.
     * The close and agree listeners only log events.
     */
    fun showServiceAuthDialog(context: Context, listener: OnAgreedListener?) {
        EventTracker.trackView("ServiceAuthorizationPop")
        val builder = ServiceAuthDialog.Builder(context)
        builder.setPhoneMode(1)
        builder.setTitle("服务授权")
        builder.setAlertText("亲爱的用户，您需要对更新的协议进行再次确认后，方可正常使用，感谢您的支持")
        builder.setSubmitText("同意")
        builder.setCloseListener {
            onServiceAuthClose()
        }
        builder.setAgreeListener {
            onServiceAuthAccept()
        }
        builder.setSubmitListener { view ->
            onServiceAuthSure(builder, listener, view)
        }
        builder.build().show()
    }

    /**
     * Same dialog type as showServiceAuthDialog, plus a verification-code button. It passes this
     * helper so companion handlers can call bindPhone2 and requestVerifyCode on it.
     */
    fun showBindPhoneDialog(context: Context, listener: OnAgreedListener?) {
        EventTracker.trackView("BindPhonePop")
        val builder = ServiceAuthDialog.Builder(context)
        builder.setPhoneMode(0)
        builder.setTitle("手机号绑定")
        builder.setAlertText("亲爱的用户，为了您的账号安全，需要您绑定手机号并对更新的协议进行确认后，方可正常使用，感谢您的支持")
        builder.setSubmitText("确定")
        builder.setCloseListener {
            onBindPhoneClose()
        }
        builder.setAgreeListener {
            onBindPhoneAccept()
        }
        builder.setSubmitListener { view ->
            onBindPhoneSure(builder, this@AgreementDialogHelper, context, listener, view)
        }
        builder.setVerifyCodeListener {
            onGetCodeClick(builder, this@AgreementDialogHelper)
        }
        builder.build().show()
    }

    /**
     * The positive button opens login; the negative one runs onDismissClick, which takes no
     * action.
     */
    fun showInvalidUserDialog(context: Context) {
        val builder = CommonAlertDialog.Builder(context)
        builder.setTitle("温馨提示").applyStyle().setMessage("用户信息失效，请重新登录")
            .setPositiveButton("重新登录") { dialog, which ->
                onReLoginClick(context, dialog, which)
            }
            .setNegativeButton("知道了") { dialog, which ->
                onDismissClick(dialog, which)
            }.create().show()
    }

    /**
     * Disables and dims the button, then counts down once per second until it is restored with its
     * original label.
     */
    fun startCountdown(view: Button) {
        view.setTextColor(Color.parseColor("#bebdbd"))
        view.setBackgroundResource(R.drawable.shape_gray_button_verify)
        view.isEnabled = false
        view.alpha = 0.5f

        // interval emits 0 at once and then one value a second. take(61) keeps 0 through 60, and
        // the map turns them into 60 down to 0, so the label reads "60s" … "0s" over about a
        // minute. Emissions move to the main scheduler before they touch the button.
        val timer = Observable.interval(0L, 1L, TimeUnit.SECONDS)
            .take(61)
            .map { aLong -> 60 - aLong }
            .observeOn(MainScheduler.getScheduler())

        timer
            .doOnSubscribe { }
            .subscribe(object : Observer<Any?> {
                override fun onSubscribe(disposable: Disposable) {
                }

                override fun onNext(aLong: Any) {
                    showCountdown((aLong as Number).toLong())
                }

                // Runs after the "0s" tick and re-enables the button at full opacity.
                override fun onComplete() {
                    view.setTextColor(Color.parseColor("#A3000000"))
                    view.setBackgroundResource(R.drawable.shape_gray_button_verify)
                    view.text = "获取"
                    view.isEnabled = true
                    view.alpha = 1.0f
                }

                override fun onError(e: Throwable) {
                }

                private fun showCountdown(s: Long) {
                    // The button is disabled again on every tick, so it stays disabled even if
                    // something re-enables it during the countdown.
                    view.isEnabled = false
                    view.text = "${s}s"
                }
            })
    }

    /**
     * Sets the retention flag by comparing the latest and accepted version of each agreement in
     * data.latest_agreement_version and data.agreement_version.
     */
    fun fetchLegalizationStatus() {
        ThreadUtils.async {
            ProviderRouter.getUserCenterProvider().legalizationStatus()
        }.subscribe(object : ResultObserver<String>() {
            override fun onResult(result: String) {
                // An empty result or a non-success code leaves the flag as it is.
                if (StringUtils.isNotEmpty(result)) {
                    try {
                        val jsonObject = JSONObject(result)
                        val code = jsonObject.optString("code")
                        if (ResponseCodes.isSuccess(code)) {
                            // getJSONObject throws when "data" or a version object is missing, and
                            // the outer catch only logs, so the flag is left unchanged.
                            val dataObject = jsonObject.getJSONObject("data")
                            val latestAgreement = dataObject.getJSONObject("latest_agreement_version")
                            val latestServiceAgreement = latestAgreement.optString("service_agreement")
                            val latestAuthAgreement = latestAgreement.optString("authorization_agreement")
                            val latestPrivacyPolicy = latestAgreement.optString("privacy_policy")
                            val currentAgreement = dataObject.getJSONObject("agreement_version")
                            val currentServiceAgreement = currentAgreement.optString("service_agreement")
                            val currentAuthAgreement = currentAgreement.optString("authorization_agreement")
                            val currentPrivacyPolicy = currentAgreement.optString("privacy_policy")
                            try {
                                if (latestAuthAgreement.toDouble() > currentAuthAgreement.toDouble() ||
                                    latestPrivacyPolicy.toDouble() > currentPrivacyPolicy.toDouble() ||
                                    latestServiceAgreement.toDouble() > currentServiceAgreement.toDouble()) {
                                    UserSession.setUserRetention(false)
                                } else {
                                    UserSession.setUserRetention(true)
                                }
                            } catch (e: NumberFormatException) {
                                TLogger.logErrorThrowable("其他", "base", "UserRetentionHelper", e)
                            }
                        }
                    } catch (e: JSONException) {
                        TLogger.logErrorThrowable("其他", "base", "UserRetentionHelper", e)
                    }
                }
            }
        })
    }

    /**
     * Sends the agree request in the background and sets the flag true only on a success code; a
     * failure never sets it false.
     */
    fun fetchAgreementVersion() {
        ThreadUtils.async {
            ProviderRouter.getUserCenterProvider().legalizationAgree()
        }.subscribe(object : ResultObserver<ApiResult2>() {
            override fun onResult(apiResult: ApiResult2) {
                if (apiResult.isSuccess() && StringUtils.isNotEmpty(apiResult.getData())) {
                    try {
                        val jsonObject = JSONObject(apiResult.getData())
                        val code = jsonObject.optString("code")
                        if (ResponseCodes.isSuccess(code)) {
                            UserSession.setUserRetention(true)
                        }
                    } catch (e: JSONException) {
                        TLogger.logErrorThrowable("其他", "base", "UserRetentionHelper", e)
                    }
                }
            }
        })
    }

    fun bindPhone2(context: Context, builder: ServiceAuthDialog.Builder, s: String, s1: String, listener: OnAgreedListener?) {
        // Saved because inside the observer below `this` would mean the observer.
        val helper = this
        Observable.fromCallable(Callable { bindPhoneRequest(s, s1) })
            .flatMap(Function<ApiResult2, ObservableSource<ApiResult2>> { apiResult ->
                if (apiResult.isSuccess()) {
                    // The phone number is stored as soon as binding succeeds, before the agree
                    // result is known. A later checkAndShowAgreement then finds a phone number and
                    // shows the service-auth dialog instead of the bind dialog.
                    UserSession.setCurrentUserPhoneNo(s)
                    // The agree request runs here, inside flatMap, on the io thread, and its
                    // result is what onResult receives.
                    Observable.just(ProviderRouter.getUserCenterProvider().legalizationAgree())
                } else {
                    // Codes 6 and 7 with valid stored auth show the server message (or a
                    // fallback); with invalid auth they show the wrong-code toast. Any other
                    // failure shows the server message or the fallback.
                    if (apiResult.getCode() == 6 || apiResult.getCode() == 7) {
                        if (AccountHelper.isAuthValid(AccountHelper.loadAuth())) {
                            ToastUtils.show(if (StringUtils.isNotEmpty(apiResult.getMessage())) apiResult.getMessage() else "绑定失败")
                        } else {
                            ToastUtils.show("验证码输入有误，请检查或重新获取")
                        }
                    } else {
                        ToastUtils.show(if (StringUtils.isNotEmpty(apiResult.getMessage())) apiResult.getMessage() else "绑定失败")
                    }

                    // A 401 with valid auth becomes a fresh result carrying only HTTP status 401,
                    // which onResult sends to showInvalidUserDialog.
                    if (AccountHelper.isAuthValid(AccountHelper.loadAuth()) && apiResult.getHttpStatus() == 401) {
                        val error = ApiResult2()
                        error.setHttpStatus(401)
                        Observable.just(error)
                    } else {
                        Observable.just(null)
                    }
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(MainScheduler.getScheduler())
            .subscribe(object : ResultObserver<ApiResult2>() {
                override fun onSubscribe(disposable: Disposable) {
                    builder.dialog.showLoading("")
                }

                override fun onResult(apiResult: ApiResult2) {
                    if (apiResult.isSuccess()) {
                        try {
                            val jsonObject = JSONObject(apiResult.getData())
                            val code = jsonObject.optString("code")
                            val msg = jsonObject.optString("msg")
                            if (ResponseCodes.isSuccess(code)) {
                                UserSession.setUserRetention(true)
                                builder.dialog.dismiss()
                                listener?.onAgreed()
                            } else {
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.show(msg)
                                }
                                builder.dialog.dismiss()
                                helper.showServiceAuthDialog(context, listener)
                            }
                        } catch (e: JSONException) {
                            TLogger.logWarnWithThrowable("首页", "base", "UserRetentionHelper", e.toString(), e)
                        }
                    } else if (401 == apiResult.getHttpStatus()) {
                        helper.showInvalidUserDialog(context)
                    } else {
                        // For other failures the dialog closes, and service-auth is offered only
                        // if the retention flag is still false.
                        builder.dialog.dismiss()
                        if (!UserSession.isUserRetention()) {
                            helper.showServiceAuthDialog(context, listener)
                        }
                    }
                    TLogger.logWarn("首页", "base", "UserRetentionHelper", apiResult.toString())
                    // Loading is cleared after every onResult branch; onError clears it too.
                    builder.dialog.dismissLoading()
                }

                override fun onError(t: Throwable) {
                    builder.dialog.dismissLoading()
                }
            })
    }

    /**
     * On success the button's countdown starts and a toast confirms sending. Code 4887 gets its
     * own fixed toast, and any other failure shows the server message. Loading is cleared in
     * onNext and onError.
     */
    fun requestVerifyCode(builder: ServiceAuthDialog.Builder, button: Button, s: String) {
        val helper = this
        Observable.fromCallable(Callable { getVerifyCodeRequest(s) })
            .compose(RxSchedulers.schedulersTransformer())
            .subscribe(object : Observer<ApiResult2> {
                override fun onSubscribe(disposable: Disposable) {
                    builder.dialog.showLoading("")
                }

                override fun onNext(apiResult: ApiResult2) {
                    if (apiResult.isSuccess()) {
                        helper.startCountdown(button)
                        ToastUtils.show("验证码发送成功")
                    } else if (apiResult.getCode() == 4887) {
                        ToastUtils.show("手机号已经绑定过，请使用其他手机号")
                    } else {
                        ToastUtils.show(apiResult.getMessage())
                    }
                    builder.dialog.dismissLoading()
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                    builder.dialog.dismissLoading()
                }
            })
    }

    /**
     * Returns true only when the user is logged in, has a stored phone number and the retention
     * flag is true; onAgreed is then called before returning. Every other case returns false, and
     * a dialog takes over. Logged in without retention shows service-auth, logged in without a
     * phone number shows bind-phone, and not logged in shows the login-required prompt. In that
     * last path the listener is never called.
     */
    fun checkAndShowAgreement(context: Context, intent: Intent?, listener: OnAgreedListener?): Boolean {
        if (AccountHelper.isLoggedIn() && !TextUtils.isEmpty(UserSession.getCurrentUserPhoneNo())) {
            if (UserSession.isUserRetention()) {
                listener?.onAgreed()
                return true
            }
            showServiceAuthDialog(context, listener)
            return false
        } else if (AccountHelper.isLoggedIn()) {
            showBindPhoneDialog(context, listener)
            return false
        } else {
            EventTracker.trackView("LeadLoginPop")
            LoginDialogs.showLoginRequiredDialog(context) { dialog, which ->
                launchLogin(context, intent, dialog, which)
            }
            return false
        }
    }
}
