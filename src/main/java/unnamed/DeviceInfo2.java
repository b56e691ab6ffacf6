/*
 * Gathers device facts as strings: storage totals for the file system holding the app's files
 * directory, total memory from the first line of /proc/meminfo, the build model, and the Wi-Fi
 * BSSID and SSID. The Wi-Fi values are fetched through MethodProxy from the WifiManager's
 * connection info. Storage byte counts go through formatLong, so they come back as plain decimal
 * numbers with no unit.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.cymevik.aRepayment.core.application.MethodProxy;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceInfo2 {

    public static String getTotalStorage(Context context) {
        return formatLong(getTotalStorageBytes(context.getApplicationContext()));
    }

    public static String getUsedStorage(Context context) {
        // Used space is total bytes minus usable bytes on the same path. For example, 64000000000
        // total and 20000000000 usable gives "44000000000".
        return formatLong(getTotalStorageBytes(context) - getFreeStorageBytes(context.getApplicationContext()));
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getWifiBssid(Context context) {
        return MethodProxy.getBSSID(MethodProxy.getConnectionInfo((WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE), new Object[0]), new Object[0]);
    }

    /**
     * 将长整型转换为字符串
     */
    public static String formatLong(long value) {
        return String.valueOf(value);
    }

    /**
     * 获取内存大小
     */
    public static String getTotalMemory() {
        return readTotalMemory();
    }

    public static String readTotalMemory() {
        String result = "";
        String str1 = "/proc/meminfo";
        RandomAccessFile localFile = null;
        try {
            localFile = new RandomAccessFile(str1, "r");
            // 第一行为总内存
            String str2 = localFile.readLine();
            // The last run of digits in the line wins, and the kB figure is scaled by 1024 as a
            // double, so "MemTotal: 3876544 kB" yields "3.969581056E9".
            Pattern pattern = Pattern.compile("(\\d+)");
            Matcher matcher = pattern.matcher(str2);
            String total = "";

            while (matcher.find()) {
                total = matcher.group(1);
            }
            localFile.close();
            result = String.valueOf(Double.parseDouble(total) * 1024);
        } catch (IOException e) {
            TLogger.logErrorThrowable("其他", "base", "DeviceUtil", e);
        } finally {
            if (localFile != null) {
                try {
                    localFile.close();
                } catch (IOException e) {
                    TLogger.logErrorThrowable("其他", "base", "DeviceUtil", e);
                }
            }
        }

        return result;
    }

    /**
     * @return The total storage space in bytes.
     */
    public static long getTotalStorageBytes(Context context) {
        File path = new File(context.getFilesDir().getAbsolutePath());
        return path.getTotalSpace();
    }

    public static String getWifiSsid() {
        // Unlike getWifiBssid, this takes no Context and uses the one held by AppContext.
        return MethodProxy.getSSID(MethodProxy.getConnectionInfo((WifiManager) AppContext.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE), new Object[0]), new Object[0]);
    }

    /**
     * @return The usable space in bytes.
     */
    public static long getFreeStorageBytes(Context context) {
        File path = new File(context.getFilesDir().getAbsolutePath());
        // getUsableSpace counts the bytes available to this process, which can be less than the
        // raw free space.
        return path.getUsableSpace();
    }
}
