package unnamed

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Converts a point between the map apps' coordinate systems: Baidu's BD-09 and the GCJ-02 of
 * Amap and Tencent Maps. Each result holds the latitude at index 0 and the longitude at index 1.
 */
object MapCoordinateConverter {

    private const val X_PI = Math.PI * 3000.0 / 180.0

    /** A GCJ-02 point in BD-09. */
    fun toBd09(lat: Double, lon: Double): DoubleArray {
        val z = sqrt(lon * lon + lat * lat) + 0.00002 * sin(lat * X_PI)
        val theta = atan2(lat, lon) + 0.000003 * cos(lon * X_PI)
        return doubleArrayOf(z * sin(theta) + 0.006, z * cos(theta) + 0.0065)
    }

    /** A BD-09 point in GCJ-02. */
    fun toGcj02(lat: Double, lon: Double): DoubleArray {
        val x = lon - 0.0065
        val y = lat - 0.006
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * X_PI)
        val theta = atan2(y, x) - 0.000003 * cos(x * X_PI)
        return doubleArrayOf(z * sin(theta), z * cos(theta))
    }
}
