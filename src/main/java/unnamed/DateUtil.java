/*
 * Static helpers over Calendar and SimpleDateFormat for parsing and formatting dates and for
 * finding day, month and year boundaries, mostly in the default time zone. Each call builds its
 * own Calendar or formatter, so calls share no state except the weekday label table. Calendar
 * fields appear as raw constants: 1 year, 2 month, 5 day of month, 7 day of week, 11 hour of day,
 * 12 minute, 13 second, 14 millisecond.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint({"SimpleDateFormat"})
public class DateUtil {
    // Indexed by Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, so slot 0
    // is left empty.
    public static final String[] weekNames = {"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static long addDays(long startTime, int diff) {
        Calendar calendar = Calendar.getInstance();
        synchronized (calendar) {
            calendar.setTimeInMillis(startTime);
            calendar.add(5, diff);
            startTime = calendar.getTimeInMillis();
        }
        return startTime;
    }

    // A null or empty input yields null, while an unparseable one is rethrown unchecked with the
    // parser's message.
    public static Date parseDate(String input, String fmtstr) {
        if (input == null || TextUtils.equals("", input)) {
            return null;
        }
        DateFormat sdf = new SimpleDateFormat(fmtstr);
        try {
            return sdf.parse(input);
        } catch (Exception e) {
            throw new RuntimeException("DateUtil.convertStrToDate():" + e.getMessage());
        }
    }

    public static String formatMillis(long sec, String fmtstr) {
        return new SimpleDateFormat(fmtstr).format(new Date(sec));
    }

    public static String formatMonthDay(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("MM-dd").format(date);
    }

    public static String formatDate(Date date, String fmtstr) {
        return new SimpleDateFormat(fmtstr).format(date);
    }

    public static String formatDotMonthDay(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("MM.dd").format(date);
    }

    // Midnight of the current day in the default zone, with hour, minute, second and millisecond
    // all cleared.
    public static long getStartOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTimeInMillis();
    }

    // The last millisecond of today, 23:59:59.999, so an inclusive range up to it covers the whole
    // day.
    public static long getEndOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(11, 23);
        calendar.set(12, 59);
        calendar.set(13, 59);
        calendar.set(14, 999);
        return calendar.getTimeInMillis();
    }

    public static long getStartOfDay(long date) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(date);
        ca.set(11, 0);
        ca.set(12, 0);
        ca.set(13, 0);
        ca.set(14, 0);
        return ca.getTimeInMillis();
    }

    public static int getDayOfMonth(long date) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(date);
        return ca.get(5);
    }

    public static int getDayOfWeek(long date) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(date);
        return ca.get(7);
    }

    // Out-of-range values give an empty string rather than indexing past the table.
    public static String getWeekdayName(int day) {
        if (day <= 0 || day > 7) {
            return "";
        }
        return weekNames[day];
    }

    // Same as getStartOfDay but computed in the given zone, so the midnight returned depends on
    // that zone's offset.
    public static Date getStartOfDayInZone(Date date, TimeZone zone) {
        Calendar c = Calendar.getInstance(zone);
        c.setTime(date);
        c.set(14, 0);
        c.set(12, 0);
        c.set(13, 0);
        c.set(11, 0);
        return c.getTime();
    }

    // Zero-based, as Calendar.MONTH is: January gives 0 and December gives 11.
    public static int getMonth(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return cal.get(2);
    }

    // Mutates the caller's Calendar in place, moving it to midnight on day 1; any exception is
    // turned into null.
    public static Date getFirstDayOfMonth(Calendar calendar) {
        try {
            calendar.set(5, 1);
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            return calendar.getTime();
        } catch (Exception e) {
            return null;
        }
    }

    // Returns 0 when getFirstDayOfMonth fails, so callers cannot tell a failure from the epoch.
    public static long getFirstDayOfMonthMillis(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        Date date = getFirstDayOfMonth(cal);
        if (date == null) {
            return 0L;
        }
        return date.getTime();
    }

    // month is zero-based. The calendar is set to midnight on the 1st, moved one month forward and
    // then 1 ms is subtracted; for month 11 the add rolls into January of the next year, giving
    // the last millisecond of December 31.
    public static long getLastMillisOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, 1, 0, 0, 0);
        cal.set(14, 0);
        cal.add(2, 1);
        return cal.getTimeInMillis() - 1;
    }

    public static String getWeekdayNameOf(long date) {
        return getWeekdayName(getDayOfWeek(date));
    }

    public static int getCurrentYear() {
        Calendar cal = Calendar.getInstance();
        return cal.get(1);
    }

    public static int getYear(long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        return cal.get(1);
    }

    // Delegates to the platform check, which compares against the current day in the device's
    // default zone.
    public static boolean isToday(long date) {
        return DateUtils.isToday(date);
    }
}
