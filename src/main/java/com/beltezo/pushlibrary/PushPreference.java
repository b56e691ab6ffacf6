/*
 * Keeps push settings (a register client name, a pack name and a token) as strings in one private
 * SharedPreferences file. Each setter writes one key and commits it, and each getter reads that
 * key back, falling back to an empty string when nothing was stored. The helpers are static and
 * hold no state, so any Context of the app reaches the same file.
 */
package com.beltezo.pushlibrary;

import android.content.Context;
import android.content.SharedPreferences;

public final class PushPreference {

    private static final String PUSH_PREFERENCES_FILE_NAME = "PushPreferences";

    private static final String PUSH_REGISTER_CLIENT_NAME = "register_client_name";

    private static final String PUSH_PACK_NAME = "pack_name";

    private static final String PUSH_TOKEN = "push_token";

    private PushPreference() {
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PUSH_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    public static void setRegisterClientName(Context context, String clientName) {
        // commit writes on the calling thread and returns only when the write is done, unlike
        // apply.
        getEditor(context).putString(PUSH_REGISTER_CLIENT_NAME, clientName).commit();
    }

    public static void setPushPackName(Context context, String packName) {
        getEditor(context).putString(PUSH_PACK_NAME, packName).commit();
    }

    public static String getRegisterClientID(Context context) {
        // Reads the key that setRegisterClientName writes, so it returns the stored client name.
        return getSharedPreferences(context).getString(PUSH_REGISTER_CLIENT_NAME, "");
    }

    public static String getPushPackName(Context context) {
        return getSharedPreferences(context).getString(PUSH_PACK_NAME, "");
    }

    public static String getToken(Context context) {
        return getSharedPreferences(context).getString(PUSH_TOKEN, "");
    }

    public static void putToken(Context context, String token) {
        getEditor(context).putString(PUSH_TOKEN, token).commit();
    }
}
