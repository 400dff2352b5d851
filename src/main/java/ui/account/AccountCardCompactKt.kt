/*
 * Draws a tappable account card for lists: a rounded, elevated card whose color, icon and balance
 * texts come from the uiState that AccountBasicInteractor supplies for the given account. The left
 * column stacks the name, an optional subtitle and two balances, and a 48 dp icon sits on the
 * right. The showSubtitle flag drives both the interactor's showNickname input and whether the
 * subtitle row is composed, so the two stay in step. Taps pass through NoDoubleClickComposable and
 * report the card's own account to the caller.
 */
package ui.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.NoDoubleClickComposable
import app.resources.DimenResources
import app.theme.typography.TextStyles
import com.valnonix.mobilebankingkit.model.account.AccountBasicData

/**
 * Compact account card item for a listing of accounts.
 *
 * @param modifier Modifier applied to the card.
 * @param account Account whose content is shown in the card.
 * @param showSubtitle Whether to show the sub-title
 * @param elevation Elevation of the card, default is 6 dp.
 * @param onClick Click listener, must get an [AccountBasicData] for the UI to know which was the
 * account that received the click event
 */
@Composable
fun AccountCardCompact(
    modifier: Modifier = Modifier,
    account: AccountBasicData,
    showSubtitle: Boolean = false,
    elevation: Dp = 6.dp,
    onClick: ((AccountBasicData) -> Unit)? = null
) {
    // Only account and showNickname are passed, so codes and clearedCodes take whatever the
    // interactor uses when they are omitted, unlike AccountBasicView, which always supplies both
    // lists.
    AccountBasicInteractor(
        account = account,
        showNickname = showSubtitle
    ) { uiState ->
        Card(
            modifier = modifier,
            shape = RoundedCornerShape(dimensionResource(DimenResources.cardCornerRadius)),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(uiState.accountType.actionBackgroundColor)
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = elevation
            ),
        ) {
            // The callback is wrapped so that it receives the account bound to this card. With a
            // null onClick the tap still reaches the wrapper, but the safe call does nothing.
            NoDoubleClickComposable(
                onClick = {
                    onClick?.invoke(account)
                },
                behavior = ripple(bounded = false),
            ) {
                Row(
                    modifier = Modifier
                        .heightIn(min = 106.dp)
                        .padding(horizontal = 20.dp, vertical = 14.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1f gives the text column all the width left after the 48 dp icon, so
                    // long names and balances ellipsize rather than pushing the icon out of the
                    // row.
                    Column(
                        modifier = Modifier
                            .weight(1f),
                        verticalArrangement = Arrangement.SpaceEvenly,
                    ) {
                        // The name may wrap to two lines before ellipsizing, while every other
                        // line is capped at one. A null name shows as an empty string.
                        Text(
                            text = account.name ?: "",
                            modifier = Modifier
                                .padding(top = 5.dp),
                            style = TextStyles.headline4Style,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            color = colorResource(uiState.accountType.textColor),
                        )
                        // The subtitle text is only composed when showSubtitle is true; otherwise
                        // uiState.subtitle is never read here.
                        if (showSubtitle) {
                            Text(
                                text = uiState.subtitle,
                                modifier = Modifier
                                    .padding(top = 5.dp),
                                style = TextStyles.captionStyle,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                color = colorResource(uiState.accountType.iconColor)
                            )
                        }
                        Text(
                            text = uiState.topBalance,
                            modifier = Modifier
                                .padding(top = 5.dp),
                            style = TextStyles.labelStyle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            color = colorResource(uiState.accountType.textColor)
                        )
                        // Like the subtitle, the lower balance uses the account type's icon color.
                        // This sets it apart from the name and the top balance, which both use the
                        // type's text color.
                        Text(
                            text = uiState.bottomBalance,
                            modifier = Modifier
                                .padding(top = 1.dp),
                            style = TextStyles.captionStyle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            color = colorResource(uiState.accountType.iconColor)
                        )
                    }
                    Image(
                        painter = painterResource(uiState.accountType.payIcon),
                        contentDescription = account.name,
                        modifier = Modifier
                            .size(48.dp),
                        contentScale = ContentScale.FillWidth
                    )

                }
            }
        }
    }
}
