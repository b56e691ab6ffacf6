package unnamed

import android.app.Activity
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cymevik.aRepayment.R
import com.ixterio.billimport.model.InputModel
import com.ixterio.billimport.model.LoginType
import com.ixterio.billimport.model.Operation
import com.ixterio.billimport.ui.ImportPopWindowActivity

/**
 * One import login page (a tab of the login screen): it builds the input rows of its login type,
 * checks them and the protocol consent when "start import" is tapped, and hands the login it
 * makes of them (an e-bank or a mailbox login) to the page through [LoginCallback].
 */
abstract class LoginPresenter(
    protected val activity: Activity,
    protected val bankName: String,
    protected val uiHolder: ImportUiHolder,
    protected val loginType: LoginType
) {

    interface LoginCallback {
        fun onLoginParamReceived(loginParam: Parcelable)
    }

    private var loginCallback: LoginCallback? = null

    /** The input rows' edit texts by input name (loginName, password, phoneNumber, idCardNumber). */
    private val inputs = LinkedHashMap<InputModel, EditText>()

    fun setLoginCallback(callback: LoginCallback) {
        loginCallback = callback
    }

    /** Builds one input row per input of the login type and wires the start button. */
    open fun initViews() {
        val inputArea = uiHolder.getInputArea()
        inputArea.removeAllViews()
        inputs.clear()
        loginType.inputs.orEmpty().forEach { model ->
            val row = when (model.name) {
                "password" -> InputViewFactory.createPasswordInput(activity, inputArea, model, true)
                "phoneNumber" -> InputViewFactory.createPhoneInput(activity, inputArea, model, true)
                else -> InputViewFactory.createTextInput(activity, inputArea, model, true)
            }
            inputArea.addView(row)
            inputs[model] = row.findViewById(R.id.editText)
        }
        uiHolder.getProtocolText().text = "我已阅读并同意《账单导入服务协议》"
        uiHolder.getStartImportBtn().text = "开始导入"
        uiHolder.getStartImportBtn().setOnClickListener { onStartImportClick() }
    }

    /**
     * Shows the bank's extra operations of this login type: a help line under the inputs and a
     * bottom bar, each opening its link or its pop-up of actions.
     */
    open fun loadData() {
        val operations = loginType.operations.orEmpty()
        val helper = operations.firstOrNull { it.isInputHelper }
        uiHolder.getInputHelper().visibility = if (helper == null) View.GONE else View.VISIBLE
        uiHolder.getBottomBar().removeAllViews()
        helper?.let { operation ->
            uiHolder.getInputHelper().text = operation.title
            uiHolder.getInputHelper().setOnClickListener { openOperation(operation) }
        }
        operations.filter { it.isBottomBar }.forEach { operation ->
            uiHolder.getBottomBar().addView(TextView(activity).apply {
                text = operation.title
                setOnClickListener { openOperation(operation) }
            })
        }
    }

    private fun openOperation(operation: Operation) {
        if (operation.isPopWindow && operation.isPopActionAvailable) {
            ImportPopWindowActivity.start(activity, bankName, ArrayList(operation.popActions!!.filter { it.isAvailable() }))
        } else if (operation.url.isNotEmpty()) {
            ImportTracker.openUrl(activity, operation.url)
        }
    }

    /**
     * Every input must be filled in (and match its pattern, where it has one) and the protocol
     * agreed to; the first thing missing is told by a toast and nothing starts.
     */
    private fun onStartImportClick() {
        if (loginType.disable) {
            ImportTracker.showToast(loginType.disableReason)
            return
        }
        val values = HashMap<String, String>()
        for ((model, editText) in inputs) {
            val text = editText.text.toString().trim()
            if (text.isEmpty()) {
                ImportTracker.showToast("请输入" + model.label)
                return
            }
            if (model.valid.isNotEmpty() && !Regex(model.valid).matches(text)) {
                ImportTracker.showToast(model.tips.ifEmpty { "请输入正确的" + model.label })
                return
            }
            values[model.name] = text
        }
        if (!uiHolder.getAgreeCheckBox().isChecked) {
            ImportTracker.showToast("请先阅读并同意账单导入服务协议")
            return
        }
        loginCallback?.onLoginParamReceived(createLoginParam(values))
    }

    /** The login made of the filled-in inputs, by input name. */
    protected abstract fun createLoginParam(values: Map<String, String>): Parcelable
}
