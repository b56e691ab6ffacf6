/*
 * Stand-in for Huawei HMS 2.x push (com.huawei.hms.support.api.push, not served): without an HMS
 * core a token request answers no token, and the message switches change nothing.
 */
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

public final class HuaweiPushApi {

    HuaweiPushApi() {
    }

    public PendingResult<TokenResult> getToken(HuaweiApiClient client) {
        return new PendingResult<>(new TokenResult(null));
    }

    public void enableReceiveNormalMsg(HuaweiApiClient client, boolean enable) {
    }

    public void enableReceiveNotifyMsg(HuaweiApiClient client, boolean enable) {
    }
}
