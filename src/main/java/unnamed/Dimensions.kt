package unnamed

import coil.size.Dimension

/** This pixel count as a size dimension. */
fun Int.asDimension(): Dimension = Dimension(this)
