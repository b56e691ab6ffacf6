package com.ixterio.billimport

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.route.nextStartedActivity
import com.ixterio.billimport.ui.BillImportRouteActivity
import com.ixterio.billimport.ui.ImportLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import unnamed.RouterUtils

/** The link /app/importemail goes (as /app/billImportSdk) to the import login in mail mode. */
@RunWith(AndroidJUnit4::class)
class ImportLinkTest {

    @Test
    fun theMailImportLinkOpensTheMailboxLogin() {
        val app = app()
        RouterUtils.routeUrl(app, "caicow:/app/importemail")
        val route = nextStartedActivity(app)!!
        assertEquals(BillImportRouteActivity::class.java.name, route.component!!.className)
        val entry = Robolectric.buildActivity(BillImportRouteActivity::class.java, route).create().get()
        val login = nextStartedActivity(app)!!
        assertEquals(ImportLoginActivity::class.java.name, login.component!!.className)
        assertEquals(1, login.getIntExtra("extra_import_mode", 0))
        assertEquals("Email", login.getStringExtra("extra_bank_code"))
        assertTrue(entry.isFinishing)
    }
}
