package com.cymevik.aRepayment.mine

import android.widget.TextView
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.about.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J58: the about page shows the version and its links; five quick taps show the debug info. */
@RunWith(RobolectricTestRunner::class)
class AboutPageTest {

    @Test
    fun showsVersionAndLinksAndFiveTapsShowTheDebugInfo() {
        plantAppProvider()
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertTrue(activity.findViewById<TextView>(R.id.mymoney_about_version).text.startsWith("v"))
        assertEquals("《隐私协议》", activity.findViewById<TextView>(R.id.mymoney_about_privacy).text.toString())

        val info = activity.findViewById<android.view.View>(R.id.about_info)
        repeat(4) { info.performClick() }
        assertNull(ShadowDialog.getLatestDialog())
        info.performClick()
        assertNotNull(ShadowDialog.getLatestDialog())
    }
}
