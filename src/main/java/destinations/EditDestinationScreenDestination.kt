/*
 * Describes the edit-destination screen as a route with no arguments. Its Content resolves a List
 * and four callbacks from the dependency container and passes them by position to
 * EditDestinationScreen.
 */
package destinations

import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import androidx.compose.runtime.Composable
import app.travel.contact.EditDestinationScreen
import ui.travel.NavAnimations

object EditDestinationScreenDestination : DirectionDestinationSpec {
    override val baseRoute: String = "edit_destination_screen"

    override val route: String = baseRoute

    override val style: DestinationStyle = NavAnimations

    @Composable
    public override fun DestinationScope<Unit>.Content() {
        // Every value comes from the container rather than from navigation arguments, so whoever
        // provides the dependencies must register the list this screen shows.
        val dependencies = buildDependencies() as DestinationDependenciesContainerImpl<*>


        // The positional order must match EditDestinationScreen's parameters, because three of
        // these lookups share the Function0 key and one uses Function1.
        EditDestinationScreen(
          dependencies.require(List::class, false),
          dependencies.require(Function0::class, false),
          dependencies.require(Function0::class, false),
          dependencies.require(Function1::class, false),
          dependencies.require(Function0::class, false)
        )
    }

    public override fun toString():
        String = "EditDestinationScreenDestination"

    /**
     * A new destination instance
     */
    public operator fun invoke(): Direction = this
}
