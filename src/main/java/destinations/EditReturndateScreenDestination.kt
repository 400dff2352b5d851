/*
 * Describes the screen for editing a return date, which needs a TravelNotification encoded as a
 * path segment. invoke serializes the notification after a slash, and argsFrom decodes it from a
 * Bundle or a SavedStateHandle, throwing RuntimeException if it is missing. Content passes the
 * decoded notification and two callbacks from the dependency container to EditReturndateScreen.
 * Its structure matches the departure-date edit destination, differing only in base route and
 * target screen.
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
import app.travel.contact.EditReturndateScreen
import com.valnonix.mobilebankingkit.model.travel.TravelNotification

object EditReturndateScreenDestination : TypedDestinationSpec<EditReturndateScreenDestinationNavArgs> {
    override val baseRoute: String = "edit_returndate_screen"

    /**
     * The route expands to edit_returndate_screen/{travelNotification}, so navigating here without
     * a serialized notification gives no route to match.
     */
    override val route: String = "${baseRoute}/{travelNotification}"

    override val style: DestinationStyle = DestinationStyle.Default

    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("travelNotification") {
       this.type = travelNotificationNavType
    })

    @Composable
    public override fun DestinationScope<EditReturndateScreenDestinationNavArgs>.Content() {
        val dependencies = buildDependencies() as DestinationDependenciesContainerImpl<*>

        val travelNotification = navArgs.travelNotification


        EditReturndateScreen(
          travelNotification,
          dependencies.require(Function0::class, false),
          dependencies.require(Function1::class, false)
        )
    }

    /**
     * The elvis throws as soon as the Bundle lacks the notification, so EditReturndateScreen never
     * receives a missing value.
     */
    override fun argsFrom(bundle: Bundle?): EditReturndateScreenDestinationNavArgs =
        EditReturndateScreenDestinationNavArgs(travelNotificationNavType.safeGet(bundle, "travelNotification") ?: throw RuntimeException("'travelNotification' argument is mandatory, but was not present!"))

    public override operator fun invoke(navArgs: EditReturndateScreenDestinationNavArgs): Direction =
        Direction(baseRoute + "/" + travelNotificationNavType.serializeValue(navArgs.travelNotification))

    public override fun toString():
        String = "EditReturndateScreenDestination"

    /**
     * Takes a non-null notification because the path segment cannot be empty, and builds the same
     * string as the navArgs overload.
     */
    public operator fun invoke(travelNotification: TravelNotification): Direction =
        Direction(baseRoute + "/" + travelNotificationNavType.serializeValue(travelNotification))

  /**
   * Applies the same mandatory check when arguments are restored from a SavedStateHandle.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): EditReturndateScreenDestinationNavArgs =
    EditReturndateScreenDestinationNavArgs(travelNotification = travelNotificationNavType.get(savedStateHandle, "travelNotification") ?: throw RuntimeException("'travelNotification' argument is mandatory, but was not present!"))
}
