/*
 * Shows a green-tinted contact icon on the free-period page, but only after an operation config
 * has loaded into remembered state. A one-time effect fills that state. Tapping the icon sends an
 * online service event carrying the config to the view model and reports a click.
 */
package com.cymevik.aRepayment.ui.freeperiod

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cymevik.aRepayment.R
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import com.cymevik.repayment.compose.ext.alphaClick
import unnamed.AppTheme
import unnamed.EventReporter

/**
 * 免息期页联系客服 icon
 *
 * - 仅当加载到运营位配置时显示
 * - 点击带按压透明度反馈和 300ms 连点节流
 * - 点击后联系客服并上报埋点
 */
@Suppress("RedundantVisibilityModifier", "unused")
@Composable
internal fun ServiceIconSlot(vm: FreePeriodVM) {
    val scope = rememberCoroutineScope()
    val config = remember { mutableStateOf<AdOperationInfo.Config?>(null) }

    // Keyed on Unit, so the load starts once when the slot enters composition and is not repeated
    // on recomposition.
    LaunchedEffect(Unit) { LoadConfigAction(scope, config)() }

    // Returns before drawing anything while the config is null; writing the state later recomposes
    // the slot and shows the icon.
    val finalConfig = config.value ?: return

    val iconRes = R.drawable.contact_ic
    val tintColor = AppTheme.colors.green
    val colorFilter = ColorFilter.tint(tintColor)

    Image(
        modifier = Modifier
            .size(24.dp)
            .alphaClick(true, true) {
                // The captured config is non-null, so the event always carries the loaded config.
                vm.dispatchEvent(FreePeriodVM.FreePeriodEvent.OnlineServiceEvent(finalConfig))
                EventReporter.click("免息期页_联系客服")
            },
        painter = painterResource(iconRes),
        contentDescription = null,
        colorFilter = colorFilter,
    )
}
