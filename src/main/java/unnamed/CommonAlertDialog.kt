package unnamed

import android.content.Context

/**
 * The app's common alert dialog: a SuiAlertDialog, built with the same builder.
 */
class CommonAlertDialog {

    class Builder(context: Context) : SuiAlertDialog.Builder(context)
}
