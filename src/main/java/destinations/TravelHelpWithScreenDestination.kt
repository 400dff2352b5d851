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
import app.travel.contact.TravelHelpWithScreen

/**
 * Destination for TravelHelpWithScreen. Its one optional argument travels as a query parameter, so
 * the route matches with or without it.
 */
object TravelHelpWithScreenDestination : DestinationKey(), ComposableDestination<TravelHelpWithScreenDestinationNavArgs> {
  private val BaseRouteName: String = "travel_help_with_screen"

  operator fun invoke(
    travelNotification: TravelNotification? = null,
  ): Destination = createDestination("${baseRoute}?travelNotification=${travelNotificationNavType.serializeAsValue(travelNotification)}")

  /**
   * The placeholder must use the same name as the navArgument and the query key written by invoke,
   * or the value is lost.
   */
  override val route: String = "${baseRoute}?travelNotification={travelNotification}"

  override val baseRoute: String
    get() = BaseRouteName

  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("travelNotification") {
        type = travelNotificationNavType
        // Nullable with a null default, so callers may omit it and argsFrom then yields null.
        nullable = true
        defaultValue = null
      }
    )

  override val destinationType: DestinationType = NavAnimations

  override fun argsFrom(bundle: Bundle?): TravelHelpWithScreenDestinationNavArgs =
    TravelHelpWithScreenDestinationNavArgs(travelNotification = travelNotificationNavType.get(bundle, "travelNotification"))

  override fun invoke(navArgs: TravelHelpWithScreenDestinationNavArgs): Destination =
    invoke(navArgs.travelNotification)

  @Composable
  override fun DestinationScope<TravelHelpWithScreenDestinationNavArgs>.Content() {
    val dependencies: DependencyRegistry = buildDependencies()
    val navArgs: TravelHelpWithScreenDestinationNavArgs = args
    // Throws ClassCastException if the registry is not a DependencyContainer.
    val container = dependencies as DependencyContainer
    TravelHelpWithScreen(
    notification = navArgs.travelNotification,
    navigateBack = container.require(Function0::class, false),
    navigateToTravelPlanning = container.require(Function1::class, false)
    )
  }

  override fun toString(): String = "TravelHelpWithScreenDestination"
}
