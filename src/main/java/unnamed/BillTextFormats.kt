package unnamed

import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale

/**
 * The symbol put before a bill's amount: "¥" for yuan (or no currency), else the currency's own
 * symbol, else its code.
 */
fun currencySymbol(currency: String?): String {
    if (currency.isNullOrEmpty() || currency.equals("CNY", true) || currency.equals("RMB", true)) {
        return "¥"
    }
    return runCatching { Currency.getInstance(currency.uppercase(Locale.ROOT)).getSymbol(Locale.CHINA) }
        .getOrDefault(currency)
}

/**
 * These epoch milliseconds as a date in the pattern, or "" when the pattern can't format it.
 */
fun Long.toSafeDateText(pattern: String): String =
    runCatching { SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this)) }.getOrDefault("")
