/*
 * Starts driving navigation in whichever of three map apps are installed. navigateWithChooser
 * detects the installed apps through the package manager and launches the only one directly, or
 * shows a ChoiceDialog when several are present. launchMapApp maps the chosen label to the
 * matching open method and decides whether coordinates need conversion. Each open method builds
 * the app's URI scheme string, optionally converts coordinates through MapCoordinateConverter, and
 * fires a VIEW intent restricted to that app's package. navigateAsync wraps the same chooser flow
 * in an Observable.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import io.reactivex.Observable

/**
 * 地图导航工具类
 * 支持百度地图、高德地图、腾讯地图
 */
class MapNavigator {
    
    /**
     * 导航信息
     */
    data class MapInfo(
        val context: Context,
        val slat: Double,
        val slon: Double,
        val sname: String?,
        val dlat: Double,
        val dlon: Double,
        val dname: String?,
        var needConvert: Boolean = false  // 是否需要坐标转换
    )
    
    /**
     * 导航助手
     */
    companion object NavigationHelper {
        
        /**
         * 导航选择
         * @param navType 导航类型：为1时百度地图需要转换坐标，否则高德、腾讯地图需要转换坐标
         * @return 是否安装了可用的地图应用
         */
        fun navigateWithChooser(
            navType: Int,
            context: Context, 
            dlat: Double, 
            dlon: Double, 
            dname: String
        ): Boolean {
            // The insertion order of the list (Amap, Baidu, Tencent) is also the order shown in
            // the dialog.
            val list = installedMapApps()
            if (list.isEmpty()) {
                return false
            }
            
            // Exactly one side converts coordinates: navType 1 makes the Baidu path convert, and
            // any other value makes the Amap and Tencent paths convert instead.
            val isConvert = (navType == 1)
            if (list.size == 1) {
                launchMapApp(context, list[0], dlat, dlon, dname, isConvert)
            } else {
                // The cancel label is appended last. launchMapApp has no branch for it, so picking
                // it passes the bounds check and then does nothing.
                list.add("取消")
                val dialog = ChoiceDialog(context, "", list.toTypedArray())
                dialog.setItemClickListener {
                    val index = dialog.selectedIndex(it)
                    // The index is checked against the list, which includes the cancel entry, so
                    // the selected label always exists.
                    if (index >= 0 && index < list.size) {
                        launchMapApp(context, list[index], dlat, dlon, dname, isConvert)
                    }
                }
                dialog.show()
            }
            // True means at least one app was found, not that navigation started; a dialog the
            // user cancels still returns true.
            return true
        }
        
        /**
         * 获取已安装的地图应用列表
         */
        fun installedMapApps(): ArrayList<String> {
            // Each label added here must match a branch in launchMapApp exactly, or selecting it
            // does nothing.
            val list = ArrayList<String>()
            if (hasAmapMap()) {
                list.add("高德地图")
            }
            if (hasBaiduMap()) {
                list.add("百度地图")
            }
            if (hasTencentMap()) {
                list.add("腾讯地图")
            }
            return list
        }
        
        /**
         * 检查是否安装百度地图
         */
        fun hasBaiduMap(): Boolean {
            return isAppInstalled("com.baidu.BaiduMap")
        }
        
        /**
         * 检查是否安装高德地图
         */
        fun hasAmapMap(): Boolean {
            return isAppInstalled("com.autonavi.minimap")
        }
        
        /**
         * 检查是否安装腾讯地图
         */
        fun hasTencentMap(): Boolean {
            return isAppInstalled("com.tencent.map")
        }
        
        /**
         * 检查应用是否安装
         */
        fun isAppInstalled(packageName: String): Boolean {
            // An app counts as installed when the package manager knows it; the manifest's
            // <queries> lists the map apps, which makes them visible to this app.
            return runCatching { AppContext.getContext().packageManager.getPackageInfo(packageName, 0) }.isSuccess
        }
        
        /**
         * 启动地图应用
         * @param needConvert 为true时转换百度地图的坐标，为false时转换高德、腾讯地图的坐标
         */
        fun launchMapApp(
            context: Context,
            appName: String,
            dlat: Double,
            dlon: Double,
            dname: String,
            needConvert: Boolean
        ) {
            // The origin is set to 0.0 with an empty name, so each open method leaves the start
            // point out of the URI.
            val info = MapInfo(context, 0.0, 0.0, "", dlat, dlon, dname)
            when (appName) {
                "百度地图" -> {
                    // Baidu keeps the flag as given, while the other two apps invert it (see the
                    // navType note above).
                    info.needConvert = needConvert
                    openBaiduMap(info)
                }
                "高德地图" -> {
                    info.needConvert = !needConvert
                    openAmap(info)
                }
                "腾讯地图" -> {
                    info.needConvert = !needConvert
                    openTencentMap(info)
                }
                else -> {}
            }
        }
        
        /**
         * 打开百度地图
         */
        fun openBaiduMap(info: MapInfo) {
            var slat = info.slat
            var slon = info.slon
            var dlat = info.dlat
            var dlon = info.dlon
            
            val uriBuilder = StringBuilder()
            uriBuilder.append("baidumap://map/direction?mode=driving&")
            
            // An origin is written only when its latitude is non-zero. Both the origin and the
            // destination are converted with toBd09, which returns latitude at index 0 and
            // longitude at index 1.
            if (slat != 0.0) {
                if (info.needConvert) {
                    val converted = MapCoordinateConverter.toBd09(slat, slon)
                    slat = converted[0]
                    slon = converted[1]
                }
                // Names go through Uri.encode, but coordinates are appended as plain Double text.
                uriBuilder.append("origin=latlng:").append(slat).append(",")
                    .append(slon).append("|name:").append(Uri.encode(info.sname))
            }
            
            if (info.needConvert) {
                val converted = MapCoordinateConverter.toBd09(dlat, dlon)
                dlat = converted[0]
                dlon = converted[1]
            }
            
            uriBuilder.append("&destination=latlng:").append(dlat).append(",")
                .append(dlon).append("|name:").append(Uri.encode(info.dname))
            
            val navIntent = Intent("android.intent.action.VIEW")
            // The package restriction keeps the VIEW intent from being handled by any app other
            // than the one detected.
            navIntent.setPackage("com.baidu.BaiduMap")
            navIntent.data = Uri.parse(uriBuilder.toString())
            info.context.startActivity(navIntent)
        }
        
        /**
         * 打开高德地图
         */
        fun openAmap(info: MapInfo) {
            var slat = info.slat
            var slon = info.slon
            var dlat = info.dlat
            var dlon = info.dlon
            
            val uriBuilder = StringBuilder()
            uriBuilder.append("amapuri://route/plan?sourceApplication=demoapp")
            
            // Same non-zero origin rule as the Baidu path, but the coordinates are converted with
            // toGcj02.
            if (info.slat != 0.0) {
                if (info.needConvert) {
                    val converted = MapCoordinateConverter.toGcj02(slat, slon)
                    slat = converted[0]
                    slon = converted[1]
                }
                uriBuilder.append("&sname=").append(Uri.encode(info.sname))
                    .append("&slat=").append(slat)
                    .append("&slon=").append(slon)
            }
            
            if (info.needConvert) {
                val converted = MapCoordinateConverter.toGcj02(dlat, dlon)
                dlat = converted[0]
                dlon = converted[1]
            }
            
            // The destination and its encoded name are always appended after any origin
            // parameters.
            uriBuilder.append("&dlat=").append(dlat)
                .append("&dlon=").append(dlon)
                .append("&dname=").append(Uri.encode(info.dname))
                .append("&dev=0")
                .append("&t=0")
            
            val navIntent = Intent("android.intent.action.VIEW")
            navIntent.setPackage("com.autonavi.minimap")
            navIntent.data = Uri.parse(uriBuilder.toString())
            info.context.startActivity(navIntent)
        }
        
        /**
         * 打开腾讯地图
         */
        fun openTencentMap(info: MapInfo) {
            var slat = info.slat
            var slon = info.slon
            var dlat = info.dlat
            var dlon = info.dlon
            
            val uriBuilder = StringBuilder()
            uriBuilder.append("qqmap://map/routeplan?type=drive&policy=0&referer=demoapp")
            
            // The origin is written as a single "lat,lon" pair in fromcoord only when its latitude
            // is non-zero.
            if (info.slat != 0.0) {
                if (info.needConvert) {
                    val converted = MapCoordinateConverter.toGcj02(slat, slon)
                    slat = converted[0]
                    slon = converted[1]
                }
                uriBuilder.append("&from=").append(Uri.encode(info.sname))
                    .append("&fromcoord=").append(slat).append(",").append(slon)
            }
            
            // The destination is converted with toGcj02, like the Amap path, when needConvert is
            // set.
            if (info.needConvert) {
                val converted = MapCoordinateConverter.toGcj02(dlat, dlon)
                dlat = converted[0]
                dlon = converted[1]
            }
            
            uriBuilder.append("&to=").append(Uri.encode(info.dname))
                .append("&tocoord=").append(dlat).append(",").append(dlon)
            
            val navIntent = Intent("android.intent.action.VIEW")
            navIntent.setPackage("com.tencent.map")
            navIntent.data = Uri.parse(uriBuilder.toString())
            info.context.startActivity(navIntent)
        }
        
        /**
         * 延迟到订阅时执行导航选择
         */
        fun navigateAsync(
            context: Context,
            dlat: Double,
            dlon: Double,
            dname: String,
            navType: Int
        ): Observable<Boolean> {
            // fromCallable runs the chooser on the subscribing thread each time the Observable is
            // subscribed, emitting its Boolean result. Note that navType comes last here but first
            // in navigateWithChooser.
            return Observable.fromCallable {
                navigateWithChooser(navType, context, dlat, dlon, dname)
            }
        }
    }
}
