package unnamed

import androidx.compose.runtime.MutableState
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import kotlinx.coroutines.withContext

// Loads the online service config in the background and applies it only when it is usable.
private suspend fun configLoadCoroutine(state: MutableState<AdOperationInfo.Config?>) {
    // The config is fetched on the IO context, so this suspends without blocking the caller's
    // thread.
    val config = withContext(AppDispatchers.ioContext) {
        ProviderRouter.mainProvider.getBmsConfig("kaniu_cardmanagement_onlineservice_new")
    }
    // If the config is null or has no valid URL, the state is left unchanged.
    config?.takeIf { OnlineServiceHelper.hasValidUrl(it) }?.let { updateAdConfig(state, it) }
}
