package app.imt.presenter

import app.banking.InternationalBank
import com.valnonix.mobilebankingkit.model.imt.InternationalTransfer

/**
 * The international bank search screen as BankSearchPresenter drives it.
 */
interface AccountInfoView2 {
    fun setLoading(loading: Boolean)

    fun showNewZealandFields()

    fun showAccountField()

    fun showRoutingField()

    fun showIbanField()

    fun showSwiftField()

    fun setTransfer(transfer: InternationalTransfer?)

    fun updateTransfer(transfer: InternationalTransfer)

    fun showNoTransfer()

    fun onSearchStarted()

    fun setHintVisible(visible: Boolean)

    fun setResultsVisible(visible: Boolean)

    fun setBankListVisible(visible: Boolean)

    fun setNoResultsVisible(visible: Boolean)

    fun showBanks(banks: List<InternationalBank>)

    fun showFirstPartError()

    fun showSecondPartError()

    fun showThirdPartError()

    fun showFourthPartError()

    fun setSortCodeEnabled(enabled: Boolean)

    fun setBankCodeEnabled(enabled: Boolean)

    fun setBankNameEnabled(enabled: Boolean)

    fun setAccountNumberEnabled(enabled: Boolean)

    fun showError(throwable: Throwable)
}
