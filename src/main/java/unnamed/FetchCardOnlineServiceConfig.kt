/*
 * Asks ProviderRouter.mainProvider for the config under a fixed key and returns it unchanged.
 */
package unnamed

import com.cymevik.repayment.base.model.adv.AdOperationInfo

suspend fun fetchCardOnlineServiceConfig(): AdOperationInfo.Config? {
    return ProviderRouter.mainProvider.getBmsConfig("kaniu_cardmanagement_onlineservice_new")
}
