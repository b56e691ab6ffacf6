/*
 * Request body for a bill fetch, carrying a session id, an account_info list, a source and a
 * resource key. Parceling is inherited from SessionIdVo and writes only sessionId.
 */
package com.ixterio.billimport.login.vo

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import unnamed.SourceProvider

@Keep
@StabilityInferred(parameters = 0)
class FetchBillVo(sessionIdStr: String, resourceKey: String) : SessionIdVo() {
    @SerializedName("account_info")
    var accountInfoList: ArrayList<AccountInfoVo> = ArrayList()

    /**
     * Read from SourceProvider once for each instance at construction.
     */
    var source: String = SourceProvider.source
    var resourceKey: String = ""

    init {
        sessionId = sessionIdStr
        this.resourceKey = resourceKey
    }
}
