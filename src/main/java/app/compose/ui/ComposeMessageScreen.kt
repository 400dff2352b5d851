/*
 * Builds the screen for writing a secure message, either new or prefilled from an existing message
 * summary or a draft's details, and hands all real work to the caller's lambdas. The enquiry
 * category, subject and body are held in local remembered state, while loading, validation errors,
 * the enquiry list and attachments are read from formStateFlow. A single modal bottom sheet is
 * shared: showMessageActions decides whether it shows the send/discard/draft actions or the
 * enquiry picker, so that flag must be set before the sheet is shown. Picked files are copied
 * locally and passed to uploadFile, and one error alert at a time is shown from errorUiState, each
 * dismissal calling cleanAfterShowError.
 */
package app.compose.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.view.Gravity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.auth.ErrorResponse
import app.auth.copyUriToCache
import com.ramcosta.composedestinations.result.ResultBackNavigator
import app.compose.TrackScreenEvent
import app.config.DAConfiguration
import app.inbox.state.ComposeMessageUiState
import app.loading.LoadingIndicator
import app.messages.model.UploadAttachment
import app.resources.ColorIds
import app.resources.ResourceIds
import app.renlefen.RenleFenAttachmentKind
import ui.compose.alert.Alert
import app.renlefen.component.AttachFileBtn
import app.renlefen.component.AttachFileItemView
import app.renlefen.component.ComposeMessageActionBottomSheet
import app.renlefen.component.EnquiryPickerField
import app.renlefen.component.RenleFenInputField
import app.renlefen.component.showEnquiryBottomSheet
import app.toolbar.bottomSheetToolBar
import com.valnonix.mobilebankingkit.model.inbox.MessageDetails
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetItem
import java.io.File
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun ComposeMessageScreen(
    onDraftCheck: ResultBackNavigator<Boolean>? = null, summary: MessageSummary? = null,
    details: MessageDetails? = null, formStateFlow: ComposeMessageUiState,
    uploadFile: (File) -> Unit,
    deleteDraft: () -> Unit,
    sendMessage: (Int?, String?, String?, Boolean) -> Unit,
    selectEnquiry: (BottomSheetItem) -> Unit,
    resetEnquiry: () -> Unit, resetSubject: () -> Unit,
    resetBody: () -> Unit, deleteFile: (UploadAttachment) -> Unit,
    cleanAfterShowError: () -> Unit
) {
    val context = LocalContext.current

    TrackScreenEvent(context, stringResource(id = ResourceIds.compose_message_screen_name))

    val focusManager = LocalFocusManager.current
    val coroutineScope = rememberCoroutineScope()

    // The enquiry and subject values start empty and editable; the enabled flags are turned off
    // only when the screen is prefilled from a summary or details, locking those two fields while
    // the body stays editable.
    var enquiryCategoryId by remember { mutableStateOf<Int?>(null) }
    var enquiryCategoryDescription by remember { mutableStateOf<String?>(null) }
    var enquiryEnabled by remember { mutableStateOf(true) }
    var subject by remember { mutableStateOf<String?>(null) }
    var subjectEnabled by remember { mutableStateOf(true) }
    var body by remember { mutableStateOf<String?>(null) }
    // Chooses the content of the shared bottom sheet: true shows the message actions, false shows
    // the enquiry type list; it also selects the sheet's corner shape.
    var showMessageActions by remember { mutableStateOf(false) }
    var showAttachments by remember { mutableStateOf(true) }

    // The picker returns one Uri or null, and the result callback below resolves its display name
    // before anything is uploaded.
    val launcher =
        rememberLauncherForActivityResult(object : ActivityResultContracts.GetContent() {
            override fun createIntent(context: Context, input: String): Intent {
                val result = super.createIntent(context, input)
                val network: DAConfiguration? = ServiceLocator.getNetworkMonitor().getConfig()
                val attachmentTypes = network?.messageInboxSmAllowedAttachments
                // The configured list is comma separated and each entry is trimmed before lookup.
                // For example, "pdf, jpg" becomes "pdf" and "jpg", and each is mapped to the mime
                // type of its RenleFenAttachmentKind.
                val mimeTypes = attachmentTypes?.split(",")?.map { it.trim() }?.map {
                    RenleFenAttachmentKind.lookup(it)?.mimeType
                }?.toTypedArray()
                result.type = "*/*"
                result.putExtra(Intent.EXTRA_TITLE, "Select a file")
                result.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                result.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                return result
            }
        }) { uri: Uri? ->
            if (uri != null) {
                val cr = context.contentResolver
                // A null cursor, a cursor with no first row, or a missing DISPLAY_NAME column all
                // leave name null, and then nothing is copied or uploaded.
                val cursor = cr.query(uri, null, null, null, null)
                if (cursor != null) {
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val name = if (cursor.moveToFirst() && nameIndex >= 0) cursor.getString(nameIndex) else null
                    // The cursor is closed as soon as the name is read, before the file copy
                    // starts.
                    cursor.close()
                    if (name != null) {
                        // The file returned by copyUriToCache for the "secure_mail" folder and the
                        // display name is what uploadFile receives; the Uri itself is never passed
                        // on.
                        val file = copyUriToCache(context, uri, "secure_mail", name)
                        uploadFile(file)
                    }
                }
            }
        }

    // Keyed on Unit, so the prefill runs once when the screen enters composition; later changes to
    // summary or details are not applied again.
    LaunchedEffect(Unit) {
        summary?.let {
            // Summary is applied first and details second, so when both are given the details
            // values win; for example a summary subject "A" and a details subject "B" leave "B".
            // Only details supplies a body.
            enquiryEnabled = false
            subjectEnabled = false
            enquiryCategoryId = it.categoryId
            enquiryCategoryDescription = it.categoryDescription
            subject = it.subject
        }

        details?.let {
            enquiryEnabled = false
            subjectEnabled = false
            enquiryCategoryId = it.categoryId
            enquiryCategoryDescription = it.categoryDescription
            subject = it.subject
            body = it.body
        }
    }

    // skipHalfExpanded makes show() open the sheet straight to full height instead of stopping
    // halfway.
    val state = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // Used by the system back press: an open sheet is only hidden, and otherwise the form content
    // decides whether to offer the actions sheet or leave the screen.
    fun sendMessageIfValid() {
        if (state.isVisible) {
            coroutineScope.launch {
                state.hide()
            }
        } else {
            // For a new message either field counts, so subject "Hi" with an empty body opens the
            // actions; for a reply (summary present) the subject is prefilled, so only a non-blank
            // body counts and the same input just navigates back.
            val shouldSend = if (summary == null) {
                !subject.isNullOrBlank() || !body.isNullOrBlank()
            } else {
                !body.isNullOrBlank()
            }
            if (shouldSend) {
                focusManager.clearFocus()
                // The flag is set before show() so the sheet opens with the actions rather than
                // the enquiry list.
                showMessageActions = true
                coroutineScope.launch {
                    state.show()
                }
            } else {
                // Leaving without content reports false to the previous screen; when onDraftCheck
                // is null nothing happens and the screen stays open.
                onDraftCheck?.navigateBack(false)
            }
        }
    }

    BackHandler {
        sendMessageIfValid()
    }

    ModalBottomSheetLayout(
        sheetContent = {
            if (showMessageActions) {
                // Discard only navigates back with false for a message that has no draft details,
                // but calls deleteDraft when editing an existing draft; save as draft sends the
                // current fields with the final flag set to true.
                ComposeMessageActionBottomSheet(
                    close = {
                        coroutineScope.launch {
                            state.hide()
                        }
                    },
                    discardClick = {
                        if (details == null)
                            onDraftCheck?.navigateBack(false)
                        else
                            deleteDraft()
                    },
                    saveAsDraftClick = {
                        sendMessage(
                            enquiryCategoryId,
                            subject, body, true
                        )
                    }
                )
            } else {
                showEnquiryBottomSheet(formStateFlow.enquiryTypeList, {
                    coroutineScope.launch {
                        state.hide()
                    }
                }, {
                    resetEnquiry()
                    // The cast requires each enquiry item id to be an Int; resetEnquiry runs
                    // before the local id and label change and before selectEnquiry is told of the
                    // choice.
                    enquiryCategoryId = it.id as Int
                    enquiryCategoryDescription = it.label
                    selectEnquiry(it)
                })
            }
        }, sheetState = state,
        sheetShape = if (showMessageActions) {
            // The actions sheet uses 12 dp top corners, while the enquiry list uses the theme's
            // large shape.
            RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
        } else {
            MaterialTheme.shapes.large
        }
    ) {
        // The toolbar's navigation button applies the same content check as the back press but has
        // no branch for an already visible sheet.
        Scaffold(modifier = Modifier.fillMaxSize(), topBar = {
            bottomSheetToolBar(
                title = stringResource(id = ResourceIds.compose_message_title),
                onNavigationClick = {
                    val shouldSend = if (summary == null) {
                        !subject.isNullOrBlank() || !body.isNullOrBlank()
                    } else {
                        !body.isNullOrBlank()
                    }
                    if (shouldSend) {
                        focusManager.clearFocus()
                        showMessageActions = true
                        coroutineScope.launch {
                            state.show()
                        }
                    } else {
                        onDraftCheck?.navigateBack(false)
                    }
                }
            )
        }, floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    if (!formStateFlow.isLoading) {
                        // Taps are ignored while formStateFlow reports loading; the final false
                        // marks a real send, whereas the save-as-draft action passes true with the
                        // same fields.
                        sendMessage(enquiryCategoryId, subject, body, false)
                    }
                },
                modifier = Modifier.size(60.dp),
                shape = CircleShape,
                containerColor = colorResource(ColorIds.send_button_background)
            ) {
                Icon(imageVector = Icons.Filled.Send, contentDescription = null)
            }
        }, containerColor = colorResource(ColorIds.screen_background)) { scaffoldPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = scaffoldPadding.calculateTopPadding())
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    EnquiryPickerField(
                        Modifier.padding(horizontal = 40.dp, vertical = 15.dp),
                        enquiryCategoryDescription, {
                            // Switches the shared sheet to the enquiry list before showing it;
                            // while isActive is false the field is shown locked.
                            showMessageActions = false
                            coroutineScope.launch {
                                state.show()
                            }
                        }, isActive = enquiryEnabled,
                        hint = stringResource(ResourceIds.enquiry_type_hint),
                        supportingText = formStateFlow.enquiryError
                    )

                    RenleFenInputField(
                        Modifier.padding(
                            horizontal = 40.dp, vertical = 15.dp
                        ), subject, {
                            subject = it
                        }, {
                            // resetSubject is called each time the field gains focus, not when it
                            // loses focus or when the text changes.
                            if (it.isFocused) {
                                resetSubject()
                            }
                        }, enabled = subjectEnabled,
                        placeholder = stringResource(id = ResourceIds.subject_hint),
                        errorMessage = formStateFlow.subjectError
                    )

                    RenleFenInputField(
                        Modifier.padding(
                            horizontal = 40.dp, vertical = 15.dp
                        ), body, {
                            body = it
                        }, {
                            // resetBody is called each time the body field gains focus, in the
                            // same way as the subject field.
                            if (it.isFocused) {
                                resetBody()
                            }
                        },
                        placeholder = stringResource(id = ResourceIds.message_body_hint),
                        errorMessage = formStateFlow.bodyError
                    )

                    // Attachment list without overscroll effect
                    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                        LazyColumn(
                            Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 40.dp, top = 20.dp, end = 40.dp, bottom = 0.dp
                                )
                        ) {
                            if (showAttachments) {
                                item(key = "attachment_list_header") {
                                    Divider()
                                }
                            }

                            // The key joins index, id and name, so index 0, id 5, name "a.pdf"
                            // gives "0-5-a.pdf"; the index keeps keys distinct even if two
                            // attachments share an id and name.
                            items(
                                count = formStateFlow.uploadAttachmentList.size,
                                key = { it.toString() + "-${formStateFlow.uploadAttachmentList[it].id}-${formStateFlow.uploadAttachmentList[it].name}" }) {
                                AttachFileItemView(
                                    modifier = Modifier.padding(
                                        start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp
                                    ), formStateFlow.uploadAttachmentList[it], deleteFile
                                )
                            }

                            if (showAttachments) {
                                item(key = "attachment_upload_btn") {
                                    AttachFileBtn {
                                        launcher.launch("*/*")
                                    }
                                }
                            }
                        }
                    }
                }

                // Drawn after the Column inside the Box, so the indicator sits centred over the
                // form.
                if (formStateFlow.isLoading) {
                    LoadingIndicator(modifier = Modifier.align(Alignment.Center))
                }

                // The checks run in a fixed order: attachment limit, upload failure, draft
                // attachment warning, incomplete upload, send failure, then any generic error, so
                // only the first matching alert is shown.
                formStateFlow.errorUiState?.apply {
                    if (showUploadAttachmentLimitError?.isNotEmpty() == true) {
                        showErrorAlert(
                            null,
                            showUploadAttachmentLimitError,
                            stringResource(ResourceIds.alert_ok)
                        ) {
                            cleanAfterShowError()
                        }
                    } else if (showFailToUploadError) {
                        showErrorAlert(
                            null,
                            stringResource(ResourceIds.upload_failed_message),
                            stringResource(id = ResourceIds.alert_ok)
                        ) {
                            cleanAfterShowError()
                        }
                    } else if (showDraftAttachmentWarning) {
                        showErrorAlert(
                            null,
                            stringResource(ResourceIds.attachment_error_message),
                            stringResource(id = ResourceIds.alert_ok)
                        ) {
                            cleanAfterShowError()
                        }
                    } else if (showUploadNotCompleteError) {
                        // No button text is passed here, so this alert uses the default button
                        // string from showErrorAlert.
                        showErrorAlert(
                            stringResource(ResourceIds.upload_incomplete_title),
                            stringResource(id = ResourceIds.upload_incomplete_message)
                        ) {
                            cleanAfterShowError()
                        }
                    } else if (isSendError) {
                        showErrorAlert(
                            stringResource(ResourceIds.send_failed_title),
                            stringResource(ResourceIds.send_failed_message),
                            stringResource(id = ResourceIds.alert_ok)
                        ) {
                            cleanAfterShowError()
                        }
                    } else {
                        error?.let {
                            // The generic error has no title and uses the default button; its
                            // message comes from ErrorResponse built from the stored throwable.
                            showErrorAlert(
                                message = ErrorResponse.fromThrowable(it).getLocalizedMessage()
                            ) {
                                cleanAfterShowError()
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Wraps Alert with centred title and text; a null button text is turned into an empty string, and
 * the callback runs when the alert's button is pressed.
 */
@Composable
private fun showErrorAlert(
    title: String? = null,
    message: String?,
    button: String? = stringResource(id = ResourceIds.alert_default_button),
    callback: () -> Unit
) {
    Alert(
        title = title,
        titleTextAlign = TextAlign.Center,
        text = message,
        textGravity = Gravity.CENTER,
        okBtnText = button.orEmpty()
    ) {
        callback()
    }
}
