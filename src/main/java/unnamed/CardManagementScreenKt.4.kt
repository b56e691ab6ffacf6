package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cymevik.aRepayment.core.web.api.model.response.NewCardVo

@Composable
private fun RowScope.CellTopStartContent(vo: NewCardVo) {
    Image(
        painter = UrlPainter.rememberPainter(vo.showLogo),
        contentDescription = null,
        modifier = Modifier.size(29.dp)
    )
    // weight(1f) fills the space left in the row after the 29dp logo.
    Column(
        modifier = Modifier
            .padding(start = 6.dp)
            .weight(1f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        var showText = vo.showBillName
        var showSubText = vo.showSubName
        // For loan type 1 of card type 2 the card name is the title; a sub name, if present, swaps with it
        if (vo.cardType == 2) {
            if (vo.loanType == 1) {
                // A null or empty name falls back to showBillName as the title.
                showText = vo.name ?: ""
                if (showText.isEmpty()) {
                    showText = vo.showBillName
                }
                if (showSubText.isNotEmpty()) {
                    // Captured before the swap so the sub line gets the card name. Example: name
                    // "A", showSubName "B" shows title "B" over "A". With name null, the title is
                    // "B", the sub line is empty, and the showBillName fallback is lost.
                    val name = vo.name
                    showText = showSubText
                    showSubText = name ?: ""
                }
            }
        }
        // The second line is built only when it has something to show. This avoids an empty row
        // that still adds 2dp of top padding.
        val showDesc = showSubText.isNotEmpty() || vo.cardNo.isNullOrEmpty().not()
        Text(
            text = showText,
            color = VMTheme.color.primaryText(),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        if (showDesc) {
            Row(
                modifier = Modifier.padding(top = 2.dp),
                verticalAlignment = Alignment.CenterVertically) {
                if (showSubText.isNullOrEmpty().not()){
                    Text(
                        text = showSubText,
                        color = Color.Black.copy(alpha = 0.38f),
                        fontSize = 12.sp
                    )
                }
                // The thin divider appears only between two present pieces, never beside a lone
                // sub name or card number.
                if (showSubText.isNullOrEmpty().not() && vo.cardNo.isNullOrEmpty().not()) {
                    Spacer(
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .width(0.5.dp)
                            .height(8.dp)
                            .background(Color.Black.copy(alpha = 0.2f))
                    )
                }
                val cardNo = vo.cardNo
                if (cardNo.isNullOrEmpty().not()) {
                    Text(
                        text = cardNo.orEmpty(),
                        color = Color.Black.copy(alpha = 0.38f),
                        fontSize = 12.sp
                    )
                }
            }

        }
    }
}

/**
 * 还款日未知单元格
 */
@Composable
private fun CellTopUnknownRepayDay() {
    // IntrinsicSize.Max sizes the column to its widest line, so both lines end-align together.
    Column(
        modifier = Modifier.width(IntrinsicSize.Max),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.End
    ) {
        Text(
            text = "--天内还款",
            color = VMTheme.color.primaryText(),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = "还款日：--",
            modifier = Modifier.padding(top = 2.dp),
            color = Color.Black.copy(alpha = 0.38f),
            fontSize = 12.sp,
        )
    }
}
