package unnamed

import androidx.compose.runtime.MutableState
import com.cymevik.repayment.base.model.adv.AdOperationInfo

/** Puts a loaded online-service config into the screen's state. */
internal fun writeAdConfig(state: MutableState<AdOperationInfo.Config>, config: AdOperationInfo.Config) {
    state.value = config
}
