/*
 * Requests data for a network and encrypt value, reporting start, decoded result or failure
 * through a callback.
 */
package unnamed;

import android.content.Context;

public interface DataRequester {

    void request(Context context, String network, String encrypt, RequestCallback callback) throws AuthException;

    interface RequestCallback {
        void onSuccess(String decodedData);

        void onStart();

        void onFailure(String msg);
    }

}
