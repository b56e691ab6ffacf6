/*
 * Handles a JsCallHandler plus five string arguments and a force flag.
 */
package unnamed;

import com.beltezo.jssdk.SuiJsCallFactory.JsCallHandler;

public interface UserInfoHandler {

    void getUserInfo(JsCallHandler call, String key, String scope, String source, String target, String extra, boolean force);
}
