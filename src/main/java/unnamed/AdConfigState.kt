package unnamed

import androidx.compose.runtime.MutableState
import com.cymevik.repayment.base.model.adv.AdOperationInfo

/** Shows the loaded online-service config: the state the screen reads now holds it. */
internal fun updateAdConfig(state: MutableState<AdOperationInfo.Config?>, config: AdOperationInfo.Config) {
    state.value = config
}
