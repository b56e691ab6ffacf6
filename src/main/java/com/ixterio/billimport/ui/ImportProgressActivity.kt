/*
 * Shows a progress screen for a bill import and hands off to ImportResultActivity once login ends.
 * It is launched through the companion with either an EmailLoginInfoVo, which makes it an email
 * import named "邮箱", or a plain import name. onCreate reads those extras, sets importName and
 * isEmailImport, and then calls startImport. For email imports, startImport starts the converge
 * login itself, while other imports only advance the progress view. Login errors navigate to the
 * result page at once, results navigate after a short timer, and each path finishes this activity.
 */
package com.ixterio.billimport.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.ixterio.billimport.login.model.BaseLoginInfo
import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.vo.EmailLoginInfoVo
import com.ixterio.billimport.toolbar.ToolBar
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import unnamed.EventBus
import unnamed.ImportFlowManager
import unnamed.ImportPageGuard
import unnamed.ImportTracker
import unnamed.ConvergeLoginManager
import unnamed.MenuItem2
import unnamed.ParamEncoder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class ImportProgressActivity : BaseProgressActivity() {
    /**
     * Set only when launched by startWithEmail, and isEmailImport is true exactly when this is
     * non-null, which the !! in startImport relies on.
     */
    private var emailLoginInfoVo: EmailLoginInfoVo?=null
    private var isEmailImport:Boolean=false
    companion object ImportProgressLauncher{
        fun startWithEmail(context: Context,emailLoginInfoVo:EmailLoginInfoVo){
            val intent = Intent(context,ImportProgressActivity::class.java)
            // The cast picks the Parcelable putExtra overload, matching getParcelableExtra in
            // onCreate.
            intent.putExtra("extra_mail_login_info_vo",emailLoginInfoVo as Parcelable)
            context.startActivity(intent)
        }

        fun startWithImportName(context: Context, importName:String?) {
            val intent = Intent(context, ImportProgressActivity::class.java)
            intent.putExtra("extra_import_name", importName)
            context.startActivity(intent);
        }
    }

    override fun onMenuItemClicked(item: MenuItem2) {
        // Email imports are detected by the name containing "邮箱", which onCreate sets for email
        // launches. The email branch sends the raw name, while the bank branch passes it through
        // ParamEncoder.
        if (importName?.contains("邮箱") == true) {
            ImportTracker.trackEvent("click","邮箱导入中页_去首页","ZD_Mailimport_Ing_home","",importName ?: "")
        } else {
            ImportTracker.trackEvent("click","网银导入中间页_去首页","ZD_Interbank_Ing_home","", ParamEncoder.encode(importName ?: ""))
        }
        onBackPressed()
    }

    override fun applyToolbarColors(toolBar: ToolBar) {
        super.applyToolbarColors(toolBar)
    }

    @SuppressLint("CheckResult")
    private fun scheduleResultNavigation(
        success: Boolean,
        statusMessage: String?,
        billImportResult: BillImportResult
    ) {
        // Success waits 50 ms and failure 5 ms before leaving. Observing on the main thread keeps
        // starting the activity and finish() on the UI thread.
        val delay = if (success) 50L else 5L
        Observable.timer(delay, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (!success) {
                    ImportTracker.reportFailure(statusMessage);
                }
                // Copies this page's name into the result so ImportResultActivity can tell email
                // imports from bank imports.
                billImportResult.importName = importName;
                ImportResultActivity.start(this@ImportProgressActivity,billImportResult);
                finish();
            }
    }

    private fun startImport() {
        if (!importName.isNullOrEmpty()) {
            if (importName!!.equals("邮箱")) {
                setToolbarTitle("邮箱导入");
            } else {
                setToolbarTitle("导入" + importName);
            }
        }
        // nextInt(29) yields 0 to 28, so the estimate shown ranges from 36 to 64 seconds; a draw
        // of 10 shows 46.
        val randomTime = SecureRandom().nextInt(29) + 36
        binding.progressView.setTipText("大约需要" + randomTime + "秒")
        // Removes any earlier registration of this activity before registering it again.
        ImportPageGuard.unregister(this)
        ImportPageGuard.register(this)
        addProgressItem("离开本页面不影响导入进度", "")
        // Non-email imports only animate to 20 and list the login step as done. Email imports
        // start the converge login here from the stored info and animate more slowly.
        if (!isEmailImport) {
            binding.progressView.animateTo(20, 500);
            addProgressItem("正在登录" + importName, "已完成");
        } else {
            ConvergeLoginManager.startLogin(ConvergeLoginParam.createFromEmailVo(emailLoginInfoVo!!));
            binding.progressView.animateTo(20, 2000);
        }
    }

    override fun onLoginError(loginParam: ConvergeLoginParam, baseLoginInfo: BaseLoginInfo) {
        super.onLoginError(loginParam, baseLoginInfo)
        //失败后直接跳转到失败结果页面
        val resultBill = BillImportResult(false, baseLoginInfo.msg)
        resultBill.importName = importName
        ImportResultActivity.start(this, resultBill)
        finish()
    }

    override fun onLoginResult(success: Boolean, message: String, billImportResult: BillImportResult, loginParam: ConvergeLoginParam) {
        super.onLoginResult(success, message, billImportResult, loginParam)
        scheduleResultNavigation(success, message, billImportResult)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Also runs when the toolbar menu is tapped, because onMenuItemClicked calls
        // onBackPressed.
        ImportFlowManager.onProgressPageClosed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The email extra decides the mode: if it is present, the import is email with a fixed
        // name; if absent, the name comes from the other extra, which may itself be null.
        emailLoginInfoVo = intent.getParcelableExtra<EmailLoginInfoVo?>("extra_mail_login_info_vo")
        if (emailLoginInfoVo == null) {
            importName = intent.getStringExtra("extra_import_name")
        } else {
            importName = "邮箱"
            isEmailImport = true
        }

        startImport()
        // Sent on every creation, right after startImport, whatever the login outcome.
        EventBus.sendEvent("bill_import_login_success")
        if (importName?.contains("邮箱") == true) {
            ImportTracker.trackEvent("view","邮箱导入中页_浏览","ZD_Mailimport_Ing")
        } else {
            ImportTracker.trackEvent("view","网银导入中间页_页面浏览","ZD_Interbank_Ing","", ParamEncoder.encode(importName ?: ""))
        }
    }

}
