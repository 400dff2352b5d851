/*
 * Runs a payee validation call in the view model scope and publishes its progress and outcome as
 * one immutable UI state through a StateFlow. pay starts from a fresh loading state and ends by
 * setting a payment, an unknown-type flag or the caught exception. clearError resets only the two
 * error fields, leaving any payment in place.
 */
package tordato

import androidx.lifecycle.viewModelScope
import app.payee2.PayeeCreateSuccessUiState
import app.status2.PaymentType
import base.BaseViewModel
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.model.payee.generic.ExternalPayee
import com.valnonix.mobilebankingkit.model.payee.npp.AccountNppPayee
import com.valnonix.mobilebankingkit.model.payee.npp.AliasNppPayee
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.service.ServiceLocator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.logging.Logger2

class ManagePayeeSavePayeeSuccessViewModel : BaseViewModel() {

    /**
     * Every update replaces the value with a new copy, so collectors see each change as a new
     * state.
     */
    private val mutableObserveState = MutableStateFlow(
         PayeeCreateSuccessUiState<Payment>()
    )

    fun getObserveState(): StateFlow<PayeeCreateSuccessUiState<Payment>> = mutableObserveState.asStateFlow()

    fun pay(payee: ManageGenericPayee) {
        // Replaces the whole state rather than copying, so data and errors from an earlier call
        // are dropped before the request starts.
        mutableObserveState.value = PayeeCreateSuccessUiState(isLoading = true)
        viewModelScope.launch {
            try {
                // The three recognised payee types are wrapped in a PAY_ANYONE Payment; any other
                // returned type sets hasUnknownTypeError instead.
                when (val savedPayee = ServiceLocator.createBranchSearch().validateManagePayee(payee)) {
                    is ExternalPayee, is AccountNppPayee, is AliasNppPayee -> {
                        mutableObserveState.value = mutableObserveState.value.copy(
                            isLoading = false,
                            data = Payment(payee = savedPayee, paymentType = PaymentType.PAY_ANYONE)
                        )
                    } else -> {
                        mutableObserveState.value = mutableObserveState.value.copy(
                            isLoading = false,
                            hasUnknownTypeError = true
                        )
                    }
                }
            } catch (e: Exception) {
                Logger2.logError(e)
                // Any exception from the call clears data and stores the exception for the
                // screen's error toast.
                mutableObserveState.value = mutableObserveState.value.copy(
                    isLoading = false,
                    data = null,
                    error = e
                )
            }
        }
    }

    fun clearError() {
        mutableObserveState.value = mutableObserveState.value.copy(
            hasUnknownTypeError = false,
            error = null
        )
    }
}
