package app.storage2

import okio.BufferedSource
import okio.FileSystem
import okio.Path

/**
 * The bytes of one cached entry, read as a source or from a file on [getFileSystem], with the
 * members that [FileCacheEntry] implements.
 */
interface CacheRecord {

    /** The file that holds the bytes, null while they are only in the source. */
    fun getPath(): Path?

    fun getMetadata(): CacheMetadata

    fun getFileSystem(): FileSystem

    fun source(): BufferedSource

    /** Facts about an entry's bytes that a reader may need; this project's entries add none. */
    interface CacheMetadata
}
