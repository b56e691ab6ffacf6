package unnamed

import android.app.Activity
import android.content.pm.PackageInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A page's startNavigate opens the picked map app at the destination, in that app's coordinates. */
@RunWith(RobolectricTestRunner::class)
class MapNavigatorTest {

    /** The web page's screen, which starts the map app. */
    private val app: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun baiduGetsBd09WhenThePageSendsGcj02() {
        // navType 1: the page's point is GCJ-02, Baidu needs it in BD-09
        MapNavigator.launchMapApp(app, "百度地图", 37.065, 128.543, "门店", true)
        val started = shadowOf(app).nextStartedActivity
        assertEquals("com.baidu.BaiduMap", started.`package`)
        val latLng = started.data.toString().substringAfter("destination=latlng:").substringBefore("|").split(",")
        assertEquals(37.071134, latLng[0].toDouble(), 1e-5)
        assertEquals(128.549447, latLng[1].toDouble(), 1e-5)
    }

    @Test
    fun amapKeepsTheGcj02PointButConvertsABd09One() {
        MapNavigator.launchMapApp(app, "高德地图", 37.065, 128.543, "门店", true)
        val raw = shadowOf(app).nextStartedActivity.data!!
        assertEquals("37.065", raw.getQueryParameter("dlat"))
        assertEquals("128.543", raw.getQueryParameter("dlon"))

        // any other navType: the page's point is BD-09, Amap needs GCJ-02
        MapNavigator.launchMapApp(app, "高德地图", 37.071134, 128.549447, "门店", false)
        val converted = shadowOf(app).nextStartedActivity.data!!
        assertEquals(37.065, converted.getQueryParameter("dlat")!!.toDouble(), 1e-5)
        assertEquals(128.543, converted.getQueryParameter("dlon")!!.toDouble(), 1e-5)
    }

    @Test
    fun anInstalledMapAppIsOffered() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.baidu.BaiduMap" })
        assertEquals(listOf("百度地图"), MapNavigator.installedMapApps())
    }
}
