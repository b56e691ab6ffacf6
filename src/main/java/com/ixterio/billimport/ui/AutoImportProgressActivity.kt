/*
 * Shows import progress for an email or online-bank login passed in the intent, and starts that
 * login through ConvergeLoginManager. It reuses BaseProgressActivity's step list and progress bar.
 * onCreate reads the login info, sets importName, registers the page with ImportPageGuard and then
 * starts the login. initProgressHints runs last, so the toolbar title can use importName. When an
 * import-finished callback arrives, the page closes.
 */
package com.ixterio.billimport.ui

import android.os.Bundle
import android.os.Parcelable
import com.beltezo.sms.databinding.BillimportActivityImportProgressBinding
import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.vo.BaseLoginInfoVo
import com.ixterio.billimport.login.vo.EbankLoginInfoVo
import com.ixterio.billimport.login.vo.EmailLoginInfoVo
import java.security.SecureRandom
import unnamed.ConvergeLoginManager
import unnamed.ImportPageGuard
import unnamed.ImportTracker
import unnamed.ParamEncoder

/**
 * 自动导入页面导入进度
 *
 */
class AutoImportProgressActivity : BaseProgressActivity() {

    companion object {
    }

    /**
     * Holds the parcelable read in onCreate; its concrete type decides which login path runs.
     */
    private var loginInfo: BaseLoginInfoVo? = null

    /**
     * Without an importName the toolbar title is left as it is; the email case gets its own
     * wording.
     */
    fun initProgressHints() {
        if (!importName.isNullOrEmpty()) {
            if (importName == "邮箱") {
                setToolbarTitle("邮箱导入")
            } else {
                setToolbarTitle("导入${importName}")
            }
        }

        // Gives a random estimate from 36 to 64 seconds, since nextInt(29) yields 0 to 28.
        val estimate = SecureRandom().nextInt(29) + 36
        binding.progressView.setTipText("大约需要$estimate" + "秒")
        // This hint is one of the two titles that addProgressItem never marks as done.
        addProgressItem("坚持导入的同学运气不差", "")
        binding.progressView.animateTo(20, 20 * 1000)
    }

    /**
     * The base method only logs, so the page closes whether the import succeeded or not.
     */
    override fun onImportFinished(success: Boolean, message: String, billImportResult: BillImportResult, loginParam: ConvergeLoginParam) {
        super.onImportFinished(success, message, billImportResult, loginParam)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BillimportActivityImportProgressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loginInfo = intent.getParcelableExtra<Parcelable>("extra_base_login_info_vo") as BaseLoginInfoVo
        if (loginInfo is EmailLoginInfoVo) {
            // 邮箱登录
            importName = "邮箱"
            // Registers before startLogin; BaseProgressActivity.onDestroy later detaches and
            // unsubscribes.
            ImportPageGuard.attach(this)
            ImportPageGuard.subscribe(this)
            ConvergeLoginManager.startLogin(ConvergeLoginParam.createFromEmailVo(loginInfo as EmailLoginInfoVo))
        } else if (loginInfo is EbankLoginInfoVo) {
            // 网银登录
            importName = ParamEncoder.getBankName((loginInfo as EbankLoginInfoVo).getLogon2().bankCode)
            ImportPageGuard.attach(this)
            ImportPageGuard.subscribe(this)
            ConvergeLoginManager.startLogin(ConvergeLoginParam.createFromEbankVo(loginInfo as EbankLoginInfoVo))
        } else {
            // 未知登录方式
            ImportTracker.report("参数异常")
            finish()
        }
        // Runs after the branches because the title depends on importName set above.
        initProgressHints()
    }
}
