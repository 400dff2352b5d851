/*
 * Adapts the coil3 disk cache interface to a DiskLruCache journal. Each caller key is first hashed
 * by keyFor, and every call passes the hashed name to the journal. Journal editors and snapshots
 * are wrapped in CacheEditor and CacheSnapshot. Both wrappers map data and metadata onto the
 * entry's two value files. A snapshot can close into an editor and an editor can commit into a
 * snapshot, so callers switch between reading and writing through the wrappers alone.
 */
package app.cache

import coil3.disk.DiskLruCache
import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

/**
 * A [coil3.disk.DiskCache] whose entries are kept by a [DiskLruCache] in [directory]. Each key is stored as the hex
 * SHA-256 hash of its UTF-8 bytes.
 *
 * @param maxSize the maximum size handed to the journal.
 * @param fileSystem the file system the journal works on.
 * @param coroutineContext handed to the journal.
 */
class DiskCache(
    override val maxSize: Long,
    override val directory: Path,
    override val fileSystem: FileSystem,
    coroutineContext: CoroutineDispatcher
) : coil3.disk.DiskCache {

    /**
     * Each entry holds DISK_CACHE_VALUE_COUNT files. That count has to cover both file indices the
     * wrappers ask for, 0 and 1.
     */
    private val journal = DiskLruCache(
        fileSystem = fileSystem,
        directory = directory,
        cleanupDispatcher = coroutineContext,
        maxSize = maxSize,
        appVersion = DISK_CACHE_APP_VERSION,
        valueCount = DISK_CACHE_VALUE_COUNT
    )

    /**
     * SHA-256 gives 32 bytes, so every key becomes a 64-character lowercase hex name whatever its
     * length or characters. The same key always hashes to the same name, which lets openEditor,
     * openSnapshot and remove all find the same entry.
     */
    private fun keyFor(key: String): String {
        return key.encodeUtf8().sha256().hex()
    }

    override val size get() = journal.size()

    override fun openEditor(key: String): coil3.disk.DiskCache.Editor? {
        // When the journal hands out no editor for this name, the caller gets null rather than a
        // wrapper.
        val snapshot = journal.edit(key = keyFor(key)) ?: return null
        return CacheEditor(snapshot)
    }

    override fun openSnapshot(key: String): coil3.disk.DiskCache.Snapshot? {
        val snapshot = journal.get(keyFor(key)) ?: return null
        return CacheSnapshot(snapshot)
    }

    /**
     * The caller must pass the same raw key that was used to write the entry, since only its hash
     * reaches the journal.
     */
    override fun remove(key: String) = journal.remove(keyFor(key))

    override fun clear() = journal.evictAll()

    override fun shutdown() = journal.close()

    private class CacheEditor(private val editor: DiskLruCache.Editor) : coil3.disk.DiskCache.Editor {

        override fun abort() = editor.abort()

        override fun commit() = editor.commit()

        override fun commitAndOpenSnapshot(): coil3.disk.DiskCache.Snapshot? {
            val snapshot = editor.commitAndGet() ?: return null
            return CacheSnapshot(snapshot)
        }

        override val data: Path
            get() = editor.file(index = DATA_FILE_INDEX)

        override val metadata: Path
            get() = editor.file(index = METADATA_FILE_INDEX)

    }

    private class CacheSnapshot(private val snapshot: DiskLruCache.Snapshot) : coil3.disk.DiskCache.Snapshot, AutoCloseable {

        override fun closeAndOpenEditor(): coil3.disk.DiskCache.Editor? {
            val editor = snapshot.closeAndEdit() ?: return null
            return CacheEditor(editor)
        }

        override fun close() = snapshot.close()

        override val data: Path
            get() = snapshot.file(index = DATA_FILE_INDEX)

        override val metadata: Path
            get() = snapshot.file(index = METADATA_FILE_INDEX)

    }

    companion object {

        /**
         * Metadata sits at index 0 and data at index 1. Both wrappers read these constants, so
         * swapping them would serve metadata as image data.
         */
        private const val DATA_FILE_INDEX = 1

        private const val METADATA_FILE_INDEX = 0

        private const val DISK_CACHE_APP_VERSION = 3

        private const val DISK_CACHE_VALUE_COUNT = 2

    }

}
