/*
 * A file to attach to a message. Its extension and MIME type are worked out from the name on each
 * read.
 */
package app.messages.model

import app.renlefen.RenleFenAttachmentKind
import app.util.nullIfBlank
import java.io.File

data class UploadAttachment(
        var id: String? = null,
        val name: String,
        val file: File? = null,
        var isUploaded: Boolean = false
) {
    val extension: String?
        get() {
            // For example, "report.PDF" gives "pdf" after lowercasing.
            var extenstion: String? = name.substringAfterLast(".", "")
            extenstion = extenstion?.nullIfBlank()?.lowercase()?.trim()
            return extenstion
        }

    val mimeType: String?
        get() = extension?.let {
            RenleFenAttachmentKind.lookup(it)?.mimeType
        }
}
