package com.cymevik.aRepayment.ui.freeperiod

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.cymevik.aRepayment.R
import com.cymevik.repayment.compose.ext.noRippleClickable
import unnamed.AppTheme
import unnamed.CardIcon
import unnamed.FreePeriodUiState
import unnamed.ThemeColors

/**
 * The header of the interest-free-period list, laid out as FreePeriodContent does it: the day
 * count with its "天" badge, under it one row per card of the top group (a tap opens the card),
 * and the repayment day of [card] when the top group holds exactly one card.
 */
@Composable
internal fun ConstraintLayoutScope.FreePeriodCardLayout(
    days: Int,
    card: FreePeriodCardItem,
    uiState: FreePeriodUiState,
    vm: FreePeriodVM,
) {
    val (days1, row1, unit) = createRefs()
    Text(
        text = days.toString(),
        modifier = Modifier.constrainAs(days1) {
            start.linkTo(row1.start)
            top.linkTo(parent.top)
        },
        fontFamily = FontFamily(Font(R.font.din_medium)),
        fontSize = 100.sp,
        color = AppTheme.colors.textPrimary,
    )
    Box(
        modifier = Modifier
            .constrainAs(unit) {
                start.linkTo(days1.end)
                top.linkTo(days1.top)
            }
            .padding(top = 16.dp, start = 9.dp)
            .background(ThemeColors.cardBackground(), shape = RoundedCornerShape(4.dp))
            .size(width = 34.dp, height = 20.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = "天", fontSize = 12.sp, color = AppTheme.colors.textPrimary)
    }
    Column(
        modifier = Modifier.constrainAs(row1) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(days1.bottom)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        uiState.topCards.forEach {
            Row(
                modifier = Modifier
                    .padding(bottom = 5.dp)
                    .noRippleClickable { vm.onCardClick(it) },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Image(
                    painter = CardIcon.painter(it.icon),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 3.dp).size(20.dp),
                )
                Text(
                    text = it.name,
                    fontWeight = FontWeight.Medium,
                    color = AppTheme.colors.textPrimary,
                    fontSize = 16.sp,
                )
            }
        }
        if (uiState.topCards.size == 1) {
            Text(
                text = "还款日：${card.repayDay}",
                modifier = Modifier.padding(bottom = 5.dp),
                color = ThemeColors.textSecondary(),
                fontSize = 12.sp,
            )
        }
    }
}
