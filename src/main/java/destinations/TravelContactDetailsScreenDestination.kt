package destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.valnonix.mobilebankingkit.model.travel.TravelNotification
import app.travel.contact.TravelContactDetailsScreen
import dependency.requireDependency
import app.fensaro.TravelNotificationNavType2
import app.navigation6.ComposableDestination
import app.navigation6.Destination
import app.navigation6.DestinationKey
import routing.DestinationStyle
import routing.Routes
import app.nav.scope.DestinationScope
import ui.travel.NavAnimations

object TravelContactDetailsScreenDestination : DestinationKey(), ComposableDestination<TravelContactDetailsScreenDestinationNavArgs> {

    override val baseRoute: String = "travel_contact_details_screen"

    /**
     * The notification rides as an optional query parameter, so the bare base route also resolves
     * here.
     */
    override val route: String = "$baseRoute?travelNotification={travelNotification}"

    override val style: DestinationStyle = NavAnimations

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("travelNotification") {
                type = TravelNotificationNavType2.navType()
                // It is nullable with a null default, which lets callers open the screen with no
                // notification. argsFrom then returns null.
                nullable = true
                defaultValue = null
            },
        )

    override fun argsFrom(bundle: Bundle): TravelContactDetailsScreenDestinationNavArgs = TravelContactDetailsScreenDestinationNavArgs(
        travelNotification = TravelNotificationNavType2.navType().get(bundle, "travelNotification"),
    )

    @Composable
    override fun DestinationScope<TravelContactDetailsScreenDestinationNavArgs>.Content() {
        val dependencies = currentViewModelDependencies()
        // This is a positional destructure of the single args field. Reordering the args class
        // fields changes what lands here.
        val (notification) = args

        TravelContactDetailsScreen(
            notification = notification,
            resumeWhenEligible = dependencies.requireDependency(),
            onEditClick = dependencies.requireDependency(),
        )
    }

    override operator fun invoke(navArgs: TravelContactDetailsScreenDestinationNavArgs): Destination {
        return buildRoute(navArgs.travelNotification)
    }

    /**
     * Encoding goes through the same TravelNotificationNavType2 that argsFrom decodes with. A null
     * notification is also handed to serializeValue.
     */
    fun buildRoute(notification: TravelNotification? = null): Destination = Routes.create(
        "$baseRoute?travelNotification=${
            TravelNotificationNavType2.navType().serializeValue(notification)
        }",
    )

    override fun toString(): String = "TravelContactDetailsScreenDestination"
}
