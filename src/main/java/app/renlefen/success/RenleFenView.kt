package app.renlefen.success

import app.messages.model.UploadAttachment
import app.startup.BaseView
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.GenericViewModel

/**
 * The secure message form (new message, reply or draft) as RenleFenPresenter drives it.
 */
interface RenleFenView : BaseView {
    fun setCategories(items: List<GenericViewModel>)

    fun setLoadingOverlayVisible(visible: Boolean)

    fun showFileSizeError(maxFileSizeString: String, maxTotalUploadFileSizeString: String, maxFileCount: Int)

    /** The attachment list changed in place. */
    fun notifyAttachmentsChanged()

    /** False while an attachment is uploading; the form is not sent until it is true again. */
    fun setAttachmentsValid(valid: Boolean)

    fun openSendSuccess()

    fun openDraftSuccess()

    fun showGenericError()

    fun showAttachments(attachments: List<UploadAttachment>)

    fun setMessageMaxLength(maxLength: Int)

    /** Lets the user pick a file with one of [extensions]. */
    fun pickFile(extensions: List<String>)
}
