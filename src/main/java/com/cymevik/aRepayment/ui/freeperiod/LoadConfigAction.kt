/*
 * Returns a handler that, when run, launches a coroutine in the given scope, loads the
 * online-service config on the IO context, and publishes it to state only if it is present and has
 * a valid URL.
 */
package com.cymevik.aRepayment.ui.freeperiod

import androidx.compose.runtime.MutableState
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers
import unnamed.OnlineServiceHelper
import unnamed.ProviderRouter

fun LoadConfigAction(
    scope: CoroutineScope,
    state: MutableState<AdOperationInfo.Config?>
): () -> Unit {
    return {
        scope.launch {
            val config = withContext(AppDispatchers.ioContext) {
                ProviderRouter.mainProvider.getBmsConfig("kaniu_cardmanagement_onlineservice_new")
            }
            // A null or URL-less config leaves state at its previous value rather than clearing
            // it.
            if (config != null && OnlineServiceHelper.hasValidUrl(config)) {
                state.value = config
            }
        }
        Unit
    }
}
