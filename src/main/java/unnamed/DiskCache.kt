package unnamed

import android.os.StatFs
import java.io.Closeable
import java.io.File
import java.io.IOException

/**
 * A cache that stores its entries as files in a directory on a filesystem.
 *
 * Clients call [get] to read a snapshot of an entry and [edit] to create or update the values of an entry.
 */

interface DiskCache {

    /** Returns the underlying filesystem this cache uses to read and write data.  */
    fun getFileSystem(): rj0

    /** Returns a snapshot of the entry named `key`.  */
    @Throws(IOException::class)
    fun get(key: String): Snapshot?

    /** Returns an editor for the entry named `key`.  */
    @Throws(IOException::class)
    fun edit(key: String): Editor?

    /** A snapshot of the values for an entry.  */
    interface Snapshot : Closeable {
        /** Returns the metadata file for this entry in the cache.  */
        fun getMetadataFile(): FilePath

        /** Returns the file for this entry's data.  */
        fun getData(): FilePath

        /** Returns an editor for this snapshot's entry.  */
        @Throws(IOException::class)
        fun openEditor(): Editor
    }

    /** Edits the values for an entry.  */
    interface Editor {
        /** Returns metadata for this entry in the cache.  */
        @Throws(IOException::class)
        fun getMetadataFile(): FilePath

        /** Returns data for this entry in the cache.  */
        @Throws(IOException::class)
        fun getData(): FilePath

        /** Commits this edit and returns a snapshot of the entry.  */
        @Throws(IOException::class)
        fun commit(): Snapshot

        /** Aborts this edit.  */
        @Throws(IOException::class)
        fun abort()
    }

    class Builder {
        private var directory: FilePath? = null
        var fileSystem: rj0 = rj0.b
        var maxSizePercent = 0.02 // 2%.
        var defaultSize: Long = 10L * 1024 * 1024 // 10 MiB.
        var maxSize = 250L * 1024 * 1024 // 250 MiB.
        var fixedSize: Long = 0
        var ioDispatcher: q30 = AppDispatchers.getIoContext()

        fun setDirectory(directory: FilePath): Builder {
            this.directory = directory
            return this
        }

        fun setDirectoryFile(file: File): Builder {
            return setDirectory(FilePath.Companion[file])
        }

        fun build(): DiskCache {
            // A directory is required. build throws IllegalStateException if setDirectory was
            // never called.
            val directory: FilePath = checkNotNull(this.directory) { "directory == null" }
            val size: Long
            // A positive percent sizes the cache from the volume's capacity. Otherwise fixedSize
            // is used as is, and it is 0 unless set.
            if (maxSizePercent > 0) {
                size = try {
                    val javaFile: File = directory.toFile()
                    // StatFs needs an existing path. mkdir is harmless if the directory is already
                    // there.
                    javaFile.mkdir()
                    val stats = StatFs(javaFile.absolutePath)
                    // 0.02 × 64 GiB is about 1.3 GiB, clamped down to 250 MiB. 0.02 × 256 MiB is
                    // about 5 MiB, raised to the 10 MiB defaultSize.
                    val value =
                        (maxSizePercent * stats.blockCountLong * stats.blockSizeLong).toLong()
                    MathUtils2.clamp(value, defaultSize, maxSize)
                } catch (ignore: Exception) {
                    // Any exception while creating or querying the directory falls back to
                    // defaultSize.
                    defaultSize
                }
            } else {
                size = fixedSize
            }
            return g92(size, directory, fileSystem, ioDispatcher)
        }
    }
}
