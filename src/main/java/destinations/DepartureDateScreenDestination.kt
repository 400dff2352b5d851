/*
 * Describes the departure-date screen, which takes one optional TravelNotification carried as a
 * query parameter. Callers build a Direction through either invoke overload; both serialize the
 * notification with travelNotificationNavType and append it after the base route. On the way back
 * in, argsFrom decodes the value from a Bundle or a SavedStateHandle with the same nav type, and
 * Content hands it, with two callbacks from the dependency container, to DepartureDateScreen. The
 * route template, the argument name and the keys read in argsFrom must be the same string for this
 * round trip to work.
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
import app.travel.contact.DepartureDateScreen
import com.valnonix.mobilebankingkit.model.travel.TravelNotification
import ui.travel.NavAnimations

object DepartureDateScreenDestination : TypedDestinationSpec<DepartureDateScreenDestinationNavArgs> {
    override val baseRoute: String = "departure_date_screen"

    /**
     * The query form lets the route match even when no notification is sent. The template here is
     * departure_date_screen?travelNotification={travelNotification}.
     */
    override val route: String = "${baseRoute}?travelNotification={travelNotification}"

    override val style: DestinationStyle = NavAnimations

    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("travelNotification") {
       this.type = travelNotificationNavType
       // The argument is nullable with a null default, so argsFrom can yield a null notification
       // without failing. The edit screens instead require the same value as a path segment.
       this.nullable = true
       this.defaultValue = null
    })

    @Composable
    public override fun DestinationScope<DepartureDateScreenDestinationNavArgs>.Content() {
        val dependencies = buildDependencies() as DestinationDependenciesContainerImpl<*>

        val travelNotification = navArgs.travelNotification


        DepartureDateScreen(
          travelNotification,
          dependencies.require(Function0::class, false),
          dependencies.require(Function1::class, false)
        )
    }

    /**
     * Uses safeGet and has no null check, so an absent key simply leaves the notification null.
     */
    override fun argsFrom(bundle: Bundle?): DepartureDateScreenDestinationNavArgs =
        DepartureDateScreenDestinationNavArgs(
          travelNotification = travelNotificationNavType.safeGet(bundle, "travelNotification"),
        )

    public override operator fun invoke(navArgs: DepartureDateScreenDestinationNavArgs): Direction =
        Direction(baseRoute + "?travelNotification=" + travelNotificationNavType.serializeValue(navArgs.travelNotification))

    public override fun toString():
        String = "DepartureDateScreenDestination"

    /**
     * This convenience overload builds the same route string as the navArgs overload. Calling it
     * with no argument passes null to serializeValue.
     */
    public operator fun invoke(travelNotification: TravelNotification? = null): Direction =
        Direction(baseRoute + "?travelNotification=" + travelNotificationNavType.serializeValue(travelNotification))

  /**
   * Reads the same key through the nav type's SavedStateHandle accessor, so restored state gives
   * the same arguments as a Bundle.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): DepartureDateScreenDestinationNavArgs =
    DepartureDateScreenDestinationNavArgs(travelNotification = travelNotificationNavType.get(savedStateHandle, "travelNotification"))
}
