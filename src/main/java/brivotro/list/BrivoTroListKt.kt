/*
 * Renders the pending joint accounts screen from a view model's UI state, which carries a nullable
 * list `data`, an `isLoading` flag and an `error`. BrivoTroListScreen collects that state and uses
 * a ConstraintLayout to pin a toolbar at the top. Below the toolbar it shows a lazy list of rows,
 * an empty-state message, or nothing, and lays a progress indicator over that area while loading.
 * Each row comes from BrivoTroListItem; tapping it starts PendingJointAccountDetailsActivity with
 * the row's jointAccountId as an extra, and errors surface as a short toast.
 */
package brivotro.list

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.toolbar.ToolBar as AppBarScaffold
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.api.response.account.ProposedPendingJointAccount
import com.valnonix.mobilebankingkit.ui.accounts.brivotro.details.PendingJointAccountDetailsActivity
import app.auth.ErrorResponse
import android.widget.Toast
import widgets.ProgressIndicator
import app.theme.typography.TextStyles.body1Style as Body1
import app.theme.typography.TextStyles.body2Style as Body2
import app.theme.typography.TextStyles.headline4Style as Headline4
import app.theme.typography.TextStyles.subtitleStyle as Subtitle2

/**
 * Composable view for the Pending Joint Accounts List screen.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BrivoTroListScreen(
    activityContext: Context,
    title: String,
    viewModel: BrivoTroListViewModel
) {
    // The state is collected only while the lifecycle is at least STARTED, and each new emission
    // recomposes the whole screen.
    val statefulUiState by viewModel.getUiState.collectAsStateWithLifecycle()

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.screen_background))
    ) {
        // The three references let the content and the loader anchor to the toolbar's bottom edge
        // instead of overlapping it.
        val (appBar, content, loader) = createRefs()

        AppBarScaffold(
            modifier = Modifier.constrainAs(appBar) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            title = title
        )

        // Picks one of three outcomes for the content area. A non-empty list shows rows. A null or
        // empty list with isLoading false and error null shows the empty message. A null or empty
        // list while loading or after an error leaves the area blank, so the loader or the toast
        // stands alone.
        statefulUiState.data.let { currentList ->
            if (!currentList.isNullOrEmpty()) {
                // Disable the overscroll effect for the list
                CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                    LazyColumn(
                        modifier = Modifier.constrainAs(content) {
                            top.linkTo(appBar.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                            // With fillToConstraints the list's height is exactly the gap between
                            // the toolbar and the bottom of the parent, which gives LazyColumn a
                            // bounded height to scroll within.
                            height = Dimension.fillToConstraints
                        },
                        contentPadding = PaddingValues(
                            bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
                        )
                    ) {

                        // This fixed-key item adds one line of empty-text height above the first
                        // account row.
                        item(key = "pending_list_header") {
                            Text(text = "")
                        }

                        // A null jointAccountId falls back to the row's index as its key, so
                        // that row keeps a stable key between recompositions.
                        // LazyColumn keys must be unique, so two items with the same non-null id
                        // would clash.
                        itemsIndexed(
                            items = currentList,
                            key = { index, item -> item.jointAccountId?.toString() ?: index }
                        ) { _, currentItem ->
                            BrivoTroListItem(
                                account = currentItem,
                                onClick = {
                                    val nextIntent = Intent(
                                        activityContext,
                                        PendingJointAccountDetailsActivity::class.java
                                    ).apply {
                                        // The id is handed on under the extra key
                                        // "pendingJointAccountId".
                                        putExtra("pendingJointAccountId", currentItem.jointAccountId)
                                    }
                                    activityContext.startActivity(nextIntent)
                                }
                            )
                        }
                    }
                }
            } else if (!(statefulUiState.isLoading || statefulUiState.error != null)) {
                // Only show the empty list message when not loading and no error occurred
                EmptyListScreen(
                    Modifier
                        .constrainAs(content) {
                            // Only the top is constrained, so the empty message wraps its height
                            // and sits just below the toolbar rather than being vertically
                            // centred.
                            top.linkTo(appBar.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .padding(start = 40.dp, end = 40.dp)
                )
            }
        }

        // Show loading overlay
        if (statefulUiState.isLoading) {
            // Declared after the content, so it draws on top of it; because it is linked to the
            // same bounds below the toolbar, the toolbar stays visible while loading.
            ProgressIndicator(
                modifier = Modifier.constrainAs(loader) {
                    top.linkTo(appBar.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
            )
        }

        // Show error message if fetch failed
        statefulUiState.error?.let { errorData ->
            LaunchedEffect(errorData) {
                // LaunchedEffect is keyed on the error, so recompositions with the same error do
                // not repeat the toast, and a different error value restarts the effect and shows
                // a new one. ErrorResponse.fromThrowable turns the throwable into the text that is
                // displayed.
                Toast.makeText(activityContext, ErrorResponse.fromThrowable(errorData).getLocalizedMessage(), Toast.LENGTH_SHORT).show()
            }
        }
    }
}

/**
 * The caller's modifier carries the ConstraintLayout constraints and side padding, so they must be
 * applied to this outer Column for the empty message to be placed correctly.
 */
@Composable
private fun EmptyListScreen(modifier: Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_empty_list),
            contentDescription = null,
            modifier = Modifier.padding(top = 40.dp)
        )

        Text(
            text = stringResource(R.string.empty_list_message),
            modifier = Modifier.padding(top = 30.dp),
            color = colorResource(id = R.color.text_primary),
            textAlign = TextAlign.Center,
            style = Body1
        )
    }
}

@Composable
private fun BrivoTroListItem(
    account: ProposedPendingJointAccount,
    onClick: () -> Unit
) {
    // With indication set to null, tapping shows no ripple. The interaction source is remembered
    // so the same instance is reused across recompositions of the row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 15.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick() }
            )
    ) {
        Row(
            modifier = Modifier
                .padding(start = 40.dp, end = 40.dp)
        ) {
            // isRequester selects both this icon and the status label and colour below. For a
            // requester the row shows the requester icon with "pending approval" in charcoal gray.
            // For an invitee it shows the invitee icon with "accept invitation" in golden rod.
            Image(
                painter = painterResource(
                    id = if (account.isRequester)
                        R.drawable.ic_pending_joint_accounts_requester
                    else
                        R.drawable.ic_pending_joint_accounts_invitee
                ),
                contentDescription = null,
                modifier = Modifier.size(width = 48.dp, height = 48.dp)
            )

            Column(
                modifier = Modifier.padding(start = 18.dp)
            ) {
                Text(
                    text = stringResource(
                        if (account.isRequester)
                            R.string.label_status_pending_approval
                        else
                            R.string.label_status_accept_invitation
                    ),
                    style = Body2,
                    color = if (account.isRequester)
                        colorResource(id = R.color.charcoal_gray)
                    else
                        colorResource(id = R.color.golden_rod)
                )

                // orEmpty renders a null product name as blank text, so the row keeps its layout.
                Text(
                    text = account.productName.orEmpty(),
                    modifier = Modifier.padding(top = 2.dp),
                    style = Headline4,
                    color = colorResource(id = R.color.text_primary)
                )

                Text(
                    text = account.primaryOwnerName.orEmpty(),
                    modifier = Modifier.padding(top = 2.dp),
                    style = Subtitle2,
                    color = colorResource(id = R.color.text_secondary)
                )
            }
        }

        // The divider is inset 20dp on each side, wider than the row content's 40dp inset, so it
        // extends past the icon and text.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 15.dp, end = 20.dp),
            thickness = 1.dp,
            color = colorResource(id = R.color.divider)
        )
    }
}
