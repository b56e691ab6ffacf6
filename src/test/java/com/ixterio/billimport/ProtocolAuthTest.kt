package com.ixterio.billimport

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import android.widget.CheckBox
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.waitUntil
import com.ixterio.billimport.model.PopAction
import com.ixterio.billimport.ui.ImportPopWindowActivity
import com.ixterio.billimport.ui.ProtocolAuthDialogActivity
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.AppModules
import unnamed.PrivacyInitializer
import unnamed.UrlConfig

/** The consent to the import protocols is kept by the backend (only its yes closes the dialog with OK); the help sheet. */
@RunWith(AndroidJUnit4::class)
class ProtocolAuthTest {
    private lateinit var backend: LocalBackend
    private val path = "/converge-bill-account-api/api/billimport/protocol/activate"

    @Before
    fun start() {
        backend = LocalBackend.start()
        backend.reset()
        UrlConfig.setEnvironment(false, false)
        plantAppProvider()
        stopKoin()
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Application>())
            modules(AppModules.allModules)
        }
    }

    @After
    fun stop() {
        stopKoin()
        PrivacyInitializer.initialized.set(false)
    }

    private fun consent(ticked: Boolean): Activity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ProtocolAuthDialogActivity::class.java)
            .putExtra("keyLoginName", "me@mail.example").putExtra("keyType", 1).putExtra("keyBusinessType", "mail.example")
        val activity = Robolectric.buildActivity(ProtocolAuthDialogActivity::class.java, intent).setup().get()
        if (ticked) activity.findViewById<CheckBox>(R.id.cbOk).isChecked = true
        activity.findViewById<CheckBox>(R.id.actionBtnCb).performClick()
        return activity
    }

    @Test
    fun theConsentIsKeptByTheBackendAndItsYesClosesTheDialogWithOk() {
        val activity = consent(true)
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // kept for this login of the signed-out user
        assertTrue(backend.consents().consented("", "me@mail.example", 1, "mail.example"))
        assertFalse(backend.consents().consented("", "me@mail.example", 1, "other.example"))
    }

    @Test
    fun aNoOfTheBackendClosesItCancelled() {
        backend.answer(path, 200, """{"success":false,"code":1,"message":"服务繁忙"}""")
        val activity = consent(true)
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun theHelpSheetListsTheUsableActionsAndClosesAfterOne() {
        val actions = arrayListOf(PopAction("忘记密码", "https://help.example/pwd", ""), PopAction("无链接", "", ""))
        val intent = Intent(ApplicationProvider.getApplicationContext(), ImportPopWindowActivity::class.java)
            .putExtra("extra_key_bank_name", "招商银行").putExtra("extra_key_pop_actions", actions)
        val activity = Robolectric.buildActivity(ImportPopWindowActivity::class.java, intent).setup().get()
        val list = activity.findViewById<ViewGroup>(R.id.itemContainerLy)
        assertEquals(1, list.childCount)
        assertEquals("忘记密码", list.getChildAt(0).findViewById<TextView>(R.id.itemTitleTv).text.toString())
        list.getChildAt(0).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutTheBoxTickedNothingIsSent() {
        val activity = consent(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, activity.isFinishing)
        assertEquals(emptyList<LocalBackend.Received>(), backend.received(path))
    }
}
