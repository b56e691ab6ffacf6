/*
 * Stand-in for Huawei HMS 2.x (com.huawei.hms.api, not served): the outcome of a failed connection.
 */
package com.huawei.hms.api;

public final class ConnectionResult {
    /** No HMS core on the device. */
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
