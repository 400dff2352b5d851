/*
 * Builds the screen that lists the accounts linked to a card: a toolbar above one lazy list
 * holding the card view, a header, one row per account and, only when its resource text is
 * non-empty, a disclaimer. DisplayCardLinkedAccountsScreen is the public entry and forwards to the
 * private CardLinkedAccountsScreen. That screen wraps each kind of list row in a small helper
 * class from this package. Account rows are drawn by CardLinkedAccountListItem, which the row
 * renderer calls with only the context and account, so the default label is used.
 */
package app.ui.cardlinkage

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.model.cards.CardLinkedAccount
import app.resources.DrawableIds
import app.resources.Flags
import app.resources.ResourceIds
import app.resources.StringIds
import app.theme.typography.TextStyles
import app.toolbar.activityBasedToolBar
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.colorResource

@Composable
fun CardLinkedAccountListItem(
    s: String = stringResource(id = ResourceIds.defaultAccountLabel),
    context: Context,
    account: CardLinkedAccount
) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(top = 17.dp)
    ) {
        // IntrinsicSize.Min makes the row as tall as its tallest child, so the text column's
        // fillMaxHeight and centred arrangement line up with the 48dp icon.
        Row(
            Modifier
                .height(IntrinsicSize.Min)
                .padding(
                    start = 40.dp,
                    end = 20.dp
                ), verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = DrawableIds.linkedAccountIcon),
                modifier = Modifier.size(48.dp, 48.dp),
                alignment = Alignment.Center,
                contentDescription = null
            )
            Column(
                Modifier
                    .fillMaxHeight()
                    .padding(start = 20.dp),
                verticalArrangement = Arrangement.Center
            ) {
                // A null account name shows as an empty line rather than being skipped.
                Text(
                    text = account.accName ?: "",
                    style = TextStyles.headline4Style,
                    color = colorResource(id = StringIds.primaryTextColor)
                )
                Text(
                    text = context.getString(
                        ResourceIds.accountLabelWithNumber,
                        s,
                        account.accNumber
                    ),
                    style = TextStyles.buttonStyle,
                    color = colorResource(id = StringIds.secondaryTextColor),
                    modifier = Modifier.padding(top = 2.dp)
                )
                // The relationships line appears only when the boolean resource flag is on and the
                // account has a non-null value; otherwise the column ends after the number line.
                if (booleanResource(id = Flags.showAccountRelationships) && account.relationships != null) {
                    Text(
                        text = account.relationships,
                        style = TextStyles.buttonStyle,
                        color = colorResource(id = StringIds.secondaryTextColor),
                        modifier = Modifier.padding(top = 2.dp)
                    )
                }
            }
        }
        // A divider is drawn below every row, the last included, inset 20dp on both sides.
        Divider(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    top = 17.dp,
                    end = 20.dp
                ), thickness = 1.dp, color = colorResource(id = StringIds.dividerColor)
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CardLinkedAccountsScreen(
    context: Context,
    list: List<CardLinkedAccount>,
    title: String,
    card: Card
) {
    // Read here because stringResource is composable and the LazyColumn builder lambda is not.
    val disclaimer = stringResource(id = ResourceIds.cardLinkedAccountsDisclaimer)
    Column(
        Modifier
            .fillMaxSize()
            .background(colorResource(id = StringIds.screenBackgroundColor))
    ) {
        activityBasedToolBar(
            modifier = Modifier.fillMaxWidth(),
            title = title
        )
        // Disables the overscroll effect for the list
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            // The bottom content padding equals the navigation bar inset, so the last item can
            // scroll clear of the system bar.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(
                    bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
                )
            ) {
                // These fixed keys cannot clash with account keys, which always start with the row
                // index digits.
                item(key = "credit_card_view") {
                    CreditCardItem(card).RenderCreditCard(this)
                }
                item(key = "header_title") {
                    CardLinkedAccountsSingletons.`lambda-1`(this)
                }
                // One row per account. Key, content type and content all index into the same list,
                // so count must stay list.size or the lookups throw.
                items(
                    count = list.size,
                    key = AccountItemKeyProvider(list, ::buildItemKey)::getItemKey,
                    contentType = AccountItemContentTypeProvider(list)::getItemContentType,
                    itemContent = { index ->
                        AccountItemRenderer(context, list).RenderAccountItem(this, index)
                    })
                // When the resource resolves to an empty string, no disclaimer item is added at
                // all.
                if (disclaimer.isNotEmpty()) {
                    item(key = "disclaimer_text") {
                        DisclaimerTextItem(disclaimer).RenderDisclaimer(this)
                    }
                }
            }
        }
    }
}

// Falls back to the index alone when the account has no number
private fun buildItemKey(i: Int, item: CardLinkedAccount): Any {
    // Keys must be unique within a LazyColumn, and the index prefix keeps them so even when two
    // accounts share a number. For example, index 2 with number 1234 gives 2-1234, and with a null
    // number gives 2-.
    return "$i-${item.accNumber ?: ""}"
}

@Composable
fun DisplayCardLinkedAccountsScreen(
    context: Context,
    list: List<CardLinkedAccount>,
    title: String,
    card: Card
) {
    // Public wrapper that passes its arguments unchanged to the private screen.
    CardLinkedAccountsScreen(context, list, title, card)
}
