package com.beltezo.pushlibrary;

/**
 * One push channel (a vendor SDK or a third-party service), named by one of the SupportPush names.
 * It may also implement InstallCallback to say whether it can run on this device.
 */
public interface PushClient {
    String getClientName();

    /**
     * Called once, for the chosen client only, with the bundle given for it (or null).
     */
    void onInit(PushContext context, PushBundle bundle);

    /**
     * Registers at the channel; the token comes back through PushActionNotifier.onRegisterToken.
     */
    void onRegister(PushContext context, PushBundle bundle);
}
