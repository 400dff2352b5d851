/*
 * Defines the travel planning destination, which passes one optional TravelNotification in the
 * route's query string. The operator invoke serializes it into a Direction, and the arguments list
 * and both argsFrom overloads read it back under the key travelNotification. Content forwards the
 * parsed notification, along with back and next callbacks taken from the dependency container, to
 * TravelPlanningScreen. Transitions use the NavAnimations style.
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
import app.travel.contact.TravelPlanningScreen

object TravelPlanningScreenDestination : TypedDestinationSpec<TravelPlanningScreenDestinationNavArgs> {
  private val BaseRouteName: String = "travel_planning_screen"

  /**
   * Leaving out the notification gives null, the same default that the argument declaration uses.
   */
  operator fun invoke(
    travelNotification: TravelNotification? = null,
  ): Direction = Direction("${baseRoute}?travelNotification=${travelNotificationNavType.serializeValue(travelNotification)}")

  /**
   * The name in braces must match the navArgument name and the keys used in argsFrom, so renaming
   * one means renaming all of them.
   */
  override val route: String = "${baseRoute}?travelNotification={travelNotification}"

  override val baseRoute: String
    get() = BaseRouteName

  /**
   * A new list is built on every read. The argument is nullable with a null default, so navigating
   * without it still matches this route.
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
   * Accepts a null Bundle and reads the value with safeGet under the route's key.
   */
  override fun argsFrom(bundle: Bundle?): TravelPlanningScreenDestinationNavArgs =
    TravelPlanningScreenDestinationNavArgs(travelNotification = travelNotificationNavType.safeGet(bundle, "travelNotification"))

  /**
   * Converts parsed args back into a Direction through the operator invoke above.
   */
  override fun invoke(navArgs: TravelPlanningScreenDestinationNavArgs): Direction =
    invoke(navArgs.travelNotification)

  @Composable
  override fun DestinationScope<TravelPlanningScreenDestinationNavArgs>.Content() {
    val dependencies: DestinationDependenciesContainer = buildDependencies()
    val navArgs: TravelPlanningScreenDestinationNavArgs = navArgs
    // Throws ClassCastException for any other DestinationDependenciesContainer implementation.
    val container = dependencies as DestinationDependenciesContainerImpl<*>
    // Unlike the help screen, onNextClick here is requested as a two-argument function, while
    // onBackPress takes no arguments.
    TravelPlanningScreen(
    travelNotification = navArgs.travelNotification,
    onBackPress = container.require(Function0::class, false),
    onNextClick = container.require(Function2::class, false)
    )
  }

  override fun toString(): String = "TravelPlanningScreenDestination"

  /**
   * This is the SavedStateHandle twin of the Bundle overload and reads the same key with get.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): TravelPlanningScreenDestinationNavArgs =
    TravelPlanningScreenDestinationNavArgs(travelNotification = travelNotificationNavType.get(savedStateHandle, "travelNotification"))
}
