/*
 * Holds four reusable composable lambdas as shared values. Two are list rows that fill the width,
 * use the list background and stand 64 dp tall; they take a LazyItemScope receiver so callers can
 * pass them as item content. The other two take an AnnotatedString.Builder receiver plus a string,
 * and append that string under a fixed span style. The colors are read from AppColors and AppTheme
 * each time a lambda runs, so these objects keep no state of their own.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.core.web.api.model.response.MyCardBillVo
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo
import com.cymevik.aRepayment.ui.carddetail.vm.CardDetailVM
import java.math.BigDecimal

@Suppress("ComposableLambdaParameterNaming")
object CardDetailScreenSingletons {
    /**
     * Centers a default Divider inside a 64 dp box, so the line sits midway down the row.
     */
    val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.listBackground())
            .height(64.dp), contentAlignment = Alignment.Center) {
            Divider()
        }
    }

    /**
     * Shows an icon followed by hint-colored text, centered both ways inside 16 dp of side
     * padding.
     */
    val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.listBackground())
                .height(64.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the icon as decorative for accessibility, and the
            // text next to it carries the meaning.
            Image(
                painter = painterResource(id = R.drawable.ic_empty),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(24.dp)
            )
            Text(
                text = "暂无流水",
                color = AppTheme.colors.hintText,
                fontSize = 14.sp
            )
        }
    }

    /**
     * Appends the text bold at 16 sp in the title color, using the dingpro_semibold font; the
     * FontFamily is built anew on each call.
     */
    val `lambda-3`: @Composable AnnotatedString.Builder.(String) -> Unit =
        { text ->
            val fontFamily = FontFamily(Font(R.font.dingpro_semibold))
            val spanStyle = SpanStyle(
                color = AppTheme.colors.titleText,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily
            )

            withStyle(spanStyle) {
                // withStyle pushes the span, runs this block and then pops the span, so only this
                // text is styled and later appends are not.
                append(text)
            }
        }

    /**
     * Uses the same title color as lambda-3 but 14 sp, medium weight and the default font.
     */
    val `lambda-4`: @Composable AnnotatedString.Builder.(String) -> Unit =
        { text ->
            withStyle(
                SpanStyle(
                    color = AppTheme.colors.titleText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            ) {
                append(text)
            }
        }
}
