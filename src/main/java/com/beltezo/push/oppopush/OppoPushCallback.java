package com.beltezo.push.oppopush;

import android.content.Context;

import com.beltezo.pushlibrary.PushActionNotifier;
import com.heytap.msp.push.callback.ICallBackResultService;

/**
 * Hands the result of an OPPO (HeyTap) registration on: the registration id is the client's token.
 */
public class OppoPushCallback implements ICallBackResultService {
    private final Context context;

    public OppoPushCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onRegister(int responseCode, String registerID) {
        if (responseCode == 0) {
            PushActionNotifier.onRegisterToken(context, OppoClient.NAME, registerID);
        } else {
            PushActionNotifier.onRegisterError(context, OppoClient.NAME, "register failed, code " + responseCode);
        }
    }
}
