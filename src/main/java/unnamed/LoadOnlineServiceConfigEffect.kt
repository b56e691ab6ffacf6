package unnamed

import androidx.compose.runtime.MutableState
import com.cymevik.repayment.base.model.adv.AdOperationInfo
import kotlinx.coroutines.withContext

class LoadOnlineServiceConfigEffect(
    private val state: MutableState<AdOperationInfo.Config>
) {
    suspend operator fun invoke() {
        // The fetch runs on the IO dispatcher. The state is written only for a non-null config with
        // a valid URL.
        val config = withContext(AppDispatchers.ioContext) {
            ProviderRouter.getMainProvider().getBmsConfig("kaniu_cardmanagement_onlineservice_new")
        }
        if (config != null && OnlineServiceHelper.hasValidUrl(config)) {
            writeAdConfig(state, config)
        }
    }
}
