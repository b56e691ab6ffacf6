package com.cymevik.aRepayment.data

import androidx.test.core.app.ApplicationProvider
import com.cymevik.repayment.base.analytis.count.Count
import com.cymevik.repayment.base.analytis.count.EventDaoManager
import com.cymevik.repayment.base.analytis.count.dataevent.ActionEvent
import localbackend.LocalBackend
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DelegatingHttpRequest
import unnamed.EventTracker
import unnamed.HttpConfig
import unnamed.UploadRequestBuilder
import unnamed.UrlConfig
import java.io.File

/** A user action is recorded in the statistics database and uploaded to the (local) statistics host. */
@RunWith(RobolectricTestRunner::class)
class EventTrackingTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var backend: LocalBackend

    @Before
    fun startBackend() {
        backend = LocalBackend.start()
        backend.reset()
        UrlConfig.setEnvironment(false, false)
        // what HttpClientManager.init does at start-up for the shared client
        DelegatingHttpRequest.initialize(object : HttpConfig {
            override fun isDebug() = true
            override fun getCacheDir() = File(context.cacheDir, "http")
        }, emptyList())
    }

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
        }
    }

    /** The XOR-coded "content" part of an upload, decoded with the key its URL carries. */
    private fun decodedUpload(received: LocalBackend.Received): String {
        val key = Regex("token=(-?\\d+)").find(received.query)!!.groupValues[1].toInt()
        val body = received.body
        val start = String(body, Charsets.ISO_8859_1).indexOf("\r\n\r\n") + 4
        val end = String(body, Charsets.ISO_8859_1).lastIndexOf("\r\n--")
        return String(ByteArray(end - start) { (body[start + it].toInt() xor key).toByte() }, Charsets.UTF_8)
    }

    @Test
    fun aClickIsRecordedThenUploaded() {
        EventTracker.click("卡片管理页_联系客服").setCardName("招商银行").send()
        await("the upload") { backend.received("/logCollect/events").isNotEmpty() }
        val upload = JSONArray(decodedUpload(backend.received("/logCollect/events")[0]))
        val event = upload.getJSONObject(0).getJSONArray("events").getJSONObject(0)
        assertEquals("click", event.getString("etype"))
        assertEquals("卡片管理页_联系客服", event.getString("newAction"))
        assertTrue(event.getString("custom1").contains("招商银行"))
        // accepted (200): the uploaded rows are gone from the table
        val dao = EventDaoManager().getEventDao(ActionEvent::class.java)
        await("the rows to be dropped") { dao.dataSize == 0 }
    }

    @Test
    fun eventsWaitInTheTableWhileTheHostRefusesThem() {
        backend.answer("/logCollect/events", 500, "")
        EventTracker.trackEvent("Message_push_open")
        await("two tries") { backend.received("/logCollect/events").size >= 2 }
        val dao = EventDaoManager().getEventDao(ActionEvent::class.java)
        Thread.sleep(300)
        assertEquals(1, dao.dataSize)
        // the next upload once the host takes it again carries the waiting event
        backend.reset()
        Count.sendEventReport(true)
        await("the retried upload") { backend.received("/logCollect/events").isNotEmpty() }
        assertTrue(decodedUpload(backend.received("/logCollect/events")[0]).contains("Message_push_open"))
        await("the rows to be dropped") { dao.dataSize == 0 }
    }

    @Test
    fun anUploadIsCodedWithTheKeyItsAddressNames() {
        val coded = UploadRequestBuilder.xorEncode("{\"a\":1}", 7.toByte())
        assertEquals("{\"a\":1}", String(ByteArray(coded.size) { (coded[it].toInt() xor 7).toByte() }))
        assertEquals(null, UploadRequestBuilder.xorEncode("", 7.toByte()))
    }
}
