package destinations

import androidx.compose.runtime.Composable
import ui.travel.NavAnimations
import app.nav.scope.DestinationScope
import app.navigation6.Destination
import app.navigation6.DestinationKey
import spec.DestinationType
import spec.SimpleDestination
import app.travel.contact.TravelReceiptScreen

/**
 * Takes no arguments: the route is the bare base route, and invoke returns this object instead of
 * building a route string.
 */
object TravelReceiptScreenDestination : DestinationKey(), SimpleDestination {
  private val BaseRouteName: String = "travel_receipt_screen"

  operator fun invoke(): Destination = this

  override val route: String = baseRoute

  override val baseRoute: String
    get() = BaseRouteName

  override val destinationType: DestinationType = NavAnimations

  @Composable
  override fun DestinationScope<Unit>.Content() {
    TravelReceiptScreen()
  }

  override fun toString(): String = "TravelReceiptScreenDestination"
}
