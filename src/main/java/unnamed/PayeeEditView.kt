package unnamed

/**
 * The screen that renames or deletes a saved payee: RenvoVexPresenter fills it in and reads the
 * nickname back from it.
 */
interface PayeeEditView {
    fun setPayeeName(name: String)

    fun setDisplayName(name: String)

    fun setReference(reference: String)

    fun setDeleteButtonVisible(visible: Boolean)

    fun showNameField()

    fun showReferenceField()

    fun showEditableFields()

    fun hideEditableFields()

    fun showBillerFields()

    fun showCrnField()

    fun showAmountField()

    fun showDescriptionField()

    fun getNickname(): String

    fun showNicknameError()

    fun setLoadingOverlayVisible(visible: Boolean)

    fun showDeleteConfirmation(name: String)

    fun showError(message: String)

    fun close()

    fun getBpayLabel(): String

    fun getDefaultLabel(): String
}
