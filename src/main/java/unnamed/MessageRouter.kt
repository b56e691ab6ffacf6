package unnamed

import android.content.Context
import com.cymevik.aRepayment.ui.message.MessageDetailActivity

/**
 * Opens a message of the message centre: marks it read (when asked) and goes to its link, a native
 * page or the web page (RouterUtils.routeUrl); a message without a link opens its detail page.
 */
object MessageRouter {

    fun open(context: Context, message: MessageInfo, markRead: Boolean) {
        if (markRead && message.isRead != 1) {
            // Sends the update event the message pages reload on.
            MessageService.markAsRead(message.messageId, true)
        }
        val url = message.url
        if (url.isNullOrEmpty()) {
            context.startActivity(MessageDetailActivity.createIntent(context, message.messageId, false))
        } else {
            RouterUtils.routeUrl(context, url)
        }
    }
}
