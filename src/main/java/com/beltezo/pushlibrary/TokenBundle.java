package com.beltezo.pushlibrary;

/**
 * The token a client registered.
 */
public final class TokenBundle {
    private final String clientName;
    private final String token;

    public TokenBundle(String clientName, String token) {
        this.clientName = clientName;
        this.token = token;
    }

    public String getClientName() {
        return clientName;
    }

    public String getToken() {
        return token;
    }
}
