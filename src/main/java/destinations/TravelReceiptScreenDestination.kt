/*
 * Registers the travel receipt screen as an argument-free destination. Its route is the bare base
 * route name, it uses NavAnimations transitions, and Content shows TravelReceiptScreen with no
 * inputs.
 */
package destinations

import androidx.compose.runtime.Composable
import ui.travel.NavAnimations
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec
import app.travel.contact.TravelReceiptScreen

object TravelReceiptScreenDestination : DirectionDestinationSpec {
  private val BaseRouteName: String = "travel_receipt_screen"

  /**
   * An argument-free destination spec is itself a Direction, so invoke just returns this object.
   */
  operator fun invoke(): Direction = this

  /**
   * Initialised from baseRoute, so BaseRouteName must be declared above this line.
   */
  override val route: String = baseRoute

  override val baseRoute: String
    get() = BaseRouteName

  override val style: DestinationStyle = NavAnimations

  @Composable
  override fun DestinationScope<Unit>.Content() {
    TravelReceiptScreen()
  }

  override fun toString(): String = "TravelReceiptScreenDestination"
}
