package destinations

import androidx.compose.runtime.Composable
import app.travel.contact.EditDestinationScreen
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import ui.travel.NavAnimations

object EditDestinationScreenDestination : zc.a_2(), zc.f_2 {
    override val baseRoute: String = "edit_destination_screen"

    override val route: String = baseRoute

    override fun a(): zc.b_2 = NavAnimations

    @Composable
    public override fun yc.d_2<Unit>.Content() {
        val dependencies = this.g() as wc.c_2


        // Arguments are positional, and the three Function0 callbacks differ only by place. The
        // List<String> cast is unchecked because of erasure, so wrong element types surface only
        // later.
        EditDestinationScreen(
          dependencies.e(List::class, false) as List<String>,
          dependencies.e(Function0::class, false) as () -> Unit,
          dependencies.e(Function0::class, false) as () -> Unit,
          dependencies.e(Function1::class, false) as (Any) -> Unit,
          dependencies.e(Function0::class, false) as () -> Unit
        )
    }

    public override fun toString():
        String = "EditDestinationScreenDestination"

    /**
     * A new destination instance
     */
    public operator fun invoke(): zc.e_2 = this
}
