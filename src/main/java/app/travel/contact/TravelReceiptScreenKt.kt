/*
 * Shows a white receipt page laid out like the onboarding screen: a toolbar, the shared receipt
 * content without overscroll, and a bottom button. The button sends the user to the dashboard
 * through navigateToDashboard, and so does system back when a boolean resource is true. That
 * function resolves a deep link and starts it with FLAG_ACTIVITY_CLEAR_TOP. The toolbar handler
 * instead finishes the activity outright, without opening the dashboard.
 */
package app.travel.contact

import android.content.Context
import android.content.Intent
import app.compose.TrackScreenEvent
import app.compose.BaseActivityLocal
import app.deeplink.DeepLinkParser
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import app.resources.ColorIds
import app.resources.StringIds
import app.resources.ViewIds
import app.toolbar.toolBar
import app.util.intentForDeepLink
import ui.buttons.solidButton
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalFoundationApi::class)
@Composable
public fun TravelReceiptScreen() {
  TrackScreenEvent(LocalContext.current, stringResource(StringIds.KEY_SCREEN_TRAVEL_CONTACT_RECEIPT))
  val currentActivity = BaseActivityLocal.current
  Column(
    modifier = Modifier.fillMaxSize().background(colorResource(ColorIds.MT_WHITE))
  ) {
    // A boolean resource decides whether system back is intercepted below.
    toolBar(
      title = stringResource(StringIds.KEY_BACK),
    ) {
      // Unlike the button and the back handler, this only finishes the activity and starts nothing
      // new.
      currentActivity?.finish()
    }
    Column(
      modifier = Modifier.fillMaxWidth().weight(1f),
    ) {
      CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        TravelReceiptSingletons.content()
      }
      // Takes the height the receipt content leaves free, which keeps the content pinned to the
      // top of the weighted column.
      Spacer(modifier = Modifier.weight(1f))
    }
    BottomAppBar(
      modifier = Modifier.fillMaxWidth(),
      containerColor = colorResource(ColorIds.MT_WHITE),
      contentPadding = PaddingValues(0.dp),
    ) {
      Column(
        modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, top = 10.dp, bottom = 20.dp),
      ) {
        solidButton(
          modifier = Modifier.fillMaxWidth(),
          text = stringResource(StringIds.KEY_LBL_GO_TO_DASHBOARD_BUTTON),
          onClick = {
            if (currentActivity != null) {
              // Skipped when no activity is available, so a click then has no effect.
              navigateToDashboard(currentActivity)
            }
          },
        )
      }
    }
  }
  // BackHandler is registered only when the resource is true; otherwise system back keeps its
  // default behaviour and simply leaves the screen.
  if (booleanResource(ViewIds.main_layout_tab770dp_khz)) {
    BackHandler {
      if (currentActivity != null) {
        navigateToDashboard(currentActivity)
      }
    }
  }
}

/**
 * Does nothing when the parser returns null for the link, so a failed resolve leaves the user on
 * the receipt silently. FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target activity
 * in the task to the front and closes the activities above it, rather than stacking a new copy on
 * top of the receipt.
 */
private fun navigateToDashboard(context: Context) {
  val deepLink = DeepLinkParser.resolve("mbk://dashboard")
  if (deepLink != null) {
    val intent = context.intentForDeepLink(deepLink)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    context.startActivity(intent, null)
  }
}
