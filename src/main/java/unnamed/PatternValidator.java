package unnamed;

public class PatternValidator {

    /**
     * @param text 比较字符串
     * @return true: 格式一致 false: 格式不一致
     */
    public static boolean matches(String text) {
        // matches() tests the whole string, not a substring. Per the Pattern API, a null text
        // throws NullPointerException.
        return ValidationPatterns.PATTERN.matcher(text).matches();
    }
}
