package unnamed

import okio.BufferedSource
import okio.Source
import okio.buffer
import okio.source
import java.io.InputStream

/** okio's stream adapters (its Okio facade) under the name the fetchers call them by. */
object StreamIo {
    fun source(input: InputStream): Source = input.source()

    fun buffer(source: Source): BufferedSource = source.buffer()
}
