package destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import ui.travel.NavAnimations
import com.valnonix.mobilebankingkit.model.travel.TravelNotification
import dependency.DependencyContainer
import dependency.DependencyRegistry
import fensaro.travelNotificationNavType
import options.NamedNavArgument
import options.navArgument
import app.nav.scope.DestinationScope
import app.navigation6.ComposableDestination
import app.navigation6.Destination
import app.navigation6.DestinationKey
import spec.DestinationType
import spec.createDestination
import travel.travelPlanningScreen

/**
 * Destination for travelPlanningScreen, carrying one optional notification as a query parameter so
 * the bare base route also matches.
 */
object TravelPlanningScreenDestination : DestinationKey(), ComposableDestination<TravelPlanningScreenDestinationNavArgs> {
  private val BaseRouteName: String = "travel_planning_screen"

  operator fun invoke(
    travelNotification: TravelNotification? = null,
  ): Destination = createDestination("${baseRoute}?travelNotification=${travelNotificationNavType.serializeAsValue(travelNotification)}")

  /**
   * Placeholder name, navArgument name and the key read in argsFrom must stay identical.
   */
  override val route: String = "${baseRoute}?travelNotification={travelNotification}"

  override val baseRoute: String
    get() = BaseRouteName

  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("travelNotification") {
        type = travelNotificationNavType
        // Optional argument: navigating without a notification is allowed and leaves the argument
        // null.
        nullable = true
        defaultValue = null
      }
    )

  override val destinationType: DestinationType = NavAnimations

  override fun argsFrom(bundle: Bundle?): TravelPlanningScreenDestinationNavArgs =
    TravelPlanningScreenDestinationNavArgs(travelNotification = travelNotificationNavType.get(bundle, "travelNotification"))

  /**
   * Rebuilds the destination from parsed arguments, the reverse of argsFrom.
   */
  override fun invoke(navArgs: TravelPlanningScreenDestinationNavArgs): Destination =
    invoke(navArgs.travelNotification)

  @Composable
  override fun DestinationScope<TravelPlanningScreenDestinationNavArgs>.Content() {
    val dependencies: DependencyRegistry = buildDependencies()
    val navArgs: TravelPlanningScreenDestinationNavArgs = args
    // Throws ClassCastException for any other DependencyRegistry implementation.
    val container = dependencies as DependencyContainer
    travelPlanningScreen(
    notification = navArgs.travelNotification,
    navigateBack = container.require(Function0::class, false),
    navigateToTravelReview = container.require(Function2::class, false)
    )
  }

  override fun toString(): String = "TravelPlanningScreenDestination"
}
