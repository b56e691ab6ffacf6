/*
 * Share handler with an empty onCreate; its share title is the ShareConstants.SHARE_TITLE
 * constant.
 */
package unnamed;

import android.os.Bundle;

public final class WebActivityCallback extends BaseShareHandler {
    @Override
    public final void onCreate(Bundle bundle) {
    }

    @Override
    public final String getShareTitle() {
        return ShareConstants.SHARE_TITLE;
    }
}
