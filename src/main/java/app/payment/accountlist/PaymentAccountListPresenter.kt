/*
 * Loads the accounts a payment can be sent from or to, marks the one already chosen, and passes a
 * tapped account back to the view, checking end-to-end ID support first for some payments. init
 * must run first, because it stores the payment and role that accountClicked later reads. It then
 * starts a coroutine that fetches and shows the list, and meanwhile sends an analytics message
 * chosen from the payment type and payee kind. Both methods turn the view's loading overlay on
 * before their coroutine work and off after it, on failure too.
 */
package app.payment.accountlist

import account.AccountType
import account.AccountUpdateAction
import app.data.FeatureToggles
import app.logging.Logger2
import app.status2.PaymentType
import analytics.EventSink
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee.NppPayeeType
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.PaymentConfigService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * transferMode decides whether a TRANSFER_FROM or TRANSFER_TO list also tags the account on the
 * other side of the transfer.
 */
class PaymentAccountListPresenter(private val view: AccountListView,
	private val coroutineContext: CoroutineContext,
	private val transferMode: Boolean,
	private val analyticsController: EventSink,
	private val nppService: PaymentConfigService,
    private val accountService: AccountService) : AccountListPresenter {

    /**
     * Stays null until init; a null accountRole fails the check in accountClicked, so the tap is
     * reported with a null action.
     */
    private var payment: Payment? = null
	private var accountRole: AccountType? = null

    override fun accountClicked(account: AccountBasicData) {

		// An account with no number is ignored and the listener is never called.
		account.accountNumber?.let {

			// Only pay-from choices need the remote check, and only when the toggle is on and the
			// service treats the payment as NPP; every other tap is reported at once with a null
			// action.
			if(accountRole == AccountType.PAY_FROM && FeatureToggles.getInstance().isNppPayeeEnabled && nppService.isNppPayment(payment)) {

				view.setLoadingOverlayVisible(true)

				CoroutineScope(coroutineContext).launch {
					try {

						val isEndToEndIdSupported = nppService.isEndToEndIdSupported(it)
						view.setLoadingOverlayVisible(false)

						if (isEndToEndIdSupported) {
							view.updateAccountListener?.invoke( account, AccountUpdateAction.END_T0_END_ID)
						} else {
							view.updateAccountListener?.invoke(account, null)
						}
					}
					catch(e: Exception) {
						// A failed lookup is logged and handled as unsupported, so the tap is
						// still reported and the overlay is cleared.
						Logger2.logError(e)
						view.setLoadingOverlayVisible(false)
						view.updateAccountListener?.invoke( account, null)
					}
				}
			}
			else {
				view.updateAccountListener?.invoke( account, null)
			}
		}
	}

    fun init(payment: Payment, accountType: AccountType) {

        this.payment = payment
		this.accountRole = accountType

		view.setLoadingOverlayVisible(true)
        view.setNoAccountsMessageVisible(false)

        CoroutineScope(coroutineContext).launch {
            try
            {
                (when(accountType) {

                    // Each item is selected when its number matches the payment's current account
                    // for this role.
                    AccountType.PAY_FROM -> accountService.getAccountBasicDataForMakingPayment(payment).map { pa -> PaymentAccountItem(pa, pa.accountNumber == payment.fromAccount?.accountNumber) }
                    AccountType.TRANSFER_FROM -> {

                        // For a fund transfer the source list is fetched by destination number;
                        // other payment types reuse the pay-from list.
                        val accounts = if(payment.paymentType == PaymentType.TRANSFER_FUND) accountService.getSourceAccountBasicDataForTransferFunds(payment.toAccount?.accountNumber ?: "") else accountService.getAccountBasicDataForMakingPayment(payment)

                        // In transfer mode the chosen destination is tagged TRANSFER_TO, e.g.
                        // from=A, to=B gives A selected, B tagged, others plain.
                        accounts.map { pa -> if(transferMode) PaymentAccountItem(pa, pa.accountNumber == payment.fromAccount?.accountNumber, if(pa.accountNumber == payment.toAccount?.accountNumber) AccountType.TRANSFER_TO else null) else  PaymentAccountItem(pa, pa.accountNumber == payment.fromAccount?.accountNumber) } }

                    AccountType.TRANSFER_TO -> accountService.getAccountBasicDataForReceivingPayment().map { pa -> if(transferMode) PaymentAccountItem(pa, pa.accountNumber == payment.toAccount?.accountNumber, if(pa.accountNumber == payment.fromAccount?.accountNumber) AccountType.TRANSFER_FROM else null) else PaymentAccountItem(pa, pa.accountNumber == payment.toAccount?.accountNumber) }
                }).let {

                    // An empty result shows the no-accounts message instead of an empty list.
                    if(it.isEmpty())
                        view.setNoAccountsMessageVisible(true)
                    else
                        view.showAccountItems(it)
                }

                view.setLoadingOverlayVisible(false)
            }
            catch(e: Exception) {
                Logger2.logError(e)
                view.setLoadingOverlayVisible(false)
                view.setNoAccountsMessageVisible(true)
            }
        }

		(when (payment.paymentType) {

			// Runs right after the fetch is launched, without waiting for it; other payment types
			// or payee kinds send an empty message.
			PaymentType.PAY_ANYONE -> {

				when(payment.payee?.kind) {
					// When the toggle is off, NPP account payees use the member label.
					NppPayeeType.NPP_ACCOUNT -> if(FeatureToggles.getInstance().isNppPayeeEnabled) view.payAccountAccountsLabel else view.payMemberAccountsLabel
					NppPayeeType.NPP_ALIAS -> view.payAliasAccountsLabel
					else -> ""
				}
			}
			PaymentType.BPAY -> view.bpayAccountsLabel
			else -> ""

		}).let {
			analyticsController.onMessage(it)
		}
    }
}
