/*
 * Shows a dialog-styled screen that collects a second round of bank login input, chosen by
 * loginInfo.code: an image captcha, an SMS code, a phone choice followed by an SMS code, or
 * re-entered name, password, phone and ID fields. onCreate reads the two extras written by
 * createIntent, resolves loginInfoVo, builds the matching input views into binding.d (keyed in
 * inputViews) and starts a 60 second timeout. The handler on binding.c reads those views, writes
 * them into the logon of loginInfoVo and reports FINISH through EbankImportManager.notifyResult.
 * The handler on binding.b, the timeout and onDestroy report CANCEL or FAILED instead, and
 * needCancelImport and loginFailed are used so that a path that already reported does not report
 * again.
 */
package com.ixterio.billimport.login.secondverify

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.beltezo.sms.databinding.BillimportActivityEbankLoginInfoDialogBinding
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.result.CaptchaImgResult
import com.ixterio.billimport.login.result.CaptchaPhoneResult
import com.ixterio.billimport.login.service.BillImportService
import com.ixterio.billimport.login.vo.CaptchaImgVo
import com.ixterio.billimport.login.vo.CaptchaPhoneVo
import com.ixterio.billimport.login.vo.EbankLoginInfo
import com.ixterio.billimport.login.vo.EbankLoginInfoVo
import com.ixterio.billimport.model.InputModel
import com.cymevik.aRepayment.R
import unnamed.BillImportLogger
import unnamed.CountDownButtonHelper
import unnamed.EbankFlowManager
import unnamed.EbankImportManager
import unnamed.ImportResult
import unnamed.ImportTracker
import unnamed.InputViewFactory
import unnamed.KeyboardUtils
import unnamed.NetworkUtils
import unnamed.ParamEncoder
import unnamed.PhoneSelectPopupWindow
import unnamed.RegexUtil
import unnamed.ToastUtil
import io.reactivex.ObservableEmitter

class EbankLoginInfoDialogLoginActivity : AppCompatActivity() {
    companion object Launcher {

        /**
         * Builds the launch intent; the extra keys "loginParam" and "ebankLoginInfo" must match
         * the ones onCreate reads back, or onCreate finishes at once with a parameter error.
         */
        fun createIntent(
            context: Context,
            loginParam: ConvergeLoginParam,
            loginInfo: EbankLoginInfo
        ): Intent {
            val intent = Intent(context, EbankLoginInfoDialogLoginActivity::class.java)
            // The cast selects the Parcelable overload of putExtra, so onCreate can read the value
            // with getParcelableExtra.
            intent.putExtra("loginParam", loginParam as Parcelable)
            intent.putExtra("ebankLoginInfo", loginInfo)
            // NEW_TASK lets the intent be started from a context that is not an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return intent
        }
    }

    private lateinit var loginParam: ConvergeLoginParam
    /**
     * 返回码,可能会有多种类型的返回码，需要根据返回码对页面进行配置
     */
    private lateinit var loginInfo: EbankLoginInfo
    private lateinit var bankName :String
    /**
     * Holds the models from ParamEncoder.getInputModels; it is set only by handleNeedInputName and
     * stays null for the other codes.
     */
    private var inputModels: List<InputModel>? = null
    /**
     * Resolved in onCreate from loginParam; it is the object whose logon gets updated and passed
     * to every notifyResult call. cancelImport checks isInitialized because onCreate can finish
     * before this is set.
     */
    private lateinit var loginInfoVo: EbankLoginInfoVo

    /**
     * 验证码为空时是否允许以 "0" 提交
     */
    private var allowEmptyCode = false

    /**
     * 是否是登录失败
     */
    private var loginFailed = false

    /**
     * Assigned at the start of onCreate; every view lookup and click handler below goes through
     * it.
     */
    private lateinit var binding : BillimportActivityEbankLoginInfoDialogBinding

    /**
     * Maps a fixed key ("loginName", "phoneNumber", "idCardNumber", "password", "verifyCode",
     * "phoneSelect", "imageVerifyCode") to the inflated input view. The binding.c handler decides
     * what to submit only by which keys are present.
     */
    private val inputViews = HashMap<String, View?>()

    /**
     * Stays true until a path reports its own result; onDestroy then sends FAILED only if no path
     * has reported, for example when the activity is destroyed without any handler running.
     */
    private var needCancelImport = true

    /**
     * Times out after 60 000 ms with 1 000 ms ticks; onTick does nothing, so only onFinish
     * matters.
     */
    private val countDownTimer = object : CountDownTimer((1000 * 60).toLong(), 1000) {
        override fun onTick(millisUntilFinished: Long) {

        }
        override fun onFinish() {
            BillImportLogger.debug("EbankLoginInfoDialogLoginActivity", "Timeout, Auto cancel import")
            // Cleared before finish() so that onDestroy does not send a second, FAILED result
            // after this CANCEL.
            needCancelImport = false
            // When setupInputsByCode has already reported FAILED, no further cancel is sent.
            if (!loginFailed) cancelImport(ImportResult.CANCEL)
            finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BillimportActivityEbankLoginInfoDialogBinding.c(layoutInflater)
        setContentView(binding.root)
        // Both extras are read as Parcelable and safe-cast; a missing extra or one of the wrong
        // type gives null and takes the error branch below.
        val loginParam = intent.getParcelableExtra<Parcelable>("loginParam") as? ConvergeLoginParam
        val loginInfo = intent.getParcelableExtra<Parcelable>("ebankLoginInfo") as? EbankLoginInfo
        if(loginParam == null || loginInfo == null) {
            val e = Throwable("参数错误,loginParam=$loginParam, loginInfo=$loginInfo")
            BillImportLogger.error("EbankLoginInfoDialogLoginActivity", e)
            ToastUtil.show("参数错误，请稍后重试")
            // needCancelImport is still true here, so onDestroy calls cancelImport, which only
            // clears the importing flag because loginInfoVo is not yet set.
            finish()
            return
        }
        this.loginParam = loginParam
        this.loginInfo = loginInfo
        try {
            // A failure here finishes the same way as a missing extra: onDestroy reaches
            // cancelImport with loginInfoVo uninitialized.
            loginInfoVo = loginParam.findEbankVoByLoginName(loginInfo)
        } catch (e: Exception) {
            BillImportLogger.errorWithMessage("EbankLoginInfoDialogLoginActivity", e, "数据校验失败")
            finish()
            return
        }
        // bankName appears in every title and is also the key for getInputModels, so it must be
        // set before setupInputsByCode.
        bankName = ParamEncoder.getBankName(loginInfo.bankCode)

        BillImportLogger.debug("EbankLoginInfoDialogLoginActivity", "loginInfo is $loginInfo")
        setupInputsByCode()
        bindClickListeners()

        // The timer starts only after the inputs are built; the early returns above never start
        // it.
        countDownTimer.start()
    }

    /**
     * Back presses are ignored, so the screen closes only through the binding.b or binding.c
     * handlers, the timeout, or destruction.
     */
    override fun onBackPressed() {}

    override fun onDestroy() {
        if (needCancelImport) {
            BillImportLogger.debug("EbankLoginInfoDialogLoginActivity", "Need Cancel import for other page finish!!!")
            cancelImport(ImportResult.FAILED)
        }
        countDownTimer.cancel()
        super.onDestroy()
    }

    /**
     * 处理初始化逻辑
     */
    private fun setupInputsByCode() {
        // For example, code "1005" shows the SMS code input, and "1207" shows the phone chooser
        // plus an SMS input. Any code not listed is treated as a login failure, reported at once.
        when (loginInfo.code) {
            "1002" -> handleNeedInputCaptchaImage()
            "1005", "1006" -> handleNeedInputSmsCode()
            "1102", "-1003" -> handleNeedInputName()
            "1207" -> handleNeedPhoneSelect()
            else -> {
                // loginFailed makes the binding.c handler delegate to binding.b and makes
                // binding.b and the timeout skip their own cancel, since FAILED is sent right
                // here.
                loginFailed = true
                needCancelImport = false
                cancelImport(ImportResult.FAILED)
                showLoginFailed()
            }
        }
    }

    private fun handleNeedInputSmsCode() {
        binding.f.text = "请输入" + bankName + "短信验证码"
        binding.e.text = loginInfo.msg
        binding.e.visibility = View.VISIBLE
        // false means an SMS has already been sent for this code, so the input starts in its
        // countdown state.
        addSmsVerifyInput(false)
    }

    private fun handleNeedPhoneSelect() {
        binding.f.text = bankName + "导入"
        binding.e.text = loginInfo.msg
        binding.e.visibility = View.VISIBLE
        addPhoneSelectInput()
    }

    private fun handleNeedInputCaptchaImage() {
        binding.f.text = "请输入" + bankName + "动态验证码"
        binding.e.visibility = View.GONE
        addImageVerifyInput()
    }

    private fun handleNeedInputName() {
        // If the list is null or empty there is nothing to re-enter, so the import is reported
        // FAILED and the screen closes.
        val inputModels = ParamEncoder.getInputModels(bankName, loginInfoVo.entryId)

        this.inputModels = inputModels
        if (inputModels == null || inputModels.isEmpty()) {
            BillImportLogger.debug("EbankLoginInfoDialogLoginActivity", "inputViewList is empty, finish this")
            needCancelImport = false
            cancelImport(ImportResult.FAILED)
            finish()
            return
        }
        for (inputModel in inputModels) {
            // Views are added in model order, and any model name outside these four is skipped
            // without a view; if none match, inputViews stays empty and the binding.c handler
            // reports FAILED.
            when (inputModel.name) {
                "loginName" -> {
                    val inputView = InputViewFactory.createTextInput(this, binding.d, inputModel, false)
                    binding.d.addView(inputView)
                    inputViews["loginName"] = inputView
                    setInputText(inputView, loginInfo.loginName)
                }

                "phoneNumber" -> {
                    val inputView = InputViewFactory.createPhoneInput(this, binding.d, inputModel, false)
                    binding.d.addView(inputView)
                    inputViews["phoneNumber"] = inputView
                    setInputText(inputView, loginInfoVo.getLogon2().phoneNum)
                }

                "idCardNumber" -> {
                    val inputView = InputViewFactory.createTextInput(this, binding.d, inputModel, false)
                    binding.d.addView(inputView)
                    inputViews["idCardNumber"] = inputView
                    setInputText(inputView, loginInfoVo.getLogon2().idCardNum)
                }

                "password" -> {
                    val inputView = InputViewFactory.createPasswordInput(this, binding.d, inputModel, false)
                    binding.d.addView(inputView)
                    inputViews["password"] = inputView
                    setInputText(inputView, loginInfoVo.getLogon2().pwd)
                }
            }
        }

        // The title is switched to the failure text even though loginFailed stays false, so
        // binding.c still submits the re-entered fields.
        showLoginFailed()
    }

    /**
     * 动态添加 短信验证码
     */
    private fun addSmsVerifyInput(firstCall: Boolean) {
        val inputView = LayoutInflater.from(this).inflate(
            R.layout.billimport_input_login_sms_verify_code,
            binding.d, false
        )
        val obtainBtn = inputView.findViewById<Button>(R.id.obtain_verify_code)
        val noGetMessageTv = inputView.findViewById<TextView>(R.id.no_get_message_tv)
        // true comes from the phone chooser, where the button must send the first SMS request for
        // the chosen number. false is used when an SMS was already sent: the countdown starts at
        // once and a click submits through binding.c.
        if (firstCall) {
            obtainBtn.setOnClickListener { requestSmsCode(obtainBtn) }
        } else {
            setObtainButtonState(false, obtainBtn)
            ImportTracker.showTip(loginInfo.msg)
            obtainBtn.setOnClickListener {
                // With allowEmptyCode set, an empty code field is submitted as "0" instead of
                // being ignored by the binding.c handler.
                allowEmptyCode = true
                binding.c.performClick()
            }
        }
        noGetMessageTv.setOnClickListener {
            NoMessageHelpDialog.Builder(this).create().show()
        }
        binding.d.addView(inputView)
        inputViews["verifyCode"] = inputView
    }

    /**
     * Only false is passed in this class: it runs a 60 step countdown through
     * CountDownButtonHelper, and when that finishes the button is enabled with the resend label
     * and submits through binding.c like the enabled branch.
     */
    private fun setObtainButtonState(enable: Boolean, obtainBtn: Button) {
        if (enable) {
            obtainBtn.isEnabled = true
            obtainBtn.text = "重新发送"
            obtainBtn.setOnClickListener {
                this.allowEmptyCode = true
                binding.c.performClick()
            }
        } else {
            val timer = CountDownButtonHelper(
                obtainBtn,
                "", "秒后可重发", 60, 1
            )
            timer.setOnFinishListener {
                obtainBtn.isEnabled = true
                obtainBtn.text = "重新发送"
                obtainBtn.setOnClickListener {
                    this.allowEmptyCode = true
                    binding.c.performClick()
                }
            }
            timer.start()
        }
    }

    /**
     * 请求短信
     */
    @SuppressLint("CheckResult")
    private fun requestSmsCode(obtainBtn: Button) {
        // The emitter is handed to BillImportService, which produces the result; the request runs
        // on the io scheduler and the result is handled on the main thread.
        Observable.create<CaptchaPhoneResult> { emitter -> requestCaptchaPhone(this, emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                BillImportLogger.debug("EbankLoginInfoDialogLoginActivity", result.toString())
                // The message is shown whether the request succeeded or not.
                ImportTracker.showToast(result.msg)
                if (result.isSuccess) {
                    // The verifyType stored here is later copied into the logon by the binding.c
                    // handler, so it must be set before the code is submitted.
                    loginInfo.verifyType = result.verifyType
                    setObtainButtonState(false, obtainBtn)
                }
            }, { e ->
                BillImportLogger.error("EbankLoginInfoDialogLoginActivity", e)
                ImportTracker.showToast(e.message)
            })
    }

    private fun requestCaptchaPhone(activity: EbankLoginInfoDialogLoginActivity, e: ObservableEmitter<CaptchaPhoneResult>) {
        // Reads the number currently shown in the phone chooser, which is either the first match
        // or the one last picked from the popup.
        val phoneSelect = activity.inputViews["phoneSelect"]!!
        val phone = phoneSelect.findViewById<TextView>(R.id.phoneTv).text.toString()
        val captchaPhoneVo = CaptchaPhoneVo(
            activity.loginInfo.loginName,
            2,
            phone
        )
        captchaPhoneVo.sessionId = activity.loginParam.sessionId
        captchaPhoneVo.entryId = activity.loginInfoVo.entryId
        captchaPhoneVo.bankCode = activity.loginInfo.bankCode
        BillImportService.getInstance().requestCaptchaPhone(captchaPhoneVo, e)
    }


    private fun addPhoneSelectInput() {
        val inputView = LayoutInflater.from(this).inflate(
            R.layout.billimport_input_phone_select,
            binding.d,
            false
        )
        val rootView = inputView.findViewById<ConstraintLayout>(R.id.rootView)
        val arrowIv = inputView.findViewById<ImageView>(R.id.arrowIv)
        val phoneTv = inputView.findViewById<TextView>(R.id.phoneTv)
        // Takes every run of 11 characters made only of digits or asterisks, e.g. a message
        // containing 138****5678 yields ["138****5678"]; masked numbers are kept as they are.
        val phoneList = RegexUtil.findAll(loginInfo.msg, "(\\d|\\*){11}")
        val popupWindow = PhoneSelectPopupWindow(this, phoneList)
        popupWindow.setOnItemClickListener { window, i ->
            phoneTv.text = phoneList[i]
            window.dismiss()
        }
        popupWindow.setOnDismissListener {
            arrowIv.rotation = 0f
        }

        // The first match is shown until the user picks another one.
        phoneTv.text = phoneList[0]

        // A click toggles the popup: when opening, it sets the width, marks the shown number as
        // selected, places the popup 5dip to the left of the row and turns the arrow; the dismiss
        // listener turns it back.
        rootView.setOnClickListener {
            val horizontalOffset = resources.getDimensionPixelOffset(R.dimen.dimen_5_dip)
            val popupWindowWidth = resources.getDimensionPixelOffset(R.dimen.dimen_283_dip)
            if (!popupWindow.isShowing) {
                popupWindow.width = popupWindowWidth
                // The trim drops every character up to and including the space character, so the
                // popup matches against the bare number.
                popupWindow.setSelectedPhone(phoneTv.text.toString().trim { c -> c <= ' ' })
                popupWindow.showAsDropDown(it, -horizontalOffset, 0)
                arrowIv.rotation = 180f
            } else {
                popupWindow.dismiss()
            }
        }

        binding.d.addView(inputView)
        inputViews["phoneSelect"] = inputView

        // Adds the SMS input after the chooser, so inputViews holds both "phoneSelect" and
        // "verifyCode", and submission takes the verification code path.
        addSmsVerifyInput(true)
    }


    /**
     * 动态添加 验证码输入框
     */
    private fun addImageVerifyInput() {
        val inputView = LayoutInflater.from(this).inflate(
            R.layout.billimport_input_image_verify_code,
            binding.d, false
        )
        val editText = inputView.findViewById<EditText>(R.id.editText)
        val progressBar = inputView.findViewById<ProgressBar>(R.id.loadingPb)
        val verifyIv = inputView.findViewById<ImageView>(R.id.verifyIv)
        // The captcha is requested as soon as the view is built, and a tap on the image requests a
        // new one.
        loadCaptchaImage(progressBar, verifyIv, editText)
        verifyIv.setOnClickListener {
            loadCaptchaImage(progressBar, verifyIv, editText)
        }
        binding.d.addView(inputView)
        inputViews["imageVerifyCode"] = inputView
    }

    private fun setInputText(view: View, text: String?) {
        val editText = view.findViewById<EditText>(R.id.editText)
        editText.setText(text)
    }

    /**
     * Every space is removed, so "138 0013 8000" becomes "13800138000"; a view with no edit text
     * gives the string of a null editable.
     */
    private fun getInputText(view: View?): String {
        val editText = view?.findViewById<EditText>(R.id.editText)
        return editText?.editableText.toString().replace(" ", "")
    }

    private fun showInputError(view: View?) {
        val editText = view?.findViewById<EditText>(R.id.editText)
        ImportTracker.showToast("请输入" + editText!!.hint)
    }

    /**
     * Only the title and message are changed; loginFailed is not set here.
     */
    private fun showLoginFailed() {
        binding.f.text = "$bankName" + "登录失败"
        binding.e.text = loginInfo.msg
        binding.e.visibility = View.VISIBLE
    }

    private fun bindClickListeners() {
        binding.c.setOnClickListener {
            KeyboardUtils.hideKeyboard(currentFocus)
            // After a failure, a click on binding.c behaves like one on binding.b, which closes
            // the screen without reporting again.
            if (loginFailed) {
                binding.b.performClick()
                return@setOnClickListener
            }
            if (inputViews.isEmpty()) {
                BillImportLogger.debug("EbankLoginInfoDialogLoginActivity", "inputViewList is empty, confirm")
                needCancelImport = false
                cancelImport(ImportResult.FAILED)
                finish()
                return@setOnClickListener
            }

            // 检查下网络
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ImportTracker.showToast("网络暂不可用，请检查网络情况")
                return@setOnClickListener
            }

            // Code inputs take priority over name fields, and an SMS code is taken before an image
            // code if both keys exist.
            if (inputViews.containsKey("verifyCode") || inputViews.containsKey("imageVerifyCode")) {
                val inputView =
                    if (inputViews.containsKey("verifyCode")) inputViews["verifyCode"]!! else inputViews["imageVerifyCode"]!!
                val editText = inputView.findViewById<EditText>(R.id.editText)
                var verifyCode = editText.editableText.trim().toString()
                // An empty code is ignored without a message, unless allowEmptyCode has been set
                // by the obtain button, in which case "0" is sent.
                if (verifyCode.isEmpty()) {
                    if (allowEmptyCode) {
                        verifyCode = "0"
                    } else {
                        return@setOnClickListener
                    }
                }

                val logon = loginInfoVo.getLogon2()
                logon.verifyType = loginInfo.verifyType
                logon.verifyCode = verifyCode
                loginInfoVo.updateLogon(logon)
                EbankImportManager.notifyResult(loginInfoVo, ImportResult.FINISH)
            } else {
                // Fields without a view stay "", so loginName and pwd are always overwritten in
                // the logon, even with empty values.
                var loginName = ""
                if (inputViews.containsKey("loginName")) {
                    val ebankLoginNameHelperTypeView = inputViews["loginName"]
                    val inputText = getInputText(ebankLoginNameHelperTypeView)
                    if (inputText.isEmpty()) {
                        showInputError(ebankLoginNameHelperTypeView)
                        return@setOnClickListener
                    }
                    loginName = inputText
                }

                var password = ""
                if (inputViews.containsKey("password")) {
                    val passwordView = inputViews["password"]
                    // Unlike getInputText, the password is read without removing spaces.
                    val inputText = passwordView?.findViewById<EditText>(R.id.editText)?.editableText.toString()
                    if (inputText.isEmpty()) {
                        showInputError(passwordView)
                        return@setOnClickListener
                    }
                    password = inputText
                }

                val logon = loginInfoVo.getLogon2()
                logon.loginName = loginName
                logon.pwd = password

                if (inputViews.containsKey("phoneNumber")) {
                    val phoneNumberView = inputViews["phoneNumber"]
                    val phoneNumber = getInputText(phoneNumberView)
                    // The value is written into the logon before the empty check; it is passed on
                    // only when updateLogon below runs.
                    logon.phoneNum = phoneNumber
                    if (logon.phoneNum.isEmpty()) {
                        showInputError(phoneNumberView)
                        return@setOnClickListener
                    }
                }

                if (inputViews.containsKey("idCardNumber")) {
                    val idCardNumberView = inputViews["idCardNumber"]
                    val idCardNumber = getInputText(idCardNumberView)
                    logon.idCardNum = idCardNumber
                    if (logon.idCardNum.isEmpty()) {
                        showInputError(idCardNumberView)
                        return@setOnClickListener
                    }
                }

                loginInfoVo.updateLogon(logon)
                EbankImportManager.notifyResult(loginInfoVo, ImportResult.FINISH)
            }
            // Cleared after a result has been reported, so onDestroy does not also report FAILED.
            needCancelImport = false
            finish()
        }

        // Closes the screen, reporting CANCEL unless FAILED was already sent for a failed login.
        binding.b.setOnClickListener {
            needCancelImport = false
            if (!loginFailed) cancelImport(ImportResult.CANCEL)
            finish()
        }
    }

    /**
     * The importing flag in EbankFlowManager is cleared first, so it is reset even on the early
     * return below.
     */
    private fun cancelImport(failureType: ImportResult) {
        BillImportLogger.debug("EbankLoginInfoDialogLoginActivity", "cancelImport")
        EbankFlowManager.setImporting(false)
        // 参数校验失败时 loginInfoVo 尚未初始化
        if (!::loginInfoVo.isInitialized) return
        EbankImportManager.notifyResult(loginInfoVo, failureType)
    }

    @SuppressLint("CheckResult")
    private fun loadCaptchaImage(progressBar: ProgressBar, verifyIv: ImageView, editText: EditText) {
        Observable.create<CaptchaImgResult> { e -> requestCaptchaImage(this, e) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            // 每次加载时显示进度条
            .doOnSubscribe {
                progressBar.visibility = View.VISIBLE
                verifyIv.visibility = View.GONE
                //清空内容
                editText.setText("")
            }
            .doFinally { showCaptchaLoaded(progressBar, verifyIv) }
            .subscribe({ result ->
                BillImportLogger.debug("EbankLoginInfoDialogLoginActivity", "imgResult: $result")
                if (result.isSuccess) {
                    // The result image arrives as Base64 text and is decoded to bytes, then to a
                    // bitmap.
                    val bytes = Base64.decode(result.img, Base64.DEFAULT)
                    val bitmap: Bitmap =
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    verifyIv.setImageBitmap(bitmap)
                } else {
                    ImportTracker.showToast(result.msg)
                }
            }, { throwable ->
                BillImportLogger.error("EbankLoginInfoDialogLoginActivity", throwable)
                ImportTracker.showToast(throwable.message)
            })
    }

    private fun showCaptchaLoaded(progressBar: ProgressBar, verifyIv: ImageView) {
        progressBar.visibility = View.GONE
        verifyIv.visibility = View.VISIBLE
    }

    /**
     * Builds the captcha request from loginInfo, loginParam and loginInfoVo and hands the emitter
     * to BillImportService, which emits the result.
     */
    private fun requestCaptchaImage(activity: EbankLoginInfoDialogLoginActivity, e: ObservableEmitter<CaptchaImgResult>) {
        val captchaImgVo = CaptchaImgVo(activity.loginInfo.loginName, 2)
        captchaImgVo.sessionId = activity.loginParam.sessionId
        captchaImgVo.bankCode = activity.loginInfo.bankCode
        captchaImgVo.entryId = activity.loginInfoVo.entryId
        BillImportService.getInstance().requestCaptchaImg(captchaImgVo, e)
    }

}
