package com.cymevik.aRepayment.ui.addbill.vm

import android.text.TextUtils
import com.cymevik.repayment.base.model.api.BaseViewModel
import java.math.BigDecimal
import unnamed.isValidDecimal

abstract class BaseAddBillVM : BaseViewModel() {
    sealed class InputState {
        object Idle : InputState()

        object Loading : InputState()

        object Success : InputState()

        object Failure : InputState()

        object Empty : InputState()

        object Invalid : InputState()

        object Saved : InputState()

        object Cancelled : InputState()

        object Reset : InputState()

    }

    /**
     * The dialogs of the credit-card and life-bill forms by the names their screens use; each is one
     * of the states above, and None (Success) shows no dialog.
     */
    object DialogType {
        val None: InputState = InputState.Success
        val BillDay: InputState = InputState.Loading
        val RepayDay: InputState = InputState.Failure
        val DeleteConfirm: InputState = InputState.Empty
        val BillTypeDialog: InputState = InputState.Loading
        val RepayDialog: InputState = InputState.Failure
        val RepeatDialog: InputState = InputState.Invalid
        val DeleteDialog: InputState = InputState.Empty
    }

    /** Shows the given dialog (or input state) of the form. */
    abstract fun setDialogType(dialogType: InputState)

    /** Passes null for empty text and the value for a non-negative integer; other input is ignored. */
    fun parseInteger(
        text: String,
        update: (Int?) -> Unit,
    ) {
        // Digit-only text past Int.MAX_VALUE, such as "9999999999", makes toInt throw; runCatching
        // swallows that, so update is skipped. Exceptions thrown inside update are swallowed too.
        runCatching {
            when {
                text.isEmpty() -> update(null)
                TextUtils.isDigitsOnly(text)
                        && text.toInt() >= 0 -> update(text.toInt())
            }
        }
    }

    /** Passes null for empty text and the value for a valid decimal; other input is ignored. */
    fun parseDecimal(
        text: String,
        update: (BigDecimal?) -> Unit,
    ) {
        // A throwing BigDecimal constructor is swallowed here, so update is not called.
        runCatching {
            when {
                text.isEmpty() -> update(null)
                text.isValidDecimal() -> update(BigDecimal(text))
            }
        }
    }

}
