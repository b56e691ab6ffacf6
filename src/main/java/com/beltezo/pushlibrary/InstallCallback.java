/*
 * Lets a client veto its own installation when PushContext registers clients.
 */
package com.beltezo.pushlibrary;

public interface InstallCallback {
    boolean onInstall(PushContext context);
}
