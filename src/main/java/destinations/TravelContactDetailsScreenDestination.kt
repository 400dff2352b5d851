/*
 * Declares the travel contact details screen as a typed destination with one optional
 * TravelNotification argument in the query part of the route. invoke and buildRoute encode the
 * notification through travelNotificationNavType. argsFrom decodes it from a Bundle or a
 * SavedStateHandle and leaves it null when it is absent. Content reads the decoded notification
 * and passes it, with back and next handlers resolved from the dependency container, to
 * TravelContactDetailsScreen.
 */
package destinations

import androidx.lifecycle.SavedStateHandle
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.valnonix.mobilebankingkit.model.travel.TravelNotification
import app.travel.contact.TravelContactDetailsScreen
import com.ramcosta.composedestinations.navigation.require
import app.fensaro.travelNotificationNavType
import com.ramcosta.composedestinations.spec.TypedDestinationSpec
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.scope.DestinationScope
import ui.travel.NavAnimations

object TravelContactDetailsScreenDestination : TypedDestinationSpec<TravelContactDetailsScreenDestinationNavArgs> {

    override val baseRoute: String = "travel_contact_details_screen"

    /**
     * The query form lets a caller navigate here without any notification, so the argument is
     * optional in the route.
     */
    override val route: String = "$baseRoute?travelNotification={travelNotification}"

    override val style: DestinationStyle = NavAnimations

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("travelNotification") {
                type = travelNotificationNavType
                nullable = true
                // Nullable with a null default means a route that omits the parameter still
                // matches and decodes to null.
                defaultValue = null
            },
        )

    /**
     * Unlike the mandatory path arguments, a missing value is not an error here and simply becomes
     * null.
     */
    override fun argsFrom(bundle: Bundle?): TravelContactDetailsScreenDestinationNavArgs = TravelContactDetailsScreenDestinationNavArgs(
        travelNotification = travelNotificationNavType.safeGet(bundle, "travelNotification"),
    )

    @Composable
    override fun DestinationScope<TravelContactDetailsScreenDestinationNavArgs>.Content() {
        val dependencies = buildDependencies()
        // Destructuring takes travelNotification, the single component of the args class.
        val (notification) = navArgs

        // Both handlers are resolved by parameter type from the dependencies built above.
        TravelContactDetailsScreen(
            notification = notification,
            onBackPress = dependencies.require(),
            onNextClick = dependencies.require(),
        )
    }

    override operator fun invoke(navArgs: TravelContactDetailsScreenDestinationNavArgs): Direction {
        // Delegates to buildRoute so both ways of navigating here produce the same query string.
        return buildRoute(navArgs.travelNotification)
    }

    /**
     * Encoding goes through the same travelNotificationNavType that argsFrom decodes with. A null
     * notification is also handed to serializeValue.
     */
    fun buildRoute(notification: TravelNotification? = null): Direction = Direction(
        "$baseRoute?travelNotification=${
            travelNotificationNavType.serializeValue(notification)
        }",
    )

    override fun toString(): String = "TravelContactDetailsScreenDestination"

  /**
   * Reads from saved state with the same key and nav type as the Bundle overload, and it also
   * leaves a missing value null.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): TravelContactDetailsScreenDestinationNavArgs =
    TravelContactDetailsScreenDestinationNavArgs(travelNotification = travelNotificationNavType.get(savedStateHandle, "travelNotification"))
}
