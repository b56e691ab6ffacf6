/*
 * Stand-in for the HeyTap (OPPO) push SDK's register callback (com.heytap.msp.push, not served).
 */
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    /**
     * responseCode 0 with the registration id on success.
     */
    void onRegister(int responseCode, String registerID);
}
