/*
 * Describes the destination-choice screen as a route with no arguments. Its Content takes four
 * callbacks from the dependency container and passes them to DestinationScreen by name.
 */
package destinations

import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import androidx.compose.runtime.Composable
import app.travel.contact.DestinationScreen
import ui.travel.NavAnimations

object DestinationScreenDestination : DirectionDestinationSpec {
    override val baseRoute: String = "destination_screen"

    /**
     * The route equals baseRoute because there are no arguments, which is why invoke can return
     * the object itself as the Direction.
     */
    override val route: String = baseRoute

    override val style: DestinationStyle = NavAnimations

    @Composable
    public override fun DestinationScope<Unit>.Content() {
        // Named arguments tie each callback to its parameter. The keys passed to require differ
        // only by arity, though: three are Function0 and one is Function1.
        val dependencies = buildDependencies() as DestinationDependenciesContainerImpl<*>

        // The first parameter of the screen keeps its default value
        DestinationScreen(
          onBackPress = dependencies.require(Function0::class, false),
          onValueChange = dependencies.require(Function0::class, false),
          removeItem = dependencies.require(Function1::class, false),
          onNextClick = dependencies.require(Function0::class, false)
        )
    }

    public override fun toString():
        String = "DestinationScreenDestination"

    /**
     * A new destination instance
     */
    public operator fun invoke(): Direction = this
}
