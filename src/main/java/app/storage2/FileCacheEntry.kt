/*
 * Wraps one cached file for reading. It is built either from an open source or from a path. A
 * path-built entry opens its file on the first source call and reuses that stream afterwards. Once
 * closed, path and source requests throw, and any path it holds is deleted.
 */
package app.storage2

import coil3.util.closeQuietly
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer

class FileCacheEntry(private var bufferedSource: BufferedSource?, private val fileSystem: FileSystem, private val metadata: CacheRecord.CacheMetadata) : CacheRecord, AutoCloseable {

    /**
     * This lock guards closed, path and bufferedSource, so close cannot interleave with a lazy
     * open in source.
     */
    private val lock = Any()
    private var path: okio.Path? = null
    private var closed = false

    constructor(path: Path, fileSystem: FileSystem, metadata: CacheRecord.CacheMetadata) : this(null, fileSystem, metadata) {
        this.path = path
    }

    private fun ensureOpen() {
        if (closed)
            throw IllegalStateException("closed")
    }

    override fun getPath(): okio.Path? {
        synchronized(lock) {
            ensureOpen()
            return path
        }
    }

    override fun close() {
        synchronized(lock) {
            closed = true
            bufferedSource?.closeQuietly()
            path?.let {
                // Closing removes the backing file, so an entry built from a path can be read only
                // until it is closed.
                fileSystem.delete(it)
            }
        }
    }

    override fun getMetadata() = metadata

    override fun getFileSystem() = fileSystem

    override fun source(): BufferedSource =
        synchronized(lock) {
            ensureOpen()

            // The opened stream is stored, so later calls return the same source and close can
            // release it.
            return bufferedSource  ?: fileSystem.source(path!!).buffer().also { bufferedSource = it }
        }
}
