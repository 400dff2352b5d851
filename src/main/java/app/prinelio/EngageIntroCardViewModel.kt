/*
 * Keeps the intro cards handed to it and publishes them as a read-only StateFlow. Dismissing a
 * card first persists it through the account repository, then republishes a copy of the list with
 * that card marked seen.
 */
package app.prinelio

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.valnonix.mobilebankingkit.model.introcard.IntroCard
import com.valnonix.mobilebankingkit.service.ServiceLocator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class EngageIntroCardViewModel(data: List<IntroCard>) : BaseViewModel() {

    private val cards = data
    private val cardList = mutableStateListOf<IntroCard>()
    private val cardsState = MutableStateFlow<List<IntroCard>>(data)

    init {
        cardList.addAll(data)
    }

    /**
     * The index must be within the card list. The local list changes only after dismissIntroCard
     * returns, so collectors see the update after the persisted dismissal.
     */
    fun diskCacheIntroCardBy(index: Int, id: String) {
        viewModelScope.launch {
            ServiceLocator.createAccountRepository().dismissIntroCard(id)
            // Mark this object has seen
            cardList[index] = cardList[index].copy(isSeen = true)
            cardsState.value = cardList.toList()
        }
    }

    fun observeCards(): StateFlow<List<IntroCard>> = cardsState.asStateFlow()
}
