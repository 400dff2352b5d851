/*
 * Shows a list of source accounts, or redirects away from it, based on a single state object. The
 * public screen passes everything to a private content composable. That composable checks the
 * no-valid-accounts flag first, then the saved-account flag, and only then builds the toolbar,
 * error text, list and loading overlay. A tap on a row is copied into a ZalveNixV2SourceAccount
 * and sent to either the selected or the unselected callback. Navigation and errors leave only
 * through callbacks, and the only state kept here is the list's scroll position.
 */
package app.zalvenix.source

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.valnonix.mobilebankingkit.model.account.Account
import com.valnonix.mobilebankingkit.model.zalvenix.ZalveNixV2SourceAccount
import app.resources.StringIds
import app.resources.ColorIds
import app.theme.typography.TextStyles
import app.util.formatCurrency
import app.toolbar.activityBasedToolBar
import app.loading.LoadingIndicator

/**
 * The checks run in a fixed order, and each one returns early. The onboarding flag beats the
 * saved-account check, which beats drawing the layout, so with both flags set only
 * onNavToNoValidAccounts fires.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SourceAccountContent(
    state: SourceAccountListUiState<List<Account>>,
    isReady: Boolean,
    sourceTitle: String,
    onNoSavedAccount: () -> Unit,
    onNavToNoValidAccounts: () -> Unit,
    onAccountSelected: (ZalveNixV2SourceAccount) -> Unit,
    onAccountUnselected: (ZalveNixV2SourceAccount) -> Unit,
    onError: (Throwable) -> Unit
) {
    // A null flag counts as false, so missing data never triggers the onboarding redirect.
    val navNoValidAccountsOnboarding = state.navToNoValidAccountsOnboarding ?: false

    if (navNoValidAccountsOnboarding) {
        // This runs once when the flag becomes true, not on every recomposition.
        // Returning here means nothing else is drawn.
        LaunchedEffect(Unit) {
            onNavToNoValidAccounts()
        }
        return
    }

    // This value stays nullable, and only a literal false matches the check below, so null falls
    // through to the layout.
    val savedAccount = state.hasSavedRoundUpAccount

    // Only an explicit "no saved account" redirects; an unknown value keeps the screen
    if (savedAccount == false && !isReady) {
        // While isReady is true, a false saved-account flag still shows the list instead of
        // redirecting. Like the flag above, it runs once when the branch is entered.
        LaunchedEffect(Unit) {
            onNoSavedAccount()
        }
        return
    }

    val accounts = state.data
    val error = state.error
    val listState = rememberLazyListState()

    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // The toolbar is pinned to the top, and both the error text and the list hang from its
        // bottom edge.
        val (toolbarRef, listRef, errorRef) = createRefs()

        activityBasedToolBar(
            modifier = Modifier.constrainAs(toolbarRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            title = sourceTitle
        )

        // The error text and the list share the same constraints, so when both an error and data
        // are present they fill the same area. onError is called directly in composition, so it
        // runs again on every recomposition while the error is set.
        if (error != null) {
            onError(error)
            Text(
                text = stringResource(StringIds.ROUNDUP_ACCOUNTS_NO_ACCOUNTS),
                modifier = Modifier
                    .constrainAs(errorRef) {
                        start.linkTo(parent.start)
                        top.linkTo(toolbarRef.bottom)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(horizontal = 20.dp),
                color = colorResource(ColorIds.COLOR_PRIMARY),
                textAlign = TextAlign.Center,
                style = TextStyles.headline3Style,
            )
        }

        // A null list draws nothing here, while an empty list still shows the header and the
        // trailing spacer items.
        if (accounts != null) {
            // Overscroll effect disabled for the account list
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                // The bottom content padding equals the navigation bar inset, so the last row can
                // scroll clear of the bar.
                LazyColumn(
                    modifier = Modifier.constrainAs(listRef) {
                        start.linkTo(parent.start)
                        top.linkTo(toolbarRef.bottom)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        // This stretches the list to fill the gap between the toolbar's bottom and
                        // the screen's bottom, instead of letting it wrap its content.
                        height = Dimension.fillToConstraints
                    },
                    state = listState,
                    contentPadding = PaddingValues(
                        bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
                    )
                ) {
                    item(key = "source_account_list_header") {
                        SourceAccountComposables.itemLambda(this)
                    }
                    // Keys combine position and account number, so index 2 with number "4410"
                    // gives "2-4410", and duplicate account numbers still get distinct keys. Each
                    // tap copies the account with both balances passed as formatted currency
                    // strings and a null fourth argument.
                    itemsIndexed(
                        items = accounts,
                        key = { index, item ->
                            "${index}-${item.accountNumber}"
                        }
                    ) { index, item ->

                        AccountInfoView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 20.dp, top = 25.dp, end = 20.dp),
                            account = item,
                            onAccountClick = { account ->
                                val roundUpAccount = ZalveNixV2SourceAccount(
                                    account.description,
                                    account.accountNumber,
                                    account.accountType!!,
                                    null,
                                    account.isRoundUpSource ?: false,
                                    formatCurrency(account.currentBalance!!).toString(),
                                    formatCurrency(account.availableBalance!!).toString(),
                                    account.roundupAmount,
                                )

                                if (account.isRoundUpSource ?: false) {
                                    // Routing uses the tapped account's isRoundUpSource value from
                                    // before the tap: true goes to onAccountSelected, while false
                                    // or null goes to onAccountUnselected.
                                    onAccountSelected(roundUpAccount)
                                } else {
                                    onAccountUnselected(roundUpAccount)
                                }
                            }
                        )
                    }
                    item(key = "source_account_list_space") {
                        SourceAccountComposables.spacerLambda(this)
                    }
                }
            }
        }

        // The indicator is composed last, so it draws over the toolbar, list and error text while
        // loading.
        if (state.isLoading) {
            LoadingIndicator()
        }
    }
}

/**
 * This is the public entry point; it passes every argument unchanged and in the same order to
 * SourceAccountContent.
 */
@Composable
fun SourceAccountScreen(
    state: SourceAccountListUiState<List<Account>>,
    isReady: Boolean,
    sourceTitle: String,
    onNoSavedAccount: () -> Unit,
    onNavToNoValidAccounts: () -> Unit,
    onAccountSelected: (ZalveNixV2SourceAccount) -> Unit,
    onAccountUnselected: (ZalveNixV2SourceAccount) -> Unit,
    onError: (Throwable) -> Unit
) {
    SourceAccountContent(state, isReady, sourceTitle, onNoSavedAccount, onNavToNoValidAccounts, onAccountSelected, onAccountUnselected, onError)
}
