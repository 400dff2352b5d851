/*
 * Lists the supported attachment formats, each pairing a file extension with its MIME type and a
 * large and a small icon resource. The lookup maps an extension string back to that description.
 * It scans the constants in declaration order and returns the first match, or null when none
 * matches.
 */
package app.renlefen

import app.resources.DrawableIds

internal enum class RenleFenAttachmentKind(
    val attachmentType: RenleFenAttachmentType
) {

    TEXT(RenleFenAttachmentType("txt", "text/plain", DrawableIds.ic_attachment_txt, DrawableIds.ic_attachment_txt_small)),
    JPG(RenleFenAttachmentType("jpg", "image/jpeg", DrawableIds.ic_attachment_jpg, DrawableIds.ic_attachment_jpg_small)),
    /**
     * JPEG reuses JPG's MIME type and icons, so both extensions show the same way.
     */
    JPEG(RenleFenAttachmentType("jpeg", "image/jpeg", DrawableIds.ic_attachment_jpg, DrawableIds.ic_attachment_jpg_small)),
    PNG(RenleFenAttachmentType("png", "image/png", DrawableIds.ic_attachment_png, DrawableIds.ic_attachment_png_small)),
    GIF(RenleFenAttachmentType("gif", "image/gif", DrawableIds.ic_attachment_gif, DrawableIds.ic_attachment_gif_small)),
    BMP(RenleFenAttachmentType("bmp", "image/bmp", DrawableIds.ic_attachment_bmp, DrawableIds.ic_attachment_bmp_small)),
    PDF(RenleFenAttachmentType("pdf", "application/pdf", DrawableIds.ic_attachment_pdf, DrawableIds.ic_attachment_pdf_small)),
    DOC(RenleFenAttachmentType("doc", "application/msword", DrawableIds.ic_attachment_doc, DrawableIds.ic_attachment_doc_small)),
    DOCX(
        RenleFenAttachmentType(
            "docx",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            DrawableIds.ic_attachment_docx,
            DrawableIds.ic_attachment_docx_small
        )
    ),
    XLS(RenleFenAttachmentType("xls", "application/vnd.ms-excel", DrawableIds.ic_attachment_xls, DrawableIds.ic_attachment_xls_small)),
    XLSX(
        RenleFenAttachmentType(
            "xlsx",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            DrawableIds.ic_attachment_xlsx,
            DrawableIds.ic_attachment_xlsx_small
        )
    );

    companion object Lookup {
        /**
         * The match is exact and case-sensitive on the bare extension: "pdf" finds PDF, while
         * "PDF" or ".pdf" return null. The result is the attachment type itself, not the enum
         * constant.
         */
        fun lookup(extension: String): RenleFenAttachmentType? =
            values().find { it.attachmentType.extension == extension }?.attachmentType
    }
}
