/*
 * Draws a top app bar whose navigation slot, action slot and title row are switched by Boolean
 * flags, with optional banners beneath it for lost connectivity and pending PayTo notifications.
 * The composable reads shared app state from AppEventStore and ties a ConnectionReceiver to the
 * host lifecycle. Clicks leave Compose through private helpers: the navigation icon calls
 * navigateToDashboard or the caller's onBackClick, the action icon goes through confirmLogout, and
 * the PayTo banner calls openNotifications. Each of these paths resolves the same dashboard deep
 * link and starts it with FLAG_ACTIVITY_CLEAR_TOP.
 */
package app.toolbar

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.auth.StringUtils
import app.compose.ComposableLifecycle
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import app.resources.BoolIds
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.StringIds
import app.state.AppEventStore
import app.util.IntentUtils
import app.util.htmlToSpannable
import com.valnonix.mobilebankingkit.network.ConnectionReceiver
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.payto.notification.AgreementsNotificationsActivity

/**
 * Slot widths are their round figure minus this gap, so the spacer is 16 − 4 = 12dp and the
 * navigation icon area is 72 − 4 = 68dp.
 */
private val gap = 4.dp
private val navModifier = Modifier.width(16.dp - gap)
private val titleModifier = Modifier.fillMaxHeight().width(72.dp - gap)
private val barModifier = Modifier.fillMaxHeight().width(52.dp)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ToolBarFrame(
    modifier: Modifier = Modifier,
    showNavigation: Boolean = true,
    showTitle: Boolean = false,
    showBack: Boolean = false,
    showActions: Boolean = true,
    navigationIconColor: Int = ColorIds.toolbarBackground,
    titleColor: Int = DrawableIds.backIconAlternate,
    backgroundColor: Int = DrawableIds.backIcon,
    iconColor: Int = DrawableIds.logoutIcon,
    showNetworkIndicator: Boolean = booleanResource(BoolIds.showNetworkIndicator),
    showPayToIndicator: Boolean = booleanResource(BoolIds.showPayToIndicator),
    onBackClick: (() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit
) {
    val context = LocalContext.current
    // remember keeps one receiver for the life of this composition, and showNetworkIndicator is
    // read only on first composition, so flipping that flag later neither creates nor drops a
    // receiver.
    val connectionReceiver = remember {
        if (showNetworkIndicator) ConnectionReceiver(context) else null
    }
    // Registration is paired with the lifecycle, on while resumed and off once paused; with a null
    // receiver both calls do nothing.
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) connectionReceiver?.register()
        if (event == Lifecycle.Event.ON_PAUSE) connectionReceiver?.unregister()
    }
    // The bar recomposes whenever the store emits a new state, and collection pauses while the
    // lifecycle is below STARTED.
    val appState by AppEventStore.state.collectAsStateWithLifecycle()
    Column(modifier = modifier.fillMaxWidth()) {
        TopAppBar(
            title = {
                Row(
                    modifier = Modifier.fillMaxHeight(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    content()
                }
            },
            modifier = Modifier,
            navigationIcon = {
                if (showNavigation) {
                    // The icon resource is titleColor when showTitle is true and backgroundColor
                    // otherwise.
                    ToolbarIcon(
                        titleModifier,
                        if (showTitle) titleColor else backgroundColor,
                        contentDescription = "Back",
                        onClick = {
                            if (showBack) {
                                // With showBack true the caller's onBackClick is never called;
                                // with it false a null onBackClick makes the click do nothing.
                                navigateToDashboard(context)
                            } else {
                                onBackClick?.invoke()
                            }
                        }
                    )
                } else {
                    // Keeps a 12dp slot in place of the icon when navigation is hidden.
                    Spacer(modifier = navModifier)
                }
            },
            actions = {
                if (showActions) {
                    ToolbarIcon(
                        barModifier,
                        iconColor,
                        Arrangement.Center,
                        stringResource(StringIds.logout),
                        onClick = { confirmLogout(context) }
                    )
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = colorResource(navigationIconColor))
        )
        // The banner needs both the flag and a state reporting no connection.
        if (showNetworkIndicator && !appState.hasNetworkConnection) {
            NetworkIndicator()
        }
        if (showPayToIndicator) {
            val count = appState.payToNotifications.size
            // An empty notification list hides the banner; three pending notifications pass count
            // 3.
            if (count > 0) {
                PayToIndicator(count = count, onClick = { openNotifications(context) })
            }
        }
    }
}

// Asks for confirmation first when the feature toggle requires it.
private fun confirmLogout(context: Context) {
    // With the toggle off, logout runs at once and no dialog is shown.
    if (!FeatureToggles.getInstance().isLogoutConfirmationEnabled()) {
        logout(context)
        return
    }
    // The same title-cased text serves as both the dialog title and the confirm button label.
    val title = StringUtils.stringToScreenTitleCase(context.getString(StringIds.logoutTitle))
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(context.getString(StringIds.logoutMessage).htmlToSpannable())
        .setNegativeButton(context.getString(StringIds.cancel), null)
        .setPositiveButton(title) { _, _ -> logout(context) }
        .create()
        .show()
}

private fun navigateToDashboard(context: Context) {
    // An unresolved link returns null and the click then does nothing.
    val deepLink = DeepLinkParser.resolve("mbk://dashboard")
    if (deepLink != null) {
        val intent = IntentUtils.intentForDeepLink(context, deepLink)
        // If the dashboard is already in the task, the activities above it are finished and it is
        // brought forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent, null)
    }
}

private fun logout(context: Context) {
    // Session data is cleared before navigating, so the dashboard opens with no session.
    ServiceLocator.createUserService().clearAllSessionData()
    navigateToDashboard(context)
}

// Returns to the dashboard and opens the agreements notifications on top of it.
private fun openNotifications(context: Context) {
    val deepLink = DeepLinkParser.resolve("mbk://dashboard")
    if (deepLink != null) {
        val intent = IntentUtils.intentForDeepLink(context, deepLink)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent, null)
    }
    // Started whether or not the deep link resolved; when it did, this activity opens after the
    // dashboard and so sits above it.
    context.startActivity(Intent(context, AgreementsNotificationsActivity::class.java), null)
}
