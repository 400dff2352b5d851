/*
 * Runs createJalsaRa on the transaction service for the chosen account ids and date range, and
 * reports its progress through one state flow. Each call emits a refresh, turns loading on, emits
 * done or the caught error, then turns loading off.
 */
package transactionhistory

import androidx.lifecycle.viewModelScope
import app.ui.accounts.ScreenEvent
import com.valnonix.mobilebankingkit.service.TransactionService
import base.BaseViewModel
import org.threeten.bp.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class TransactionHistoryDateRangeSelectViewModel(
    private val transactionService: TransactionService
) : BaseViewModel() {

    /**
     * Starts as not loading. Being a state flow, it gives collectors only the latest value, so
     * quick successive emissions may be skipped.
     */
    private val stateFlow = MutableStateFlow<ScreenEvent>(ScreenEvent.Loading(false))

    fun getStateFlow(): Flow<ScreenEvent> = stateFlow

    fun generatePdfJalsaRa(
        fromDate: LocalDate,
        toDate: LocalDate,
        selectedAccountIds: List<String>
    ) {
        viewModelScope.launch {
            stateFlow.emit(ScreenEvent.Refresh)
        }
        viewModelScope.launch {
            stateFlow.emit(ScreenEvent.Loading(true))
            try {
                transactionService.createJalsaRa(
                    selectedAccountIds,
                    fromDate,
                    toDate
                )
                stateFlow.emit(ScreenEvent.Done)
            } catch (e: Exception) {
                stateFlow.emit(ScreenEvent.ErrorOccurred(e))
            } finally {
                stateFlow.emit(ScreenEvent.Loading(false))
            }
        }
    }
}
