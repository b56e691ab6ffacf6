package com.beltezo.pushlibrary;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of one client (its app id, key, secret ...), named by the client's name; the
 * context is the one init or register was called with.
 */
public final class PushBundle {
    private final String clientName;
    private final Map<String, Object> params = new HashMap<>();
    private Context context;

    public PushBundle(String clientName) {
        this.clientName = clientName;
    }

    public String getClientName() {
        return clientName;
    }

    public PushBundle put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /**
     * The value given for key, or null.
     */
    public Object get(String key) {
        return params.get(key);
    }

    public Context getContext() {
        return context;
    }

    void setContext(Context context) {
        this.context = context;
    }
}
