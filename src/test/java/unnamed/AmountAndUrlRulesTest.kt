package unnamed

import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import java.math.BigDecimal

/**
 * The money and url rules the bill screens and the login gate rest on.
 */
@RunWith(AndroidJUnit4::class)
class AmountAndUrlRulesTest {

    @Test
    fun invalidAmountShowsMaskAndOthersTwoDecimals() {
        // The server's "no value" amount -99999.99 (any scale) is masked; real amounts keep 2 decimals.
        assertEquals("--", DecimalUtils.formatAmount(BigDecimal("-99999.990")))
        assertEquals("--", DecimalUtils.formatAmount(null))
        assertNull(DecimalUtils.toBigDecimal(BigDecimal("-99999.99")))
        assertEquals("4,890.00", DecimalUtils.formatAmount(BigDecimal("4890")))
    }

    @Test
    fun loginGateDropsOnlyTheCheckParameter() {
        val uri = Uri.parse("fenritra://app/web?url=a%26b&_isNeedCheckAppPassword=true&tag=1&tag=2")
        val kept = UrlUtils.keepQueryParameters(uri, "_isNeedCheckAppPassword")
        assertNull(kept.getQueryParameter("_isNeedCheckAppPassword"))
        assertEquals("a&b", kept.getQueryParameter("url"))
        assertEquals(listOf("1", "2"), kept.getQueryParameters("tag"))
        assertEquals("/web", kept.path)
    }
}
