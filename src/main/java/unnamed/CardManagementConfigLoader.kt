/*
 * Fetches the config on the IO context. Only a non-null result that passes hasValidUrl replaces
 * this state's value, and that write runs back on the caller's context.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import kotlinx.coroutines.withContext

suspend fun MutableState<AdOperationInfo.Config?>.mCardManagementConfig() {
    withContext(AppDispatchers.ioContext) {
        fetchCardOnlineServiceConfig()
    }?.takeIf { with(OnlineServiceHelper) { it.hasValidUrl() } }
        ?.let { this.value = it }
}
