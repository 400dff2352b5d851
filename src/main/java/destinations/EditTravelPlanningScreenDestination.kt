/*
 * Defines the navigation destination for the travel planning edit screen, with a single required
 * TravelNotification passed in the route path. travelNotificationNavType serializes the
 * notification when building a Direction and deserializes it in both argsFrom overloads. Content
 * fetches the screen's back and next callbacks from the dependency container, keyed by their
 * function classes.
 */
package destinations

import androidx.lifecycle.SavedStateHandle
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.ramcosta.composedestinations.spec.TypedDestinationSpec
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DestinationStyle
import app.fensaro.travelNotificationNavType
import com.valnonix.mobilebankingkit.model.travel.TravelNotification
import app.travel.contact.EditTravelPlanningScreen

object EditTravelPlanningScreenDestination :
    TypedDestinationSpec<EditTravelPlanningScreenNavArgs> {
    override val baseRoute: String = "edit_travel_planning_screen"

    /**
     * The placeholder name ties the path segment to the argument declared with
     * TRAVEL_NOTIFICATION_ARG.
     */
    override val route: String = "$baseRoute/{travelNotification}"

    /**
     * Recomputed on every read because it is a getter rather than a stored list.
     */
    override val arguments: List<NamedNavArgument>
        get() =
            listOf(
                navArgument(TRAVEL_NOTIFICATION_ARG) {
                    type = travelNotificationNavType
                },
            )

    override fun argsFrom(bundle: Bundle?): EditTravelPlanningScreenNavArgs {
        // No fallback exists: an absent notification raises RuntimeException.
        return EditTravelPlanningScreenNavArgs(
            travelNotification = travelNotificationNavType.safeGet(bundle, TRAVEL_NOTIFICATION_ARG)
                ?: throw RuntimeException("'travelNotification' argument is mandatory, but was not present!"),
        )
    }

    override operator fun invoke(navArgs: EditTravelPlanningScreenNavArgs): Direction {
        return buildRoute(travelNotification = navArgs.travelNotification)
    }

    fun buildRoute(travelNotification: TravelNotification): Direction {
        // Produces baseRoute followed by one serialized segment, the shape that route expects.
        return Direction("$baseRoute/${travelNotificationNavType.serializeValue(travelNotification)}")
    }

    @Composable
    override fun DestinationScope<EditTravelPlanningScreenNavArgs>.Content() {
        val dependencies = buildDependencies()
        val travelNotification = navArgs.travelNotification
        // The lookup is by KClass, so a Function0 back handler and a two-parameter Function2 next
        // handler must be registered.
        val dependencyContainer = dependencies as DestinationDependenciesContainerImpl<*>
        EditTravelPlanningScreen(
            travelNotification = travelNotification,
            onBackPress = dependencyContainer.require(Function0::class, false),
            onNextClick = dependencyContainer.require(Function2::class, false),
        )
    }

    override val style: DestinationStyle = DestinationStyle.Default

    override fun toString(): String {
        return "EditTravelPlanningScreenDestination"
    }

    private const val TRAVEL_NOTIFICATION_ARG = "travelNotification"

  /**
   * The literal key duplicates TRAVEL_NOTIFICATION_ARG and must match it. A missing value throws,
   * as in the Bundle overload.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): EditTravelPlanningScreenNavArgs =
    EditTravelPlanningScreenNavArgs(travelNotification = travelNotificationNavType.get(savedStateHandle, "travelNotification") ?: throw RuntimeException("'travelNotification' argument is mandatory, but was not present!"))
}
