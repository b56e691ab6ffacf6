package unnamed;

import com.beltezo.jssdk.SuiJsCallFactory;

/**
 * The page's request to scan a bank card with the camera (OCR); the result answers the call.
 */
public interface BankCardScanner {
    void scanBankCard(SuiJsCallFactory.JsCallHandler jsCallHandler, String creditNo, String creditPhone, String creditType, String bankName, String cardName, String leastOne);
}
