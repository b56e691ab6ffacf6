/*
 * Draws the free-period page's back icon only while the UI state is visible. Tapping it goes
 * through alphaClick, which throttles taps and then calls the view model's refresh and sends a
 * tracking event.
 */
package com.cymevik.aRepayment.ui.freeperiod

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import unnamed.AppTheme
import unnamed.FreePeriodUiState
import unnamed.IconIds

@Composable
fun BackIconContent(
    uiState: State<FreePeriodUiState>,
    vm: FreePeriodVM,
) {
    // Reading the State here subscribes this composable, so toggling isVisible adds or removes the
    // icon on recomposition.
    if (uiState.value.isVisible) {
        Image(
            painter = painterResource(IconIds.backIcon),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .alphaClick(clickEnabled = true, enabled = true, vm = vm),
            colorFilter = ColorFilter.tint(AppTheme.colors.iconColor),
        )
    }
}
