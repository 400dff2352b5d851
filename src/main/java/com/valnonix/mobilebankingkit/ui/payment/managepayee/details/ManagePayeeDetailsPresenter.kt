/*
 * Drives the payee details screen for one ManageGenericPayee, branching on its subtype (NPP
 * account, NPP alias or BPAY). The subtype chooses the header icon and text, the title, the detail
 * rows and the delete call. showDetails fills the header and then the rows; updateTitle,
 * editPayee, deletePayee and pay are separate entry points. Delete and pay show a loading overlay,
 * run the service call in a coroutine on the injected context, and hide the overlay on every path.
 * They then navigate, open a payment or show a message. Any other payee type shows "Unknown manage
 * payee type.".
 */
package com.valnonix.mobilebankingkit.ui.payment.managepayee.details

import app.logging.Logger2
import app.auth.ErrorResponse
import app.resources.DrawableIds
import app.status2.PaymentType
import app.util.nullIfBlank
import api.payees.ManagePayeesAnalytics
import api.payees.PayeeStrings
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageBPayPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageNppAccountPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageNppAliasPayee
import com.valnonix.mobilebankingkit.model.payee.bpay.BPayPayee
import com.valnonix.mobilebankingkit.model.payee.generic.ExternalPayee
import com.valnonix.mobilebankingkit.model.payee.npp.AccountNppPayee
import com.valnonix.mobilebankingkit.model.payee.npp.AliasNppPayee
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.service.ManagePayeeService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ManagePayeeDetailsPresenter(private val view: ManagePayeeDetailsView, private val coroutineContext: CoroutineContext, private val resourceProvider: PayeeStrings, private val payee: ManageGenericPayee, private val managePayeeService: ManagePayeeService) {

    /**
     * Header text falls back through nullIfBlank from the nickname (or the description for BPAY)
     * to the account title, alias short name or biller name, and orEmpty turns a final null into
     * "". For example, if the nickname gives null and the account title is "Rent", "Rent" is
     * shown.
     */
    private fun updateHeader() {
        when (payee) {
            is ManageNppAccountPayee -> {
                view.showTitleRes(DrawableIds.manageNppAccountPayee)
                view.showSuccess(payee.nickname.nullIfBlank() ?: payee.accountTitle.nullIfBlank().orEmpty())
            }
            is ManageNppAliasPayee -> {
                view.showTitleRes(DrawableIds.manageNppAliasPayee)
                view.showSuccess(payee.nickname.nullIfBlank() ?: payee.aliasShortName.nullIfBlank().orEmpty())
            }
            is ManageBPayPayee -> {
                view.showTitleRes(DrawableIds.manageBpayPayee)
                view.showSuccess(payee.description.nullIfBlank() ?: payee.billerName.nullIfBlank().orEmpty())
                // Only the BPAY branch also calls showError and showMessageRes.
                view.showError(payee.billerName)
                view.showMessageRes(0)
            }
            else -> view.showMessage("Unknown manage payee type.")
        }
    }

    /**
     * Builds the rows in display order and always hands the list to showPayees. An unknown type
     * therefore shows the message and then an empty list.
     */
    private fun addDetailRows() {

        // Rows whose values are missing are still added, so the row count depends only on the
        // type: 4 for an NPP account, 3 for an alias and 3 for BPAY. The view holder hides the
        // empty ones.
        val payees: MutableList<ManagePayeeDetailsAdapter.DisplayViewModel> = mutableListOf()

        when (payee) {
            is ManageNppAccountPayee -> {
                payees.add(DetailItem(resourceProvider.country, payee.accountTitle))
                payees.add(DetailItem(resourceProvider.branchName, payee.bsb))
                payees.add(DetailItem(resourceProvider.groupName, payee.accountNumber))
                payees.add(DetailItem(resourceProvider.currency, payee.nickname))
            }
            is ManageNppAliasPayee -> {
                payees.add(DetailItem(resourceProvider.swiftCode, payee.aliasShortName))
                payees.add(DetailItem(resourceProvider.accountHolder, payee.aliasIdentifier))
                payees.add(DetailItem(resourceProvider.currency, payee.nickname))
            }
            is ManageBPayPayee -> {
                payees.add(DetailItem(resourceProvider.displayName, payee.billerCode))
                payees.add(DetailItem(resourceProvider.statusText, payee.customerReference))
                payees.add(DetailItem(resourceProvider.bankName, payee.description))
            }
            else -> {
                view.showMessage("Unknown manage payee type.")
            }
        }

        view.showPayees(payees)
    }

    fun updateTitle() {
        view.showTitle(
            when (payee) {
                is ManageBPayPayee -> {
                    resourceProvider.formatPayeeLabel(payee.description.nullIfBlank() ?: payee.billerName.nullIfBlank().orEmpty())
                }
                is ManageNppAliasPayee -> {
                    resourceProvider.formatAccountLabel(payee.nickname.nullIfBlank() ?: payee.aliasShortName.nullIfBlank().orEmpty())
                }
                is ManageNppAccountPayee -> {
                    resourceProvider.formatAccountLabel(payee.nickname.nullIfBlank() ?: payee.accountTitle.nullIfBlank().orEmpty())
                }
                else -> {
                    ""
                }
            }
        )
    }

    fun deletePayee() {
        // Shown synchronously, before the coroutine is launched.
        view.setLoadingOverlayVisible(true)

        // A new scope is built from the injected context on each call, and the job is neither
        // stored nor cancelled here.
        CoroutineScope(coroutineContext).launch {

            try {
                // Records only whether the type was recognised. Failures from the service reach
                // the user only as exceptions caught below.
                var isSuccess = true

                when (payee) {
                    is ManageBPayPayee -> {
                        managePayeeService.deleteBpayPayeeById(payee.id, "")
                    }
                    is ManageNppAccountPayee -> {
                        // Both NPP variants use the same delete call.
                        managePayeeService.deleteNppPayeeById(payee.id)
                    }
                    is ManageNppAliasPayee -> {
                        managePayeeService.deleteNppPayeeById(payee.id)
                    }
                    else -> {
                        isSuccess = false
                    }
                }

                if (isSuccess) {
                    // Analytics are recorded only after the delete call returns without throwing,
                    // and before navigating back.
                    ManagePayeesAnalytics.trackPayeeDeleted(payee)
                    view.setLoadingOverlayVisible(false)
                    view.navigateBack()
                } else {
                    view.setLoadingOverlayVisible(false)
                    view.showMessage("Unknown manage payee type.")
                }
            } catch (ex: Exception) {
                // The raw exception goes to Logger2, while the user sees the localized message
                // that ErrorResponse builds from it.
                Logger2.logError(ex)

                view.setLoadingOverlayVisible(false)
                view.showMessage(ErrorResponse.fromThrowable(ex).getLocalizedMessage())
            }
        }
    }

    fun editPayee() {
        // Hands the unchanged payee to the view without any service call.
        view.showPayee(payee)
    }

    fun showDetails() {
        updateHeader()
        addDetailRows()
    }

    /**
     * The service first validates the managed record into a payment-model payee. The type of that
     * result, not of the original record, picks the payment type: BPayPayee gives BPAY, and the
     * three other handled types give PAY_ANYONE.
     */
    fun pay() {
        view.setLoadingOverlayVisible(true)

        CoroutineScope(coroutineContext).launch {

            try {
                val validatedPayee = managePayeeService.validateManagePayee(payee)

                // The overlay is hidden before branching, so every path that does not throw clears
                // it, including the unknown-type message.
                view.setLoadingOverlayVisible(false)

                when (validatedPayee) {
                    is BPayPayee -> {
                        view.showPayment(Payment(payee = validatedPayee, paymentType = PaymentType.BPAY))
                    }
                    is ExternalPayee -> {
                        view.showPayment(Payment(payee = validatedPayee, paymentType = PaymentType.PAY_ANYONE))
                    }
                    is AccountNppPayee -> {
                        view.showPayment(Payment(payee = validatedPayee, paymentType = PaymentType.PAY_ANYONE))
                    }
                    is AliasNppPayee -> {
                        view.showPayment(Payment(payee = validatedPayee, paymentType = PaymentType.PAY_ANYONE))
                    }
                    else -> {
                        // Reached when the validation result is none of the four handled types.
                        view.showMessage("Unknown manage payee type.")
                    }
                }
            } catch (ex: Exception) {
                Logger2.logError(ex)

                view.setLoadingOverlayVisible(false)
                view.showMessage(ErrorResponse.fromThrowable(ex).getLocalizedMessage())
            }
        }
    }
}
