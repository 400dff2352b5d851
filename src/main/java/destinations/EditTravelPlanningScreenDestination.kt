package destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.nav.scope.DestinationScope
import app.navigation5.DependencyContainerImpl
import app.navigation6.ComposableDestination
import app.navigation6.Destination
import app.navigation6.DestinationFactory
import app.navigation6.DestinationKey
import app.navigation6.DestinationStyle
import app.fensaro.travelNotificationNavType
import com.valnonix.mobilebankingkit.model.travel.TravelNotification
import navigators.Navigator
import navigators.TravelEditNavigator
import styles.StyleDefaults
import travel.editTravelPlanningScreen

/**
 * Route for the planning edit screen. The notification travels in the path, serialized by
 * travelNotificationNavType.
 */
object EditTravelPlanningScreenDestination :
    DestinationKey(),
    ComposableDestination<EditTravelPlanningScreenNavArgs> {
    override val baseRoute: String = "edit_travel_planning_screen"

    /**
     * The placeholder name must equal TRAVEL_NOTIFICATION_ARG, or the argument is never extracted.
     */
    override val route: String = "$baseRoute/{travelNotification}"

    override val arguments: List<NamedNavArgument>
        get() =
            listOf(
                navArgument(TRAVEL_NOTIFICATION_ARG) {
                    type = travelNotificationNavType
                },
            )

    /**
     * Throws when the bundle is null or lacks a readable notification, so the screen never opens
     * without one.
     */
    override fun argsFrom(bundle: Bundle?): EditTravelPlanningScreenNavArgs {
        return EditTravelPlanningScreenNavArgs(
            travelNotification = travelNotificationNavType.getOrNull(bundle, TRAVEL_NOTIFICATION_ARG)
                ?: throw RuntimeException("'travelNotification' argument is mandatory, but was not present!"),
        )
    }

    override operator fun invoke(navArgs: EditTravelPlanningScreenNavArgs): Destination {
        return buildRoute(travelNotification = navArgs.travelNotification)
    }

    fun buildRoute(travelNotification: TravelNotification): Destination {
        // Builds "edit_travel_planning_screen/<serialized notification>". This must stay in step
        // with the route pattern above.
        return DestinationFactory.create("$baseRoute/${travelNotificationNavType.serializeToString(travelNotification)}")
    }

    @Composable
    override fun DestinationScope<EditTravelPlanningScreenNavArgs>.Content() {
        val dependencies = buildDependencies()
        val travelNotification = args.travelNotification
        // Throws ClassCastException if buildDependencies returns another container type.
        val dependencyContainer = dependencies as DependencyContainerImpl
        editTravelPlanningScreen(
            travelNotification = travelNotification,
            onBackClicked = dependencyContainer.resolve(Navigator::class, false),
            onNextClicked = dependencyContainer.resolve(TravelEditNavigator::class, false),
        )
    }

    override val style: DestinationStyle = StyleDefaults

    override fun toString(): String {
        return "EditTravelPlanningScreenDestination"
    }

    private const val TRAVEL_NOTIFICATION_ARG = "travelNotification"
}
