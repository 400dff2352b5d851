package app.imt.presenter

import app.banking.InternationalBank
import com.valnonix.mobilebankingkit.model.imt.InternationalTransfer
import io.reactivex.disposables.Disposable

/**
 * What the international bank search screen asks of BankSearchPresenter.
 */
interface BankTransferContract {
    fun loadBanks(transfer: InternationalTransfer)

    fun onTransferStateChanged(exists: Boolean)

    fun selectBank(
        transfer: InternationalTransfer,
        paymentFlag: Boolean,
        bank: InternationalBank,
        nzIdentifierPartOne: String?,
        nzIdentifierPartTwo: String?,
        bankAccountNumber: String?
    )

    fun clearResults()

    fun searchBanks(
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
    ): Disposable

    fun hideResults()

    fun resetResults()

    fun onFirstPartChanged(hasFocus: Boolean, text: String?)

    fun onSecondPartChanged(hasFocus: Boolean, text: String?)

    fun onThirdPartChanged(hasFocus: Boolean, text: String?)

    fun onFourthPartChanged(hasFocus: Boolean, text: String?)

    fun onFieldsChanged(
        sortCodeOne: String?,
        sortCodeTwo: String?,
        sortCodeThree: String?,
        sortCodeFour: String?,
        sortCode: String?,
        bankCode: String?,
        bankName: String?,
        swiftCode: String?
    )
}
