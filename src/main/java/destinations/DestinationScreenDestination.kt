package destinations

import androidx.compose.runtime.Composable
import app.travel.contact.DestinationScreen
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import ui.travel.NavAnimations

object DestinationScreenDestination : zc.a_2(), zc.f_2 {
    override val baseRoute: String = "destination_screen"

    /**
     * The route has no arguments, which lets invoke return this object itself as the direction.
     */
    override val route: String = baseRoute

    override fun a(): zc.b_2 = NavAnimations

    @Composable
    public override fun yc.d_2<Unit>.Content() {
        // Named arguments bind each lambda to its parameter, so their order here does not matter.
        val dependencies = this.g() as wc.c_2

        // The first parameter of the screen keeps its default value
        DestinationScreen(
          onBackClick = dependencies.e(Function0::class, false) as () -> Unit,
          onCloseClick = dependencies.e(Function0::class, false) as () -> Unit,
          onDestinationsSelected = dependencies.e(Function1::class, false) as (Any) -> Unit,
          onCancelClick = dependencies.e(Function0::class, false) as () -> Unit
        )
    }

    public override fun toString():
        String = "DestinationScreenDestination"

    /**
     * A new destination instance
     */
    public operator fun invoke(): zc.e_2 = this
}
