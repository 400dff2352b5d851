/*
 * Drives a screen for editing one Payee. showPayee fills the view and picks which fields show by
 * payee subtype, editClicked checks the nickname and sends the update, and deleteClicked asks for
 * confirmation before deleteConfirmed deletes. Each action launches its service call on a fresh
 * CoroutineScope built from the injected context, so nothing here keeps or cancels that work. Each
 * background action raises the loading overlay first and lowers it on every outcome, closing the
 * view only on success.
 */
package renvovex

import analytics.AnalyticsTracker
import app.auth.ErrorResponse
import app.data.FeatureToggles
import app.text.patterns.SentenceBoundary
import app.util.nullIfBlank
import app.logging.Logger2

import com.valnonix.mobilebankingkit.model.payee.bpay.BPayPayee
import com.valnonix.mobilebankingkit.model.payee.generic.ExternalPayee
import com.valnonix.mobilebankingkit.model.payee.generic.InstitutionPayee
import com.valnonix.mobilebankingkit.model.payee.generic.Payee
import com.valnonix.mobilebankingkit.model.payee.npp.AccountNppPayee
import com.valnonix.mobilebankingkit.model.payee.npp.AliasNppPayee
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee
import com.valnonix.mobilebankingkit.service.BPayService
import com.valnonix.mobilebankingkit.service.PayeeService
import com.valnonix.mobilebankingkit.service.TransactionService

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import unnamed.PayeeEditView

class RenvoVexPresenter(
    private val view: PayeeEditView,
    private val coroutineContext: CoroutineContext,
    private val configProvider: FeatureToggles,
    private val payee: Payee,
    private val bpayService: BPayService,
    private val payeeService: PayeeService,
    private val transactionService: TransactionService,
    private val analyticsManager: AnalyticsTracker
) {

    fun showPayee() {
        // BPAY payees show billerName, and every other subtype shows identifier. A null reference
        // is shown as an empty field.
        val payeeName = if (payee is BPayPayee) payee.billerName else payee.identifier
        view.setPayeeName(payeeName)
        view.setDisplayName(payee.displayName)
        view.setReference(payee.reference ?: "")

        when (payee) {
            is AccountNppPayee -> {
                // Delete button visibility and the editable fields both follow isDeleteEnabled.
                view.setDeleteButtonVisible(configProvider.isDeleteEnabled())
                view.showNameField()
                view.showReferenceField()
                if (configProvider.isDeleteEnabled()) {
                    view.showEditableFields()
                } else {
                    view.hideEditableFields()
                }
            }
            is AliasNppPayee -> {
                // The alias and BPAY branches never set delete button visibility, leaving whatever
                // the view already shows. Subtypes not listed change nothing beyond the name,
                // display name and reference set above.
                view.showNameField()
                view.showReferenceField()
                view.showEditableFields()
            }
            is ExternalPayee -> {
                view.setDeleteButtonVisible(false)
                view.showNameField()
                view.showReferenceField()
                view.hideEditableFields()
            }
            is InstitutionPayee -> {
                view.setDeleteButtonVisible(false)
                view.showNameField()
                view.showReferenceField()
                view.hideEditableFields()
            }
            is BPayPayee -> {
                view.showBillerFields()
                view.showCrnField()
                view.showAmountField()
                view.showDescriptionField()
            }
        }
    }

    fun editClicked() {
        val nickname = view.getNickname()

        // A nickname the pattern accepts is rejected before anything is sent
        if (!nickname.isNullOrEmpty()) {

            // Only non-empty input is checked, so a null or empty nickname goes straight to the
            // update. Whitespace-only input trims to an empty string before matching.
            val trimmedNickname = nickname.trim().toString()
            val pattern = SentenceBoundary.getPattern()

            if (pattern.matches(trimmedNickname)) {
                view.showNicknameError()
                return
            }
        }

        view.setLoadingOverlayVisible(visible = true)
        CoroutineScope(coroutineContext).launch {
            try {
                // NppPayee covers both account and alias payees. The services receive
                // view.getNickname() read again inside the coroutine, untrimmed. A payee of
                // another type calls no service yet still reaches the tracking and close below.
                when (payee) {
                    is NppPayee -> payeeService.updatePayee(payee.amount, view.getNickname())
                    is ExternalPayee -> transactionService.updateExternalPayee(payee.amount, view.getNickname())
                    is InstitutionPayee -> transactionService.updateInstitutionPayee(payee.amount, view.getNickname())
                    is BPayPayee -> bpayService.update(payee.amount, view.getNickname())
                }
                analyticsManager.trackEvent("Edit Payee", "Edited Payee", null)
                view.setLoadingOverlayVisible(visible = false)
                // The screen closes only after the update returns without throwing.
                view.close()
            } catch (e: Exception) {
                view.setLoadingOverlayVisible(visible = false)
                // Any exception from a service keeps the screen open and shows the message built
                // by ErrorResponse.
                view.showError(ErrorResponse.fromThrowable(e).getLocalizedMessage())
                e.printStackTrace()
            }
        }
    }

    fun deleteClicked() {
        analyticsManager.trackEvent("Edit Payee", "Delete Tapped", null)
        // The confirmation shows the reference, falling back to identifier when nullIfBlank gives
        // null for it.
        view.showDeleteConfirmation((payee.reference).nullIfBlank() ?: payee.identifier)
    }

    fun deleteConfirmed() {
        view.setLoadingOverlayVisible(visible = true)
        CoroutineScope(coroutineContext).launch {
            try {
                when (payee) {
                    is BPayPayee -> bpayService.delete(payee.amount, "")
                    is NppPayee -> payeeService.deleteFavourite(payee)
                    else -> {
                        // Only BPAY and NPP payees can be deleted
                        view.setLoadingOverlayVisible(visible = false)
                        // This path ends without tracking, an error or closing, leaving the screen
                        // as it was.
                        return@launch
                    }
                }
                analyticsManager.trackEvent("Edit Payee", "Deleted Payee", null)
                view.setLoadingOverlayVisible(visible = false)
                view.close()
            } catch (e: Exception) {
                // Errors here go to Logger2, while edit failures only print their stack trace.
                Logger2.logError(e)
                view.setLoadingOverlayVisible(visible = false)
                view.showError(ErrorResponse.fromThrowable(e).getLocalizedMessage())
            }
        }
    }

    fun getSubmitLabel(): String {
        // Chooses the submit text from the view using the same BPAY check as showPayee.
        return if (payee is BPayPayee) {
            view.getBpayLabel()
        } else {
            view.getDefaultLabel()
        }
    }
}
