package com.cymevik.aRepayment.web

import android.net.Uri
import android.webkit.WebView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.route.nextStartedActivity
import com.cymevik.aRepayment.ui.ebank.authorize.EBankAuthorizeProtocolActivity
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The route /app/protocol shows the agreement its protocolName selects, from the backend. */
@RunWith(RobolectricTestRunner::class)
class AgreementPageTest {

    @Before
    fun start() {
        app()
        plantAppProvider()
    }

    private fun open(protocolName: String): EBankAuthorizeProtocolActivity {
        ARouter.getInstance().build("/app/protocol").withString("protocolName", protocolName).greenChannel().navigation(app())
        val intent = nextStartedActivity(app())!!
        return Robolectric.buildActivity(EBankAuthorizeProtocolActivity::class.java, intent).setup().get()
    }

    @Test
    fun authorizationAgreementLoadsFromTheBackend() {
        val activity = open("authorizeProtocol")
        val loaded = Uri.parse(shadowOf(activity.findViewById<WebView>(R.id.webView2)).lastLoadedUrl)
        assertEquals(Uri.parse(LocalBackend.start().baseUrl()).authority, loaded.authority)
        assertTrue(loaded.path!!.endsWith("protocol/accredit-new.html"))
        assertEquals(activity.getString(R.string.fenritra_authorize_protocol_title), activity.titleView.text.toString())
    }

    @Test
    fun unknownAgreementLoadsNothing() {
        val activity = open("noSuchProtocol")
        assertNull(shadowOf(activity.findViewById<WebView>(R.id.webView2)).lastLoadedUrl)
    }
}
