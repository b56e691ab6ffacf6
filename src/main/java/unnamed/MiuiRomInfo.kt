/*
 * Detects MIUI by reading three system properties once at construction; isSupport is true when any
 * of them is non-empty.
 */
package unnamed

import android.text.TextUtils

open class MiuiRomInfo : RomInfo() {

    private var miuiVersionCode = ""
    private var miuiVersionName = ""
    private var miuiStorage = ""


    /**
     * Declared after the fields, so their empty defaults are set first and do not overwrite the
     * loaded values.
     */
    init {
        loadSystemProperties()
    }

    fun getMiuiVersionName()=miuiVersionName
    /**
     * 读取 系统属性 配置信息
     */
    private fun loadSystemProperties() {
        miuiVersionCode = getSystemProperty("ro.miui.ui.version.code")
        miuiVersionName = getSystemProperty("ro.miui.ui.version.name")
        miuiStorage = getSystemProperty("ro.miui.internal.storage")
    }

    /**
     * 是否支持
     *
     * @return true 支持
     */
    override fun isSupport(): Boolean {
        return !TextUtils.isEmpty(miuiVersionCode)
                || !TextUtils.isEmpty(miuiVersionName)
                || !TextUtils.isEmpty(miuiStorage)
    }
}
