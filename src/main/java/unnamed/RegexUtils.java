package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regular-expression helpers of the input checks.
 */
public class RegexUtils {

    /**
     * The first part of text the pattern finds, or null when it finds none.
     */
    public static String findFirst(String text, Pattern pattern) {
        Matcher matcher = pattern.matcher(text);
        return matcher.find() ? matcher.group() : null;
    }
}
