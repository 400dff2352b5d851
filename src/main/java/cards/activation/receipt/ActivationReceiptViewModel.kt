/*
 * Holds the receipt screen's state in a MutableStateFlow that observeUiState exposes read-only.
 * onCardLoaded must run first: it stores the card that fetchCardControls reads and may turn on the
 * action button. fetchCardControls then loads the card again and ends with data, navBackToCard or
 * error set, and resetUiState clears all of them.
 */
package cards.activation.receipt

import androidx.lifecycle.viewModelScope
import app.data.FeatureToggles
import base.BaseViewModel
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.service.ServiceLocator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger

class ActivationReceiptViewModel: BaseViewModel() {

    private val uiState = MutableStateFlow(ActivationReceiptUiState<Card>())

    /**
     * If fetchCardControls runs before onCardLoaded, reading this throws
     * UninitializedPropertyAccessException inside the try block, and the catch turns it into the
     * error state.
     */
    private lateinit var currentCard: Card
    private val featureFlags = FeatureToggles.getInstance()

    fun fetchCardControls() {
        // isLoading is set before the coroutine starts, so the screen shows the indicator at once.
        uiState.value = uiState.value.copy(isLoading = true)
        viewModelScope.launch() {
            try {
                val card = ServiceLocator.getCryptoService().getCard(currentCard.number)
                // Any one of three conditions sends the user back to the card: the toggle is off,
                // the service returns null, or the card has no control groups.
                if (!featureFlags.isCardControlsEnabled() || card == null || card.controlGroups.isEmpty()) {
                    uiState.value = uiState.value.copy(isLoading = false, navBackToCard = true)
                } else {
                    uiState.value = uiState.value.copy(isLoading = false, data = card)
                }
            } catch (e: Exception) {
                Logger.log(e)
                uiState.value = uiState.value.copy(isLoading = false, error = e)
            }
        }
    }

    fun onCardLoaded(card: Card) {
        currentCard = card
        ServiceLocator.getCryptoService().invalidateCardsCache()
        // Both the button toggle and a non-empty controlGroups are needed; otherwise
        // showActionButton keeps its previous value.
        if (featureFlags.isCardControlsButtonEnabled() && card.controlGroups.isNotEmpty()) {
            uiState.value = uiState.value.copy(showActionButton = true)
        }
    }

    fun observeUiState() = uiState.asStateFlow()

    /**
     * Clears the one-shot flags once the screen has acted on them, error included.
     */
    fun resetUiState() {
        uiState.value = uiState.value.copy(
            isLoading = false,
            error = null,
            showActionButton = false,
            data = null,
            navBackToCard = false
        )
    }
}
