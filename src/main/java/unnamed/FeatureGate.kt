/*
 * Declares a yes-or-no check per feature name and an activity flag.
 */
package unnamed

interface FeatureGate {
    fun hasFeature(feature: String): Boolean
    val isActive: Boolean
}
