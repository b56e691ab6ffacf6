/*
 * Compose pieces for form-style settings rows, each with a title on the left and a value area on
 * the right. CommonRow draws the shared background, height, padding and title, then runs the
 * caller's content in its RowScope, so InputTextRow and ListSelectRow can give their value part
 * weight(1f) to take the remaining width. InputText keeps no text state of its own: it shows only
 * showText, so callers must store what onValueChange reports and pass it back. RowDivider draws
 * the thin line placed between rows.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CommonRow(title: String, content: @Composable RowScope.() -> Unit) {
    // Background comes before the paddings, so the whole row, including the 24dp start inset, is
    // painted. heightIn is applied before the vertical padding, so the 56dp minimum includes 14dp
    // top and bottom, leaving at least 28dp for content.
    Row(
        modifier = Modifier
            .background(AppTheme.colors.background)
            .heightIn(min = 56.dp)
            .padding(vertical = 14.dp)
            .fillMaxWidth()
            .padding(start = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The 110dp minimum width lines up the value columns of stacked rows when titles are
        // short. A longer title grows past it and pushes its own value right.
        Text(
            text = title,
            modifier = Modifier
                .widthIn(min = 110.dp),
            color = AppTheme.colors.textPrimary,
            fontSize = 16.sp
        )
        content()
    }
}

/**
 * The default FocusRequester is remembered per call site. Passing one in lets a parent call
 * requestFocus on this field. If onValueChange does not update the state behind showText, typed
 * characters are dropped on the next recomposition.
 */
@Composable
fun InputText(
    modifier: Modifier = Modifier,
    showText: String,
    hintText: String,
    textStyle: TextStyle = TextStyle(color = AppTheme.colors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Medium),
    hintTextStyle: TextStyle = TextStyle(color = Color(0xFFCCCCCC), fontSize = 16.sp),
    alignment: Alignment = Alignment.CenterStart,
    singleLine: Boolean = false,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    requester: FocusRequester = remember { FocusRequester() },
    brush: Brush = SolidColor(ThemeColors.cursorColor),
    onFocusChanged: (FocusState) -> Unit = {},
    onValueChange: (String) -> Unit
) {
    BasicTextField(
        value = showText,
        onValueChange = onValueChange,
        modifier = modifier
            .focusRequester(requester)
            .onFocusChanged(onFocusChanged),
        enabled = enabled,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        cursorBrush = brush,
        decorationBox = { innerTextField ->
            Box (
                contentAlignment = alignment
            ) {
                // Hint is shown only while the field is empty
                if(showText.isEmpty()) {
                    // The hint and innerTextField share one Box with the same alignment, so the
                    // hint sits where the cursor appears. It disappears as soon as showText has a
                    // character.
                    Text(text = hintText, style = hintTextStyle)
                }

                innerTextField()
            }
        })
}

@Composable
fun InputTextRow(
    title: String,
    showText: String,
    textStyle: TextStyle = TextStyle(color = AppTheme.colors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Medium),
    hintText: String,
    suffix: String? = null,
    singleLine: Boolean = false,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onFocusChanged: (FocusState) -> Unit = {},
    requester: FocusRequester = remember { FocusRequester() },
    onValueChange: (String) -> Unit,
) {

    CommonRow(title = title) {
        // weight is available only because this runs inside CommonRow's RowScope. It lets the
        // field take all width not used by the title and the optional suffix.
        InputText(
            modifier = Modifier
                .weight(1f),
            showText = showText,
            hintText = hintText,
            textStyle = textStyle,
            singleLine = singleLine,
            enabled = enabled,
            keyboardOptions = keyboardOptions,
            requester = requester,
            onFocusChanged = onFocusChanged,
            onValueChange = onValueChange
        )

        // A null suffix and an empty one are both skipped. orEmpty only satisfies the nullable
        // type, since the check already excludes null.
        if(suffix.isNullOrEmpty().not()) {
            Text(
                text = suffix.orEmpty(),
                modifier = Modifier.padding(end = 22.dp),
                color = AppTheme.colors.textPrimary,
                fontSize = 16.sp
            )
        }

    }
}

@Composable
fun ListSelectRow(
    title: String,
    selectText: String,
    selectHintText: String,
    onSelect: () -> Unit
) {
    CommonRow(
        title = title,
    ) {
        Row(
            modifier = Modifier
                .composed {
                    // composed lets the click modifier be built in a composable context. Its
                    // result is applied to this modifier, so the whole inner Row, including text,
                    // spacer and arrow, is the tap target for onSelect.
                    NoRippleClickModifier(
                        enabled = true,
                        throttled = true,
                        onClick = onSelect
                    )(this)
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // An empty selectText falls back to the hint, in the same grey that InputText uses for
            // its hint.
            if(selectText.isNotEmpty()) {
                Text(
                    text = selectText,
                    color = AppTheme.colors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            } else {
                Text(
                    text = selectHintText,
                    color = Color(0xFFCCCCCC),
                    fontSize = 16.sp
                )
            }

            // A weighted child makes this Row fill the width CommonRow leaves it. The arrow is
            // therefore pushed to the right edge, with the same 22dp end padding as InputTextRow's
            // suffix.
            Spacer(
                modifier = Modifier
                    .weight(1f),
            )

            Image(
                painter = painterResource(id = IconResources.arrowRightIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 22.dp)
                    .size(12.dp)
            )
        }
    }
}

@Composable
fun RowDivider(startIndent: Dp = 24.dp) {
    // The row background sits behind the line, so the startIndent gap matches the rows instead of
    // showing whatever is underneath.
    Divider(
        modifier = Modifier
            .background(AppTheme.colors.background),
        color = AppTheme.colors.divider,
        thickness = .5f.dp,
        startIndent = startIndent
    )
}
