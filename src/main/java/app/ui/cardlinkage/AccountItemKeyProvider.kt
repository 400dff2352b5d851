/*
 * Builds each account row's lazy-list key by passing the row index and its account to keyBuilder.
 */
package app.ui.cardlinkage

import com.valnonix.mobilebankingkit.model.cards.CardLinkedAccount

internal class AccountItemKeyProvider(
    private val list: List<CardLinkedAccount>,
    private val keyBuilder: (Int, CardLinkedAccount) -> Any
) {
    fun getItemKey(index: Int): Any {
        return keyBuilder(index, list[index])
    }
}
