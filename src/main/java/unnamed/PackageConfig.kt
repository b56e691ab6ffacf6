/*
 * Keeps the variant package names as mutable strings in the annotation's companion, each formed by
 * appending a suffix to base.
 */
package unnamed

/** Package names of the app's variants. */
@Retention(AnnotationRetention.SOURCE)
annotation class PackageConfig {
    companion object PackageNames {
        /**
         * The other names read base only once, when the companion initializes.
         */
        var base: String = "com.beltezo"
        var proHuawei: String = "$base.pro.huawei"
        var meizuVip: String = "$base.meizuvip"
        var oPhoneVip: String = "$base.ophonevip"
        var lePhoneVip: String = "$base.lephonevip"
        var meizuBar: String = "$base.meizubar"
        var international: String = "$base.international"
    }
}
