/*
 * Renders the favourite-accounts card and picks one of three layouts from an optional error and a
 * list of accounts. FavouriteAccountView is the only public entry point. An error that is not a
 * StateException gives a retry card. An empty list gives a setup prompt. Otherwise the account
 * list card is shown. The list card also takes the error, so a StateException there adds the
 * EncryptedError banner and removes the settings shortcuts. Each callback is nullable, and a tap
 * whose callback is null does nothing.
 */
package app.favourite

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.home.widget.FavouriteAccount
import app.resources.R
import app.theme.typography.TextStyles
import exceptions.StateException
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import ui.account.AccountCardCompact
import ui.text.LinkTextView
import ui.buttons.solidButton

/**
 * Card with its own error background and 1dp border, holding a single horizontally centred icon.
 * It is reached only from FavouriteAccountListView when that view gets a non-null error, which
 * through FavouriteAccountView can only be a StateException.
 */
@Composable
private fun EncryptedError() {

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius)),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(R.color.encrypted_error_background)
        ),
        border = BorderStroke(1.dp, colorResource(R.color.encrypted_error_border))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(R.drawable.favourite_settings_icon),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 1.dp),
            )
        }
    }
}

/**
 * Renders an error card that indicates no favourite accounts could be loaded and prompts the user
 * to retry by pressing a link.
 *
 * @param modifier applied to the root card
 * @param onRetry invoked when the retry link is clicked
 */
@Composable
private fun FavouriteAccountErrorView(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 20.dp, vertical = 10.dp),
    onRetry: (() -> Unit)? = null
) {

    // Kept in a local so the click lambda below calls it through a safe call; when no retry
    // handler is given, clicking the link does nothing.
    val onRetryAction = onRetry

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius)),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(R.color.card_background)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp),
        border = null
    ) {

        // Card content is a ColumnScope, so this message and the retry link below stack vertically
        // without an explicit Column. The 40dp top padding here and the 40dp bottom padding on the
        // link set the card's height.
        Text(
            text = stringResource(R.string.favourite_accounts_error),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 40.dp, bottom = 0.dp, end = 20.dp),
            color = colorResource(R.color.title_text),
            textAlign = TextAlign.Center,
            style = TextStyles.emphasisStyle
        )

        // The whole full-width row is clickable, not just the text, and indication = null removes
        // the ripple. The interaction source is remembered so it stays the same across
        // recompositions.
        LinkTextView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 5.dp, bottom = 40.dp, end = 20.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onRetryAction?.invoke() },
            alignment = Arrangement.Center,
            text = stringResource(R.string.retry),
            style = TextStyles.buttonStyle,
            leadingIconRes = R.drawable.retry_icon
        )
    }
}

/**
 * Displays a placeholder card encouraging the customer to configure their favourite accounts,
 * including a settings icon and a call-to-action button.
 *
 * @param modifier applied to the root card
 * @param onClick invoked when the settings icon or the call-to-action button is tapped
 */
@Composable
private fun FavouriteAccountSettingView(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // Used when there is no error that needs a retry and the list is empty, including when the
    // error is a StateException.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius)),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(R.color.card_background)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp),
        border = null
    ) {

        // weight(1f) on the title takes all free width, which pushes the settings icon to the end
        // of the row.
        Row(
            modifier = Modifier.padding(start = 20.dp, top = 15.dp, bottom = 15.dp, end = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.favourite_accounts_title),
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.title_text),
                style = TextStyles.labelStyle
            )

            // Shares onClick with the button below, so both entry points open the same settings
            // action.
            Image(
                painter = painterResource(R.drawable.favourite_settings_icon),
                contentDescription = null,
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onClick?.invoke() },
            )
        }

        Text(
            text = stringResource(R.string.favourite_accounts_setting_description),
            modifier = Modifier.padding(start = 20.dp, top = 0.dp, bottom = 0.dp, end = 20.dp),
            color = colorResource(R.color.description_text),
            style = TextStyles.emphasisStyle
        )

        // Full-width button with 20dp padding on every side, placed last in the card.
        solidButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            text = stringResource(R.string.favourite_accounts_setting_action),
            onClick = { onClick?.invoke() }
        )
    }
}

/**
 * Draws the title row, an optional error banner, the animated account cards and a bottom row of
 * links. Any non-null error (a StateException when called from FavouriteAccountView) hides both
 * settings shortcuts but keeps the Manage link.
 */
@Composable
private fun FavouriteAccountListView(
    modifier: Modifier = Modifier,
    error: Throwable? = null,
    accounts: List<FavouriteAccount> = emptyList(),
    onSettings: (() -> Unit)? = null,
    onAccountSelected: ((AccountBasicData) -> Unit)? = null,
    onManage: (() -> Unit)? = null,
) {

    // Starts false so that on the first frame every AnimatedVisibility sees false. The effect then
    // sets it to true, and that change plays the enter animation. The flag never goes back to
    // false, so cards added later are composed already visible and appear without the enter
    // animation.
    var showEncryptedError by remember { mutableStateOf(false) }
    // Reveal the account cards with their enter animation once composed.
    LaunchedEffect(Unit) {
        showEncryptedError = true
    }
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius)),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(R.color.card_background)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp),
        border = null
    ) {

        Row(
            modifier = Modifier.padding(start = 20.dp, top = 15.dp, bottom = 15.dp, end = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.favourite_accounts_title),
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.title_text),
                style = TextStyles.labelStyle
            )

            // The settings icon appears only when there is no error.
            if (error == null) {
                val invokeOnSettings = onSettings

                Image(
                    painter = painterResource(R.drawable.favourite_settings_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .width(32.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { invokeOnSettings?.invoke() },
                )
            } else {

                // A 32dp spacer takes the place of the 32dp icon, so the title keeps the same
                // width whether or not the icon is shown.
                Spacer(modifier = Modifier.width(32.dp))
            }
        }

        // animateContentSize smooths the height change as the cards expand in.
        Column(
            modifier = Modifier
                .animateContentSize()
                .padding(start = 20.dp, top = 0.dp, bottom = 0.dp, end = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The banner sits above the cards with a 10dp gap.
            if (error != null) {

                EncryptedError()
                Spacer(modifier = Modifier.height(10.dp))
            }

            // key ties each card's state to its AccountBasicData rather than to its position, so
            // reordering the list moves a card's animation state with it.
            accounts.forEachIndexed { index, account ->
                key(account.account) {
                    // The delay staggers the cards. Index 0 starts at 0ms, index 2 at 300ms and
                    // ends at 1000ms. Only scaleIn and fadeIn carry the tween and delay.
                    // expandVertically uses its default spec, so each card's space opens right
                    // away while its content scales and fades in later.
                    AnimatedVisibility(
                        visible = showEncryptedError,
                        modifier = Modifier,
                        enter = scaleIn(
                            animationSpec = tween(
                                durationMillis = 700,
                                delayMillis = index * 150
                            ),
                            initialScale = 0.6f,
                        ) + expandVertically(
                            expandFrom = Alignment.Top
                        ) + fadeIn(
                            animationSpec = tween(
                                durationMillis = 700,
                                delayMillis = index * 150,
                                easing = FastOutSlowInEasing
                            ),
                        )
                    ) {

                        // The click passes the card's AccountBasicData to onAccountSelected. If
                        // that callback is null, the click is ignored.
                        AccountCardCompact(
                            account = account.account,
                            onClick = {
                                onAccountSelected?.invoke(account.account)
                            }
                        )
                    }

                    // This spacer sits outside AnimatedVisibility, so the 10dp gaps are present
                    // before the cards appear. It also follows the last card, which combined with
                    // the 4dp spacer below leaves 14dp before the link row.
                    Spacer(modifier = Modifier.height(10.dp))
                }
            }

            Spacer(modifier = Modifier.height(4.dp))
        }

        // Without an error, the settings and Manage links each have weight 1f and split the row in
        // half, aligned start and end. With an error, only the Manage link remains; it fills the
        // row and stays aligned to the end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 0.dp, bottom = 0.dp, end = 16.dp),
        ) {
            if (error == null) {
                val invokeOnSettings = onSettings

                // The 48dp height minus the 14dp bottom padding leaves 34dp for the link content;
                // the whole weighted half is the tap target.
                LinkTextView(
                    modifier = Modifier
                        .height(48.dp)
                        .weight(1f)
                        .padding(bottom = 14.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { invokeOnSettings?.invoke() },
                    style = TextStyles.buttonStyle,
                    alignment = Arrangement.Start,
                    text = stringResource(R.string.favourite_accounts_settings_link),
                    leadingIconRes = R.drawable.settings_link_icon
                )
            }

            // Manage is shown whether or not there is an error.
            val invokeOnManage = onManage

            LinkTextView(
                modifier = Modifier
                    .height(48.dp)
                    .weight(1f)
                    .padding(bottom = 14.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { invokeOnManage?.invoke() },
                style = TextStyles.buttonStyle,
                alignment = Arrangement.End,
                text = stringResource(R.string.favourite_accounts_manage),
                trailingIconRes = R.drawable.manage_link_icon
            )
        }
    }
}

/**
 * The public entry point. By default it fills the width with 20dp horizontal and 10dp vertical
 * padding, and that modifier is passed unchanged to whichever card is chosen.
 */
@Composable
fun FavouriteAccountView(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 20.dp, vertical = 10.dp),
    accounts: List<FavouriteAccount> = emptyList(),
    error: Throwable? = null,
    onSettings: (() -> Unit)? = null,
    onAccountSelected: ((AccountBasicData) -> Unit)? = null,
    onManage: (() -> Unit)? = null,
    onRetry: (() -> Unit)? = null,
) {
    // The cases are checked in order, so the error test comes before the emptiness test. For
    // example, a StateException with no accounts skips the first case and shows the setup prompt,
    // while a StateException with two accounts shows the list with the banner. Any other error
    // shows the retry card even if accounts are present.
    when {
        error != null && error !is StateException -> {
            val invokeOnRetry = onRetry

            // onRetry is wrapped in a non-null lambda, so the retry link is always clickable, but
            // it does nothing when onRetry is null.
            FavouriteAccountErrorView(
                modifier = modifier,
                onRetry = { invokeOnRetry?.invoke() }
            )
        }

        accounts.isEmpty() -> {
            FavouriteAccountSettingView(
                modifier = modifier,
                onClick = onSettings
            )
        }

        else -> {
            // Only here are accounts and a possibly non-null error passed on together.
            FavouriteAccountListView(
                modifier = modifier,
                error = error,
                accounts = accounts,
                onSettings = onSettings,
                onAccountSelected = onAccountSelected,
                onManage = onManage
            )
        }
    }
}
