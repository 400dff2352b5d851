/*
 * Drives a bank lookup for an international transfer. It picks the account-detail fields for the
 * destination country, checks the parts of a split bank code, turns the filled search inputs into
 * one find-a-bank request, and writes the chosen bank into a copy of the transfer. All screen
 * state lives in the view. Each asynchronous lookup raises the view's loading flag before
 * subscribing, and its handler lowers it again.
 */
package app.imt.presenter

import io.reactivex.rxkotlin.subscribeBy
import app.auth.OptionalValue
import app.banking.AccountType
import app.banking.InternationalBank
import app.data.FeatureToggles
import io.reactivex.disposables.Disposable
import app.util.TextConcat
import com.valnonix.mobilebankingkit.api.request.imt.FindABankRequest
import com.valnonix.mobilebankingkit.model.imt.Country
import com.valnonix.mobilebankingkit.model.imt.InternationalTransfer
import com.valnonix.mobilebankingkit.service.InternationalTransferService

class BankSearchPresenter(
    private val view: AccountInfoView2,
    private val configProvider: FeatureToggles,
    private val imtService: InternationalTransferService
) : BankTransferContract {

    /**
     * New Zealand dollar transfers skip the country lookup and show their fixed fields at once.
     * Other transfers wait for the destination country, whose account type onCountryLoaded turns
     * into fields.
     */
    override fun loadBanks(transfer: InternationalTransfer) {
        if (imtService.isNewZealandDollarTransfer(transfer)) {
            view.run {
                showNewZealandFields()
                showAccountField()
            }
        } else {
            view.setLoading(true)

            imtService.findCountry(transfer.financialBankDetails.countryCode).subscribeBy(
                ::onBanksError,
                ::onCountryLoaded
            )
        }
    }

    override fun onTransferStateChanged(exists: Boolean) {
        if (!exists) {
            view.setTransfer(null)
        } else {
            view.showNoTransfer()
        }
    }

    /**
     * Copies the transfer with its bank details replaced from the chosen bank and all other fields
     * kept. For New Zealand dollar transfers the account field is the two identifier parts joined,
     * with a missing second part treated as empty. Otherwise bankAccountNumber is used as given,
     * even when null. paymentFlag decides whether the view updates a transfer or is given a new
     * one.
     */
    override fun selectBank(
        transfer: InternationalTransfer,
        paymentFlag: Boolean,
        bank: InternationalBank,
        nzIdentifierPartOne: String?,
        nzIdentifierPartTwo: String?,
        bankAccountNumber: String?
    ) {
        val updatedTransfer = transfer.run {
            copy(
                financialBankDetails = financialBankDetails.copy(
                    bankName = bank.name,
                    bankAccountOrIban = if (imtService.isNewZealandDollarTransfer(transfer))
                        TextConcat.concatText(nzIdentifierPartOne, nzIdentifierPartTwo.orEmpty()).toString()
                    else
                        bankAccountNumber,
                    routingCode = bank.routingCodeHighValue,
                    swiftCode = bank.swiftAddress,
                    bankAddress = bank.bankAddress,
                    city = bank.city,
                    stateProvince = bank.stateProvince,
                    countryCode = bank.countryCode
                )
            )
        }

        if (paymentFlag) {
            view.updateTransfer(updatedTransfer)
        } else {
            view.setTransfer(updatedTransfer)
        }
    }

    /**
     * hideResults and resetResults make these same three calls.
     */
    override fun clearResults() {
        view.run {
            setResultsVisible(false)
            setBankListVisible(false)
            setNoResultsVisible(false)
        }
    }

    /**
     * Returns the subscription so the caller can dispose it. Failures go to onCountryError, which
     * ends loading, shows the error and brings the hint back.
     */
    override fun searchBanks(
        countryCode: String,
        currencyCode: String,
        sortCodeOne: String?,
        sortCodeTwo: String?,
        sortCodeThree: String?,
        sortCodeFour: String?,
        sortCode: String?,
        bankCode: String?,
        bankName: String?,
        swiftCode: String?
    ): Disposable {
        view.run {
            onSearchStarted()
            setLoading(true)
            setHintVisible(false)
        }

        var request = FindABankRequest(
            countryCode = countryCode,
            currencyCode = currencyCode
        )

        // Only the first matching branch shapes the request, in this order: sort code, then bank
        // code, then the four-part code, then name or SWIFT. For example, sortCode "123" with
        // bankName also set sends only "123". With nothing entered, the request holds just the
        // country and currency.
        request = when {
            sortCode != null -> {
                request.copy(
                    swiftOrRoutingCode = sortCode
                )
            }
            bankCode != null -> {
                request.copy(
                    swiftOrRoutingCode = bankCode
                )
            }
            sortCodeOne != null && sortCodeTwo != null && sortCodeThree != null && sortCodeFour != null -> {
                request.copy(
                    swiftOrRoutingCode = sortCodeOne + sortCodeTwo
                )
            }
            bankName != null || swiftCode != null -> {
                request.copy(
                    bankName = bankName,
                    swiftOrRoutingCode = swiftCode
                )
            }
            else -> request
        }

        return imtService.findABank(request).subscribeBy(
            ::onCountryError,
            ::onBanksLoaded
        )
    }

    override fun hideResults() {
        view.run {
            setResultsVisible(false)
            setBankListVisible(false)
            setNoResultsVisible(false)
        }
    }

    /**
     * Checks only when the field loses focus and holds text. Text shorter than the toggle's length
     * shows the error, and nothing here clears it. The other three parts follow the same rule with
     * their own lengths.
     */
    override fun onFirstPartChanged(hasFocus: Boolean, text: String?) {
        if (!hasFocus) {
            if (text != null) {
                if (text.length < configProvider.firstPartLength) {
                    view.showFirstPartError()
                }
            }
        }
    }

    override fun onSecondPartChanged(hasFocus: Boolean, text: String?) {
        if (!hasFocus) {
            if (text != null) {
                if (text.length < configProvider.secondPartLength) {
                    view.showSecondPartError()
                }
            }
        }
    }

    override fun onThirdPartChanged(hasFocus: Boolean, text: String?) {
        if (!hasFocus) {
            if (text != null) {
                if (text.length < configProvider.thirdPartLength) {
                    view.showThirdPartError()
                }
            }
        }
    }

    override fun resetResults() {
        view.run {
            setResultsVisible(false)
            setBankListVisible(false)
            setNoResultsVisible(false)
        }
    }

    override fun onFourthPartChanged(hasFocus: Boolean, text: String?) {
        if (!hasFocus) {
            if (text != null) {
                if (text.length < configProvider.fourthPartLength) {
                    view.showFourthPartError()
                }
            }
        }
    }

    /**
     * Each of the sort-code, bank-code, bank-name and account-number controls stays enabled only
     * while the other three groups are empty. A group counts as entered as soon as any of its
     * values is non-null, even an empty one.
     */
    override fun onFieldsChanged(
        sortCodeOne: String?,
        sortCodeTwo: String?,
        sortCodeThree: String?,
        sortCodeFour: String?,
        sortCode: String?,
        bankCode: String?,
        bankName: String?,
        swiftCode: String?
    ) {
        view.setHintVisible(false)

        val sortCodeEntered = sortCode != null
        val bankCodeEntered = bankCode != null
        val nsntEntered =
            sortCodeOne != null || sortCodeTwo != null || sortCodeThree != null || sortCodeFour != null
        val bankNameEntered = bankName != null || swiftCode != null

        view.setSortCodeEnabled(!bankCodeEntered && !nsntEntered && !bankNameEntered)
        view.setBankCodeEnabled(!sortCodeEntered && !nsntEntered && !bankNameEntered)
        view.setBankNameEnabled(!sortCodeEntered && !bankCodeEntered && !nsntEntered)
        view.setAccountNumberEnabled(!sortCodeEntered && !bankCodeEntered && !bankNameEntered)

        // The split code counts only when every part has its configured length
        val searchEnabled =
            sortCodeOne != null && sortCodeOne.length == configProvider.firstPartLength &&
                    sortCodeTwo != null && sortCodeTwo.length == configProvider.secondPartLength &&
                    sortCodeThree != null && sortCodeThree.length == configProvider.thirdPartLength &&
                    sortCodeFour != null && sortCodeFour.length >= configProvider.fourthPartLength

        // The hint, hidden on entry, returns only when a search could run. That is when sort code,
        // bank code, name or SWIFT is present, or when all four parts are present with parts one
        // to three at exactly their lengths and part four at least its length. With lengths 2, 2,
        // 2, 4, the parts "12", "34", "56", "7890" qualify.
        view.setHintVisible(sortCodeEntered || bankCodeEntered || searchEnabled || bankNameEntered)
    }

    private fun onCountryError(throwable: Throwable) {
        view.run {
            setLoading(false)
            showError(throwable)
            setHintVisible(true)
        }
    }

    /**
     * Any successful search opens the results panel. A non-empty list fills the bank list; an
     * empty one shows the no-results message instead.
     */
    private fun onBanksLoaded(banks: List<InternationalBank>) {
        view.setLoading(false)
        view.setResultsVisible(true)

        if (banks.isNotEmpty()) {
            view.showBanks(banks)
            view.setBankListVisible(true)
        } else {
            view.setNoResultsVisible(true)
        }

        view.setHintVisible(true)
    }

    /**
     * Country lookup failures end loading without showing the error or any fields.
     */
    private fun onBanksError(throwable: Throwable) {
        view.setLoading(false)
    }

    /**
     * Non-IBAN countries get routing and account fields, optional-IBAN countries also get IBAN and
     * SWIFT, and mandatory-IBAN countries get IBAN only. An absent country or any other type
     * leaves the fields unchanged.
     */
    private fun onCountryLoaded(bankCountry: OptionalValue<Country>) {
        view.setLoading(false)

        when (bankCountry.value?.accountType) {
            AccountType.NON_IBAN -> {
                view.showRoutingField()
                view.showAccountField()
            }
            AccountType.IBAN_NON_MANDATORY -> {
                view.run {
                    showIbanField()
                    showSwiftField()
                    showRoutingField()
                    showAccountField()
                }
            }
            AccountType.IBAN_MANDATORY -> {
                view.showIbanField()
            }
            else -> {
                /* no-op */
            }
        }
    }
}
