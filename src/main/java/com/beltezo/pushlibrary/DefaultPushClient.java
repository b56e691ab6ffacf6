/*
 * No-op client reporting PushContext.NO_PUSH as its name; ClientStrategyImpl and
 * PushContext.applyClient return it when no installed client fits.
 */
package com.beltezo.pushlibrary;

class DefaultPushClient implements PushClient {
    @Override
    public String getClientName() {
        return PushContext.NO_PUSH;
    }

    @Override
    public void onInit(PushContext context, PushBundle bundle) {
    }

    @Override
    public void onRegister(PushContext context, PushBundle bundle) {
    }

    public DefaultPushClient() {
    }
}
