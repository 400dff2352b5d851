/*
 * Defines the travel review destination, which carries one optional TravelNotification through the
 * route's query string. The operator invoke serializes it into a Direction, and the arguments list
 * and both argsFrom overloads decode it under the key travelNotification. Content gives
 * TravelReviewScreen the scope's destinationsNavigator, the parsed notification and a submit
 * callback from the dependency container, and transitions use the NavAnimations style.
 */
package destinations

import androidx.lifecycle.SavedStateHandle
import android.os.Bundle
import androidx.compose.runtime.Composable
import ui.travel.NavAnimations
import com.valnonix.mobilebankingkit.model.travel.TravelNotification
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainer
import app.fensaro.travelNotificationNavType
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.TypedDestinationSpec
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DestinationStyle
import app.travel.contact.TravelReviewScreen

object TravelReviewScreenDestination : TypedDestinationSpec<TravelReviewScreenDestinationNavArgs> {
  private val BaseRouteName: String = "travel_review_screen"

  /**
   * The notification defaults to null, matching the declared default of the travelNotification
   * argument.
   */
  operator fun invoke(
    travelNotification: TravelNotification? = null,
  ): Direction = Direction("${baseRoute}?travelNotification=${travelNotificationNavType.serializeValue(travelNotification)}")

  /**
   * The placeholder name has to equal the navArgument name and the keys in both argsFrom
   * overloads.
   */
  override val route: String = "${baseRoute}?travelNotification={travelNotification}"

  override val baseRoute: String
    get() = BaseRouteName

  /**
   * A fresh list is built on each access, and its one nullable entry lets the route resolve with
   * or without a notification.
   */
  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("travelNotification") {
        type = travelNotificationNavType
        nullable = true
        defaultValue = null
      }
    )

  override val style: DestinationStyle = NavAnimations

  /**
   * The bundle may be null, so the value is read through safeGet under the same key as the route.
   */
  override fun argsFrom(bundle: Bundle?): TravelReviewScreenDestinationNavArgs =
    TravelReviewScreenDestinationNavArgs(travelNotification = travelNotificationNavType.safeGet(bundle, "travelNotification"))

  /**
   * Delegates to the operator invoke above to turn parsed args back into a Direction.
   */
  override fun invoke(navArgs: TravelReviewScreenDestinationNavArgs): Direction =
    invoke(navArgs.travelNotification)

  @Composable
  override fun DestinationScope<TravelReviewScreenDestinationNavArgs>.Content() {
    val dependencies: DestinationDependenciesContainer = buildDependencies()
    val navArgs: TravelReviewScreenDestinationNavArgs = navArgs
    // The screen receives the navigator directly instead of callbacks, and submitClicked is the
    // only dependency it requests, looked up as a one-argument function after an inline cast to
    // the Impl container.
    TravelReviewScreen(
    navigator = destinationsNavigator,
    notification = navArgs.travelNotification,
    submitClicked = (dependencies as DestinationDependenciesContainerImpl<*>).require(Function1::class, false)
    )
  }

  override fun toString(): String = "TravelReviewScreenDestination"

  /**
   * This mirrors the Bundle overload for a SavedStateHandle and uses the same key.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): TravelReviewScreenDestinationNavArgs =
    TravelReviewScreenDestinationNavArgs(travelNotification = travelNotificationNavType.get(savedStateHandle, "travelNotification"))
}
