package com.cymevik.repayment.usercenter

import com.cymevik.aRepayment.ui.tapOnScreen
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.core.content.FileProvider
import java.io.File
import unnamed.CachePaths
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.route.nextStartedActivity
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.main.HomeActivity
import com.cymevik.aRepayment.ui.waitUntil
import com.cymevik.repayment.usercenter.ui.AccountBindEmailHandleActivity
import com.cymevik.repayment.usercenter.ui.AccountBindPhoneHandleActivity
import com.cymevik.repayment.usercenter.ui.ModifyUserNickNameActivity
import com.cymevik.repayment.usercenter.ui.UserCenterActivity
import com.cymevik.repayment.usercenter.ui.UserSetPasswordForQuickRegisterActivity
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.graphics.Bitmap
import unnamed.AppRouter
import unnamed.DrawableIds
import unnamed.OAuthService
import unnamed.ResourceIds
import unnamed.SsjAccountHelper
import unnamed.ToastUtil
import unnamed.UserSession
import unnamed.ViewIds

/** The personal centre and the account settings it opens, against the sign-in stand-in. */
@RunWith(AndroidJUnit4::class)
class UserCenterTest {

    private val backend = LocalBackend.start()

    @Before
    fun setUp() {
        backend.reset()
        plantAppProvider()
        ToastUtil.reset()
        fileProviderForCachePaths()
    }

    @After
    fun tearDown() {
        signOut()
        fileProviderCache().remove("com.cymevik.aRepayment.fileprovider")
    }

    @Suppress("UNCHECKED_CAST")
    private fun fileProviderCache() = FileProvider::class.java.getDeclaredField("sCache")
        .apply { isAccessible = true }.get(null) as MutableMap<String, Any>

    /**
     * CachePaths keeps the files folder of the test that first read it (each Robolectric test has
     * its own), while FileProvider's roots (file_paths.xml) follow the current one: the page's
     * camera file (CachePaths.imageDir) is given the root of the folder CachePaths kept.
     */
    private fun fileProviderForCachePaths() {
        val type = Class.forName("androidx.core.content.FileProvider\$SimplePathStrategy")
        val strategy = type.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
            .newInstance("com.cymevik.aRepayment.fileprovider")
        type.getDeclaredMethod("addRoot", String::class.java, File::class.java).apply { isAccessible = true }
            .invoke(strategy, "image", File(CachePaths.imageDir))
        fileProviderCache()["com.cymevik.aRepayment.fileprovider"] = strategy
    }

    private fun openPersonalCenter(): ActivityScenario<UserCenterActivity> {
        AppRouter.openPersonalCenter(app())
        val intent = nextStartedActivity(app())!!
        assertEquals(UserCenterActivity::class.java.name, intent.component!!.className)
        val scenario = ActivityScenario.launch<UserCenterActivity>(intent)
        shadowOf(app()).clearNextStartedActivities()
        waitUntil { var synced = false; scenario.onActivity { synced = it.userInfoSynced }; synced }
        return scenario
    }

    /** Taps a row of the page and returns the activity it starts. */
    private fun ActivityScenario<UserCenterActivity>.tap(id: Int): Intent {
        lateinit var page: UserCenterActivity
        onActivity { page = it; it.findViewById<View>(id).tapOnScreen() }
        waitUntil { shadowOf(page).peekNextStartedActivityForResult() != null }
        return shadowOf(page).nextStartedActivityForResult.intent
    }

    @Test
    fun thePersonalCentreShowsTheAccountAndOpensItsSettings() {
        signIn("13900000011")
        // the nickname was changed elsewhere (another phone): the page's sync brings it
        val auth = SsjAccountHelper.loadAuth()
        assertTrue(OAuthService.getInstance().updateNickName(auth.accessToken, auth.tokenType, "老用户").isSuccess)
        openPersonalCenter().use { scenario ->
            scenario.onActivity { page ->
                assertEquals("13900000011", page.phoneView.text.toString())
                assertEquals(UserSession.getCurrentUserId(), page.userIdView.text.toString())
                assertEquals("老用户", page.nicknameView.text.toString())
            }
            // no email yet: the email row opens the binding
            val email = scenario.tap(ViewIds.preferencial_email_rl)
            assertEquals(AccountBindEmailHandleActivity::class.java.name, email.component!!.className)
            assertEquals(2, email.getIntExtra("handleType", 0))
        }
    }

    @Test
    fun thePersonalCentreShowsTheUploadedAvatar() {
        signIn("13900000018")
        val png = File(app().cacheDir, "avatar.png")
        png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val auth = SsjAccountHelper.loadAuth()
        assertTrue(OAuthService.getInstance().updateUserAvatar(auth.accessToken, auth.tokenType, png.path).isSuccess)
        openPersonalCenter().use { scenario ->
            // the synced profile's avatar replaces the default icon
            waitUntil { var shown = false; scenario.onActivity { shown = shadowOf(it.avatarView.drawable).createdFromResId != DrawableIds.ic_default_login_icon }; shown }
        }
    }

    @Test
    fun aNewNicknameIsKeptByTheServerAndAnEmptyOneIsRefused() {
        val account = signIn("13900000012")
        ActivityScenario.launch(ModifyUserNickNameActivity::class.java).use { scenario ->
            scenario.onActivity { page ->
                page.nickNameEt.setText("")
                page.findViewById<View>(ResourceIds.right_btn).performClick()
            }
            waitUntil { ShadowToast.getTextOfLatestToast() == "请填写昵称" }
            scenario.onActivity { page ->
                page.nickNameEt.setText("还款小能手")
                page.findViewById<View>(ResourceIds.right_btn).performClick()
            }
            waitUntil { UserSession.getCurrentUserNickName() == "还款小能手" }
            assertEquals("还款小能手", account.nickname())
        }
    }

    @Test
    fun anEmailIsBoundAfterAMalformedOneIsRefusedAndCantBeChangedForAWeek() {
        val account = signIn("13900000013")
        val intent = Intent(app(), AccountBindEmailHandleActivity::class.java).putExtra("handleType", 2)
        ActivityScenario.launch<AccountBindEmailHandleActivity>(intent).use { scenario ->
            scenario.onActivity { page ->
                page.oldEmailEt.setText("someone@mail")
                page.findViewById<View>(ResourceIds.right_btn).performClick()
            }
            waitUntil { ShadowToast.getTextOfLatestToast() == "邮箱格式有误，请重新输入" }
            scenario.onActivity { page ->
                page.oldEmailEt.setText("someone@mail.example.com")
                page.findViewById<View>(ResourceIds.right_btn).performClick()
                ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.sui_dialog_positive_btn).performClick()
            }
            waitUntil { UserSession.getCurrentUserEmail() == "someone@mail.example.com" }
            assertEquals("someone@mail.example.com", account.email())
        }
        // the email can't be changed again within 7 days of the bind
        openPersonalCenter().use { scenario ->
            scenario.onActivity { it.findViewById<View>(ViewIds.preferencial_email_rl).tapOnScreen() }
            waitUntil { ShadowToast.getTextOfLatestToast() == "绑定后7天内无法更换邮箱" }
        }
    }

    @Test
    fun aPhoneIsBoundWithTheCodeSentToItNotWithAWrongOne() {
        val account = signIn("13900000014")
        val intent = Intent(app(), AccountBindPhoneHandleActivity::class.java).putExtra("handleType", 1)
        ActivityScenario.launch<AccountBindPhoneHandleActivity>(intent).use { scenario ->
            scenario.onActivity { page ->
                page.findViewById<EditText>(ViewIds.mobile_et).setText("13900000015")
                page.findViewById<View>(ViewIds.mobile_verifycode_btn).performClick()
            }
            waitUntil { backend.accounts().smsCode("13900000015") != null }
            val code = backend.accounts().smsCode("13900000015")!!
            scenario.onActivity { page ->
                page.findViewById<EditText>(ViewIds.mobile_verifycode_et).setText(if (code == "000000") "111111" else "000000")
                page.findViewById<View>(ResourceIds.right_btn).performClick()
            }
            waitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
            scenario.onActivity { page ->
                page.findViewById<EditText>(ViewIds.mobile_verifycode_et).setText(code)
                page.findViewById<View>(ResourceIds.right_btn).performClick()
            }
            waitUntil { UserSession.getCurrentUserPhoneNo() == "13900000015" }
            assertEquals("13900000015", account.phone())
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun aQuickRegistrationSetsItsPasswordBeforeLoggingOut() {
        signIn("13900000016", null)
        openPersonalCenter().use { scenario ->
            scenario.onActivity { it.findViewById<View>(ViewIds.logout_ll).tapOnScreen() }
            scenario.onActivity { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            // not logged out: a quick registration is sent to set its password (the page's route)
            assertTrue(SsjAccountHelper.isLoggedIn())
            val setPassword = Intent(app(), UserSetPasswordForQuickRegisterActivity::class.java).putExtra("isNeedLogout", true)
            ActivityScenario.launch<UserSetPasswordForQuickRegisterActivity>(setPassword).use { page ->
                page.onActivity {
                    it.passwordInput.editText.setText("my-pass-1")
                    it.confirmPasswordInput.editText.setText("my-pass-2")
                    it.confirmButton.tapOnScreen()
                }
                waitUntil { ShadowToast.getTextOfLatestToast() == "两次密码输入不一样，请重新输入" }
                page.onActivity {
                    it.confirmPasswordInput.editText.setText("my-pass-1")
                    it.confirmButton.tapOnScreen()
                }
                waitUntil { !SsjAccountHelper.isLoggedIn() }
            }
        }
        assertEquals("my-pass-1", backend.accounts().account("13900000016")!!.password())
        assertTrue(OAuthService.getInstance().loginWithPassword("13900000016", "my-pass-1").isSuccess)
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun skippingTheQuickRegistrationsPasswordLogsOutAndOpensHome() {
        signIn("13900000017", null)
        val setPassword = Intent(app(), UserSetPasswordForQuickRegisterActivity::class.java).putExtra("isNeedLogout", true)
        ActivityScenario.launch<UserSetPasswordForQuickRegisterActivity>(setPassword).use { page ->
            page.onActivity { it.findViewById<View>(ViewIds.jump_set_pw).tapOnScreen() }
            assertFalse(SsjAccountHelper.isLoggedIn())
            assertEquals(HomeActivity::class.java.name, nextStartedActivity(app())!!.component!!.className)
        }
    }

    @Test
    fun logoutClearsTheSessionAndClosesThePage() {
        signIn("13900000017")
        openPersonalCenter().use { scenario ->
            scenario.onActivity { it.findViewById<View>(ViewIds.logout_ll).tapOnScreen() }
            scenario.onActivity { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            waitUntil { !SsjAccountHelper.isLoggedIn() }
            assertFalse(SsjAccountHelper.isLoggedIn())
            assertEquals("", UserSession.getSsjOAuthJsonData())
        }
    }
}
