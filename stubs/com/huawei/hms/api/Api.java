/*
 * Stand-in for Huawei HMS 2.x (com.huawei.hms.api, not served): an API a client is built with.
 */
package com.huawei.hms.api;

public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getApiName() {
        return name;
    }
}
