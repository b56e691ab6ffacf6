/*
 * Runs the login screen for importing bills from an online bank or a mail account. onCreate checks
 * the intent extras (import mode, bank code, resolved bank name, page parameters), backs out with
 * a toast on any bad value, and otherwise builds tabbed login fragments in a ViewPager.
 * startImport reports protocol authorization. It then either hands QQ, NetEase or Sina mail to
 * their own activities for a result, or starts a converged login and registers this activity with
 * ImportPageGuard for login and refresh callbacks. One main-looper handler orders showing and
 * clearing a loading dialog whose percentage a ValueAnimator drives, and onDestroy undoes
 * listeners, dialog, pending posts and the importing flag.
 */
package com.ixterio.billimport.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.beltezo.sms.databinding.BillimportActivityImportLoginBinding
import com.ixterio.billimport.adapter.ImportLoginViewPageAdapter
import com.ixterio.billimport.base.ImportBaseToolbarActivity
import com.ixterio.billimport.login.model.BaseLoginInfo
import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.model.EmailLoginInfo
import com.ixterio.billimport.login.secondverify.EbankLoginInfoDialogLoginActivity
import com.ixterio.billimport.login.secondverify.MailDialogLoginActivity
import com.ixterio.billimport.login.vo.EbankLoginInfo
import com.ixterio.billimport.login.vo.EbankLoginInfoVo
import com.ixterio.billimport.login.vo.EmailLoginInfoVo
import com.ixterio.billimport.ui.vm.ProtocolAuthVM
import com.cymevik.aRepayment.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AbsLoginPageParam
import unnamed.BillImportLog
import unnamed.ConvergeLoginManager
import unnamed.ConvergeLoginResultListener
import io.reactivex.disposables.Disposable
import unnamed.EbankFlowManager
import unnamed.ImportFlowManager
import unnamed.ImportPageGuard
import unnamed.ImportTracker
import unnamed.LoadingProgressDialog
import unnamed.LoginPageParamFactory
import unnamed.MenuItem2
import unnamed.ParamEncoder
import unnamed.ProtocolAuthRequest
import unnamed.RefreshBillingResultListener
import unnamed.RefreshStatus
import unnamed.SuiAlertDialog.AlertDialogBuilder
import unnamed.KeyboardUtils

/**
 * Implements both listener interfaces so ImportPageGuard can deliver onLoginFail,
 * onImportStepChanged and onImportFinished; registration happens only once startImport reaches a
 * converged login, and removal happens in onDestroy.
 */
class ImportLoginActivity :
    ImportBaseToolbarActivity(), ConvergeLoginResultListener, RefreshBillingResultListener {

    private lateinit var binding: BillimportActivityImportLoginBinding
    /**
     * Zero is treated as unknown and rejects the launch; the launchers below pass 1 for mail and 2
     * for bank.
     */
    private var importMode = 0

    private var showMainGuide=false
    /**
     * Stays null until onCreate resolves it; later code dereferences it with !!, so it must only
     * run after onCreate's checks have passed.
     */
    private var loginPageParam: AbsLoginPageParam? = null
    /**
     * Last percentage shown in the loading dialog; the next animator starts from it so the counter
     * never jumps backwards, and dismissal resets it to 0.
     */
    private var loadingProgress = 0
    /**
     * Every show and clear first removes all pending callbacks here, so only the latest dialog
     * request runs.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var loadingDialog: LoadingProgressDialog? = null
    private var disposable: Disposable? = null

    private var pagerAdapter: ImportLoginViewPageAdapter? = null
    private var bankName: String = ""
    private var bankCode: String = ""
    private var loginName = ""
    /**
     * Built once on first access, so the adapter, the page listener and onEvent share the same
     * instances; it reads showMainGuide, which onCreate sets before setupViewPager first touches
     * this list.
     */
    private val fragments: List<Fragment> by lazy {
        loginPageParam!!.createFragments(showMainGuide)
    }
    /**
     * A null value means no customer-service entry; otherwise the second element of the pair is
     * invoked when the menu item is tapped.
     */
    private val menuAction by lazy { ImportTracker.getCustomerServiceMenu(activityContext) }
    private val protocolAuthViewModel: ProtocolAuthVM by viewModel()

    override fun buildMenuItems(menuItemList: ArrayList<MenuItem2>): Boolean {
        // Without a menu action the method returns early, still reporting true, and adds no item.
        val menuItem =
            if (menuAction != null) MenuItem2(activityContext, 0, "") else return true
        menuItem.setIcon(
            ContextCompat.getDrawable(
                activityContext,
                R.drawable.billimport_icon_customer
            )
        )
        menuItemList.add(menuItem)
        return true
    }

    /**
     * Drops any queued show and posts the dismissal, so a show queued earlier cannot reopen the
     * dialog afterwards; posting also lets this be called off the main thread while the dismissal
     * still runs on the main looper.
     */
    private fun clearLoadingDialog() {
        handler.removeCallbacksAndMessages(null)
        handler.post { dismissLoadingDialog() }
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        // Resetting to 0 makes the next loading dialog count up from zero again.
        loadingProgress = 0
        loadingDialog = null
    }

    //银行卡登录异常时，处理需要验证码重试的情况和失败情况
    private fun handleEbankLoginFailure(param: ConvergeLoginParam, info: EbankLoginInfo) {
        // When the bank needs another verification code, a dialog activity is opened with the same
        // login param and info instead of failing the import.
        if (info.isNeedMoreVerifyCode) {
            ImportTracker.startActivity(
                activityContext, EbankLoginInfoDialogLoginActivity.createIntent(
                    activityContext, param, info
                )
            )
        } else {
            //导入失败
            EbankFlowManager.updateStatus(param.findEbankVoByLoginName(info), RefreshStatus.FAILED)
            // runOnUiThread shows the alert on the main thread, whichever thread delivered the
            // failure.
            runOnUiThread { showEbankLoginError(info) }
        }
    }

    private fun showEbankLoginError(info: EbankLoginInfo) {
        showAlertDialog(info.msg, null)
    }

    //登录异常时，按网银或邮箱分别处理
    override fun onLoginFail(loginParam: ConvergeLoginParam, baseLoginInfo: BaseLoginInfo) {
        BillImportLog.debug("ImportLoginActivity", "onLoginFail ${baseLoginInfo.msg}")
        // The loading dialog is cleared before routing, so it never stays over the verification
        // screen or the error alert.
        clearLoadingDialog()
        // Any other BaseLoginInfo subtype gets only the dialog cleared and the log line.
        when (baseLoginInfo) {
            is EbankLoginInfo -> handleEbankLoginFailure(loginParam, baseLoginInfo)
            is EmailLoginInfo -> {
                ImportTracker.startActivity(
                    activityContext,
                    MailDialogLoginActivity.newIntent(activityContext, loginParam, baseLoginInfo)
                )
            }
        }
    }

    /**
     * Never counts down: from 30 to 20 gives ofInt(30, 30), which holds at 30, while from 0 to 20
     * counts 0 to 20 over ten seconds.
     */
    private fun createProgressAnimator(from: Int, to: Int): Animator {
        return ValueAnimator.ofInt(from, if (to < from) from else to).apply {
            duration = 10000L
            addUpdateListener { updateLoadingProgress(it) }
        }
    }

    private fun updateLoadingProgress(animation: ValueAnimator) {
        val progress = animation.animatedValue as Int
        // After dismissal a running animator keeps ticking but writes nothing, so loadingProgress
        // stays at the 0 that dismissal set.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.setMessage("正在登录$progress%")
            loadingProgress = progress
        }
    }

    /**
     * Only the two names returned by events() are expected here.
     */
    override fun onEvent(event: String, eventArgs: Bundle) {
        if (event == "bill_import_finished") {
            onBackPressed()
        } else if (event == "app_switch_to_background") {
            // Password fields in every login fragment are wiped when the app goes to the
            // background.
            fragments.forEach {
                if (it is ImportLoginFragment) {
                    it.clearPasswordInput()
                }
            }
        }
    }

    private fun setupViewPager() {
        // Two bank names get fixed titles; every other name is shown as the import target
        // directly.
        title =
            when {
                ParamEncoder.isPingAnOneAccount(bankName) -> "导入平安一账通"
                ParamEncoder.isTaobaoOrAlipay(bankName) -> "导入淘宝/支付宝"
                else -> "导入$bankName"
            }

        loginPageParam!!.let { param ->
            val pageTitles = param.getTabTitles()
            pagerAdapter = ImportLoginViewPageAdapter(supportFragmentManager, pageTitles, fragments)
            with(binding) {
                viewpager.adapter = pagerAdapter
                // Keeping every page alive means text typed on one tab survives switching to
                // another.
                viewpager.offscreenPageLimit = fragments.size
                viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        KeyboardUtils.hideKeyboard(currentFocus)
                        // A position past the list is logged rather than thrown, and the switch is
                        // still tracked below.
                        if (fragments.size > position) {
                            val fragment = fragments[position]
                            //如果切换登录页面后，这个页面tab是不能登录的，则给个提示
                            if (fragment is ImportLoginFragment && fragment.isLoginDisabled()) {
                                ImportTracker.showToast(fragment.getDisableReason())
                            }
                        } else {
                            BillImportLog.error(
                                "ImportLoginActivity", Throwable("ImportLoginFragment size occur error.")
                            )
                        }

                        // Every tab switch is tracked with the current bankCode.
                        ImportTracker.trackEvent(
                            "click",
                            "网银导入登录页_切换登录方式",
                            "xbank_method",
                            "",
                            bankCode,
                        )

                    }
                })
                // The tab strip appears only with more than one title; getTabAt returns null for
                // an out-of-range default index, so the ?. then selects nothing.
                if (pageTitles.size > 1) {
                    tabLayout.visibility = View.VISIBLE
                    tabLayout.setupWithViewPager(binding.viewpager)
                    val horIndicator = param.getDefaultTabIndex()
                    tabLayout.getTabAt(horIndicator)?.select()
                } else {
                    tabLayout.visibility = View.GONE
                }
            }
        }
    }

    fun startImport(loginParam: Parcelable) {
        if (!ImportTracker.canStartImport(this)) return

        // Prepare and protocol reporting run before the type branch, so they also happen for the
        // mail paths that hand off below.
        ImportFlowManager.prepare()
        reportLoginParam(loginParam)

        when (loginParam) {
            is EbankLoginInfoVo -> {
                // A null login name is stored as an empty string.
                loginName = loginParam.getLogon2().loginName ?: ""
                BillImportLog.debug(
                    "ImportLoginActivity", "Start ebank Import with convergeLoginParam, " +
                            "EbankLoginInfoVo: $loginParam"
                )
                ConvergeLoginManager.startLogin(ConvergeLoginParam.createFromEbankVo(loginParam))
            }

            is EmailLoginInfoVo -> {
                loginName = loginParam.getLogon2().loginName ?: ""
                // QQ, NetEase and Sina mail use request codes 6, 8 and 16, which onActivityResult
                // matches; each returns early, so no listener or loading dialog is set up here.
                if (loginParam.isQQMail()) {
                    QQMailLoginActivity.startForResult(this, loginParam, 6)
                    return
                } else if (loginParam.isWangYiMail()) {
                    NetEaseMailLoginActivity.startForResult(
                        this,
                        loginParam,
                        8
                    )
                    return
                } else if (loginParam.isSina()) {
                    SinaMailLoginActivity.startForResult(
                        this,
                        loginParam,
                        16
                    )
                    return
                }
                BillImportLog.debug(
                    "ImportLoginActivity", "Start email Import with convergeLoginParam, " +
                            "EmailLoginInfoVo: $loginParam"
                )
                ConvergeLoginManager.startLogin(ConvergeLoginParam.createFromEmailVo(loginParam))
            }

            else -> {
                // Any other parcelable type only shows a toast; reportLoginParam ignored it as
                // well.
                ImportTracker.showToast("提交参数有误，请联系客服")
                return
            }
        }

        // Reached only by the bank path and the generic mail path; the flag is cleared in
        // onDestroy, and listeners are registered before the dialog appears.
        EbankFlowManager.setImporting(true)
        registerListeners()
        showLoadingDialogDelayed()
    }

    private fun registerListeners() {
        ImportPageGuard.registerLoginListener(this)
        ImportPageGuard.registerResultListener(this)
    }

    private fun unregisterListeners() {
        ImportPageGuard.unregisterLoginListener(this)
        ImportPageGuard.unregisterResultListener(this)
    }

    override fun events(): Array<String> {
        return arrayOf("bill_import_finished", "app_switch_to_background")
    }

    private fun showLoadingDialogDelayed() {
        // Skips when the activity is going away or the dialog is already up, so repeated step
        // changes queue at most one show.
        if (isDestroyed || isFinishing || loadingDialog?.isShowing == true) return

        handler.removeCallbacksAndMessages(null)
        handler.post { showLoadingDialog() }
    }

    private fun showLoadingDialog() {
        // Reuses an existing dialog and resets its text; otherwise it creates and shows a new one.
        loadingDialog?.let {
            it.setMessage("正在登录")
            loadingDialog?.show()
        } ?: run {
            loadingDialog = LoadingProgressDialog.show(this, "正在登录")
        }
        // Each show starts a fresh animator toward 20 from the last progress, for example 0 to 20,
        // or a hold at 20 once that value has been reached.
        createProgressAnimator(loadingProgress, 20).start()
    }

    private fun showAlertDialog(message: String, listener: DialogInterface.OnClickListener?) {
        // An alert is not built once the activity is destroyed or finishing.
        if (!isDestroyed && !isFinishing) {
            AlertDialogBuilder(this)
                .setTitle("温馨提示")
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .show()
        }
    }

    override fun onImportStepChanged(loginIdentify: String, importStep: String) {
        BillImportLog.debug("ImportLoginActivity", importStep)
        // Steps are matched as exact strings.
        when (importStep) {
            "登录成功" -> {
                // On success the dialog is cleared, the progress screen opens for this bank, and
                // this page closes.
                clearLoadingDialog()
                ImportProgressActivity.startWithImportName(activityContext, bankName)
                onBackPressed()
            }

            "刷新失败，请重试", "已取消刷新" -> {
                // 刷新失败或已取消时不再显示登录进度
            }

            else -> showLoadingDialogDelayed()
        }
    }

    /**
     * Whatever the outcome, the only work here is clearing the loading dialog.
     */
    override fun onImportFinished(
        isOutAccount: Boolean,
        message: String,
        billImportResult: BillImportResult,
        loginParam: ConvergeLoginParam
    ) {
        clearLoadingDialog()
    }

    override fun onMenuItemSelected(menuItem: MenuItem2): Boolean {
        // With a menu action the tap is consumed after invoking it; otherwise handling falls back
        // to the base class.
        return if (menuAction != null) {
            menuAction?.second?.invoke()
            true
        } else super.onMenuItemSelected(menuItem)
    }

    /**
     * Bank logins report protocol type 2 with the bank code, and mail logins report type 1 with
     * the mail code; a null login name becomes an empty string.
     */
    private fun reportLoginParam(parcelable: Parcelable) {
        if (parcelable is EbankLoginInfoVo) {
            val bankLoginName = parcelable.getLogon2().loginName ?: ""
            protocolAuthViewModel.activateProtocol(
                ProtocolAuthRequest(
                    bankLoginName,
                    2,
                    parcelable.getLogon2().bankCode
                )
            )
        } else if (parcelable is EmailLoginInfoVo) {
            val mailLoginName = parcelable.getLogon2().loginName ?: ""
            protocolAuthViewModel.activateProtocol(
                ProtocolAuthRequest(
                    mailLoginName,
                    1,
                    parcelable.getLogon2().getMailCode()
                )
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes 6, 8 and 16 come from the mail hand-offs in startImport; only RESULT_OK closes
        // this page, so a cancelled mail login returns here.
        when (requestCode) {
            6,
            8,
            16 -> if (resultCode == Activity.RESULT_OK) {
                onBackPressed()
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = BillimportActivityImportLoginBinding.inflate(layoutInflater)
        // FLAG_SECURE stops screenshots and screen capture of the login form.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(binding.root)
        // 设置参数
        // 1. importMode
        importMode = intent.getIntExtra("extra_import_mode", 0)
        // Each check below logs, shows a toast, backs out and returns, so setupViewPager never
        // runs with a missing value.
        if (importMode == 0) {
            BillImportLog.error("ImportLoginActivity", Throwable("importMode is IMPORT_MODE_UNKNOWN"))
            ImportTracker.showToast("参数异常")
            onBackPressed()
            return
        }
        // 2. bankCode
        bankCode = intent.getStringExtra("extra_bank_code") ?: ""
        if (TextUtils.isEmpty(bankCode)) {
            BillImportLog.error("ImportLoginActivity", Throwable("bankCode is null or empty"))
            ImportTracker.showToast("参数异常")
            onBackPressed()
            return
        }
        // 3. bankName
        bankName = ParamEncoder.getBankName(bankCode)
        if (TextUtils.isEmpty(bankName)) {
            BillImportLog.error("ImportLoginActivity", Throwable("bankName is empty with bankCode is $bankCode"))
            ImportTracker.showToast("参数异常")
            onBackPressed()
            return
        }
        // 4. loginPageParam
        loginPageParam = LoginPageParamFactory.create(importMode, bankName)
        if (loginPageParam == null) {
            BillImportLog.error("ImportLoginActivity", Throwable("loginPageParam is null with bankName is $bankName"))
            ImportTracker.showToast("参数异常")
            onBackPressed()
            return
        }
        // A resolved but unsupported page shows its own tip instead of the generic error.
        if (loginPageParam!!.isUnsupported()) {
            ImportTracker.showToast(loginPageParam!!.getUnsupportedTip())
            onBackPressed()
            return
        }

        // Read before setupViewPager, because that call first builds the lazy fragment list that
        // depends on this value.
        showMainGuide=intent.getBooleanExtra("extra_show_main_guide",false)

        setupViewPager()

        // The generic mail entry is tracked as its own page; every bank name is tracked with its
        // code.
        if (bankName == "账单邮箱") {
            ImportTracker.trackEvent(
                "view",
                "其他邮箱登录页_浏览",
                "elsemail_view"
            )
        } else {
            ImportTracker.trackEvent(
                "view",
                "网银导入登录页_浏览",
                "xbank_home",
                "",
                bankCode
            )
        }
    }

    override fun onDestroy() {
        // Pending posts are removed first so no queued show can reopen the dialog after it is
        // dismissed.
        handler.removeCallbacksAndMessages(null)
        dismissLoadingDialog()
        unregisterListeners()
        EbankFlowManager.setImporting(false)
        disposable?.let { if (!it.isDisposed) it.dispose() }
        super.onDestroy()
    }

    companion object Launcher {

        /**
         * Mail import uses the fixed code "Email" and mode 1; positive flags replace all intent
         * flags, and a non-Activity context gets FLAG_ACTIVITY_NEW_TASK because Android requires
         * it there.
         */
        fun launchEmailImport(context: Context, flags: Int = 0) {
            val intent = Intent(context, ImportLoginActivity::class.java).apply {
                putExtra("extra_bank_code", "Email")
                putExtra("extra_import_mode", 1)
            }
            if (flags > 0) {
                intent.flags = flags
            } else if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }

        /**
         * 导入网银账单
         * @param context Context
         * @param bankCode String
         * @param showGuide Boolean 是否显示主引导
         * @param flags Int
         */
        fun launchBankImport(context: Context, bankCode: String, showGuide:Boolean, flags: Int) {
            // Bank import uses mode 2 and carries the main-guide flag that onCreate reads before
            // building fragments; flag handling matches launchEmailImport.
            val intent = Intent(context, ImportLoginActivity::class.java).apply {
                putExtra("extra_bank_code", bankCode)
                putExtra("extra_import_mode", 2)
                putExtra("extra_show_main_guide",showGuide)
            }
            if (flags > 0) {
                intent.flags = flags
            } else if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
