package unnamed;

import androidx.core.util.PatternsCompat;

import java.util.regex.Pattern;

/**
 * The pattern the account field is checked against to tell an email account from a phone number.
 */
public class ValidationPatterns {

    public static final Pattern PATTERN = PatternsCompat.EMAIL_ADDRESS;
}
