/*
 * Stands in for Android calls that read device identifiers, installed packages, running processes,
 * Wi-Fi, network, location and secure settings. Each method takes a receiver object and an
 * argument array. Until AppContext reports privacy agreement, each returns an empty, null or
 * default value, and several return an empty result on every call. Otherwise the data comes
 * through queryCached, which serves a value from the shared cachedValueMap or, when AppContext
 * allows querying, runs the real system call and stores a non-null result. Later calls with the
 * same key then get that first value, and an exception thrown by a lookup is swallowed, leaving
 * the preset default.
 */
package com.cymevik.aRepayment.core.application

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.ContentResolver
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.CellLocation
import android.telephony.TelephonyManager
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission
import java.net.NetworkInterface
import java.util.Collections
import java.util.Enumeration
import unnamed.AppContext
import unnamed.SystemServices

/**
 * Static proxies and local cache for privacy-protected system API calls.
 */
@SuppressLint("HardwareIds", "MissingPermission")
@Keep
@Suppress("DEPRECATION")
class MethodProxy {
    companion object {
        private const val TAG = "MethodProxy"

        /**
         * Keys are the method name plus a dash, and for settings reads also the setting name, as
         * in getAndroidId-android_id. Collections.synchronizedMap serializes each single read or
         * write, but containsKey followed by get in queryCached is two separate calls.
         */
        val cachedValueMap: MutableMap<String, Any> = Collections.synchronizedMap(mutableMapOf<String, Any>())

        /**
         * Counts getAndroidId requests that missed the cache, across all setting names together;
         * being private and only incremented, it is never reset, so the delay keeps growing.
         */
        private var androidIdRequestCount = 0

        @JvmStatic
        fun getInstalledPackages(thisObj: Any?, args: Array<Any?>?): List<PackageInfo> {
            // The same empty list is returned in both branches, so the package list is never
            // queried whatever the privacy state.
            val packages = emptyList<PackageInfo>()
            if (!AppContext.isPrivacyAgreed()) {
                log { "Not agreePrivacyProtocol, ${formatInvocation("getInstalledPackages", args)}, return empty" }
                return packages
            }
            log { "${formatInvocation("getInstalledPackages", args)}, return empty" }
            return packages
        }

        /**
         * This and the following identifier methods return an empty string on every call, ignoring
         * the receiver, the arguments, the privacy state and the cache.
         */
        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.O)
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        fun getImei(thisObj: Any?, args: Array<Any?>?): String = ""

        @JvmStatic
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        fun getDeviceId(thisObj: Any?, args: Array<Any?>?): String = ""

        @JvmStatic
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        fun getSimSerialNumber(thisObj: Any?, args: Array<Any?>?): String = ""

        @JvmStatic
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        fun getSubscriberId(thisObj: Any?, args: Array<Any?>?): String = ""

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.O)
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        fun getMeid(thisObj: Any?, args: Array<Any?>?): String = ""

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.O)
        fun getSerial(thisObj: Any?, args: Array<Any?>?): String = ""

        @JvmStatic
        fun getSSID(thisObj: Any?, args: Array<Any?>?): String {
            var ret = ""
            if (!AppContext.isPrivacyAgreed()) {
                log { "Not agreePrivacyProtocol, ${formatInvocation("getSSID", args)} >> need return empty" }
                return ret
            }
            try {
                val key = "getSSID-"
                // The SSID is read from the receiver only when it is a WifiInfo; any other
                // receiver gives an empty string, which is non-null and so is cached and returned
                // to all later calls.
                ret = queryCached(key) {
                    (thisObj as? WifiInfo)?.ssid ?: ""
                } as? String ?: ""
            } catch (e: Throwable) {
            }
            log { "${formatInvocation("getSSID", args)}, return:$ret" }
            return ret
        }

        @JvmStatic
        fun getBSSID(thisObj: Any?, args: Array<Any?>?): String {
            var ret = ""
            if (!AppContext.isPrivacyAgreed()) {
                log { "Not agreePrivacyProtocol, ${formatInvocation("getBSSID", args)} >> need return empty" }
                return ret
            }
            try {
                val key = "getBSSID-"
                // Same pattern as getSSID, including caching an empty string when the receiver is
                // not a WifiInfo.
                ret = queryCached(key) {
                    (thisObj as? WifiInfo)?.bssid ?: ""
                } as? String ?: ""
            } catch (e: Throwable) {
            }
            log { "${formatInvocation("getBSSID", args)}, return:$ret" }
            return ret
        }

        @JvmStatic
        fun getRunningAppProcesses(thisObj: Any?, args: Array<Any?>?): List<RunningAppProcessInfo> {
            var ret: List<RunningAppProcessInfo> = emptyList()
            if (!AppContext.isPrivacyAgreed()) {
                log { "Not agreePrivacyProtocol, ${formatInvocation("getRunningAppProcesses", args)}, return empty" }
                return ret
            }
            try {
                val key = "getRunningAppProcesses-"
                ret = queryCached(key) {
                    // A missing ActivityManager or a null process list becomes an empty list,
                    // which is cached like a real result and returned to later calls.
                    getActivityManager()?.runningAppProcesses ?: emptyList<RunningAppProcessInfo>()
                } as? List<RunningAppProcessInfo> ?: emptyList()
            } catch (e: Throwable) {
            }
            log { "${formatInvocation("getRunningAppProcesses", args)}, return:$ret" }
            return ret
        }

        @JvmStatic
        fun getConnectionInfo(thisObj: Any?, args: Array<Any?>?): WifiInfo? {
            // The default for the refused case is built through WifiInfo's no-argument constructor
            // by reflection, and is null if that constructor cannot be used. Once privacy is
            // agreed, ret is replaced by the cached or queried value, which is null when querying
            // is not allowed; only an exception keeps the default.
            var ret: WifiInfo? = runCatching { WifiInfo::class.java.getConstructor().newInstance() }.getOrNull()
            if (!AppContext.isPrivacyAgreed()) {
                log { "Not agreePrivacyProtocol, ${formatInvocation("getConnectionInfo", args)}, return empty" }
                return ret
            }
            try {
                val key = "getConnectionInfo-"
                ret = queryCached(key) {
                    getWifiManager()?.connectionInfo
                } as? WifiInfo
            } catch (e: Throwable) {
            }
            log { "${formatInvocation("getConnectionInfo", args)}, return:$ret" }
            return ret
        }

        @JvmStatic
        fun getMacAddress(thisObj: Any?, args: Array<Any?>?): String {
            var ret = ""
            if (!AppContext.isPrivacyAgreed()) {
                log { "Not agreePrivacyProtocol, ${formatInvocation("getMacAddress", args)}, return empty" }
                return ret
            }
            // Without a WifiManager nothing is queried or cached, and an empty string is returned.
            getWifiManager()?.let { manager ->
                try {
                    val key = "getMacAddress-"
                    ret = queryCached(key) {
                        manager.connectionInfo.macAddress ?: ""
                    } as? String ?: ""
                } catch (e: Throwable) {
                }
            }
            log { "${formatInvocation("getMacAddress", args)}, return:$ret" }
            return ret
        }

        @JvmStatic
        fun getNetworkInterfaces(thisObj: Any?, args: Array<Any?>?): Enumeration<NetworkInterface>? {
            // Only the refused case returns this empty enumeration; below, a null or disallowed
            // query sets ret to null instead.
            var ret: Enumeration<NetworkInterface>? = Collections.enumeration(emptyList())
            if (!AppContext.isPrivacyAgreed()) {
                log { "Not agreePrivacyProtocol, ${formatInvocation("getNetworkInterfaces", args)}, return empty" }
                return ret
            }
            try {
                val key = "getNetworkInterfaces-"
                // Cached as a list, since an Enumeration can only be walked through once.
                ret = (queryCached(key) {
                    // A null result from getNetworkInterfaces is not cached, so the next call asks
                    // again.
                    NetworkInterface.getNetworkInterfaces()?.let { Collections.list(it) }
                } as? List<NetworkInterface>)?.let { Collections.enumeration(it) }
            } catch (e: Throwable) {
            }
            log { "${formatInvocation("getNetworkInterfaces", args)}, return:$ret" }
            return ret
        }

        @JvmStatic
        fun getScanResults(thisObj: Any?, args: Array<Any?>?): List<ScanResult> {
            var ret: List<ScanResult> = emptyList()
            if (!AppContext.isPrivacyAgreed()) {
                log { "Not agreePrivacyProtocol, ${formatInvocation("getScanResults", args)}, return empty" }
                return ret
            }
            try {
                val key = "getScanResults-"
                ret = queryCached(key) {
                    // A null scan list is not cached and is asked for again next time, while an
                    // empty list is cached.
                    getWifiManager()?.scanResults
                } as? List<ScanResult> ?: emptyList()
            } catch (e: Throwable) {
            }
            log { "${formatInvocation("getScanResults", args)}, return:$ret" }
            return ret
        }

        @JvmStatic
        fun getLastKnownLocation(thisObj: Any?, args: Array<Any?>?): Location? {
            if (!AppContext.isPrivacyAgreed()) {
                log { "Not agreePrivacyProtocol, getLastKnownLocation($args), return null" }
                return null
            }
            var ret: Location? = null
            try {
                // Only a call whose first argument is a provider name String is answered; any
                // other call returns null without querying.
                if (!args.isNullOrEmpty() && args[0] is String) {
                    val key = "getLastKnownLocation-"
                    ret = queryCached(key) {
                        getLocationManager()?.getLastKnownLocation(args[0] as String)
                    } as? Location
                }
            } catch (e: Throwable) {
            }
            return ret
        }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.O)
        fun getCellLocation(thisObj: Any?, args: Array<Any?>?): CellLocation? {
            if (!AppContext.isPrivacyAgreed()) {
                log { "Not agreePrivacyProtocol, getCellLocation($args), return empty" }
                return null
            }
            var ret: CellLocation? = null
            try {
                val key = "getCellLocation-"
                ret = queryCached(key) {
                    // A null cell location is not stored, so the next call queries again.
                    getTelephonyManager()?.cellLocation
                } as? CellLocation
            } catch (e: Throwable) {
            }
            log { "getCellLocation($args), return:$ret" }
            return ret
        }

        @JvmStatic
        fun getAndroidId(thisObj: Any?, args: Array<Any?>?): String {
            var ret = ""
            if (!AppContext.isPrivacyAgreed()) {
                log { "Not agreePrivacyProtocol, ${formatInvocation("getAndroidId", args)} >> need return empty" }
                return ret
            }
            try {
                // Only the two-argument form, a ContentResolver and a setting name String, is
                // answered; any other shape returns an empty string.
                if (args != null && args.size == 2 && args[0] is ContentResolver && args[1] is String) {
                    // The delay is the count times 100 ms, taken before the count is incremented,
                    // and only while the value is not cached yet: the first call waits 0 ms, the
                    // second 100 ms, and a call that finds the value cached does not wait or count.
                    log { "${formatInvocation("getAndroidId", args)}, get:${args[1]}" }
                    // Each further request waits a little longer until the value is cached.
                    if (!cachedValueMap.containsKey("getAndroidId-${args[1]}")) {
                        // Synchronizing on the companion object makes the read and the increment
                        // one step, so concurrent callers get different counts. The cache check
                        // and the sleep sit outside queryCached, so two callers that both miss the
                        // cache both wait.
                        Thread.sleep(synchronized(this) { androidIdRequestCount++ } * 100L)
                    }
                    // Privacy is checked again after the sleep; if it is no longer agreed, ret
                    // stays an empty string and nothing is cached.
                    if (args[1] == Settings.Secure.ANDROID_ID) {
                        if (AppContext.isPrivacyAgreed()) {
                            val key = "getAndroidId-${args[1]}"
                            ret = queryCached(key) {
                                Settings.Secure.getString(
                                    args[0] as ContentResolver,
                                    Settings.Secure.ANDROID_ID
                                ) ?: ""
                            } as? String ?: ""
                        }
                    } else {
                        // Any other setting name goes through the same cache pattern, and because
                        // its key carries the name, each setting is cached separately.
                        val name = args[1] as String?
                        val key = "getAndroidId-${name ?: ""}"
                        ret = queryCached(key) {
                            Settings.Secure.getString(args[0] as ContentResolver, name) ?: ""
                        } as? String ?: ""
                    }
                }
            } catch (e: Throwable) {
            }
            log { "${formatInvocation("getAndroidId", args)}, return:$ret" }
            return ret
        }

        /**
         * Returns the cached value for [key]; otherwise runs [query] when querying is allowed
         * and caches a non-null result.
         */
        private inline fun queryCached(key: String, query: () -> Any?): Any? =
            if (cachedValueMap.containsKey(key)) {
                // A hit is decided by containsKey, not by a null value, so a stored empty string
                // or empty list counts as a hit.
                log { "$key, from cache" }
                cachedValueMap[key]
            } else if (AppContext.isQueryAllowed()) {
                val value = query()
                if (value != null) {
                    log { "$key, put cache:$value" }
                    cachedValueMap[key] = value
                }
                value
            } else {
                log { "$key, not allowed, return null" }
                null
            }

        /**
         * Renders the method name with the runtime class name of each argument, separated by
         * commas. For example, a String and a null argument give m(java.lang.String,null), and a
         * null or empty array gives m().
         */
        private fun formatInvocation(methodName: String, args: Array<Any?>?): String =
            "$methodName(${buildString {
                args?.forEach { arg ->
                    if (isNotEmpty()) {
                        append(",")
                    }
                    append(arg?.javaClass?.name)
                }
            }})"

        /**
         * These look up system services with the context from AppContext and may return null,
         * which the callers above treat as nothing to query.
         */
        private fun getTelephonyManager(): TelephonyManager? =
            SystemServices.getTelephonyManager(AppContext.getContext())

        private fun getWifiManager(): WifiManager? =
            SystemServices.getWifiManager(AppContext.getContext())

        private fun getActivityManager(): ActivityManager? =
            SystemServices.getActivityManager(AppContext.getContext())

        private fun getLocationManager(): LocationManager? =
            SystemServices.getLocationManager(AppContext.getContext())

        // Logging is disabled.
        private fun log(lazyMessage: () -> String) {
        }
    }
}
