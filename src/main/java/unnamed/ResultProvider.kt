/*
 * Supplies a Coil ImageLoader on demand through a single method.
 */
package unnamed

import coil.ImageLoader

interface ResultProvider {
    fun provideResult(): ImageLoader
}
