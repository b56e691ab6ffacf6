/*
 * One method turns a push result code and intent into a BaseMode.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.heytap.msp.push.mode.BaseMode;

public interface PushMessageParser<T> {
    BaseMode parse(Context context, int code, Intent intent);
}
