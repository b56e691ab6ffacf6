/*
 * Assembles JSON payloads that describe the app, device, network and signed-in account.
 * getBaseInfo and getUserInfo each create a fresh JSONObject and fill it key by key, taking values
 * from the helpers below (localIp, urlEncode, getVersionName, getChannel, getNetworkType) and from
 * session and device utilities. Nothing is kept between calls, so each call reads current values.
 * A JSONException during filling is logged and stops filling, and the partly filled object is
 * still returned.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Proxy
import android.os.Build
import android.telephony.TelephonyManager
import com.fenritra.encrypt.DefaultCrypt
import com.cymevik.aRepayment.core.application.MethodProxy
import java.io.UnsupportedEncodingException
import java.net.SocketException
import java.net.URLEncoder
import java.util.TimeZone
import org.json.JSONException
import org.json.JSONObject

object UserInfoUtil {

    /**
     * 获取base数据
     */
    @JvmStatic
    fun getBaseInfo(context: Context): JSONObject {
        val obj = JSONObject()
        // Keys are put in order, so if one put throws, every key after it is missing from the
        // returned object.
        try {
            obj.put("userId_loan", getEncryptedUserId())
            obj.put("client_udid", AppDataCache.getUdid())
            obj.put("client_identify", "")
            obj.put("client_os", "Android")
            // URL-encoding turns reserved characters into form escapes, so a model such as "Pixel
            // 7" is sent as "Pixel+7".
            obj.put("client_osversion", urlEncode(getOsVersion()))
            obj.put("client_model", urlEncode(Build.MODEL))
            // localIp may be null, and urlEncode turns that into "". An IPv6 address has its
            // colons escaped as %3A.
            obj.put("ip_address", urlEncode(localIp))
            obj.put("puhui_token", "kn_login_limit")
            // Whole seconds since the epoch, while getUserInfo's currentTime is in milliseconds.
            obj.put("time", System.currentTimeMillis() / 1000)
            // Folds the channel's hash into 0..999, so a hash of -123456 gives 456. Math.abs
            // leaves Int.MIN_VALUE negative, so that single hash yields -648.
            obj.put("knChannel", Math.abs(getChannel().hashCode()) % 1000)
            // 其他参数
            obj.put("sign", "")
            obj.put("name", "")
            // Falls back to "最新" when the package info can't be read.
            obj.put("version", getVersionName(context))
            obj.put("channel", getChannel())
            obj.put("MyMoneyVersion", AppVersion.getVersionName())
            obj.put("dataType", 3)

        } catch (e: JSONException) {
            TLogger.logErrorThrowable("其他", "base", "UserInfoUtil", e)
        }

        return obj
    }

    /**
     * 获取本地IP
     *
     * @return 本地IP
     */
    @JvmStatic
    val localIp: String?
        get() {
            // Walks every interface and its addresses in enumeration order and returns the first
            // address that is neither loopback nor link-local, which may be IPv4 or IPv6. It
            // returns null when the enumeration is null, when no address qualifies, or after a
            // SocketException is logged.
            try {
                val en = MethodProxy.getNetworkInterfaces(null, arrayOf<Any?>()) ?: return null
                while (en.hasMoreElements()) {
                    val networkInterface = en.nextElement()
                    val interfaceEnum = networkInterface.inetAddresses
                    while (interfaceEnum.hasMoreElements()) {
                        val inetAddress = interfaceEnum.nextElement()
                        if (!inetAddress.isLoopbackAddress && !inetAddress.isLinkLocalAddress) {
                            return inetAddress.hostAddress.toString()
                        }
                    }
                }
            } catch (nex: SocketException) {
                TLogger.logErrorThrowable("其他", "base", "UserInfoUtil", nex)
            }

            return null
        }

    /**
     * 获取用户信息
     */
    @JvmStatic
    fun getUserInfo(context: Context): JSONObject {
        val obj = JSONObject()
        try {
            // Logged-in users get an encrypted name and id plus the plain id. Otherwise the same
            // three keys are set to empty strings, so the payload has these keys whether or not
            // anyone is logged in.
            if (SsjAccountHelper.isLoggedIn()) {
                val userId = DefaultCrypt.encrypt(UserSession.getCurrentUserId())
                obj.put("userName", DefaultCrypt.encrypt(UserSession.getCurrentUserName()))
                obj.put("userId", userId)
                obj.put("unencrypted_userId", UserSession.getCurrentUserId())
            } else {
                obj.put("userName", "")
                obj.put("userId", "")
                obj.put("unencrypted_userId", "")
            }

            obj.put("os", "Android")
            // Token, phone and email are encrypted whether or not the user is logged in.
            obj.put("token", DefaultCrypt.encrypt(ProviderRouter.getMainProvider().getPushToken()))
            obj.put("phone", DefaultCrypt.encrypt(UserSession.getCurrentUserPhoneNo()))
            obj.put("email", DefaultCrypt.encrypt(UserSession.getCurrentUserEmail()))
            obj.put("UDID", AppDataCache.getUdid())
            obj.put("version", getVersionName(context))
            obj.put("channel", AppUtils.getPartnerCode())
            obj.put("client_osversion", urlEncode(getOsVersion()))
            // The network type is sent under two key spellings, and getNetworkType runs once for
            // each of them.
            obj.put("netWorkType", getNetworkType(context))
            obj.put("networktype", getNetworkType(context))
            obj.put("ip_address", urlEncode(localIp))
            obj.put("MyMoneyVersion", AppVersion.getVersionName())
            obj.put("gitSha", ProviderRouter.getMainProvider().getGitSHA())

            obj.put("deviceBrand", Build.BRAND)
            obj.put("deviceModel", Build.MODEL)
            // Unlike the "phone" key, this key carries the phone number without encryption.
            obj.put("unencrypted_phone", UserSession.getCurrentUserPhoneNo())
            obj.put("mac", "")
            obj.put("proxy", Proxy.getDefaultHost())
            obj.put("language", context.getResources().getConfiguration().locale.language)
            obj.put("reslution", SystemUtil.getScreenResolution())
            obj.put("density", DeviceInfo.getDensity())
            // Short, non-daylight display name of the default time zone, in the default locale.
            obj.put("timezone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
            obj.put("isRoot", RootUtils.isRoot())
            obj.put("isSimulator", EmulatorDetector.isEmulator())
            obj.put("wifiName", DeviceInfo2.getWifiSsid())
            obj.put("bssid", DeviceInfo2.getWifiBssid(context))
            obj.put("totalStorage", DeviceInfo2.getTotalStorage(context))
            obj.put("usedStorage", DeviceInfo2.getUsedStorage(context))
            obj.put("availableMemory", DeviceInfo2.getTotalMemory())
            obj.put("deviceName", DeviceInfo2.getDeviceModel())
            obj.put("buildSerial", Build.SERIAL)
            obj.put("currentTime", System.currentTimeMillis())
            obj.put("userRegisterTime", UserSession.getCurrentUserRegisterTime())

            obj.put("appCnName", ProviderRouter.getAppProvider().getAppName())
        } catch (e: JSONException) {
            TLogger.logErrorThrowable("其他", "base", "UserInfoUtil", e)
        }

        return obj
    }


    /**
     * Null and empty input give "". Anything else is form-encoded as UTF-8, so "a b/c" becomes
     * "a+b%2Fc". If the charset is rejected, the exception is logged and the input is returned
     * unencoded.
     */
    @JvmStatic
    fun urlEncode(str: String?): String {
        var str = str
        if (str == null || str == "") {
            return ""
        }

        try {
            str = URLEncoder.encode(str, "UTF-8")
        } catch (e1: UnsupportedEncodingException) {
            TLogger.logErrorThrowable("其他", "base", "UserInfoUtil", e1)
        }

        return str
    }

    fun getChannel(): String {
        return AppUtils.getPartnerCode()
    }

    /**
     * Reads versionName from this package's info and returns "最新" when getPackageInfo yields null.
     */
    fun getVersionName(context: Context): String {
        val packageInfo = getPackageInfo(context)
        return if (packageInfo != null) packageInfo.versionName else "最新"
    }

    fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    fun getPackageInfo(context: Context): PackageInfo? {
        val manager = context.getPackageManager()
        var info: PackageInfo? = null
        // A missing package is logged and reported as null instead of being thrown.
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0)
        } catch (e: PackageManager.NameNotFoundException) {
            TLogger.logErrorThrowable("其他", "base", "UserInfoUtil", e)
        }

        return info
    }

    /**
     * Encrypts with encryptWithLoanUidKey, while getUserInfo's userId goes through
     * DefaultCrypt.encrypt.
     */
    fun getEncryptedUserId(): String {
        return DefaultCrypt.encryptWithLoanUidKey(UserSession.getCurrentUserId())
    }

    /**
     * 获取网络类型
     *
     * @param context 上下文
     * @return NetWorkType
     */
    fun getNetworkType(context: Context): String {
        // Starts as "unKnow" and stays so when there is no active network, when the network is
        // neither Wi-Fi nor mobile, or when its mobile subtype isn't listed below, such as
        // NETWORK_TYPE_NR.
        var strNetworkType = NETWORK_TYPE_UNKNOWN
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        if (networkInfo != null) {
            if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                strNetworkType = NETWORK_TYPE_WIFI
            } else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                val networkType = networkInfo.subtype
                // Mobile subtypes are grouped by generation, so a connection with subtype HSPAP
                // reports "3g" and LTE reports "4g".
                when (networkType) {
                    TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> strNetworkType = NETWORK_CLASS_2_G
                    TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> strNetworkType =
                        NETWORK_CLASS_3_G

                    TelephonyManager.NETWORK_TYPE_LTE -> strNetworkType = NETWORK_CLASS_4_G
                    else -> {}
                }
            }
        }
        return strNetworkType
    }

    /**
     * 网络类型未知
     */
    private const val NETWORK_TYPE_UNKNOWN = "unKnow"

    /**
     * 2G网络
     */
    private const val NETWORK_CLASS_2_G = "2g"

    /**
     * 3G网络
     */
    private const val NETWORK_CLASS_3_G = "3g"

    /**
     * 4G网络
     */
    private const val NETWORK_CLASS_4_G = "4g"

    /**
     * WiFi网络
     */
    private const val NETWORK_TYPE_WIFI = "wifi"
}
