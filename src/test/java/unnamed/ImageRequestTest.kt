package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import org.robolectric.Shadows.shadowOf
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.Transformation
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.MessageDigest

/**
 * The keys an image request is cached under, the options the screens apply to a request, and the
 * target a screen hands its request to.
 */
@RunWith(RobolectricTestRunner::class)
class ImageRequestTest {
    private val url = "http://127.0.0.1/static/icon.png"
    private val none = emptyMap<Class<*>, Transformation<*>>()

    private fun key(model: Any = url, signature: Key = EmptySignature.getInstance(), size: Int = 100) =
        EngineKeyFactory().build(model, signature, size, size, none, Bitmap::class.java, Drawable::class.java, Options())

    @Test
    fun sameRequestSharesOneMemoryKey() {
        assertEquals(key(), key())
        assertEquals(key().hashCode(), key().hashCode())
        assertNotEquals(key(), key(size = 200))
        assertNotEquals(key(), key(signature = ObjectKey("v2")))
        assertNotEquals(key(), key(model = "$url?v=2"))
    }

    @Test(expected = UnsupportedOperationException::class)
    fun requestKeyIsNeverWrittenToDisk() {
        key().updateDiskCacheKey(MessageDigest.getInstance("SHA-256"))
    }

    @Test
    fun diskKeyOfAModelIsItsText() {
        val uri = Uri.parse("file:///android_asset/img/bank.png")
        assertArrayEquals(digest(uri.toString().toByteArray()), digest(ObjectKey(uri)))
        // The empty signature adds nothing to the digest.
        assertArrayEquals(digest(ByteArray(0)), digest(EmptySignature.getInstance()))
    }

    @Test
    fun builtOptionsAreACopyOfTheFactory() {
        val placeholder = ColorDrawable(Color.GRAY)
        val factory = OptionsFactory()
        factory.placeholder(placeholder)
        val built = factory.build()
        assertSame(placeholder, built.placeholderDrawable)
        factory.placeholder(ColorDrawable(Color.RED))
        assertSame(placeholder, built.placeholderDrawable)
    }

    @Test
    fun screenTargetReceivesTheLoadedImage() {
        val shown = ColorDrawable(Color.BLUE)
        var received: Drawable? = null
        val target = object : SizedTarget<Drawable>(10, 10) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                received = resource
            }
        }
        Glide.with(ApplicationProvider.getApplicationContext<android.content.Context>())
            .load(shown).apply(OptionsFactory().build()).into(target)
        val end = System.currentTimeMillis() + 5000
        while (received == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(Color.BLUE, (received as ColorDrawable).color)
    }

    private fun digest(key: Key) = MessageDigest.getInstance("SHA-256").also { key.updateDiskCacheKey(it) }.digest()

    private fun digest(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").also { it.update(bytes) }.digest()
}
