/*
 * Suspending loader that fetches the online-service config for a fixed key on the IO dispatcher.
 * It publishes the config to configState only when it is non-null and has a valid URL; otherwise
 * the state keeps its old value.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import kotlinx.coroutines.withContext

class LoadAdConfigCoroutine(
    private val configState: MutableState<AdOperationInfo.Config>,
) {

    suspend fun load() {
        val config = withContext(AppDispatchers.ioContext) {
            ProviderRouter.mainProvider.getBmsConfig("kaniu_cardmanagement_onlineservice_new")
        }
        if (config != null) {
            if (OnlineServiceHelper.hasValidUrl(config)) {
                this.configState.value = config
            }
        }
    }
}
