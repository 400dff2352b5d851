/*
 * Runs a message form with three modes: a new message, a reply to the MessageSummary passed in the
 * intent, or editing the MessageDetails draft passed in the intent. onCreate reads both extras,
 * makes the category and subject fields read-only when either is present, wires the listeners and
 * builds the presenter last. The presenter reports back through the RenleFenView methods here: it
 * toggles the loading overlay, supplies categories and attachments, flags attachment validity and
 * opens the success screen. A picked file comes back through resultLauncher, is copied into the
 * cache and handed to the presenter for upload.
 */
package com.valnonix.mobilebankingkit.ui.renlefen.create

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.attachment.ui.AttachmentAdapter2
import app.auth.copyUriToCache
import app.messages.model.MessageCategory
import app.messages.model.UploadAttachment
import app.resources.ResourceIds
import app.resources.StringIds
import app.renlefen.RenleFenAttachmentKind
import app.renlefen.success.RenleFenPresenter
import app.renlefen.success.RenleFenView
import app.ui.binding.FormScreenBinding2
import app.util.setBottomInsetPadding
import app.util.setMaxLength
import app.util.setVisible
import com.valnonix.mobilebankingkit.model.inbox.MessageDetails
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary
import com.valnonix.mobilebankingkit.model.information.HelpInformation
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetAdapter
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.GenericViewModel

class RenleFenActivity : BaseActivity(), RenleFenView {

    private lateinit var viewBinding: FormScreenBinding2
    private lateinit var presenter: RenleFenPresenter
    private lateinit var categoryAdapter: BottomSheetAdapter
    /**
     * Null until a category is picked from the sheet or taken from the reply summary or the draft.
     * validateForm rejects the form while it is null, and only its id reaches the presenter.
     */
    private var selectedCategory: MessageCategory? = null
    private lateinit var uploadAttachmentAdapter: AttachmentAdapter2
    /**
     * A non-null summary puts the form in reply mode. Submit and save-draft then validate only the
     * body and use the reply paths.
     */
    private var messageSummary: MessageSummary? = null
    /**
     * A non-null draft sends every submit through submitDraft, in reply mode too. The presenter is
     * also constructed with it.
     */
    private var draftDetails: MessageDetails? = null
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * Set only by the presenter through setAttachmentsValid. It starts true, so a form with no
     * attachments passes validation.
     */
    private var attachmentsValid: Boolean = true

    override fun getHelpInformation(): HelpInformation =
        HelpInformation(ResourceIds.renleFenHelpHeading, ResourceIds.renleFenHelpText)

    override fun getScreenName(): String = getString(ResourceIds.renleFenTitle)

    /**
     * Turns the category field into a read-only label for reply and draft modes. A disabled view
     * does not fire its click listener, so the category sheet can no longer be opened from it.
     */
    private fun showCategory(category: String?) {
        viewBinding.amountInput.apply {
            isEnabled = false
            setCompoundDrawables(null, null, null, null)
            setBackgroundColor(getColor(android.R.color.transparent))
            setTextColor(getColor(StringIds.readOnlyText))
            setText(category)
        }
    }

    /**
     * Locks the subject in the same way as showCategory. Its drawables are left in place.
     */
    private fun showSubject(subject: String?) {
        viewBinding.accountInput.apply {
            isEnabled = false
            setBackgroundColor(getColor(android.R.color.transparent))
            setTextColor(getColor(StringIds.readOnlyText))
            setText(subject)
        }
    }

    override fun setCategories(items: List<GenericViewModel>) {
        viewBinding.sheetSelector.setList(items)
    }

    override fun setLoadingOverlayVisible(visible: Boolean) {
        viewBinding.loadingOverlay.setVisible(visible)
    }

    /**
     * Checks the fields in order and returns at the first failure, so one attempt shows only one
     * error. For example, with no category and an empty body, only the category error appears. A
     * failed attachment check shows a message instead of a field error.
     */
    private fun validateForm(): Boolean {
        if (selectedCategory == null) {
            viewBinding.amountLayout.apply {
                isErrorEnabled = true
                error = getString(ResourceIds.renleFenCategoryError)
            }
            return false
        }

        val subject = viewBinding.accountInput.text
        if (subject.isNullOrBlank()) {
            viewBinding.accountLayout.apply {
                isErrorEnabled = true
                error = getString(ResourceIds.renleFenSubjectError)
            }
            return false
        }

        if (viewBinding.noteInput.text.isNullOrBlank()) {
            viewBinding.noteLayout.apply {
                isErrorEnabled = true
                error = getString(ResourceIds.renleFenMessageError)
            }
            return false
        }

        if (!attachmentsValid) {
            showMessage(getString(ResourceIds.renleFenAttachmentError))
            return false
        }

        return true
    }

    /**
     * Used in reply mode instead of validateForm. Category and subject come from the summary, so
     * only the body and the attachments are checked.
     */
    private fun validateMessageBody(): Boolean {
        if (viewBinding.noteInput.text.isNullOrBlank()) {
            viewBinding.noteLayout.apply {
                isErrorEnabled = true
                error = getString(ResourceIds.renleFenMessageError)
            }
            return false
        }

        if (!attachmentsValid) {
            showMessage(getString(ResourceIds.renleFenAttachmentError))
            return false
        }

        return true
    }

    override fun showFileSizeError(
        maxFileSizeString: String,
        maxTotalUploadFileSizeString: String,
        maxFileCount: Int
    ) {
        // The two size strings and the file count fill the resource's placeholders in this order.
        // The count is passed as text.
        val message = getString(
            ResourceIds.renleFenFileSizeError,
            maxFileSizeString,
            maxTotalUploadFileSizeString,
            maxFileCount.toString()
        )
        showMessage(message)
    }

    override fun notifyAttachmentsChanged() {
        // Rebinds every row without comparing against a new list, unlike showAttachments.
        uploadAttachmentAdapter.notifyDataSetChanged()
    }

    override fun setAttachmentsValid(valid: Boolean) {
        attachmentsValid = valid
    }

    override fun closeScreen() {
        // A close request first collapses an open category sheet. Only a request made while the
        // sheet is closed leaves the screen.
        if (viewBinding.sheetSelector.isExpanded()) {
            viewBinding.sheetSelector.hide()
        } else {
            super.closeScreen()
        }
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // Only a successful result for FILE_REQUEST_CODE is handled here. Cancelled results and
        // other codes go to the base class.
        if (requestCode == FILE_REQUEST_CODE && result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { mediaFileUri ->
                val cursor = contentResolver.query(mediaFileUri, null, null, null, null)
                // If the query returns no cursor, the picked file is dropped and nothing is
                // uploaded.
                cursor?.let {
                    val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    // The name is null when the cursor has no rows or no display-name column. The
                    // empty base name then skips the upload.
                    val fileName = if (it.moveToFirst() && nameIndex >= 0) it.getString(nameIndex) else null
                    it.close()
                    // Keeps only the text after the last slash, so a name such as a/b/report.pdf
                    // becomes report.pdf. The check below also drops ".." and ".", so the name
                    // given to copyUriToCache has no directory parts.
                    val baseName = fileName.orEmpty().substringAfterLast('/')
                    if (baseName.isNotEmpty() && baseName != "." && baseName != "..") {
                        val file = copyUriToCache(this, mediaFileUri, "secure_mail", baseName)
                        presenter.uploadFile(file)
                    }
                }
            }
        } else {
            super.handleAuthResult(requestCode, result)
        }
    }

    /**
     * Sends the category id, subject and body. Each is null only when its source is null.
     */
    private fun submitMessage() {
        presenter.sendMessage(
            selectedCategory?.id,
            viewBinding.accountInput.text?.toString(),
            viewBinding.noteInput.text?.toString()
        )
    }

    /**
     * Replies with the summary's messageId and identifier. Category and subject are not passed.
     */
    private fun submitReply() {
        presenter.replyMessage(
            messageSummary?.messageId,
            messageSummary?.identifier,
            viewBinding.noteInput.text?.toString()
        )
    }

    /**
     * sendMessageDraft takes no arguments, so the form's current values must be handed to the
     * presenter first. A null body becomes an empty string.
     */
    private fun submitDraft() {
        presenter.updateMessageDetails(
            messageId = draftDetails?.messageId,
            selectedCategory?.id,
            viewBinding.accountInput.text?.toString(), viewBinding.noteInput.text?.toString() ?: ""
        )
        presenter.sendMessageDraft()
    }

    override fun openSendSuccess() {
        val intent = Intent(this, RenleFenSuccessActivity::class.java)
        // RenleFenSuccessActivity reads "action_key" to tell a sent message from a saved draft.
        intent.putExtra("action_key", "send")
        // finish removes the form from the back stack, so going back from the success screen does
        // not return to a form that was already sent.
        startActivity(intent)
        finish()
    }

    override fun openDraftSuccess() {
        val intent = Intent(this, RenleFenSuccessActivity::class.java)
        // Same hand-off as openSendSuccess, but tagged as a saved draft.
        intent.putExtra("action_key", "draft")
        startActivity(intent)
        finish()
    }

    override fun showGenericError() {
        showMessage(getString(ResourceIds.renleFenGenericError))
    }


    override fun showAttachments(attachments: List<UploadAttachment>) {
        uploadAttachmentAdapter.submitList(attachments)
    }

    override fun setMessageMaxLength(maxLength: Int) {
        viewBinding.noteInput.setMaxLength(maxLength)
    }

    override fun pickFile(extensions: List<String>) {
        val mimes: Array<String?> = extensions
            .map { ext -> RenleFenAttachmentKind.lookup(ext)?.mimeType }
            .toTypedArray()
        val intent = Intent().apply {
            action = Intent.ACTION_GET_CONTENT
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
            putExtra(Intent.EXTRA_MIME_TYPES, mimes)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        }

        val chooser = Intent.createChooser(intent, "Select a file")
        // The result returns through resultLauncher, whose callback passes FILE_REQUEST_CODE to
        // handleAuthResult.
        launchWithResult(chooser, resultLauncher)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = FormScreenBinding2.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        // Header bar
        setSupportActionBar(viewBinding.header.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewBinding.scrollView.setBottomInsetPadding()

        // Activity Result Launchers
        resultLauncher = this.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleAuthResult(FILE_REQUEST_CODE, result) }

        // API 33 added the typed getParcelableExtra. Older versions use the deprecated form with a
        // safe cast, so an extra of another type gives null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            messageSummary =
                intent.getParcelableExtra(LATEST_MESSAGE_SUMMARY, MessageSummary::class.java)
        } else {
            @Suppress("DEPRECATION") messageSummary =
                intent.getParcelableExtra<Parcelable>(LATEST_MESSAGE_SUMMARY) as? MessageSummary
        }

        // Reply mode fixes the category and subject from the summary. The MessageCategory built
        // here carries only the id, so the description shown comes from the summary.
        messageSummary?.let { message ->
            selectedCategory = MessageCategory(id = message.categoryId)
            showCategory(message.categoryDescription)
            showSubject(message.subject)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            draftDetails =
                intent.getParcelableExtra(DRAFT_MESSAGE_DETAILS, MessageDetails::class.java)
        } else {
            @Suppress("DEPRECATION") draftDetails =
                intent.getParcelableExtra<Parcelable>(DRAFT_MESSAGE_DETAILS) as? MessageDetails
        }

        // Runs after the reply block, so when both extras are present the draft's category,
        // subject and body are the ones shown.
        draftDetails?.let { draft ->
            selectedCategory = MessageCategory(id = draft.categoryId)
            showCategory(draft.categoryDescription)
            showSubject(draft.subject)
            viewBinding.noteInput.setText(draft.body)

            /**
             * Hide the attachment controls when editing a draft
             * */
            viewBinding.container.visibility = View.INVISIBLE
            // INVISIBLE, unlike GONE, keeps the space these views take in the layout. The
            // container can no longer be tapped to pick a file.
            viewBinding.divider.visibility = View.INVISIBLE
        }

        // Only GenericViewModel clicks change the category. The id must be an Int for the cast to
        // succeed.
        categoryAdapter = BottomSheetAdapter { item ->
            if (item is GenericViewModel) {
                selectedCategory = MessageCategory(
                    id = item.value as Int,
                    description = item.label
                )
                // The label fills both the stored description and the field text. Hiding the sheet
                // right after the pick returns the user to the form.
                viewBinding.amountInput.setText(selectedCategory?.description)
                viewBinding.sheetSelector.hide()
            }
        }

        viewBinding.sheetSelector.setAdapter(categoryAdapter)
        // Opening the sheet clears any category error first, so the error does not stay visible
        // while the user is choosing.
        viewBinding.amountInput.setOnClickListener {
            viewBinding.amountLayout.isErrorEnabled = false
            viewBinding.sheetSelector.expand()
        }

        // Removal is left to the presenter. The list changes only when the presenter calls
        // showAttachments or notifyAttachmentsChanged.
        uploadAttachmentAdapter = AttachmentAdapter2 { item ->
            presenter.onAttachmentRemoveClicked(item)
        }

        viewBinding.itemList.apply {
            layoutManager = LinearLayoutManager(
                this@RenleFenActivity, LinearLayoutManager.VERTICAL, false
            )
            adapter = uploadAttachmentAdapter
        }

        // No summary and no draft sends a new message. A summary without a draft sends a reply. A
        // draft always goes through submitDraft, after full validation when there is no summary,
        // or after body-only validation when there is one.
        viewBinding.submitButton.setOnClickListener {
            if (messageSummary == null) {
                if (validateForm()) {
                    if (draftDetails != null) {
                        submitDraft()
                    } else {
                        submitMessage()
                    }
                }
            } else {
                if (validateMessageBody()) {
                    if (draftDetails != null) {
                        submitDraft()
                    } else {
                        submitReply()
                    }
                }
            }
        }

        // Starts the attachment flow: the presenter is asked for the allowed extensions, and
        // pickFile receives them.
        viewBinding.container.setOnClickListener { presenter.showFileExtensions() }

        // Subject and body errors clear on focus, or once the text is not blank. Typing only
        // blanks leaves an error visible until the field regains focus.
        viewBinding.accountInput.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    viewBinding.accountLayout.isErrorEnabled = false
                }
            }

        viewBinding.accountInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(pin: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    if (!it.isBlank()) {
                        viewBinding.accountLayout.isErrorEnabled = false
                    }
                }
            }
        })

        viewBinding.noteInput.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    viewBinding.noteLayout.isErrorEnabled = false
                }
            }

        viewBinding.noteInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(pin: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    if (!it.isBlank()) {
                        viewBinding.noteLayout.isErrorEnabled = false
                    }
                }
            }
        })

        // errorText acts as the save-as-draft control here. Its validation matches the submit
        // button, but it saves instead of sending.
        viewBinding.errorText.setOnClickListener {

            fun saveDraft() {
                presenter.updateMessageDetails(
                    messageId = draftDetails?.messageId,
                    selectedCategory?.id,
                    viewBinding.accountInput.text?.toString(),
                    viewBinding.noteInput.text?.toString() ?: ""
                )
                presenter.saveAsDraft()
            }

            // Saves nothing when the summary has no identifier. Otherwise the identifier is passed
            // to the presenter as a Double.
            fun saveReplyAsDraft() {
                messageSummary?.identifier?.let { identifier ->
                    presenter.updateMessageDetails(
                        messageId = draftDetails?.messageId,
                        selectedCategory?.id,
                        viewBinding.accountInput.text?.toString(),
                        viewBinding.noteInput.text?.toString() ?: ""
                    )
                    presenter.saveReplyAsDraft(identifier.toDouble())
                }
            }

            if (messageSummary == null) {
                if (validateForm()) {
                    saveDraft()
                }
            } else {
                if (validateMessageBody()) {
                    saveReplyAsDraft()
                }
            }
        }
        // Constructed after the binding and adapters exist, because the presenter calls back into
        // them through the view methods. The click listeners above call it only after onCreate
        // returns.
        presenter = RenleFenPresenter(
            view = this,
            coroutineContext = coroutineContext,
            messageDetails = draftDetails,
            renleFenService = ServiceLocator.securityService,
            configService = ServiceLocator.getNetworkMonitor()
        )
        presenter.init()
    }

    companion object {
        /**
         * Intent extra keys. Callers that open this screen must use them to pass the reply summary
         * or the draft.
         */
        const val LATEST_MESSAGE_SUMMARY = "latestmessagesummary"
        const val DRAFT_MESSAGE_DETAILS = "draft_key"
        /**
         * Used only within this activity to route the launcher's result into handleAuthResult.
         */
        const val FILE_REQUEST_CODE = 3021
    }
}
