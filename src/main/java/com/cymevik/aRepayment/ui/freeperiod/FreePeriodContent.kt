/*
 * Builds the free-period screen inside a ConstraintLayoutScope that the caller supplies. It shows
 * a large day count with a small unit badge beside it, and below them a centered column with one
 * clickable row per item from the UI state. Each row's click is throttled and sends that row's
 * item to the view model. The scope is reset before refs are created, and the helpers hash is
 * compared before and after so that onReset fires when the constraints changed.
 */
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
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.ui.common.PainterLoader
import com.cymevik.aRepayment.ui.theme.AppTheme
import com.cymevik.aRepayment.ui.theme.ThemeColors
import com.cymevik.repayment.compose.ext.throttleClick

/**
 * The scope must belong to the enclosing ConstraintLayout. Reading state.value during composition
 * means a new list recomposes the column.
 */
class FreePeriodContent(private val scope: ConstraintLayoutScope, private val index : Int, private val onReset : () -> Unit, private val days : Int, private val item : FreePeriodItem, private val state: State<FreePeriodUiState>, private val vm : FreePeriodVM) {
    @Composable
    operator fun invoke() {
        // Remember the helpers hash so a change during composition triggers onReset
        val helpersHashCode = scope.helpersHashCode
        // The hash is captured first so the final comparison measures this composition's changes.
        // Reset clears earlier refs and constraints before createRefs rebuilds them.
        scope.reset()
        with(scope) {
            // days1 is the number, unit is the badge and row1 is the item column.
            val (days1, row1, unit) = createRefs()
            Text(
                text = days.toString(),
                modifier = Modifier.constrainAs(days1) {
                    // The number aligns its start with the column's start rather than the
                    // parent's, so it moves with the centered column's left edge.
                    start.linkTo(row1.start)
                    top.linkTo(parent.top)
                },
                fontFamily = FontFamily(Font(R.font.sf_pro_text_bold)),
                fontSize = 100.sp,
                color = AppTheme.colors.textPrimary,
            )
            Box(
                modifier = Modifier
                    .constrainAs(unit) {
                        // The badge follows the number's end and shares its top. The 16dp top
                        // padding then lowers it beneath the big glyph's top edge.
                        start.linkTo(days1.end)
                        top.linkTo(days1.top)
                    }
                    .padding(top = 16.dp, start = 9.dp)
                    .background(
                        ThemeColors.cardBackground(),
                        shape = RoundedCornerShape(4.dp)
                    )
                    .size(width = 34.dp, height = 20.dp),
                contentAlignment = Alignment.Center,

                ) {
                Text(
                    text = "天",
                    fontSize = 12.sp,
                    color = AppTheme.colors.textPrimary,
                )
            }
            Column(
                modifier = Modifier
                    .constrainAs(row1) {
                        // Linking both start and end to the parent centers the column
                        // horizontally. Its top sits directly below the number.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(days1.bottom)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                (state.value.items()).forEach {
                    // Each row passes its own list entry to vm.onCardClick, not the constructor's
                    // item.
                    Row(
                        modifier = Modifier
                            .padding(bottom = 5.dp)
                            .throttleClick { vm.onCardClick(it) },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        Image(
                            painter = PainterLoader.load(it.icon()),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 3.dp)
                                .size(20.dp),
                        )
                        Text(
                            text = it.title(),
                            fontWeight = FontWeight.Medium,
                            color = AppTheme.colors.textPrimary,
                            fontSize = 16.sp,
                        )
                    }
                }
                // The date line appears only when the list has exactly one entry, so it is skipped
                // for empty or multiple lists. The date comes from the constructor's item, not
                // from the list entry.
                if(state.value.items().size == 1) {
                    Text(
                        text = "还款日：${item.repaymentDate()}",
                        modifier = Modifier
                            .padding(bottom = 5.dp),
                        color = ThemeColors.textSecondary(),
                        fontSize = 12.sp,
                    )
                }
            }
        }
        // A changed hash means the constraints built above differ from before, so the caller is
        // told through onReset. An unchanged hash triggers no call.
        if (scope.helpersHashCode != helpersHashCode) {
            onReset.invoke()
        }
    }
}
