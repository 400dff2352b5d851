package app.payment2

import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.ConfigurationService
import com.valnonix.mobilebankingkit.service.PaymentConfigService
import com.valnonix.mobilebankingkit.service.PelsaRioService
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * The transaction history pager: which accounts can be swiped through, the current account with
 * the payments it can make, and the header actions (back, search, account settings).
 */
class TransactionHistoryPresenter(
    private val view: PaymentScreen,
    private val configProvider: FeatureToggles,
    private val configurationService: ConfigurationService,
    private val accountService: AccountService,
    private val paymentService: PaymentConfigService,
    private val pelsaRioService: PelsaRioService
) {

    /** The header: back on the left, search in the middle, the account's settings on the right. */
    fun initialize() {
        view.setStartImage(R.drawable.ic_arrow_back)
        view.setCenterImage(R.drawable.ic_search)
        view.setEndImage(R.drawable.ic_settings)
    }

    /**
     * Enhanced (merchant) history needs both the local toggle and the bank's configuration; the
     * first time it is on, its introduction is shown once.
     */
    fun start() {
        val lwcEnabled = configProvider.isLwcEnabled &&
            configurationService.getConfig().transactionHistoryEnhancedEnabled == true
        view.setLoading(lwcEnabled)
        if (lwcEnabled && configProvider.isLwcOnboardingEnabled && !accountService.hasSeenLwcOnboarding()) {
            accountService.markLwcOnboardingDisplayed()
            view.showAdvertisement()
        }
    }

    /** The accounts whose history can be viewed become the pages, in the member's order. */
    fun observeAccount(): Disposable {
        view.showLoading(true)
        return accountService.fetchBasicAccounts().subscribe({ basicAccounts ->
            view.showLoading(false)
            view.showErrors(basicAccounts.mapNotNull { it.accountNumber })
        }, { error ->
            view.showLoading(false)
            Timber.e(error)
            view.close()
        })
    }

    /**
     * Shows [accountNumber]'s page: the account, and the payment options it can be the source of.
     * With none, the pay button explains that the account can't pay.
     */
    fun loadAccount(accountNumber: String): Disposable {
        return accountService.fetchBasicAccount(accountNumber).subscribe({ account ->
            view.showAccount(account)
            val transfer = PaymentMethod.TRANSFER.takeIf { accountService.isTransferEligibleAccount(account) }
            val paySomeone = PaymentMethod.PAY_SOMEONE.takeIf { account.isNppEnabled == true || account.isExternalEnabled == true }
            val bpay = PaymentMethod.BPAY.takeIf { accountService.isBpayAccount(account) }
            val imt = PaymentMethod.IMT.takeIf { account.isInternationalEnabled == true && configProvider.isImtEnabled }
            view.setPaymentType(transfer)
            view.selectPaymentType(paySomeone)
            view.setThirdOption(bpay)
            view.setFourthOption(imt)
            view.setButtonEnabled(listOfNotNull(transfer, paySomeone, bpay, imt).isNotEmpty())
            view.setEnabled(true)
        }, { error ->
            Timber.e(error)
            view.setEnabled(false)
        })
    }

    fun onBackClicked() {
        view.close()
    }

    fun onNextClicked() {
        view.onRetry()
    }

    fun onRefreshClicked() {
        view.clearFields()
    }

    fun onPayOptionClicked(type: PaymentMethod) {
        when (type) {
            PaymentMethod.TRANSFER -> view.navigateBack()
            PaymentMethod.PAY_SOMEONE -> view.hideLoading()
            PaymentMethod.BPAY -> view.showSuccess()
            PaymentMethod.IMT -> view.dismiss()
        }
    }
}
