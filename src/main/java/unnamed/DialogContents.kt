/*
 * Builds the content of a money-entry dialog in Compose. DialogContentStyle1 draws a rounded card
 * with a centred title, a close icon at the right edge and then whatever content the caller
 * supplies. SetMoneyDialogContent fills that card with a single-line decimal input and a save
 * button. The input is controlled by the caller: it shows `value`, and edits go out through
 * onMoneyValueChange, so the caller must store the text and pass it back. Save and close are only
 * reported through callbacks, and when the dialog opens it focuses the input and shows the
 * software keyboard.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun DialogContentStyle1(
    title: String,
    onCloseDialog: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.card, RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both children fill or align within this Box. The title spans the full width with centred
        // text, and the icon is drawn after it at the end, so the title stays centred whether or
        // not the icon is there.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 17.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            // The icon is tinted with the theme icon colour and has no content description. Its
            // click is routed through dismissClick to onCloseDialog.
            Image(
                painterResource(IconIds.closeIcon), null,
                modifier = Modifier
                    .dismissClick(onCloseDialog)
                    .size(14.dp),
                colorFilter = ColorFilter.tint((AppTheme.colors.icon))
            )
        }
        // Content runs in the Column's scope, so it stacks below the header and keeps the card's
        // horizontal centring and 16dp side padding.
        content()
    }
}

/**
 * @param title 标题
 * @param value 当前输入框的值
 * @param hint 当前输入框的提示文字
 * @param onMoneyValueChange 货币数值改变时
 * @param onSaveClick 用于保存当前值
 * @param onCloseDialog 用于关闭Dialog
 */
/* 以下为Dialog框的内容 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SetMoneyDialogContent(
    title: String,
    value: String? = "",
    hint: String? = "",
    onMoneyValueChange: (String) -> Unit,
    onSaveClick: () -> Unit,
    onCloseDialog: () -> Unit,
) {
    val controller = LocalSoftwareKeyboardController.current
    // remember keeps one FocusRequester across recompositions, so the requester passed to
    // InputText is the same one focused in the effect below.
    val requestFocus = remember { FocusRequester() }
    DialogContentStyle1(
        title = title,
        onCloseDialog = onCloseDialog,
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(46.dp)
                .background(AppTheme.colors.inputBackground, RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center
        ) {
            InputText(
                modifier = Modifier,
                showText = value.orEmpty(),
                hintText = hint.orEmpty(),
                textStyle = TextStyle(
                    color = AppTheme.colors.textPrimary,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.sui_number_medium)),
                    textAlign = TextAlign.Center
                ),
                hintTextStyle = TextStyle(
                    color = Color(0xFFCCCCCC),
                    fontSize = 14.sp
                ),
                alignment = Alignment.Center,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                requester = requestFocus,
                onValueChange = onMoneyValueChange
            )
        }
        // Modifier order sets the size. The vertical padding comes first, so the slot is 20 + 40 +
        // 25 = 85dp tall. The horizontal padding comes before background and click, so the rounded
        // button and its clickable area are 60dp narrower than the input field.
        Box(
            Modifier
                .padding(top = 20.dp, bottom = 25.dp)
                .fillMaxWidth()
                .height(40.dp)
                .padding(horizontal = 30.dp)
                .background(ThemeColors.primary, RoundedCornerShape(25.dp))
                .dismissClick(onClick = onSaveClick),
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
    // Keyed on the controller, this runs after the first composition and again only if the
    // controller changes. Focus is requested before show so that the keyboard opens for the input;
    // a null controller skips only the keyboard.
    LaunchedEffect(controller) {
        requestFocus.requestFocus()
        controller?.show()
    }
}
