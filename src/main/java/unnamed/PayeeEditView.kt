package unnamed

/**
 * The payee edit screen as RenvoVexPresenter drives it; RenvoVexActivity implements it.
 */
interface PayeeEditView {
    fun setPayeeName(name: String)
    fun setDisplayName(name: String?)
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
    fun close()
    fun showError(message: String)
    fun showDeleteConfirmation(name: String)
    fun getBpayLabel(): String
    fun getDefaultLabel(): String

    fun setNicknameMaxLength()
    fun setNicknameMaxLengthShort()
    fun setNicknameMaxLengthLong()
    fun setAllowedCharacters()
    fun setNicknameHint()
    fun setNicknameLabel()
    fun setCredentials(credentials: String)
    fun getConfirmText(): String
    fun showMessage(message: String)
    fun setNicknameText(nicknameText: String)
    fun finishWithDeleted()
    fun showVisibleIcon()
    fun showHiddenIcon()
}
