package unnamed

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import localbackend.LocalBackend
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The app market's install referrer goes to the ad host once; a channel code wins over the referrer column. */
@RunWith(AndroidJUnit4::class)
class ReferrerUploadTest {

    /** The app market's record: referrer, click, install and download times, track id, channel code. */
    class MarketProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("referrer", "click", "install", "download", "track", "channel")).apply {
                addRow(arrayOf("market-ref", "100", "200", "150", "t-1", channel))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private fun upload(): String {
        val backend = LocalBackend.start()
        backend.reset()
        UrlConfig.setEnvironment(false, false)
        Robolectric.buildContentProvider(MarketProvider::class.java).create("com.huawei.appmarket.commondata")
        UserSession.setBooleanPref("referrer_uploaded", false) // the app's preferences outlive a test
        ReferrerUploadHelper.queryReferrer(ApplicationProvider.getApplicationContext())
        assertTrue(UploadStatus.isUploaded)
        return String(backend.received("/online_ad/api/referrer/upload").single().body)
    }

    @Test
    fun theChannelCodeIsSentAsTheReferrer() {
        channel = "ch-9"
        val form = upload()
        assertTrue(form, form.contains("referrer=ch-9") && form.contains("installTime=200") && form.contains("trackId=t-1"))
    }

    @Test
    fun withoutAChannelCodeTheReferrerColumnIsSent() {
        channel = ""
        assertTrue(upload().contains("referrer=market-ref"))
    }

    companion object {
        var channel = ""
    }
}
