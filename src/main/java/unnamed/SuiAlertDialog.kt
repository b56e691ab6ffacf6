/*
 * A Dialog whose Builder fills the content area with a text message, optionally shown beside an
 * icon. The builder collects the text, color, size, gravity and icon settings. populateContent
 * inflates the text layout, shows either the icon container or the plain one, styles the text with
 * applyTextStyle, and adds the result so it fills the given ViewGroup. AlertDialogBuilder is the
 * same builder under another name.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes

/**
 * 定制化 AlertDialog, 可以自由的选择内容部分。
 */
class SuiAlertDialog(
    context: Context,
    @StyleRes themeResId: Int = StyleResources.Sui_Dialog_AlertDialog,
) : Dialog(context, themeResId) {


    /** The builder under the name the import screens use. */
    class AlertDialogBuilder(context: Context) : Builder(context)

    open class Builder(context: Context) : DialogBuilder<Builder>(context) {
        var content: String? = null
            private set
        /**
         * -1 means no color was set, so the layout's own text color stays. textSize works the same
         * way, and its value is applied in pixels.
         */
        @ColorInt var textColor = -1
        var textSize = -1f
        var icon: Drawable? = null
        var iconWidth = 0
        var iconHeight = 0

        /**
         * Null keeps the gravity that the TextView has in the layout.
         */
        var gravity: Int? = null

        fun setContent(content: String): Builder {
            this.content = content
            return this
        }

        fun setMessage(message: String): Builder = setContent(message)

        fun applyTextStyle(text: TextView) {
            // A null content sets an empty string, so any text the view already had is cleared.
            text.text = if (content != null) content else ""
            if (textColor != -1) {
                text.setTextColor(textColor)
            }
            if (textSize != -1f) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
            if (gravity != null) {
                text.gravity = gravity!!
            }
        }

        override fun populateContent(
            dialog: SuiAlertDialog,
            contentViewGroup: ViewGroup,
            context: Context,
        ) {
            // Inflated with no parent, so the layout root's own params are dropped; the addView
            // below supplies MATCH_PARENT in both directions.
            val contentView: View = LayoutInflater.from(context)
                .inflate(LayoutRes3.sui_ui_alert_dialog_text_content_layout, null)
            val contentNoIconContainer: View = contentView.findViewById(ViewIds3.content_no_icon)
            val contentWithIconContainer: View = contentView.findViewById(ViewIds3.content_with_icon)
            if (icon != null) {
                contentNoIconContainer.visibility = View.GONE
                contentWithIconContainer.visibility = View.VISIBLE
                val contentIconIv = contentView.findViewById<ImageView>(ViewIds3.content_icon_iv)
                val contentIconText = contentView.findViewById<TextView>(ViewIds3.content_text_tv)
                // The icon is resized only when both width and height are nonzero; otherwise it
                // keeps the size from the layout.
                if (iconWidth != 0 && iconHeight != 0) {
                    contentIconIv.layoutParams.width = iconWidth
                    contentIconIv.layoutParams.height = iconHeight
                }
                applyTextStyle(contentIconText)
                contentIconIv.setImageDrawable(icon)
            } else {
                contentNoIconContainer.visibility = View.VISIBLE
                contentWithIconContainer.visibility = View.GONE
                val text = contentView.findViewById<TextView>(ViewIds3.text_content_tv)
                // With no icon and no content, the whole plain-text container is hidden, but
                // applyTextStyle still runs on its TextView.
                if (content == null) {
                    contentNoIconContainer.visibility = View.GONE
                }
                applyTextStyle(text)
            }
            contentViewGroup.addView(
                contentView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }
}
