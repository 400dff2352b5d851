/*
 * Describes the screen for editing a departure date, which needs a TravelNotification encoded as a
 * path segment. invoke serializes the notification after a slash, and argsFrom decodes it from a
 * Bundle or a SavedStateHandle, throwing RuntimeException if it is absent. Content passes the
 * notification with two callbacks from the dependency container to EditDepartureDateScreen. This
 * destination uses DestinationStyle.Default rather than NavAnimations.
 */
package destinations

import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.TypedDestinationSpec
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import androidx.lifecycle.SavedStateHandle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import android.os.Bundle
import app.fensaro.travelNotificationNavType
import app.travel.contact.EditDepartureDateScreen
import com.valnonix.mobilebankingkit.model.travel.TravelNotification

object EditDepartureDateScreenDestination : TypedDestinationSpec<EditDepartureDateScreenDestinationNavArgs> {
    override val baseRoute: String = "edit_departure_date_screen"

    /**
     * The path form is edit_departure_date_screen/{travelNotification}, so the notification is
     * part of the route itself. For that reason the argument below sets neither nullable nor a
     * default value.
     */
    override val route: String = "${baseRoute}/{travelNotification}"

    override val style: DestinationStyle = DestinationStyle.Default

    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("travelNotification") {
       this.type = travelNotificationNavType
    })

    @Composable
    public override fun DestinationScope<EditDepartureDateScreenDestinationNavArgs>.Content() {
        val dependencies = buildDependencies() as DestinationDependenciesContainerImpl<*>

        val travelNotification = navArgs.travelNotification


        EditDepartureDateScreen(
          travelNotification,
          dependencies.require(Function0::class, false),
          dependencies.require(Function1::class, false)
        )
    }

    /**
     * safeGet returns a nullable value, and the elvis turns an absent notification into an
     * immediate RuntimeException, so the screen is never built without one.
     */
    override fun argsFrom(bundle: Bundle?): EditDepartureDateScreenDestinationNavArgs =
        EditDepartureDateScreenDestinationNavArgs(travelNotificationNavType.safeGet(bundle, "travelNotification") ?: throw RuntimeException("'travelNotification' argument is mandatory, but was not present!"))

    /**
     * The serialized notification follows a slash, which mirrors the path template declared in
     * route.
     */
    public override operator fun invoke(navArgs: EditDepartureDateScreenDestinationNavArgs): Direction =
        Direction(baseRoute + "/" + travelNotificationNavType.serializeValue(navArgs.travelNotification))

    public override fun toString():
        String = "EditDepartureDateScreenDestination"

    /**
     * The parameter is non-null, unlike the departure-date screen's overload, to match the
     * mandatory path segment.
     */
    public operator fun invoke(travelNotification: TravelNotification): Direction =
        Direction(baseRoute + "/" + travelNotificationNavType.serializeValue(travelNotification))

  /**
   * Applies the same mandatory check as the Bundle overload when arguments are restored from a
   * SavedStateHandle.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): EditDepartureDateScreenDestinationNavArgs =
    EditDepartureDateScreenDestinationNavArgs(travelNotification = travelNotificationNavType.get(savedStateHandle, "travelNotification") ?: throw RuntimeException("'travelNotification' argument is mandatory, but was not present!"))
}
