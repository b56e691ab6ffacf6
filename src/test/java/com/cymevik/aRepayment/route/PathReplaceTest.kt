package com.cymevik.aRepayment.route

import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.cymevik.aRepayment.ui.addbill.AddBillHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppRouter

/** Every route by URI passes PathReplaceServiceImpl (/sdk/service/pathReplace). */
@RunWith(RobolectricTestRunner::class)
class PathReplaceTest {

    @Before
    fun start() {
        app()
    }

    @Test
    fun oldPathLandsOnItsCurrentScreen() {
        val postcard = AppRouter.newPostcard("/app/accountEdit")
        assertEquals("/app/emptyActivity", postcard.path)
        assertEquals("/app/accountEdit", postcard.uri.getQueryParameter("_holderProtocolPath"))
    }

    @Test
    fun legacyPathsMoveToTheirCurrentPagesAndGroups() {
        assertEquals("/app/applycard", AppRouter.newPostcard("/app/applyForCreditCard").path)
        assertEquals("/app/main", AppRouter.newPostcard("/app/cardDetail").path)
        assertEquals("/app/addOrEditLoanRemind", AppRouter.newPostcard("/app/addBillHome").path)
        val personal = AppRouter.newPostcard("/app/personalCenter")
        assertEquals("/usercenter/personalCenter", personal.path)
        assertEquals("usercenter", personal.group)
        assertEquals("/loan/applyloan", AppRouter.newPostcard("/app/applyloan").path)
    }

    @Test
    fun theAppsAddBillCallOpensTheAddBillPageWhileALinkWithABillTypeOpensTheLoanForm() {
        val app = app()
        AppRouter.openAddBillHome(app)
        assertEquals(AddBillHomeActivity::class.java.name, nextStartedActivity(app)?.component?.className)
        val link = ARouter.getInstance().build(Uri.parse("https://t.app.example/addBillHome?billType=2"))
        assertEquals("/app/addOrEditLoanRemind", link.path)
        assertEquals("2", link.uri.getQueryParameter("billType"))
    }

    @Test
    fun linkOfTheAppHostGetsTheAppGroup() {
        val postcard = ARouter.getInstance().build(Uri.parse("https://t.app.example/mineSettings?from=mine"))
        assertEquals("/app/mineSettings", postcard.path)
        assertEquals("app", postcard.uri.authority)
        assertEquals("mine", postcard.uri.getQueryParameter("from"))
        // a link of another host keeps its path
        assertEquals("/mineSettings", ARouter.getInstance().build(Uri.parse("https://www.other.example/mineSettings")).path)
    }

    @Test
    fun myLoanAsksForLoginFirst() {
        // a fresh app: nobody is signed in
        val login = AppRouter.newPostcard("/app/myLoan")
        assertEquals("/usercenter/userLoginActivity", login.path)
        assertEquals("true", login.uri.getQueryParameter("_isNeedLogin"))
        assertEquals("/app/myLoan", Uri.parse(login.uri.getQueryParameter("_navDesUri")).path)
    }
}
