// Stand-in for Tencent VasDolly's helper (com.tencent.vasdolly:helper, not served): only the call the
// app makes. VasDolly reads the channel that its packager wrote into the APK's signing block; an APK
// built here carries none, so the channel is unknown (null), as VasDolly reports for such an APK.
package com.tencent.vasdolly.helper;

import android.content.Context;

public final class ChannelReaderUtil {

    private ChannelReaderUtil() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
