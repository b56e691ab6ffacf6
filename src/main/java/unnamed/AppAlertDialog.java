package unnamed;

import android.content.Context;

/**
 * The app's alert dialog as the web pages' functions name it: a SuiAlertDialog, built with the
 * same builder.
 */
public class AppAlertDialog {

    public static class Builder extends SuiAlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
