/*
 * Finds out which vendor Android ROM the device runs and keeps the answer in a shared cache.
 * getRomData tries ten checkers in a fixed order, stops at the first whose isSupport() returns
 * true, and otherwise falls back to DefaultRomChecker. Each checker starts from createBaseRomData,
 * which reads Build.MANUFACTURER and Build.DISPLAY. It then overwrites romName with its own label,
 * and romVersion when its vendor version is non-empty. getRomCode turns that label into a number
 * from RomCode, so after the first detection every call reads the same cached RomData.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.text.TextUtils

object RomUtils2 {
    /**
     * Filled by the first getRomData call and returned as-is afterwards; because it is public and
     * mutable, setting it back to null makes the next call run detection again.
     */
    @JvmField
    var cachedRomData: RomData? = null

    /**
     * Lets the nested checker classes reach createBaseRomData; each of them passes RomUtils2
     * itself as the argument.
     */
    private fun getBaseRomData(romUtils: RomUtils2): RomData {
        return romUtils.createBaseRomData()
    }

    @JvmStatic
    fun getRomData(context: Context): RomData {
        //使用缓存提升效率
        if (cachedRomData != null) {
            return cachedRomData!!
        }
        // Checkers are built one at a time, so those after the first supported one are never
        // constructed; when two could match, the earlier one in this order wins.
        val miuiRomChecker = MiuiRomChecker()
        if (miuiRomChecker.isSupport()) {
            cachedRomData = miuiRomChecker.createRomData(context)
            return cachedRomData!!
        }
        val emuiRomChecker = EmuiRomChecker()
        if (emuiRomChecker.isSupport()) {
            cachedRomData = emuiRomChecker.createRomData(context)
            return cachedRomData!!
        }
        val funtouchRomChecker = FuntouchRomChecker()
        if (funtouchRomChecker.isSupport()) {
            cachedRomData = funtouchRomChecker.createRomData(context)
            return cachedRomData!!
        }
        val colorOsRomChecker = ColorOsRomChecker()
        if (colorOsRomChecker.isSupport()) {
            cachedRomData = colorOsRomChecker.createRomData(context)
            return cachedRomData!!
        }
        val lgRomChecker = LgRomChecker()
        if (lgRomChecker.isSupport()) {
            cachedRomData = lgRomChecker.createRomData(context)
            return cachedRomData!!
        }
        val smartisanRomChecker = SmartisanRomChecker()
        if (smartisanRomChecker.isSupport()) {
            cachedRomData = smartisanRomChecker.createRomData(context)
            return cachedRomData!!
        }
        val vibeUiRomChecker = VibeUiRomChecker()
        if (vibeUiRomChecker.isSupport()) {
            cachedRomData = vibeUiRomChecker.createRomData(context)
            return cachedRomData!!
        }
        val h2OsRomChecker = H2OsRomChecker()
        if (h2OsRomChecker.isSupport()) {
            cachedRomData = h2OsRomChecker.createRomData(context)
            return cachedRomData!!
        }
        val baiduRomChecker = BaiduRomChecker()
        if (baiduRomChecker.isSupport()) {
            cachedRomData = baiduRomChecker.createRomData(context)
            return cachedRomData!!
        }
        val flymeRomChecker = FlymeRomChecker()
        if (flymeRomChecker.isSupport()) {
            cachedRomData = flymeRomChecker.createRomData(context)
            return cachedRomData!!
        }
        // Reached only when none of the ten checkers reports support.
        val defaultRomChecker = DefaultRomChecker()
        cachedRomData = defaultRomChecker.createRomData(context)
        return cachedRomData!!
    }

    /**
     * Calls getRomData, so a first call here also fills the cache. Example: a MIUI device gives
     * romName "miui", which maps to 0x0001. A romName matching no label, including null or the
     * Build.DISPLAY text kept by the default checker, falls to the else branch and yields DEFAULT.
     */
    @JvmStatic
    fun getRomCode(context: Context): Int {
        return when (getRomData(context).romName) {
            RomLabel.ROM_MIUI -> RomCode.MIUI
            RomLabel.ROM_EMUI -> RomCode.EMUI
            // Codes are not numbered in check order: Flyme is checked tenth and its code is
            // 0x000A, while Funtouch, checked third, is 0x0003.
            RomLabel.ROM_FLYME -> RomCode.FLYME
            RomLabel.ROM_FUNTOUCH -> RomCode.FUNTOUCH
            RomLabel.ROM_COLOROS -> RomCode.COLOROS
            RomLabel.ROM_LG -> RomCode.LG
            RomLabel.ROM_SMARTISAN -> RomCode.SMARTISAN
            RomLabel.ROM_VIBEUI -> RomCode.VIBEUI
            RomLabel.ROM_H2OS -> RomCode.H2OS
            RomLabel.ROM_BAIDU -> RomCode.BAIDU
            else -> RomCode.DEFAULT
        }
    }

    //ROM标识
    object RomLabel {
        /**
         * Written into RomData.romName by the checkers and compared by getRomCode, so both sides
         * stay in step only while they use these constants.
         */
        const val ROM_MIUI = "miui"
        const val ROM_EMUI = "emui"
        const val ROM_FLYME = "flymeos"
        const val ROM_FUNTOUCH = "funtouchos"
        const val ROM_COLOROS = "coloros"
        const val ROM_LG = "lg"
        const val ROM_SMARTISAN = "smartisanos"
        const val ROM_VIBEUI = "vibeui"
        const val ROM_H2OS = "h2os"
        const val ROM_BAIDU = "baiduos"
    }

    //ROM编号
    object RomCode {
        /**
         * Values run from 1 to 11 with DEFAULT the highest; each is distinct, so a code identifies
         * one label.
         */
        const val MIUI = 0x0001
        const val EMUI = 0x0002
        const val FUNTOUCH = 0x0003
        const val COLOROS = 0x0004
        const val LG = 0x0005
        const val SMARTISAN = 0x0006
        const val VIBEUI = 0x0007
        const val H2OS = 0x0008
        const val BAIDU = 0x0009
        const val FLYME = 0x000A
        const val DEFAULT = 0x000B
    }

    /**
     * romVersion starts as an empty string rather than null, so checkers that skip an empty vendor
     * version return an empty string. Every checker except the default one replaces romName.
     */
    fun createBaseRomData(): RomData {
        val romData = RomData()
        romData.manufacturer = Build.MANUFACTURER
        romData.romName = Build.DISPLAY
        romData.romVersion = ""
        return romData
    }

    /**
     * The cached instance is handed to every caller, so changing its fields changes what later
     * getRomData and getRomCode calls see.
     */
    class RomData {
        var manufacturer: String? = null
        var romName: String? = null
        var romVersion: String? = null
        /**
         * String concatenation prints a null field as the text null, giving for example
         * manufacturer='null'.
         */
        override fun toString(): String {
            return "{" +
                    "manufacturer='" + manufacturer + '\'' +
                    ", romName='" + romName + '\'' +
                    ", romVersion='" + romVersion + '\'' +
                    '}'
        }
    }

    /**
     * romVersion comes from EmuiBase and is copied only when non-empty; otherwise the base empty
     * string stays.
     */
    class EmuiRomChecker : EmuiBase() {
        override fun createRomData(context: Context): RomData {
            val romData = getBaseRomData(RomUtils2)
            romData.romName = RomLabel.ROM_EMUI
            if (!TextUtils.isEmpty(romVersion)) {
                romData.romVersion = romVersion
            }
            return romData
        }
    }

    class FlymeRomChecker : FlymeBase() {
        override fun createRomData(context: Context): RomData {
            val romData = getBaseRomData(RomUtils2)
            romData.romName = RomLabel.ROM_FLYME
            if (!TextUtils.isEmpty(romVersion)) {
                romData.romVersion = romVersion
            }
            return romData
        }
    }

    class BaiduRomChecker : BaiduBase() {
        override fun createRomData(context: Context): RomData {
            val romData = getBaseRomData(RomUtils2)
            romData.romName = RomLabel.ROM_BAIDU
            if (!TextUtils.isEmpty(romVersion)) {
                romData.romVersion = romVersion
            }
            return romData
        }
    }

    /**
     * getMiuiVersionName() is called twice, once for the emptiness test and once for the stored
     * value.
     */
    class MiuiRomChecker : MiuiRomInfo() {
        override fun createRomData(context: Context): RomData {
            val romData = getBaseRomData(RomUtils2)
            romData.romName = RomLabel.ROM_MIUI
            if (!TextUtils.isEmpty(getMiuiVersionName())) {
                romData.romVersion = getMiuiVersionName()
            }
            return romData
        }
    }

    /**
     * The test reads swVersionShort, while the stored value is the parent's swVersion, so what is
     * checked and what is stored may differ.
     */
    class LgRomChecker : SoftwareVersionInfo() {
        override fun createRomData(context: Context): RomData {
            val romData = getBaseRomData(RomUtils2)
            romData.romName = RomLabel.ROM_LG
            if (!TextUtils.isEmpty(swVersionShort)) {
                romData.romVersion = super.swVersion
            }
            return romData
        }
    }

    /**
     * The version is read from oppoVersion, supplied by RomVersionChecker2.
     */
    class ColorOsRomChecker : RomVersionChecker2() {
        override fun createRomData(context: Context): RomData {
            val romData = getBaseRomData(RomUtils2)
            romData.romName = RomLabel.ROM_COLOROS
            if (!TextUtils.isEmpty(oppoVersion)) {
                romData.romVersion = oppoVersion
            }
            return romData
        }
    }

    /**
     * The version is read from osVersion, supplied by VivoSystemInfo.
     */
    class FuntouchRomChecker : VivoSystemInfo() {
        override fun createRomData(context: Context): RomData {
            val romData = getBaseRomData(RomUtils2)
            romData.romName = RomLabel.ROM_FUNTOUCH
            if (!TextUtils.isEmpty(osVersion)) {
                romData.romVersion = osVersion
            }
            return romData
        }
    }

    class SmartisanRomChecker : SmartisanBase() {
        override fun createRomData(context: Context): RomData {
            val romData = getBaseRomData(RomUtils2)
            romData.romName = RomLabel.ROM_SMARTISAN
            if (!TextUtils.isEmpty(romVersion)) {
                romData.romVersion = romVersion
            }
            return romData
        }
    }

    class VibeUiRomChecker : LenovoChecker() {
        override fun createRomData(context: Context): RomData {
            val romData = getBaseRomData(RomUtils2)
            romData.romName = RomLabel.ROM_VIBEUI
            if (!TextUtils.isEmpty(romVersion)) {
                romData.romVersion = romVersion
            }
            return romData
        }
    }

    /**
     * Extends RomVersionChecker rather than the RomVersionChecker2 used by ColorOsRomChecker, and
     * copies its romVersion only when non-empty.
     */
    class H2OsRomChecker : RomVersionChecker() {
        override fun createRomData(context: Context): RomData {
            val romData = getBaseRomData(RomUtils2)
            romData.romName = RomLabel.ROM_H2OS
            if (!TextUtils.isEmpty(romVersion)) {
                romData.romVersion = romVersion
            }
            return romData
        }
    }

    /**
     * Unlike the other checkers, it keeps romName as Build.DISPLAY and assigns romVersion from
     * RomBase with no emptiness test.
     */
    class DefaultRomChecker : RomBase() {
        override fun createRomData(context: Context): RomData {
            val romData = getBaseRomData(RomUtils2)
            romData.romVersion = romVersion
            return romData
        }
    }
}
