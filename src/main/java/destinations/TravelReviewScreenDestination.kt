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
import travel.travelReviewScreen

/**
 * Destination for travelReviewScreen with one optional notification query parameter.
 */
object TravelReviewScreenDestination : DestinationKey(), ComposableDestination<TravelReviewScreenDestinationNavArgs> {
  private val BaseRouteName: String = "travel_review_screen"

  operator fun invoke(
    travelNotification: TravelNotification? = null,
  ): Destination = createDestination("${baseRoute}?travelNotification=${travelNotificationNavType.serializeAsValue(travelNotification)}")

  /**
   * The key here, in arguments and in argsFrom must be the same string.
   */
  override val route: String = "${baseRoute}?travelNotification={travelNotification}"

  override val baseRoute: String
    get() = BaseRouteName

  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("travelNotification") {
        type = travelNotificationNavType
        // Nullable with a null default, so the review screen can be reached without a
        // notification.
        nullable = true
        defaultValue = null
      }
    )

  override val destinationType: DestinationType = NavAnimations

  override fun argsFrom(bundle: Bundle?): TravelReviewScreenDestinationNavArgs =
    TravelReviewScreenDestinationNavArgs(travelNotification = travelNotificationNavType.get(bundle, "travelNotification"))

  override fun invoke(navArgs: TravelReviewScreenDestinationNavArgs): Destination =
    invoke(navArgs.travelNotification)

  @Composable
  override fun DestinationScope<TravelReviewScreenDestinationNavArgs>.Content() {
    val dependencies: DependencyRegistry = buildDependencies()
    val navArgs: TravelReviewScreenDestinationNavArgs = args
    // Navigator comes straight from the scope. Only the help callback is resolved from the
    // container, and the inline cast throws if the registry is not a DependencyContainer.
    travelReviewScreen(
    navigator = navigator,
    notification = navArgs.travelNotification,
    navigateToTravelHelpWith = (dependencies as DependencyContainer).require(Function1::class, false)
    )
  }

  override fun toString(): String = "TravelReviewScreenDestination"
}
