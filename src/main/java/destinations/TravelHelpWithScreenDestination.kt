/*
 * Defines the travel help destination, which carries one optional TravelNotification through the
 * route's query string. The operator invoke serializes the notification into a Direction, and the
 * arguments list and both argsFrom overloads parse it back under the key travelNotification.
 * Content passes the parsed value, together with back and next callbacks from the dependency
 * container, to TravelHelpWithScreen, and transitions use the NavAnimations style.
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
import app.travel.contact.TravelHelpWithScreen

object TravelHelpWithScreenDestination : TypedDestinationSpec<TravelHelpWithScreenDestinationNavArgs> {
  private val BaseRouteName: String = "travel_help_with_screen"

  /**
   * The notification defaults to null, which matches the default declared for the
   * travelNotification argument.
   */
  operator fun invoke(
    travelNotification: TravelNotification? = null,
  ): Direction = Direction("${baseRoute}?travelNotification=${travelNotificationNavType.serializeValue(travelNotification)}")

  /**
   * The placeholder name must equal the navArgument name and the key read in both argsFrom
   * overloads, or the notification is lost in transit.
   */
  override val route: String = "${baseRoute}?travelNotification={travelNotification}"

  override val baseRoute: String
    get() = BaseRouteName

  /**
   * The getter returns a new single-entry list on each access. The argument is nullable, so the
   * route also resolves without it.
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
   * The bundle may be null, so the value is read through safeGet under the same key the route
   * uses.
   */
  override fun argsFrom(bundle: Bundle?): TravelHelpWithScreenDestinationNavArgs =
    TravelHelpWithScreenDestinationNavArgs(travelNotification = travelNotificationNavType.safeGet(bundle, "travelNotification"))

  /**
   * Rebuilds a Direction from parsed args by delegating to the operator invoke above.
   */
  override fun invoke(navArgs: TravelHelpWithScreenDestinationNavArgs): Direction =
    invoke(navArgs.travelNotification)

  @Composable
  override fun DestinationScope<TravelHelpWithScreenDestinationNavArgs>.Content() {
    val dependencies: DestinationDependenciesContainer = buildDependencies()
    val navArgs: TravelHelpWithScreenDestinationNavArgs = navArgs
    // The container is cast to its Impl type because require is only called on that type.
    val container = dependencies as DestinationDependenciesContainerImpl<*>
    // onBackPress is requested as a no-argument function and onNextClick as a one-argument
    // function, each looked up by its function class.
    TravelHelpWithScreen(
    travelNotification = navArgs.travelNotification,
    onBackPress = container.require(Function0::class, false),
    onNextClick = container.require(Function1::class, false)
    )
  }

  override fun toString(): String = "TravelHelpWithScreenDestination"

  /**
   * This mirrors the Bundle overload, reading the same key from a SavedStateHandle.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): TravelHelpWithScreenDestinationNavArgs =
    TravelHelpWithScreenDestinationNavArgs(travelNotification = travelNotificationNavType.get(savedStateHandle, "travelNotification"))
}
