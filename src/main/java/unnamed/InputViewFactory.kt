package unnamed

import android.content.Context
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.cymevik.aRepayment.R
import com.ixterio.billimport.model.InputModel

/**
 * The input rows of the import logins: an edit text (id editText) for one input of a login type,
 * with its label in front where showLabel is set (else the label is the hint). The password row
 * carries the id fl_input_pwd_content.
 */
object InputViewFactory {

    @JvmStatic
    fun createTextInput(context: Context, parent: ViewGroup, inputModel: InputModel, showLabel: Boolean): View =
        create(context, inputModel, showLabel, InputType.TYPE_CLASS_TEXT)

    @JvmStatic
    fun createPhoneInput(context: Context, parent: ViewGroup, inputModel: InputModel, showLabel: Boolean): View =
        create(context, inputModel, showLabel, InputType.TYPE_CLASS_PHONE)

    @JvmStatic
    fun createPasswordInput(context: Context, parent: ViewGroup, inputModel: InputModel, showLabel: Boolean): View =
        create(context, inputModel, showLabel, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD).apply {
            id = R.id.fl_input_pwd_content
        }

    private fun create(context: Context, inputModel: InputModel, showLabel: Boolean, type: Int): View {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            id = View.generateViewId()
        }
        if (showLabel) row.addView(TextView(context).apply { text = inputModel.label })
        row.addView(EditText(context).apply {
            id = R.id.editText
            hint = if (showLabel) inputModel.desc else inputModel.label
            inputType = type
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        return row
    }
}
