/*
 * Single-method contract that hands a SuiJsCallFactory.JsCallHandler to whatever implementation
 * picks contacts.
 */
package unnamed;

import com.beltezo.jssdk.SuiJsCallFactory;

public interface ContactPicker {
    void pickContacts(SuiJsCallFactory.JsCallHandler jsCallHandler);
}
