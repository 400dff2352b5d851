/*
 * Declares the return-date screen as a typed destination with one optional TravelNotification
 * argument, carried in the query part of the route. buildRoute encodes the notification with
 * travelNotificationNavType. Both argsFrom overloads decode it with that same type, one from a
 * Bundle and one from a SavedStateHandle. Content reads the decoded args and passes the
 * notification, together with back and next handlers from the dependency container, to
 * ReturndateScreen.
 */
package destinations

import androidx.lifecycle.SavedStateHandle
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.valnonix.mobilebankingkit.model.travel.TravelNotification
import app.travel.contact.ReturndateScreen
import com.ramcosta.composedestinations.navigation.require
import app.fensaro.travelNotificationNavType
import com.ramcosta.composedestinations.spec.TypedDestinationSpec
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.scope.DestinationScope
import ui.travel.NavAnimations

object ReturndateScreenDestination : TypedDestinationSpec<ReturndateScreenDestinationNavArgs> {

    override val baseRoute: String = "returndate_screen"

    /**
     * As a query parameter rather than a path segment, the argument may be left out of a route.
     * The default declared in arguments then applies.
     */
    override val route: String = "$baseRoute?travelNotification={travelNotification}"

    override val style: DestinationStyle = NavAnimations

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("travelNotification") {
                type = travelNotificationNavType
                nullable = true
                // Because the argument is nullable with a null default, a route without the
                // parameter yields a null travelNotification instead of failing.
                defaultValue = null
            },
        )

    /**
     * There is no mandatory check here, unlike the path-argument destinations, so a missing value
     * simply stays null.
     */
    override fun argsFrom(bundle: Bundle?): ReturndateScreenDestinationNavArgs = ReturndateScreenDestinationNavArgs(
        travelNotification = travelNotificationNavType.safeGet(bundle, "travelNotification"),
    )

    @Composable
    override fun DestinationScope<ReturndateScreenDestinationNavArgs>.Content() {
        val dependencies = buildDependencies()
        // Destructuring takes the single component of the args class, which is travelNotification.
        val (notification) = navArgs

        ReturndateScreen(
            notification = notification,
            onBackPress = dependencies.require(),
            onNextClick = dependencies.require(),
        )
    }

    override operator fun invoke(navArgs: ReturndateScreenDestinationNavArgs): Direction {
        // Delegates to buildRoute so that invoking the destination and calling buildRoute give the
        // same route.
        return buildRoute(navArgs.travelNotification)
    }

    /**
     * The notification, null included, is always serialized into the query value with the nav type
     * that argsFrom decodes with.
     */
    fun buildRoute(notification: TravelNotification? = null): Direction = Direction(
        "$baseRoute?travelNotification=${
            travelNotificationNavType.serializeValue(notification)
        }",
    )

    override fun toString(): String = "ReturndateScreenDestination"

  /**
   * Restores the args from saved state using the same key and nav type as the Bundle overload.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): ReturndateScreenDestinationNavArgs =
    ReturndateScreenDestinationNavArgs(travelNotification = travelNotificationNavType.get(savedStateHandle, "travelNotification"))
}
