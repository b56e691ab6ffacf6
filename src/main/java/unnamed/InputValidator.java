package unnamed;

import android.text.TextUtils;

import androidx.core.util.PatternsCompat;

import java.util.regex.Pattern;

public class InputValidator {

    /**
     * 邮箱格式验证
     *
     * @param email 邮箱地址
     * @return 是否有效
     */
    public static boolean isValidEmail(String email) {
        if (TextUtils.isEmpty(email)) return false;

        // Lowercasing first makes the typo checks below case-insensitive. Trimming drops edge
        // spaces.
        email = email.toLowerCase().trim();

        // The whole input must match the email pattern before it is checked below.
        String validEmail = PatternsCompat.EMAIL_ADDRESS.matcher(email).matches() ? email : null;

        if (TextUtils.isEmpty(validEmail)) return false;

        // 剔除常见的输错的域名
        if (validEmail.endsWith(".con")) return false;
        if (validEmail.endsWith(".cm")) return false;
        if (validEmail.endsWith("@gmial.com")) return false;
        if (validEmail.endsWith("@gamil.com")) return false;
        if (validEmail.endsWith("@gmai.com")) return false;


        return true;
    }

    /**
     * 手机号格式验证
     *
     * @param phone 手机号
     * @return 是否有效
     */
    public static boolean isValidPhone(String phone) {
        if (StringUtils.isEmpty(phone)) return false;

        // Exactly 11 digits starting with 1, for example "13800000000". Spaces, "+" and a country
        // code all fail, and no trim is done.
        Pattern pattern = Pattern.compile("^1\\d{10}$");
        return pattern.matcher(phone).matches();
    }
}
