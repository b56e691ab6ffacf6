package com.cymevik.aRepayment.mine

import android.content.ClipboardManager
import android.view.View
import android.widget.TextView
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.about.AboutActivity
import com.cymevik.aRepayment.ui.tapOnScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The about page shows the version and its links; 复制 copies the WeChat account; five quick taps on the version show the debug info. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class AboutPageTest {

    @Test
    fun showsVersionAndLinksCopiesTheAccountAndFiveTapsShowTheDebugInfo() {
        plantAppProvider()
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertTrue(activity.findViewById<TextView>(R.id.mymoney_about_version).text.startsWith("v"))
        assertEquals("《隐私协议》", activity.findViewById<TextView>(R.id.mymoney_about_privacy).text.toString())

        activity.findViewById<View>(R.id.about_wechat_copy).tapOnScreen()
        assertEquals("appaccount", activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)

        val info = activity.findViewById<View>(R.id.about_info)
        repeat(4) { info.tapOnScreen() }
        assertNull(ShadowDialog.getLatestDialog())
        info.tapOnScreen()
        assertNotNull(ShadowDialog.getLatestDialog())
    }
}
