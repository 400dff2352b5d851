package destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.valnonix.mobilebankingkit.model.travel.TravelNotification
import app.travel.contact.ReturndateScreen
import dependency.requireDependency
import app.fensaro.TravelNotificationNavType2
import app.navigation6.ComposableDestination
import app.navigation6.Destination
import app.navigation6.DestinationKey
import routing.DestinationStyle
import routing.Routes
import app.nav.scope.DestinationScope
import ui.travel.NavAnimations

object ReturndateScreenDestination : DestinationKey(), ComposableDestination<ReturndateScreenDestinationNavArgs> {

    override val baseRoute: String = "returndate_screen"

    /**
     * The notification is a query parameter, not a path segment, so this route still matches when
     * it is left out.
     */
    override val route: String = "$baseRoute?travelNotification={travelNotification}"

    override val style: DestinationStyle = NavAnimations

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("travelNotification") {
                type = TravelNotificationNavType2.navType()
                // It is nullable with a null default so the screen can open without a
                // notification. In that case argsFrom yields null.
                nullable = true
                defaultValue = null
            },
        )

    override fun argsFrom(bundle: Bundle): ReturndateScreenDestinationNavArgs = ReturndateScreenDestinationNavArgs(
        travelNotification = TravelNotificationNavType2.navType().get(bundle, "travelNotification"),
    )

    @Composable
    override fun DestinationScope<ReturndateScreenDestinationNavArgs>.Content() {
        val dependencies = currentViewModelDependencies()
        // This destructures the only navigation argument by position. A field added ahead of it in
        // the args class would shift this.
        val (notification) = args

        ReturndateScreen(
            notification = notification,
            resumeWhenEligible = dependencies.requireDependency(),
            onDepartureChangeClick = dependencies.requireDependency(),
        )
    }

    override operator fun invoke(navArgs: ReturndateScreenDestinationNavArgs): Destination {
        return buildRoute(navArgs.travelNotification)
    }

    /**
     * This uses the same nav type as the argument declaration and argsFrom, so what is written
     * here is what argsFrom reads back.
     */
    fun buildRoute(notification: TravelNotification? = null): Destination = Routes.create(
        "$baseRoute?travelNotification=${
            TravelNotificationNavType2.navType().serializeValue(notification)
        }",
    )

    override fun toString(): String = "ReturndateScreenDestination"
}
