/*
 * Stand-in for Huawei HMS 2.x (com.huawei.hms.support.api.client, not served).
 */
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
