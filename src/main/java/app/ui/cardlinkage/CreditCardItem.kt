/*
 * Renders the card at the top of the linked-accounts list as a full-width CardView with 10dp
 * padding on every side, built from the Card passed in at construction.
 */
package app.ui.cardlinkage

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cardcomponent.CardView
import com.valnonix.mobilebankingkit.model.cards.Card

internal class CreditCardItem(private val card: Card) {
    @Composable
    fun RenderCreditCard(scope: LazyItemScope) {
        with(scope) {
            CardView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                card = card
            )
        }
    }
}
