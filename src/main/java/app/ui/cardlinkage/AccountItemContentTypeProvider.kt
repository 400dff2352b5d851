/*
 * Returns null as the content type for every in-range index, so all account rows share one type.
 */
package app.ui.cardlinkage

import com.valnonix.mobilebankingkit.model.cards.CardLinkedAccount

internal class AccountItemContentTypeProvider(private val list: List<CardLinkedAccount>) {
    fun getItemContentType(index: Int): Any? {
        list[index]
        return null
    }
}
