package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The amount dialog of the loan reminder (SetMoneyDialogContent on InputFields' InputText). */
@RunWith(AndroidJUnit4::class)
class MoneyDialogTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun typedAmountReachesCallerAndSaveSendsIt() {
        var amount by mutableStateOf("")
        var saved: String? = null
        rule.setContent {
            SetMoneyDialogContent(
                title = "设置每期还款金额",
                value = amount,
                hint = "请输入金额",
                onMoneyValueChange = { amount = it },
                onSaveClick = { saved = amount },
                onCloseDialog = {},
            )
        }
        // the field takes focus when the dialog opens; the hint shows while it is empty
        rule.onNode(hasSetTextAction()).assertIsFocused()
        rule.onNodeWithText("请输入金额").assertExists()
        rule.onNode(hasSetTextAction()).performTextInput("1200.5")
        rule.onNodeWithText("请输入金额").assertDoesNotExist()
        rule.onNodeWithText("保存").performClick()
        assertEquals("1200.5", saved)
    }
}
