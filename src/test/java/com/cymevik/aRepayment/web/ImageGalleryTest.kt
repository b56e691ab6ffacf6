package com.cymevik.aRepayment.web

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.cymevik.aRepayment.R
import com.cymevik.aRepayment.route.app
import com.cymevik.aRepayment.shell.plantAppProvider
import com.cymevik.repayment.base.ui.BaseGalleryActivity
import localbackend.LocalBackend
import unnamed.ToastUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.graphics.Bitmap
import android.util.Base64
import com.cymevik.aRepayment.ui.waitUntil
import java.io.ByteArrayOutputStream

/** A page's image preview opens the gallery at its image; the counter follows the pages, a tap closes it; save keeps the image. */
@RunWith(RobolectricTestRunner::class)
class ImageGalleryTest {

    @Test
    fun galleryOpensAtTheGivenImageAndATapClosesIt() {
        app()
        plantAppProvider()
        val base = LocalBackend.start().baseUrl()
        val images = arrayOf("$base/img/1.png", "$base/img/2.png", "$base/img/3.png")
        val intent = Intent(app(), BaseGalleryActivity::class.java).putExtra("images", images).putExtra("order", 5)
        val activity = Robolectric.buildActivity(BaseGalleryActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = activity.findViewById<ViewPager>(R.id.photo_viewpager)
        val counter = activity.findViewById<TextView>(R.id.gallery_photo_order_tv)
        // an order past the last image shows the last one
        assertEquals(2, pager.currentItem)
        assertEquals("3/3", counter.text.toString())

        pager.currentItem = 0
        assertEquals("1/3", counter.text.toString())

        shadowOf(Looper.getMainLooper()).idle()
        pager.getChildAt(0).findViewById<android.view.View>(R.id.scale_img).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun savePutsTheShownImageIntoThePhoneGallery() {
        app()
        ToastUtil.reset() // an earlier test's toast queue
        plantAppProvider()
        shadowOf(app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val image = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)
        val intent = Intent(app(), BaseGalleryActivity::class.java).putExtra("images", arrayOf(image))
        val activity = Robolectric.buildActivity(BaseGalleryActivity::class.java, intent).setup().get()
        activity.findViewById<TextView>(R.id.gallery_photo_save_tv).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "图片保存成功" }
    }
}
