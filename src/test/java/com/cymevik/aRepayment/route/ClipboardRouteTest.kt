package com.cymevik.aRepayment.route

import android.content.ClipData
import android.content.ClipboardManager
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ClipboardRouterBridge

/** A link copied between two '§' marks opens its page, when it names the app's own host. */
@RunWith(RobolectricTestRunner::class)
class ClipboardRouteTest {

    private fun routeOf(text: String): Uri {
        val clipboard = app().getSystemService(ClipboardManager::class.java)!!
        clipboard.setPrimaryClip(ClipData.newPlainText("", text))
        return ClipboardRouterBridge.instance.readClipboardUri(app())
    }

    @Test
    fun onlyAMarkedRouteOfTheAppHostIsRead() {
        assertEquals(Uri.parse("https://t.app.example/app/messageCenter?id=5"),
            routeOf("打开§https://t.app.example/app/messageCenter?id=5§查看"))
        assertEquals(Uri.EMPTY, routeOf("§https://www.other.example/app/messageCenter§"))
        assertEquals(Uri.EMPTY, routeOf("§https://t.app.example/app/messageCenter"))
        assertEquals(Uri.EMPTY, routeOf("https://t.app.example/app/messageCenter"))
    }

    @Test
    fun clearingEmptiesTheClipboard() {
        routeOf("§https://t.app.example/app/main§")
        ClipboardRouterBridge.instance.clearClipboard(app())
        assertEquals(Uri.EMPTY, ClipboardRouterBridge.instance.readClipboardUri(app()))
        assertEquals("", app().getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString())
    }
}
