/*
 * Renders a free-period list row in two ways. An extension wraps a card layout in a gradient band
 * and adds a gap after it. A class picks an item by index and shows it as a padded card, whose
 * click reaches the view model through FreePeriodCard.
 */
package com.cymevik.aRepayment.ui.freeperiod

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import unnamed.AppTheme
import unnamed.FreePeriodItem
import unnamed.FreePeriodUiState

@Composable
internal fun LazyItemScope.FreePeriodItemContent(
    index: Int,
    card: FreePeriodCardItem,
    uiState: FreePeriodUiState,
    viewModel: FreePeriodVM
) {
    // Background comes before padding, so the gradient also fills the 26 dp top inset.
    val mod = Modifier
        .background(
            brush = Brush.verticalGradient(
                listOf(
                    AppTheme.palette().startColor,
                    AppTheme.palette().endColor,
                )
            )
        )
        .padding(top = 26.dp)
        .fillMaxWidth()
    ConstraintLayout(modifier = mod) {
        FreePeriodCardLayout(index, card, uiState, viewModel)
    }
    // The 21 dp spacer sits outside the gradient and separates consecutive rows.
    Spacer(modifier = Modifier.height(21.dp))
}

class FreePeriodItemContent(
    private val items: List<FreePeriodItem>,
    private val vm: FreePeriodVM
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie in 0 until items.size, or the list lookup throws.
        val gn = items[index]
        FreePeriodItemCard(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .padding(bottom = 9.dp),
            card = gn,
            onClick = FreePeriodCard(vm, gn)
        )
    }
}
