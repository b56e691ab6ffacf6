package com.cymevik.aRepayment.ui.freeperiod

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cymevik.aRepayment.R
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import com.cymevik.repayment.compose.ext.noRippleClickable
import unnamed.AppTheme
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
 * 免息期页联系客服 icon: shown once the online-service entry is loaded (LoadConfigAction); a tap
 * contacts the service and tracks it (ContactServiceClickAction).
 */
@Composable
internal fun FreePeriodTopBarActions(vm: FreePeriodVM) {
    val scope = rememberCoroutineScope()
    val config = remember { mutableStateOf<AdOperationInfo.Config?>(null) }
    LaunchedEffect(Unit) {
        LoadConfigAction(scope, config)()
    }
    val finalConfig = config.value ?: return
    val clicked = remember { mutableStateOf(false) }
    Image(
        modifier = Modifier
            .size(24.dp)
            .noRippleClickable(ContactServiceClickAction(clicked, vm, finalConfig)),
        painter = painterResource(R.drawable.contact_ic),
        contentDescription = null,
        colorFilter = ColorFilter.tint(AppTheme.colors.green),
    )
}
