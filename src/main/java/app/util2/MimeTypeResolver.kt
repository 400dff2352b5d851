package app.util2

import java.util.Locale

object MimeTypeResolver {

    /**
     * Resolve MIME type based on an extension without the leading period, e.g. "jpg".
     * Known file extensions are in [FileRule.mimeTypes].
     */
    fun getMimeType(fileExtension: String?): String? {
        if (fileExtension.isNullOrBlank()) return null
        // Locale.ROOT keeps lowercasing the same on every device locale.
        val lowercase = fileExtension.lowercase(Locale.ROOT)
        // FileRule's table wins; ReportManager is only asked for extensions missing from it.
        val mimeType = FileRule.mimeTypes()[lowercase]
        return mimeType ?: ReportManager.mimeTypeForExtension(lowercase)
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
