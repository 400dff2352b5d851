/*
 * Runs a card limit reduction and exposes its progress as a StateFlow of LoadState. A confirm
 * click sets Loading(true), launches the service flow in viewModelScope and turns each emitted
 * response into Success through an inner collector. An exception becomes Error. A finally block
 * resets any leftover Loading to Loading(false), so the screen is not left busy, and a null card
 * sets Error without calling the service.
 */
package cards.reducelimit

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.valnonix.mobilebankingkit.api.response.card.CardLimitReductionResponse
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.service.CardService
import com.valnonix.mobilebankingkit.service.LoadState
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReduceCardLimitViewModel(
    private val cardService: CardService
): BaseViewModel() {

    /**
     * The state starts as Loading(false), which the code uses for no request in flight.
     */
    private val mutableState: MutableStateFlow<LoadState<CardLimitReductionResponse>> =
        MutableStateFlow(LoadState.Loading(false))
    val reductionState: StateFlow<LoadState<CardLimitReductionResponse>>
        get() = mutableState

    /**
     * let returns the launched Job, which is never null, so the elvis branch runs only when card
     * is null.
     */
    fun reduceCardLimitButtonConfirmClicked(amount: Double, card: Card?) {
        card?.let { availableCard ->
            mutableState.value = LoadState.Loading(true)

            viewModelScope.launch {
                try {
                    cardService.reduceCardLimitEndToEnd(availableCard, amount)
                        .collect(ReductionResultCollector())
                } catch (e: Exception) {
                    mutableState.value = LoadState.Error(e)
                } finally {
                    // Reset a still-pending loading state, even if the coroutine was cancelled
                    withContext(NonCancellable) {
                        // Only a leftover Loading is reset, and a Success or Error set earlier is
                        // kept. If the flow completes without emitting, the result is
                        // Loading(false).
                        if (mutableState.value is LoadState.Loading) {
                            mutableState.value = LoadState.Loading(false)
                        }
                    }
                }
            }
        } ?: showReductionError()
    }

    /**
     * The collector is inner so it can write the outer mutableState. Each emission replaces the
     * previous one, so the last response wins.
     */
    private inner class ReductionResultCollector: FlowCollector<CardLimitReductionResponse> {
        override suspend fun emit(value: CardLimitReductionResponse) {
            handleResponse(value)
        }

        private fun handleResponse(response: CardLimitReductionResponse) {
            mutableState.value = LoadState.Success(response)
        }
    }

    private fun showReductionError() {
        mutableState.value = LoadState.Error(Exception("Something went wrong. Try again later"))
    }
}
