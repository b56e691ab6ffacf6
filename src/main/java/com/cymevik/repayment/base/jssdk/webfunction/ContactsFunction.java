/*
 * Lets a web page pick one phone contact. pickContacts stores the JS call handler, hides the soft
 * keyboard if it is showing, and opens the system picker for phone entries with request code 7704.
 * onActivityResult later matches that code, reads the number and display name of the returned
 * entry, and answers the same JS call with a JSON object or an error. The stored handler is the
 * only state linking the two calls, so pickContacts must run first.
 */
package com.cymevik.repayment.base.jssdk.webfunction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.beltezo.jssdk.SuiJsCallFactory;

import org.json.JSONObject;

import unnamed.ContactPicker;
import unnamed.KeyboardUtils;
import unnamed.TLogger;
import unnamed.ThreadUtil;

/**
 * WebFunction具体实现：选择联系人
 */
public class ContactsFunction extends WebFunctionImpl implements ContactPicker {
    private static final String TAG = "ContactsFunction";

    /**
     * Set by pickContacts and read when the picker returns.
     */
    private SuiJsCallFactory.JsCallHandler mJsCall;

    public ContactsFunction(Context context) {
        super(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no stored handler or context there is nothing to answer or query with, so the
        // result is dropped.
        if (mJsCall == null || mJsCall.getContext() == null) {
            return;
        }

        switch (requestCode) {
            case 7704:
                Cursor cursor = null;
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        Uri contactData = data.getData();
                        cursor = mJsCall.getContext().getContentResolver().query(contactData, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null);
                        JSONObject result = new JSONObject();
                        // Each row overwrites the same two keys, so if several rows come back only
                        // the last row's values are sent.
                        while (cursor != null && cursor.moveToNext()) {
                            String num = cursor.getString(0);
                            String displayName = cursor.getString(1);
                            result.put("displayName", displayName);
                            result.put("phoneNum", num);
                        }
                        // Reached only on RESULT_OK; a cancelled pick sends no reply to the page.
                        mJsCall.respond(true, 0, "成功", result);
                    }
                } catch (Exception e) {
                    TLogger.logErrorThrowable("其他", "base", TAG, e);
                    // Any failure, including a null Intent or a JSON error, is answered with code
                    // 1 and the exception message.
                    mJsCall.respond(false, 1, e.getMessage(), "");
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                break;
        }
    }

    @Override
    public void pickContacts(SuiJsCallFactory.JsCallHandler jsCallHandler) {
        mJsCall = jsCallHandler;
        Context context = mJsCall.getContext();

        // A context that is not an Activity cannot start a result request, so nothing is launched
        // and no reply is sent.
        if (context instanceof Activity) {
            boolean keyboardActive = KeyboardUtils.isKeyboardActive(context);
            if (keyboardActive) {
                KeyboardUtils.hideKeyboard(mJsCall.getActivity());
                // Short pause so the keyboard can close before the picker opens.
                ThreadUtil.sleepSafely(100L);
            }

            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            // Intent.setType clears the data URI set in the constructor, so the picker is chosen
            // by the phone_v2 MIME type alone.
            intent.setType("vnd.android.cursor.dir/phone_v2");
            ((Activity) context).startActivityForResult(intent, 7704);
        }
    }
}
