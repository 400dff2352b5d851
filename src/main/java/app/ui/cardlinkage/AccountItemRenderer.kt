/*
 * Draws one account row by looking up the account at the given index in the shared list and
 * passing it, with the stored context, to CardLinkedAccountListItem.
 */
package app.ui.cardlinkage

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.valnonix.mobilebankingkit.model.cards.CardLinkedAccount

internal class AccountItemRenderer(
    private val context: Context,
    private val list: List<CardLinkedAccount>
) {
    @Composable
    fun RenderAccountItem(scope: LazyItemScope, index: Int) {
        with(scope) {
            CardLinkedAccountListItem(context = context, account = list[index])
        }
    }
}
