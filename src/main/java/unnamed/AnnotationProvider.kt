/*
 * Exposes a nullable list of Java annotations to internal implementers.
 */
package unnamed

import java.lang.annotation.Annotation

internal interface AnnotationProvider {
    val annotations: List<Annotation>?
}
