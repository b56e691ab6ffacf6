/*
 * Shows a bill-import login screen, chosen by the arguments bundle that the companion factories
 * build, inside an ImportLoginActivity. onCreateView inflates the binding, and onActivityCreated
 * then reads the arguments, binds the views into an ImportUiHolder, creates a presenter from
 * LoginPresenterFactory and asks it to load data. The presenter reports back through
 * onLoginParamReceived, which hands the parameter to the activity to start the import. A missing
 * bundle, an empty bank name or a null presenter makes the fragment leave through the activity's
 * onBackPressed.
 */
package com.ixterio.billimport.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.beltezo.sms.databinding.BillimportFragmentImportLoginBinding
import com.ixterio.billimport.model.LoginType
import com.cymevik.aRepayment.R
import unnamed.ImportLogger
import unnamed.ImportTracker
import unnamed.ImportUiHolder
import unnamed.LoginPresenter
import unnamed.LoginPresenterFactory
import unnamed.finishActivity

class ImportLoginFragment : Fragment(), LoginPresenter.LoginCallback {

    /**
     * Non-null only between onCreateView and onDestroyView, and every binding!! below depends on
     * running inside that window.
     */
    private var binding: BillimportFragmentImportLoginBinding? = null

    /** 导入类型 */
    private var importMode: Int = 0

    /** 导入的银行名称 */
    private lateinit var bankName: String

    /** 登录方式 */
    private lateinit var loginType: LoginType

    /** 登录方式，登录界面 */
    private var loginPresenter: LoginPresenter? = null

    /**
     * Set by a cast in onActivityCreated, so hosting this fragment in any other activity throws
     * ClassCastException.
     */
    private lateinit var loginActivity: ImportLoginActivity

    /** 是否显示邮箱导入的引导蒙层 */
    private var showMailGuide = false

    /**
     * Stays null until setupViews runs, which is why clearPasswordInput returns early before then.
     */
    private var importUiHolder: ImportUiHolder? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loginActivity = requireActivity() as ImportLoginActivity
        val bundle = arguments
        if (bundle == null) {
            ImportLogger.reportError(TAG, Throwable("params is null, invalid call, finish itself"), "importLoginFragment intent param is null")
            loginActivity.onBackPressed()
            return
        }
        // Missing keys read as 0 or false; newInstance passes mode 2 and newMailInstance passes
        // mode 1.
        importMode = bundle.getInt("extra_importMode")
        bankName = bundle.getString("extra_importBankName", "")
        // If the key is absent, the cast of null to the non-null LoginType throws, so callers must
        // build arguments through buildArguments.
        loginType = bundle.getSerializable("extra_loginType") as LoginType
        showMailGuide = bundle.getBoolean("extra_showMailGuide")

        // Returning here means setupViews never runs, so no presenter exists and loadLoginState is
        // skipped.
        if (TextUtils.isEmpty(bankName)) {
            ImportLogger.logError(TAG, Throwable("bankName is empty, invalid call, finish itself"))
            loginActivity.onBackPressed()
            return
        }

        setupViews()
        loadLoginState()
    }

    private fun setupViews() {
        importUiHolder = ImportUiHolder().apply {
            bindInputArea(binding!!.inputAreaLy)
            bindStartImportBtn(binding!!.startImportBtn)
            bindInputHelper(binding!!.inputHelperTv)
            bindProtocolLayout(binding!!.protocolCy)
            bindProtocolText(binding!!.protocolTv)
            bindAgreeCheckBox(binding!!.cbOk)
            bindBottomBar(binding!!.bottomBarLy)
        }

        val holderParam = importUiHolder ?: return
        loginPresenter = LoginPresenterFactory.create(loginActivity, importMode, bankName, holderParam, loginType)
        // A null presenter leaves nothing to drive the inputs, so the fragment backs out instead
        // of showing an empty form.
        if (loginPresenter == null) {
            loginActivity.onBackPressed()
            return
        }

        // The callback is registered before initViews and the later loadData call, so parameters
        // produced from then on reach onLoginParamReceived.
        loginPresenter?.setLoginCallback(this)
        loginPresenter?.initViews()

        if (showMailGuide) {
            binding!!.guideMailLy.visibility = View.VISIBLE
            // Tapping the guide switches to the email import flow and closes the current activity.
            binding!!.mailImportLy.setOnClickListener {
                ImportLoginActivity.launchEmailImport(requireContext())
                finishActivity()
            }
        } else {
            binding!!.guideMailLy.visibility = View.GONE
        }

        // Only for this one bank name, a forgot-password row is shown whose tap copies a fixed
        // address to the clipboard.
        if (bankName == "中国银行") {
            binding!!.bocForgetPwdLy.visibility = View.VISIBLE
            binding!!.bocForgetPwdUrlTv.setOnClickListener {
                // Any clipboard failure is swallowed, and the toast shows only when setPrimaryClip
                // returns normally.
                try {
                    val manager = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
                    val url = "https://ebsnew.boc.cn/boc15/login.html"
                    val clipData = ClipData.newPlainText(null, url)
                    manager?.setPrimaryClip(clipData)
                    ImportTracker.showToast("链接已复制")
                } catch (e: Throwable) {
                    // ignore clip data set failure
                }
            }
        } else {
            binding!!.bocForgetPwdLy.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BillimportFragmentImportLoginBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * 清空密码输入框
     */
    fun clearPasswordInput() {
        val holder = importUiHolder ?: return
        // The lookup is by id inside the input area, so a layout without the password row leaves
        // every step below a no-op through the safe calls.
        val view: View? = holder.getInputArea().findViewById(R.id.fl_input_pwd_content)
        val pwdLayout: LinearLayout? = view as LinearLayout?
        pwdLayout?.findViewById<EditText>(R.id.editText)?.setText("")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, getBinding throws until the view is created again.
        binding = null
    }

    private fun loadLoginState() {
        loginPresenter?.loadData()
    }

    override fun onLoginParamReceived(loginParam: Parcelable) {
        loginActivity.startImport(loginParam)
    }

    fun isLoginDisabled(): Boolean {
        // The isInitialized guard makes this return false, not throw, when arguments were never
        // read or were rejected before loginType was set.
        return ::loginType.isInitialized && loginType.disable
    }

    fun getDisableReason(): String {
        // Unlike isLoginDisabled this has no guard, so calling it before onActivityCreated sets
        // loginType throws.
        return loginType.disableReason
    }

    fun getBinding() = binding!!

    companion object {
        private val TAG = ImportLoginFragment::class.java.simpleName

        /**
         * 获取邮箱、网银登录页：通过loginType的不同来区分
         */
        fun newInstance(bankName: String, loginType: LoginType, showMailGuide: Boolean): ImportLoginFragment {
            val fragment = ImportLoginFragment()
            // The mail guide flag is passed through only here; newMailInstance always leaves it
            // false.
            fragment.arguments = buildArguments(
                2, bankName, loginType, showMailGuide
            )
            return fragment
        }

        /**
         * 获取邮箱登录页
         */
        fun newMailInstance(loginType: LoginType): ImportLoginFragment {
            val fragment = ImportLoginFragment()
            // A fixed label stands in for the bank name, so the empty-name check in
            // onActivityCreated passes for mail logins.
            fragment.arguments = buildArguments(1, "账单邮箱", loginType)
            return fragment
        }

        private fun buildArguments(
            importMode: Int,
            bankName: String,
            loginType: LoginType,
            showMailGuideFlag: Boolean = false
        ): Bundle {
            val bundle = Bundle()
            bundle.putInt("extra_importMode", importMode)
            bundle.putString("extra_importBankName", bankName)
            bundle.putBoolean("extra_showMailGuide", showMailGuideFlag)
            bundle.putSerializable("extra_loginType", loginType)
            return bundle
        }
    }
}
