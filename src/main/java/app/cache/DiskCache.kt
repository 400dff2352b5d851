package app.cache

import kotlin.coroutines.CoroutineContext
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

/**
 * A [Cache] whose entries are kept by a [Journal] in [directory]. Each key is stored as the hex
 * SHA-256 hash of its UTF-8 bytes.
 *
 * @param maxSize the maximum size handed to the journal.
 * @param fileSystem the file system the journal works on.
 * @param coroutineContext handed to the journal.
 */
class DiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    coroutineContext: CoroutineContext
) : Cache {

    /**
     * Each entry holds two files: index 0 is the metadata file and index 1 is the data file. Both
     * index constants must stay below this value count.
     */
    private val journal = Journal(
        fileSystem = fileSystem,
        directory = directory,
        coroutineContext = coroutineContext,
        maxSize = maxSize,
        appVersion = DISK_CACHE_APP_VERSION,
        valueCount = DISK_CACHE_VALUE_COUNT
    )

    /**
     * Hashing gives every key a fixed 64-character lowercase hex name, whatever its length or
     * characters. Callers pass raw keys, never the hash.
     */
    private fun keyFor(key: String): String {
        return key.encodeUtf8().sha256().hex()
    }

    override fun edit(key: String): Cache.Editor? {
        val snapshot = journal.edit(key = keyFor(key)) ?: return null
        return CacheEditor(snapshot)
    }

    override fun get(key: String): Cache.Snapshot? {
        val snapshot = journal.get(keyFor(key)) ?: return null
        return CacheSnapshot(snapshot)
    }

    private class CacheEditor(private val editor: Journal.Editor) : Cache.Editor {

        override fun abort() = editor.abort()

        override fun commit(): Cache.Snapshot? {
            val snapshot = editor.commit() ?: return null
            return CacheSnapshot(snapshot)
        }

        override val data: Path
            get() = editor.path(index = DATA_FILE_INDEX)

        override val metadata: Path
            get() = editor.path(index = METADATA_FILE_INDEX)

    }

    private class CacheSnapshot(private val snapshot: Journal.Snapshot) : Cache.Snapshot, AutoCloseable {

        override fun edit(): Cache.Editor? {
            val editor = snapshot.edit() ?: return null
            return CacheEditor(editor)
        }

        override fun close() = snapshot.close()

        override val data: Path
            get() = snapshot.path(index = DATA_FILE_INDEX)

        override val metadata: Path
            get() = snapshot.path(index = METADATA_FILE_INDEX)

    }

    companion object {

        /**
         * Metadata is index 0 and data is index 1. Swapping them would read the files of existing
         * entries the wrong way round.
         */
        private const val DATA_FILE_INDEX = 1

        private const val METADATA_FILE_INDEX = 0

        private const val DISK_CACHE_APP_VERSION = 3

        private const val DISK_CACHE_VALUE_COUNT = 2

    }

}
