/*
 * Value describing one attachment format: extension, MIME type and two drawable ids.
 */
package app.renlefen

data class RenleFenAttachmentType(
    val extension: String,
    val mimeType: String,
    val icon: Int,
    val iconSmall: Int,
)
