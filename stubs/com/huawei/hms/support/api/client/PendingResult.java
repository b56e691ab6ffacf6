/*
 * Stand-in for Huawei HMS 2.x (com.huawei.hms.support.api.client, not served): a result that is
 * already there; the callback gets it at once.
 */
package com.huawei.hms.support.api.client;

public final class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
