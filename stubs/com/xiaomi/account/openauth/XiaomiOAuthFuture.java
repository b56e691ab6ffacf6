package com.xiaomi.account.openauth;

import android.accounts.OperationCanceledException;

import java.io.IOException;

/**
 * Stand-in for the Xiaomi Account OAuth SDK's XiaomiOAuthFuture (a vendor jar, not served): no
 * Xiaomi account service is on this device, so the result is that failure.
 */
public class XiaomiOAuthFuture<V> {

    public V getResult() throws OperationCanceledException, IOException {
        throw new IOException("Xiaomi account service is not available");
    }
}
