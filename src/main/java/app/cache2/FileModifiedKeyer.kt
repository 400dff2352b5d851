/*
 * Makes Coil cache keys for file URIs that include the file's last-modified time, so an edited
 * file gets a new key.
 */
package app.cache2

import coil3.Uri
import coil3.filePath
import coil3.key.Keyer
import coil3.request.Options
import coil3.request.addLastModifiedToFileCacheKey
import coil3.util.isFileUri
import okio.Path.Companion.toPath

/**
 * [Keyer] for file [Uri]s
 *
 * Key becomes `"$data-$lastModifiedAtMillis"` of the backing file.
 */
class FileModifiedKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: Options): String? {
        // Returning null means this keyer supplies no key, as for non-file URIs or requests with
        // the option off.
        if (!isFileUri(data) ||
            !options.addLastModifiedToFileCacheKey
        ) {
            return null
        }
        val filePath = data.filePath ?: return null
        val file = filePath.toPath()
        // A null lastModifiedAtMillis still yields a key, ending in "-null".
        val modifiedTime = options.fileSystem.metadata(file).lastModifiedAtMillis
        return "$data-$modifiedTime"
    }
}
