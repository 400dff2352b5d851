/*
 * Drives a receipt screen for one card. init picks the layout, fetches the member's address in a
 * coroutine and then shows the card's type and masked number. onFinish and showCardDetails pass
 * later actions on to the view.
 */
package app.cards.replace

import app.data.ConfigProvider
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.service.MemberService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReplaceCardReceiptPresenter(
    private val view: ReceiptView,
    private val coroutineContext: CoroutineContext,
    private val configProvider: ConfigProvider,
    private val card: Card,
    private val memberService: MemberService
) : ReceiptPresenter {
    override fun init() {

        if (configProvider.smallLayout)
            view.showSmallLayout()
        else
            view.showFullLayout()

        view.showLoading()
        // The finally block runs on success and on failure, so loading ends and the card details
        // appear even when the address lookup throws.
        CoroutineScope(coroutineContext).launch {
            try {
                val address = memberService.memberAddress()
                // A null address is passed on to the view as null rather than skipped.
                view.showAddress(address?.formatAddress())
            }
            catch(ex: Exception){
                view.showError(ex)
            }
            finally {
                view.setLoading(false)
                view.showCardType(card.type)
                view.showMaskedNumber(card.maskedNumber)
            }
        }


    }

    override fun onFinish() {

        if (configProvider.smallLayout) {
            view.showSmallFinish()
            view.showSmallDone()
        } else
            view.onFinish()

    }

    override fun showCardDetails() {
        view.showCardDetails(card)
    }

}
