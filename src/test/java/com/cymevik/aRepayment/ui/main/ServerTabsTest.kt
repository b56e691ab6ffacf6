package com.cymevik.aRepayment.ui.main

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.aRepayment.ui.cardmanagement.CardManagementFragment
import com.cymevik.aRepayment.ui.waitUntil
import kotlinx.coroutines.runBlocking
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.MmkvTerminalStore
import unnamed.ResourceService
import unnamed.ToastUtil
import unnamed.UrlConfig

/** The footer tabs the server configures replace the built-in ones, and the stored copy serves the next start. */
@RunWith(RobolectricTestRunner::class)
class ServerTabsTest {
    private val path = "/converge-bill-account-api/api/terminal/resource"
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start().apply { reset() }
        UrlConfig.setEnvironment(false, false)
        plantAppProvider()
    }

    /** ResourceService and its MMKV store live as long as the process: the next test gets the built-in tabs again. */
    @After
    fun tearDown() {
        MmkvTerminalStore.setTerminalResource("")
        ResourceService::class.java.getDeclaredField("cachedItems").apply { isAccessible = true }
            .set(ResourceService, ResourceService.buildDefaultTabs())
        ToastUtil.reset()
    }

    /** The tabs and Mine sections as the operator configured them (stubs/localbackend/operator.json). */
    @Test
    fun theServersTabsReplaceTheBuiltInOnesOnTheOpenHomeScreenAndAreStored() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val activity = home.get()
        val tabs = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(2, tabs.adapter!!.itemCount)

        // what the splash starts on each launch
        ResourceService.loadResourceDataBackground()
        waitUntil { activity.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 3 }
        tabs.measure(0, 0)
        tabs.layout(0, 0, 1080, 200)
        val names = (0 until tabs.childCount).map { tabs.getChildAt(it).findViewById<TextView>(R.id.mainPageFooterTabItemTv).text.toString() }
        assertEquals(listOf("首页", "卡片", "我的"), names)
        tabs.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is CardManagementFragment && it.isAdded })
        assertTrue(MmkvTerminalStore.getTerminalResource().contains("mainCardManagement"))
        assertTrue(ResourceService.getMineSections().flatMap { it.childSources.orEmpty() }.any { it.resourceName == "免息期" })
        home.close()
    }

    @Test
    fun whenTheServerFailsTheNextStartTakesTheStoredTabs() {
        runBlocking { ResourceService.loadResourceData() }
        // a new process: the built-in tabs until the load, and the server answers an error
        ResourceService::class.java.getDeclaredField("cachedItems").apply { isAccessible = true }
            .set(ResourceService, ResourceService.buildDefaultTabs())
        backend.reset()
        backend.answer(path, 500, "")
        ResourceService.loadResourceDataBackground()
        waitUntil { backend.received(path).isNotEmpty() && ResourceService.getTabItems().size == 3 }
        assertEquals(listOf("首页", "卡片", "我的"), ResourceService.getTabItems().map { it.resourceName })
    }
}
