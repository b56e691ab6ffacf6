/*
 * Stores and reads app-wide preference values through PrefsUtil under fixed string keys. Most
 * members are one-line setters or getters. The JS SDK whitelist is the one value kept as a JSON
 * array string: setJsSdkWhiteListJson writes it unchecked, and getJsSdkWhiteList parses it again
 * on every call.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class AppSettings {
    public static void setCardRepayAlipayFlag(String str) {
        PrefsUtil.putPrefForApp("kn_card_repay_alipay_flag", str);
    }

    public static void setCardRepayDebitFlag(String str) {
        PrefsUtil.putPrefForApp("kn_card_repay_debit_flag", str);
    }

    public static void setCardRepayWechatFlag(String str) {
        PrefsUtil.putPrefForApp("kn_card_repay_wechat_flag", str);
    }

    public static void setMineNewVersionRedpointShown(boolean z, String str) {
        // Each distinct str gets its own key and so its own flag; reading a key that was never set
        // gives false.
        PrefsUtil.putPrefForApp("key_mine_new_version_entry_redpoint_" + str, z);
    }

    public static boolean isMineNewVersionRedpointShown(String str) {
        return PrefsUtil.getPrefForApp("key_mine_new_version_entry_redpoint_" + str, Boolean.FALSE).booleanValue();
    }

    public static void setMineUserFeedbackLastSubmitTime(long j) {
        PrefsUtil.putPrefForApp("key_mine_user_feedback_last_submit_time", j);
    }

    public static List<String> getJsSdkWhiteList() {
        try {
            // When nothing is stored, the built-in three-host JSON array is parsed instead.
            String str = PrefsUtil.getPrefForApp("key_jssdk_white_list_json_string", "[\"web.vendor.example\",\"shop.vendor.example\",\"ui.vendor.example\"]");
            if (!TextUtils.isEmpty(str)) {
                JSONArray jSONArray = new JSONArray(str);
                List<String> arrayList = new ArrayList<>();
                if (jSONArray.length() > 0) {
                    for (int i = 0; i < jSONArray.length(); i++) {
                        // Empty entries are skipped, so ["a","",1] yields "a" and "1", since
                        // optString renders numbers as text.
                        if (!TextUtils.isEmpty(jSONArray.optString(i))) {
                            arrayList.add(jSONArray.optString(i));
                        }
                    }
                }
                return arrayList;
            }
        } catch (Exception e) {
            // Unreadable stored JSON falls back to an empty list
        }
        // An empty stored string and JSON that fails to parse both end here with an empty list.
        return new ArrayList<>();
    }

    public static void setJsSdkWhiteListJson(String str) {
        PrefsUtil.putPrefForApp("key_jssdk_white_list_json_string", str);
    }

    public static int getTestUrlEnvConfigSelected() {
        // Returns 0 when no selection has been stored.
        return PrefsUtil.getPrefForApp("test_url_testing_env_config_selected", Integer.valueOf(0)).intValue();
    }
}
