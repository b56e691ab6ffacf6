package com.cymevik.aRepayment.ui.freeperiod

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import unnamed.FreePeriodUiState

/**
 * The back icon of the interest-free-period bar; it is shown only when the page has its own
 * activity (BackIconContent reads the state itself).
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun FreePeriodTopBarNavigation(uiState: FreePeriodUiState, vm: FreePeriodVM) {
    BackIconContent(vm.uiState.collectAsState(), vm)
}

/**
 * The bar's actions: the contact-service icon (ServiceIconSlot).
 */
@Composable
internal fun FreePeriodTopBarActions(vm: FreePeriodVM) {
    ServiceIconSlot(vm)
}
