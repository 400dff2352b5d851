/*
 * Loads the funding sources an agreement can draw from and switches the agreement to the one the
 * user picks. init fetches accounts and PayIDs, fills the shared items list with the current
 * source marked selected and hands it to the view. updatePaymentSource later re-marks that same
 * list. Both run their service calls in coroutines on the supplied context, wrapped by the loading
 * overlay.
 */
package com.valnonix.mobilebankingkit.ui.payto.details.accountpicker

import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementDetails
import com.valnonix.mobilebankingkit.service.NppVelnoLixService

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountSourcePresenter(
    private val view: AccountSourceView,
    private val coroutineContext: CoroutineContext,
    private val agreementDetails: AgreementDetails,
    private val account: String,
    private val nppVelnoLixService: NppVelnoLixService
) : AccountPickerPresenter {

    /**
     * Holds account rows first, then PayID rows, each group in the order the service returned it;
     * filled by init and reused by updatePaymentSource.
     */
    private val items = ArrayList<AccountSourceContract.ListItem>()

    override fun init() {
        view.setLoadingOverlayVisible(true)
        CoroutineScope(coroutineContext).launch {
            try {
                val model = nppVelnoLixService.getAccounts(agreementDetails.id)
                // A row starts selected when its number equals account, so with account "123" only
                // the source numbered "123" is marked; a null list adds no rows.
                model.accounts?.forEach { source ->
                    items.add(AccountListItem(source, source.accountNumber == account))
                }
                model.payIDs?.forEach { payId ->
                    items.add(PayIdListItem(payId, payId.aliasIdentifier == account))
                }
                // The placeholder shows when at most one row was loaded, yet the rows are still
                // passed to the view.
                view.setEmptyPlaceholderVisible(items.size <= 1)
                view.showAccounts(items)
            } catch (e: Exception) {
                // On failure no rows are shown; only the placeholder appears.
                view.setEmptyPlaceholderVisible(true)
            } finally {
                // Hide the overlay even if the coroutine was cancelled
                withContext(NonCancellable) {
                    view.setLoadingOverlayVisible(false)
                }
            }
        }
    }

    override fun updatePaymentSource(model: AccountSourceContract.ListItem) {
        // For an account row only accountId is set, for a PayID row only aliasId, and the service
        // receives the other as null.
        var accountId: String? = null
        var aliasId: String? = null
        when (model) {
            is AccountListItem -> {
                accountId = model.agreementAccountSource.accountNumber
            }
            is PayIdListItem -> {
                aliasId = model.agreementPayId.aliasIdentifier
            }
        }
        // Picking the source already in use closes the picker without calling the service.
        if (accountId == account || aliasId == account) {
            view.close()
        } else {
            view.setLoadingOverlayVisible(true)
            CoroutineScope(coroutineContext).launch {
                try {
                    nppVelnoLixService.updatePaymentSource(agreementDetails.id, accountId, aliasId)
                    // A null flag counts as false.
                    if (agreementDetails.isMultiToSign == true) {
                        view.navigateToSuccess(agreementDetails)
                    } else {
                        // Mark the selected item and display the change
                        items.forEach { it.selected = it == model }
                        view.refreshAdapter()
                        view.finishWithResult()
                    }
                } catch (e: Exception) {
                    view.showErrorDialog()
                } finally {
                    withContext(NonCancellable) {
                        view.setLoadingOverlayVisible(false)
                    }
                }
            }
        }
    }
}
