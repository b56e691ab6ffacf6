/*
 * Date formatting and parsing helpers. The static methods build a new SimpleDateFormat on each
 * call, so no formatter state is shared between them. The instance fields are preset formatters
 * reached through the single instance. Empty or null input maps to an empty string, null or 0 in
 * format2, parse2 and parseToMillis instead of raising an error.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public final class DateUtils2 {


    /**
     * The initializer calls getInstance while this field is still null, so that call creates the
     * object and the initializer stores it; later calls return the stored object.
     */
    public static DateUtils2 instance = DateUtils2.getInstance();
    public final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * 短日期格式.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 短iso格式日期
     */
    public final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 短slash格式日期
     */
    public final SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * month and dot date
     */
    public final SimpleDateFormat monthDayDotFormat = new SimpleDateFormat("MM.dd");
    public final SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyyMM");
    /**
     * 短日期格式.
     */
    public final SimpleDateFormat monthDayShortFormat = new SimpleDateFormat("M.d");
    /**
     * 带秒格式的完整日期格式.
     */
    public final SimpleDateFormat dateTimeSecondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * 短日期格式.
     */
    public final SimpleDateFormat chineseMonthDayFormat = new SimpleDateFormat("M月d日");
    public final SimpleDateFormat chineseMonthDayPaddedFormat = new SimpleDateFormat("MM月dd日");
    public final SimpleDateFormat monthDayDashFormat = new SimpleDateFormat("MM-dd");
    public final SimpleDateFormat dateTimeMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
    public final SimpleDateFormat shortYearSlashFormat = new SimpleDateFormat("yy/MM/dd");
    /**
     * 时间短格式-12小时制
     */
    public final SimpleDateFormat hourMinuteTwelveFormat = new SimpleDateFormat("hh:mm");
    /**
     * 时间短格式-24小时制
     */
    public final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
    /**
     * 月份，两位数
     */
    public final SimpleDateFormat monthFormat = new SimpleDateFormat("MM");

    /**
     * A null date yields an empty string; the pattern is compiled on each call.
     */
    public static String format2(Date date, String format) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat df = new SimpleDateFormat(format);
        return df.format(date);
    }

    /**
     * Null or empty text returns null. SimpleDateFormat.parse reads from the start and ignores
     * trailing text, and with its default lenient mode an out-of-range month rolls into the next
     * year.
     */
    public static Date parse2(String dateStr, String format)
            throws ParseException {
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.parse(dateStr);
    }

    /**
     * Empty input returns 0, so a missing date and the epoch look the same to callers.
     */
    public static long parseToMillis(String dateStr, String format) throws ParseException {
        Date date = parse2(dateStr, format);
        return date != null ? date.getTime() : 0;
    }

    public static String formatMillis(long millis, String format) {
        return new SimpleDateFormat(format).format(new Date(millis));
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Formats in the device's default time zone; the Calendar step yields the same instant as new
     * Date(millis).
     */
    public static String formatDateTime(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }

    /**
     * Milliseconds follow a colon and are padded to three digits, so 5 ms prints as :005.
     */
    public static String formatDateTimeMillis(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(c.getTime());
    }

    public static Timestamp currentTimestamp() {
        return new Timestamp(System.currentTimeMillis());
    }

    public static DateUtils2 getInstance() {
        if (instance == null) {
            synchronized (DateUtils2.class) {
                if (instance == null) {
                    return new DateUtils2();
                }
            }
        }
        return instance;
    }

    /**
     * 解析时间字符串，若解析错误，返回当前时间
     */
    public static Date parseDateOrNow(final String value) {

        Date date;
        // Parse failure is logged and replaced by the current time, so callers always get a Date
        // back.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            date = formatter.parse(value);
        } catch (ParseException pe) {
            Log.e("DateUtils", Log.getStackTraceString(pe));
            date = new Date();
        }

        return date;
    }

}
