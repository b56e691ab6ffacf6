package com.cymevik.aRepayment.route

import android.net.Uri
import com.cymevik.aRepayment.ui.cardmanagement.CardManagementActivity
import com.cymevik.aRepayment.ui.freeperiod.FreePeriodActivity
import com.cymevik.aRepayment.ui.loanproject.LoanProjectActivity
import com.cymevik.aRepayment.ui.route.AlipayMinAppRouteActivity
import com.cymevik.repayment.base.router.provider.UserCenterProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.RouterUtils

/** A server or web link opens its native page, or the web browser when it has none. */
@RunWith(RobolectricTestRunner::class)
class LinkRouterTest {
    private var unplant: () -> Unit = {}

    @After
    fun unplantTheProvider() = unplant()

    @Before
    fun start() {
        app()
    }

    @Test
    fun linkWithoutNativePageOpensTheWebBrowser() {
        val url = "https://t.app.example/noSuchPage?id=3"
        RouterUtils.routeUrl(app(), url)
        val started = nextStartedActivity(app())!!
        assertEquals("com.cymevik.aRepayment.ui.web.ApplyCardAndLoanWebBrowserActivity", started.component!!.className)
        assertEquals(url, started.getStringExtra("url"))
    }

    @Test
    fun linkOfANativePageOpensIt() {
        RouterUtils.routeUrl(app(), "https://t.app.example/alipayMiniProgram?appId=2021")
        val started = nextStartedActivity(app())!!
        assertEquals(AlipayMinAppRouteActivity::class.java.name, started.component!!.className)
        assertEquals("2021", started.getStringExtra("appId"))
    }

    @Test
    fun onlyLinksOfTheAppHostsAreRoutedAsPages() {
        assertTrue(RouterUtils.canRouteH5Url("https://t.portal-one.example/alipayMiniProgram"))
        assertFalse(RouterUtils.canRouteH5Url("https://www.other.example/alipayMiniProgram"))
        assertFalse(RouterUtils.canRouteH5Url("https://t.app.example/noSuchPage"))
    }

    @Test
    fun linksOfTheCardAndLoanPagesOpenThemAndDeletedCardsAskForLoginFirst() {
        val pages = listOf(CardManagementActivity::class.java to "cardManagement",
            LoanProjectActivity::class.java to "loanProject", FreePeriodActivity::class.java to "freePeriod")
        for ((page, path) in pages) {
            RouterUtils.routeUrl(app(), "https://t.app.example/$path")
            assertEquals(path, page.name, nextStartedActivity(app())!!.component!!.className)
        }
        // /app/deletedCreditCards is login-only (extras = 2): signed out it goes to the sign-in first
        var login: Uri? = null
        unplant = plantProvider(UserCenterProvider::class.java, "/usercenterProvider/usercenter", "navigateToLogin") { login = it[1] as Uri }
        RouterUtils.routeUrl(app(), "https://t.app.example/deletedCreditCards")
        val end = System.currentTimeMillis() + 5000
        while (login == null && System.currentTimeMillis() < end) nextStartedActivity(app(), 50)
        assertEquals("/app/deletedCreditCards", login!!.path)
    }
}
