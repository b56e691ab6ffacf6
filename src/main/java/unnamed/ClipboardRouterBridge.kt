/*
 * Reads the primary clip's first item and pulls out a route Uri, returning Uri.EMPTY whenever
 * there is no clip, no marker pair, a parse error or a host other than RouteConstants.HOST.
 * fetchClipboardUri picks the path: from Android Q on it defers the read by posting to the
 * activity's decor view, otherwise it reads at once, and in both cases the result reaches the
 * caller through the callback. clearClipboard overwrites an existing clip with empty plain text.
 */
package unnamed

import android.annotation.TargetApi
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils

class ClipboardRouterBridge {
    companion object {
        /**
         * Shared instance; the class keeps no state of its own, so any instance behaves the same.
         */
        val instance: ClipboardRouterBridge = ClipboardRouterBridge()

        /**
         * Runs inside the posted runnable, so the clipboard is read when the runnable executes,
         * not when the read was requested.
         */
        fun deliverClipboardUri(callback: (Uri) -> Unit, clipboard: ClipboardRouterBridge, activity: Activity) {
            callback(clipboard.readClipboardUri(activity))
        }
    }

    fun clearClipboard(context: Context) {
        getClipboardManager(context)
            ?.takeIf { it.hasPrimaryClip() }
            ?.let {
                // Only runs when a clip exists, so an already empty clipboard is left untouched.
                it.setPrimaryClip(ClipData.newPlainText("", ""))
            }
    }

    // The route is the text between the first two '§' markers; only routes to the app's host are accepted.
    fun parseRouteUri(item: ClipData.Item?): Uri {
        return item
            ?.text
            ?.takeUnless { text -> TextUtils.isEmpty(text) }
            ?.toString()
            ?.let { text ->
                val startIndex = text.indexOf('§')
                if(startIndex < text.length - 1 && startIndex != -1) {
                    // Searching from startIndex + 1 keeps the opening marker from matching itself.
                    val delimitIndex = text.indexOf('§', startIndex + 1)
                    if(delimitIndex == -1) {
                        return emptyUri
                    }
                    try {
                        // For "x§r§y", startIndex is 1 and delimitIndex is 3, so substring(2, 3)
                        // yields "r".
                        val clipboardStr = text.substring(startIndex + 1, delimitIndex)
                        val route = Uri.parse(clipboardStr)
                        // A null here falls through to the outer elvis and becomes emptyUri.
                        if (route.host != RouteConstants.HOST) null else route
                    } catch (e: Exception) {
                        TLogger.exception("其他", "base", "ClipboardRouterBridge", e)
                        null
                    }
                } else {
                    null
                }
            } ?: emptyUri
    }

    fun getClipboardManager(context: Context): ClipboardManager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    fun readClipboardUri(context: Context): Uri =
        try {
            // The nullable cast lets a missing service fall into the emptyUri branch.
            val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            if(manager == null || !manager.hasPrimaryClip()) {
                emptyUri
            } else {
                // Only the first item of the clip is inspected; any others are ignored.
                manager.primaryClip
                    ?.takeUnless { clip -> clip.itemCount < 1 }
                    ?.getItemAt(0)
                    ?.let { item -> parseRouteUri(item) }
                    ?: emptyUri
            }
        } catch (e: Exception) {
            // Any exception while reading is logged and turned into emptyUri, so callers never see
            // a throw from this method.
            TLogger.error("其他", "release", "ClipboardRouterBridge", "获取粘贴板内容失败", e)
            emptyUri
        }

    @TargetApi(29)
    fun readClipboardUriAsync(activity: Activity, callback: (Uri) -> Unit) {
        // Android 10 lets only the focused app read the clipboard, so the read is queued on the
        // view's message queue.
        activity.window?.decorView?.post {
            deliverClipboardUri(callback, this, activity)
        } ?: callback(emptyUri)
    }

    fun fetchClipboardUri(activity: Activity, callback: (Uri) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            readClipboardUriAsync(activity, callback)
        } else {
            callback(readClipboardUri(activity))
        }
    }

    /**
     * Uri.EMPTY acts as the "no route" value that every failing path returns.
     */
    val emptyUri: Uri
        get() = Uri.EMPTY
}
