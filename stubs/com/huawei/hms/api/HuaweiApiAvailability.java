/*
 * Stand-in for Huawei HMS 2.x (com.huawei.hms.api, not served): without an HMS core there is no
 * error the user could resolve (by installing or updating it).
 */
package com.huawei.hms.api;

public final class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    private HuaweiApiAvailability() {
    }

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }
}
