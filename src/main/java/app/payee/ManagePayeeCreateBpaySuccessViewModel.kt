/*
 * Validates a new payee and turns the result into a BPAY Payment, publishing progress as a
 * read-only StateFlow for the success screen. pay starts from a fresh loading state, then
 * validates in viewModelScope. A BPayPayee result becomes data, any other result sets
 * hasUnknownTypeError, and an exception is logged and stored as error. clearResult drops only the
 * error fields.
 */
package app.payee

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.logging.Logger
import app.payee2.PayeeCreateSuccessUiState
import app.status2.PaymentType
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.model.payee.bpay.BPayPayee
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.service.ServiceLocator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ManagePayeeCreateBpaySuccessViewModel : BaseViewModel() {
    private val _uiState = MutableStateFlow(PayeeCreateSuccessUiState<Payment>())
    val uiState: StateFlow<PayeeCreateSuccessUiState<Payment>>
        get() = _uiState.asStateFlow()

    fun pay(payee: ManageGenericPayee) {
        // A new state instance rather than copy, so any earlier data or error is discarded before
        // the request starts.
        _uiState.value = PayeeCreateSuccessUiState(isLoading = true)

        viewModelScope.launch {
            try {
                val createdPayee = ServiceLocator.createBranchSearch().validateManagePayee(payee)
                // Only a BPayPayee can be wrapped as a BPAY Payment; any other returned payee type
                // is reported through the unknown-type flag.
                if (createdPayee is BPayPayee) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false, data = Payment(payee = createdPayee, paymentType = PaymentType.BPAY)
                    )
                } else {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false, hasUnknownTypeError = true
                    )
                }
            } catch (e: Exception) {
                Logger.error(e)
                // data is explicitly nulled so the screen falls through to the error branch
                // instead of navigating.
                _uiState.value = _uiState.value.copy(
                    isLoading = false, data = null, error = e
                )
            }
        }
    }

    /**
     * isLoading and data are left unchanged, so a payment already delivered stays in the state
     * after an error is dismissed.
     */
    fun clearResult() {
        _uiState.value = _uiState.value.copy(
            hasUnknownTypeError = false,
            error = null
        )
    }
}
