/*
 * Drives the card replacement confirmation screen through its view. Initialization loads the
 * member address in a coroutine and enables confirm only if that succeeds. Tapping terms either
 * opens the terms for acceptance or goes straight to termsConditionsAccepted, which calls the card
 * service and reports the replaced card or the error. Loading and the confirm button are toggled
 * around each step, and onDismissLoading undoes the state set by the terms tap.
 */
package replacecard.confirm

import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.service.CardService
import com.valnonix.mobilebankingkit.service.MemberService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReplaceCardConfirmPresenter(
    private val view: ReplaceCardConfirmView,
    private val coroutineContext: CoroutineContext,
    private val card: Card,
    private val cardService: CardService,
    private val memberService: MemberService,
    private val configProvider: FeatureToggles
) : ReplaceCardConfirmContract {

    override fun init() {
        view.setLoading(true)

        if (configProvider.isTermsEnabled) view.showTerms()

        // The card type is shown in both outcomes, but only a loaded address enables confirm; the
        // finally block ends loading and enables interaction either way.
        CoroutineScope(coroutineContext).launch {
            try {
                val address = memberService.memberAddress()
                view.showCardType(card.type)
                view.showAddress(address?.formatAddress())
                view.setConfirmEnabled(true)
            } catch (throwable: Exception) {
                view.showError(throwable)
                view.showCardType(card.type)
                view.setConfirmEnabled(false)
            } finally {
                view.setLoading(false)
                view.setInteractive(true)
            }
        }
    }

    override fun onCancel() {
        view.openUpdateAddress()
    }

    override fun onTermsConditionsClicked() {
        view.setLoading(true)
        view.setConfirmEnabled(false)

        if (configProvider.isTermsAcceptanceRequired) view.openTerms()
        else termsConditionsAccepted()
    }

    override fun onDismissLoading() {
        view.setLoading(false)
        view.setConfirmEnabled(true)
    }

    override fun termsConditionsAccepted() {
        // Passes true to replaceCard, and resets loading and confirm before the result or the
        // error reaches the view.
        CoroutineScope(coroutineContext).launch {
            try {
                val replacedCard = cardService.replaceCard(card, true)
                view.setLoading(false)
                view.setConfirmEnabled(true)
                view.onCardReplaced(replacedCard)
            } catch (e: Exception) {
                view.setLoading(false)
                view.setConfirmEnabled(true)
                view.showError(e)
            }
        }
    }
}
