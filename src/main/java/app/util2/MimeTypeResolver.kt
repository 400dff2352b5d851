@file:OptIn(InternalCoilApi::class)

package app.util2

import coil3.annotation.InternalCoilApi
import coil3.util.MimeTypeMap
import java.util.Locale

object MimeTypeResolver {

    /**
     * Resolve MIME type based on an extension without the leading period, e.g. "jpg".
     * Known file extensions are in Coil 3's [MimeTypeMap] table.
     */
    fun getMimeType(fileExtension: String?): String? {
        if (fileExtension.isNullOrBlank()) return null
        // Locale.ROOT keeps lowercasing the same on every device locale.
        val lowercase = fileExtension.lowercase(Locale.ROOT)
        // Coil 3's table wins; the platform's MimeTypeMap is only asked for extensions missing from it.
        return MimeTypeMap.getMimeTypeFromExtension(lowercase)
    }

    fun getMimeTypeFromUrl(url: String?): String? {
        if (url.isNullOrBlank()) return null
        return getMimeType(
            url.substringBeforeLast('#')
                .substringBeforeLast('?')
                .substringAfterLast('/')
                .substringAfterLast('.', "")
        )
    }
}
