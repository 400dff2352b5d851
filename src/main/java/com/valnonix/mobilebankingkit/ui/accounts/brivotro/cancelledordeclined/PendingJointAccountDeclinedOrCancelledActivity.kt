/*
 * Shows the final screen after a pending joint account request ends as either cancelled or
 * declined. onCreate reads an UpdatePendingJointAccountResponse from the intent and sets
 * isCancelled from its status. It then picks the matching title and subtitle strings and hands
 * them to the Compose screen. The bottom link and closeScreen both lead to
 * navigateToAccountsAndDashboard, which starts the dashboard and then the accounts list through
 * deep links.
 */
package com.valnonix.mobilebankingkit.ui.accounts.brivotro.cancelledordeclined

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valnonix.mobilebankingkit.api.request.account.PendingJointAccountStatus
import com.valnonix.mobilebankingkit.api.response.account.UpdatePendingJointAccountResponse
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.deeplink.DeepLinkParser
import app.deeplink.DeepLink
import composables.ComposableSingletons
import app.util.IntentUtils
import resources.ColorIds
import app.resources.DrawableIds
import app.resources.StringIds
import resources.TextAppearanceIds
import ui.text.LinkTextView
import ui.text.HtmlTextView
import app.toolbar.activityBasedToolBar
import app.theme.typography.TextStyles

class PendingJointAccountDeclinedOrCancelledActivity : BaseActivity() {

    /**
     * Defaults to true, so the cancelled texts and screen name apply until onCreate reads a
     * status. finish() does not return from onCreate, so when the extra or its status is missing,
     * the rest of onCreate still runs with this default.
     */
    private var isCancelled: Boolean = true

    /**
     * Reads isCancelled when called, so if it is called before onCreate sets the flag, it gives
     * the cancelled screen name.
     */
    override fun getScreenName(): String {
        return if (isCancelled) getString(StringIds.cancelledScreenName) else getString(StringIds.declinedScreenName)
    }


    /**
     * The toolbar shows the activity's own title, not the title parameter. The parameter only
     * fills the headline item in the list.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun CancelledOrDeclinedScreen(title: String, subtitle: String) {
        val lazyListState = rememberLazyListState()

        Scaffold(
            topBar = {
                activityBasedToolBar(
                    secondIconRes = DrawableIds.toolbarIcon,
                    title = this@PendingJointAccountDeclinedOrCancelledActivity.title.toString()
                )
            },
            bottomBar = {
                BottomAppBar(
                    modifier = Modifier.fillMaxWidth(),
                    containerColor = colorResource(id = ColorIds.screenBackground)
                ) {
                    // Centres the single link inside the bottom bar, which uses the same
                    // background colour as the list.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The fresh interaction source and the null indication give the link no
                        // ripple or press highlight. The whole padded view is the tap target.
                        LinkTextView(
                            modifier = Modifier
                                .padding(start = 15.dp, end = 15.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = { navigateToAccountsAndDashboard() }
                                ),
                            text = stringResource(id = StringIds.bottomActionText)
                        )
                    }
                }
            },
            content = { paddingValues ->
                // The list shows no overscroll effect
                CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                    // Only top and bottom come from the Scaffold padding, which keeps the list
                    // clear of the toolbar and bottom bar. The sides use a fixed 40dp instead.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(colorResource(id = ColorIds.screenBackground))
                            .padding(
                                start = 40.dp,
                                top = paddingValues.calculateTopPadding(),
                                end = 40.dp,
                                bottom = paddingValues.calculateBottomPadding()
                            ),
                        state = lazyListState,
                        horizontalAlignment = Alignment.CenterHorizontally,
                        content = {
                            item(key = "icon", content = ComposableSingletons.declinedContent)
                            item(key = "title_text") {
                                // The headline sits between 30dp of space above and below, under
                                // the icon item.
                                Text(
                                    text = title,
                                    modifier = Modifier.padding(top = 30.dp, bottom = 30.dp),
                                    color = colorResource(id = ColorIds.titleText),
                                    textAlign = TextAlign.Center,
                                    style = TextStyles.headline2Style,
                                )
                            }
                            if (subtitle.isNotBlank()) {
                                // This item exists only for a subtitle with visible characters. An
                                // empty or whitespace-only string, such as "  ", leaves the list
                                // with just the icon and title.
                                item(key = "subtitle_text") {
                                    HtmlTextView(
                                        modifier = Modifier.padding(bottom = 10.dp),
                                        text = subtitle
                                    )
                                }
                            }
                        })
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        val extras = intent
        // On API 33 and above, the typed overload returns null unless the extra is an
        // UpdatePendingJointAccountResponse.
        val updatePendingJointAccountResponse = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelableExtra("updatePendingJointAccountResponse", UpdatePendingJointAccountResponse::class.java)
        } else {
            // On older versions, the untyped read plus the safe cast give the same result: a
            // Parcelable of any other type becomes null.
            @Suppress("DEPRECATION")
            extras.getParcelableExtra<Parcelable>("updatePendingJointAccountResponse") as? UpdatePendingJointAccountResponse
        }
        // Both the response and its status must be non-null before the flag is changed. Otherwise
        // the activity is asked to finish.
        if (updatePendingJointAccountResponse != null && updatePendingJointAccountResponse.updatePendingJointAccountStatus != null) {
            // Only CANCELLED sets the flag to true. Every other non-null status shows the declined
            // texts.
            isCancelled = updatePendingJointAccountResponse.updatePendingJointAccountStatus == PendingJointAccountStatus.CANCELLED
        } else {
            finish()
        }

        // The strings are resolved once here, so the composable gets plain values and never reads
        // isCancelled itself.
        val (title, subtitle) = if (isCancelled) {
            Pair(getString(StringIds.cancelledTitle), getString(StringIds.cancelledSubtitle))
        } else {
            Pair(getString(StringIds.declinedTitle), getString(StringIds.declinedSubtitle))
        }
        setContent {
            CancelledOrDeclinedScreen(title, subtitle)
        }
    }

    /**
     * Closing the screen goes through the same navigation as the bottom link, rather than simply
     * finishing the activity.
     */
    override fun closeScreen() {
        navigateToAccountsAndDashboard()
    }

    // Returns to the dashboard, then opens the pending joint accounts list on top of it
    private fun navigateToAccountsAndDashboard() {
        // If the link cannot be resolved, or no intent is built for it, dashboardIntent is null
        // and the dashboard step is skipped.
        val dashboardIntent: Intent? = DeepLinkParser.resolve("mbk://dashboard")
            ?.let { destination: DeepLink ->
                IntentUtils.intentForDeepLink(this, destination)
            }

        if (dashboardIntent != null) {
            // With CLEAR_TOP, if the dashboard is already in the task, every activity above it is
            // closed, including this one, and the dashboard comes to the front.
            dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(dashboardIntent)
        }

        // This is started second, so it opens above the dashboard just brought forward.
        val accountsIntent: Intent? =
            DeepLinkParser.resolve("mbk://accounts/brivotro")
                ?.let { destination: DeepLink ->
                    IntentUtils.intentForDeepLink(this, destination)
                }

        // When this intent is null, the user is left on the dashboard alone. If both intents are
        // null, nothing is started and this screen stays open.
        if (accountsIntent != null) {
            startActivity(accountsIntent)
        }
    }
}
