/*
 * Gathers a one-time snapshot of app and device details and serializes it to JSON. getInstance
 * builds the single instance lazily. The constructor reads the context, channel and app key from
 * EventLogger, version data from the package manager, and the rest from the locale, Build and a
 * fixed SDK string. toJson then writes each field under its key.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 设备信息
 */
public class DeviceInfo3 {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static DeviceInfo3 instance;
    /**
     * 平台：iPhone、Android等
     */
    public String platform;
    /**
     * 产品名称
     */
    public String productName;
    /**
     * 包名
     */
    public String packageName;
    /**
     * AppKey
     */
    public String channel;
    /**
     * 版本名称
     */
    public String productVersion;
    /**
     * 版本号
     */
    public String versionCode;
    /**
     * 设备id
     */
    public String imei;
    /**
     * 本地语言
     */
    public String locale;
    /**
     * 手机型号
     */
    public String model;
    /**
     * 系统版本
     */
    public String systemVersion;
    /**
     * sdk 版本
     */
    public String reportSdkVersion;

    public DeviceInfo3() {
        // EventLogger must already hold a context, since getPackageName below is called on it
        // directly.
        Context context = EventLogger.getInstance().getContext();
        platform = "Android";
        // productName takes EventLogger's getChannel value and channel takes its getAppKey value.
        productName = EventLogger.getInstance().getChannel();
        packageName = context.getPackageName();
        channel = EventLogger.getInstance().getAppKey();
        productVersion = getVersionName(context);
        // getVersionCode returns null when the package lookup fails, and concatenating gives the
        // string "null", so toJson still writes this key, unlike productVersion.
        versionCode = getVersionCode(context) + "";
        imei = DeviceUtils.getDeviceId(context);
        // getLanguage2 returns the default language, or null if reading it fails.
        locale = getLanguage2();
        model = Build.MODEL;
        systemVersion = Build.VERSION.RELEASE;
        reportSdkVersion = "1.4.1";
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized DeviceInfo3 getInstance() {
        if (instance == null) {
            instance = new DeviceInfo3();
        }
        return instance;
    }

    public static String getLanguage2() {
        try {
            // 返回本地语言，读取失败时返回 null
            return Locale.getDefault().getLanguage();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取versionCode，失败时返回null
     */
    public static Integer getVersionCode(Context context) {
        try {
            // The int versionCode field of PackageInfo is boxed to Integer so that a failure can
            // be signalled with null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 获取versionName，失败时返回null
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * org.json's put with a null value removes the key. So locale or productVersion, when its
     * lookup fails, is left out of the JSON instead of written as null.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platform", platform);
            jsonObject.put("productName", productName);
            jsonObject.put("packageName", packageName);
            jsonObject.put("channel", channel);
            jsonObject.put("productVersion", productVersion);
            jsonObject.put("versionCode", versionCode);
            jsonObject.put("imei", imei);
            jsonObject.put("locale", locale);
            jsonObject.put("model", model);
            jsonObject.put("systemVersion", systemVersion);
            // The JSON key is reportSDKVersion, with capital SDK, though the field is
            // reportSdkVersion.
            jsonObject.put("reportSDKVersion", reportSdkVersion);
        } catch (Exception e) {
        }
        // If a put throws, the exception is dropped and the object is returned with only the keys
        // written before it.
        return jsonObject;
    }

}
