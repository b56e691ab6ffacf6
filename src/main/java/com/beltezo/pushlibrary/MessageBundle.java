package com.beltezo.pushlibrary;

/**
 * A message a client delivered (a notification's payload or pass-through data).
 */
public final class MessageBundle {
    private final String clientName;
    private final String msg;

    public MessageBundle(String clientName, String msg) {
        this.clientName = clientName;
        this.msg = msg;
    }

    public String getClientName() {
        return clientName;
    }

    public String getMsg() {
        return msg;
    }
}
