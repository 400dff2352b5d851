/*
 * Draws a full-screen white onboarding page with three parts stacked top to bottom: a toolbar, a
 * middle area showing the shared onboarding content, and a bottom bar with one full-width button.
 * The toolbar handler closes the current activity. The button hands control back to the caller
 * through onNextClick. A screen event with the onboarding screen key is reported through
 * TrackScreenEvent.
 */
package app.travel.contact

import app.compose.TrackScreenEvent
import app.compose.BaseActivityLocal
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import app.resources.ColorIds
import app.resources.StringIds
import app.toolbar.toolBar
import ui.buttons.solidButton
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalFoundationApi::class)
@Composable
public fun OnboardingScreen(onNextClick: () -> Unit) {
  // The activity comes from a composition local and is nullable, so the toolbar handler uses a
  // safe call and does nothing when it is null.
  val currentActivity = BaseActivityLocal.current
  TrackScreenEvent(LocalContext.current, stringResource(StringIds.KEY_SCREEN_TRAVEL_CONTACT_ONBOARDING))
  Column(
    modifier = Modifier.fillMaxSize().background(colorResource(ColorIds.MT_WHITE))
  ) {
    toolBar(
      title = stringResource(StringIds.KEY_TOOL_BAR_TRANSFER_AMOUNT_SCREEN_PAY_FRIEND),
    ) {
      currentActivity?.closeScreen()
    }
    // weight(1f) gives this column all the height left between the toolbar and the bottom bar. The
    // Spacer's own weight then takes whatever the content leaves unused, so the content stays at
    // the top and the button stays at the bottom.
    Column(
      modifier = Modifier.fillMaxWidth().weight(1f),
    ) {
      // Providing null turns off the overscroll effect for the content.
      CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        OnboardingSingletons.content()
      }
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
        // The button only forwards to onNextClick, so any navigation after onboarding is decided
        // by the caller.
        solidButton(
          modifier = Modifier.fillMaxWidth(),
          text = stringResource(StringIds.KEY_LBL_CONTACTS_ONBOARDING_ALL_SET_BUTTON),
          onClick = { onNextClick() },
        )
      }
    }
  }
}
