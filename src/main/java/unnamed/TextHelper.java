package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@link StringUtils} plus the colouring of a message's key figures.
 */
public final class TextHelper extends StringUtils {

    /**
     * Amounts, dates and counts: a digit run with its thousands commas and decimals, e.g. "4,890.00".
     */
    private static final Pattern KEYWORD = Pattern.compile("\\d[\\d,]*(\\.\\d+)?");

    private TextHelper() {
    }

    /**
     * Colours every figure of the text (amounts, days, card tails) with the given colour; a null
     * text gives "".
     */
    public static CharSequence highlightKeywords(String text, int color) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = KEYWORD.matcher(text);
        while (matcher.find()) {
            spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
