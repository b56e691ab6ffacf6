/*
 * Builds the body of a bill-amount dialog inside DialogContentStyle1, which supplies the title and
 * close action: a subtitle row with an optional icon, a centred input field and a save button. The
 * composable keeps no amount state of its own. The caller passes the current text as value and
 * gets each edit through onBillValueChange, so the field shows only what the caller feeds back.
 * One FocusRequester is shared by the input and the launched effect at the end, which focuses the
 * field and raises the keyboard when the content first appears.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The opt-in allows experimental Compose UI API, such as the software keyboard controller read
 * below, to be used here.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SetBillDialogContent(
    title: String = "设置账单金额",
    value: String = "",
    icon: Any?,
    subTitle: String,
    hint: String = "请输入账单金额",
    compact: Boolean = false,
    onBillValueChange: (String) -> Unit,
    onSaveClick: () -> Unit,
    onAutoRefreshClick: () -> Unit,
    onCloseDialog: () -> Unit,
) {
    // The controller is nullable when none is provided, which is why show() is called with a safe
    // call further down.
    val keyboardController = LocalSoftwareKeyboardController.current
    // remember keeps one requester across recompositions, so the effect below targets the same
    // requester that InputText was given.
    val focusRequester = remember { FocusRequester() }

    DialogContentStyle1(title = title, onCloseDialog = onCloseDialog) {
        Row(
            modifier = Modifier
                .padding(top = 17.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Without an icon, no image is drawn and the subtitle switches to its plainer styling.
            if (icon != null) {
                Image(
                    painter = ImagePainters.rememberPainter(icon),
                    contentDescription = null,
                    modifier = Modifier.size(19.dp)
                )
            }
            // With an icon the subtitle is 16sp in gray6. Without one it is 14sp in the secondary
            // text colour.
            Text(
                text = subTitle,
                modifier = Modifier.padding(start = 2.dp),
                color = if (icon != null) AppTheme.colors.gray6 else ThemeColors.secondaryTextColor(),
                fontSize = if (icon != null) 16.sp else 14.sp,
                fontWeight = FontWeight.Medium,
            )
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(46.dp)
                .background(
                    AppTheme.colors.gray6cViewBG,
                    shape = RoundedCornerShape(8.dp),
                ),
            contentAlignment = Alignment.Center
        ) {
            // KeyboardType.Decimal only chooses the keyboard layout. Nothing in this function
            // filters the text, so any check on the amount falls to onBillValueChange or
            // onSaveClick.
            InputText(
                modifier = Modifier,
                showText = value,
                hintText = hint,
                textStyle = TextStyle(
                    color = AppTheme.colors.gray6,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.sui_number_medium)),
                    textAlign = TextAlign.Center,
                ),
                hintTextStyle = TextStyle(
                    color = Color(0xFFCCCCCC),
                    fontSize = 14.sp
                ),
                alignment = Alignment.Center,
                singleLine = true,
                onValueChange = onBillValueChange,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Decimal,
                ),
                requester = focusRequester,
            )
        }

        Row(
            modifier = Modifier
                .padding(top = 20.dp, bottom = 25.dp)
                .fillMaxWidth()
                .height(40.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Padding comes before background and click, so the pill and its tap area are both
            // inset. With compact, the insets are 11dp start and 0dp end; otherwise they are 68dp
            // on each side. In both cases the weight lets the button fill the remaining row width.
            Box(
                modifier = Modifier
                    .padding(
                        start = if (compact) 11.dp else 68.dp,
                        end = if (compact) 0.dp else 68.dp,
                    )
                    .weight(1f)
                    .fillMaxHeight()
                    .background(
                        color = ThemeColors.primary,
                        shape = RoundedCornerShape(25.dp)
                    )
                    .alphaClick(true, true, onSaveClick),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "保存",
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }

    // Focus the input and bring up the keyboard once the dialog is shown
    LaunchedEffect(key1 = keyboardController) {
        // The effect runs after composition, once InputText has attached the requester. Keyed on
        // the controller, it runs again only if that instance changes.
        focusRequester.requestFocus()
        keyboardController?.show()
    }
}
