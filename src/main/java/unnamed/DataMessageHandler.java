/*
 * Callback contract for handling one incoming push data message, given the context and a callback
 * service.
 */
package unnamed;

import android.content.Context;

import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.BaseMode;

public interface DataMessageHandler {
    void onDataMessage(Context context, BaseMode message, IDataMessageCallBackService callback);
}
