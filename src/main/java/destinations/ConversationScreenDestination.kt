package destinations

import androidx.compose.runtime.Composable
import app.compose.ui.ConversationScreen
import app.inbox.state.ConversationUiState
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import renlefen.ComposeMessageDestinations

object ConversationScreenDestination : zc.a_2(), zc.f_2 {
    override val baseRoute: String = "conversation_screen"

    /**
     * The route has no placeholders, so this screen takes no navigation arguments.
     */
    override val route: String = baseRoute

    override fun a(): zc.b_2 = ComposeMessageDestinations

    @Composable
    public override fun yc.d_2<Unit>.Content() {
        val dependencies = this.g()

        // Boolean results delivered back to this screen by the destinations it opens
        val composeMessageResult = xc.h_2.d(this.a(), ComposeMessageScreenDestination::class, uc.b_2.a())

        val conversationResult = xc.h_2.d(this.a(), ConversationResultScreenDestination::class, uc.b_2.a())

        // The cast throws ClassCastException if the dependencies are not a wc.c_2.
        val container = dependencies as wc.c_2

        // Arguments are positional, and many of them share the same function type. Only their
        // order matches each lambda to its ConversationScreen parameter, so keep this order in
        // step with that signature.
        ConversationScreen(
          composeMessageResult,
          conversationResult,
          container.e(ConversationUiState::class, false) as ConversationUiState,
          container.e(Function0::class, false) as () -> Unit,
          container.e(Function0::class, false) as () -> Unit,
          container.e(Function1::class, false) as (Any) -> Unit,
          container.e(Function0::class, false) as () -> Unit,
          container.e(Function1::class, false) as (Any) -> Unit,
          container.e(Function1::class, false) as (Any) -> Unit,
          container.e(Function1::class, false) as (Any) -> Unit,
          container.e(Function1::class, false) as (Any) -> Unit,
          container.e(Function1::class, false) as (Any) -> Unit,
          container.e(Function1::class, false) as (Any) -> Unit,
          container.e(Function2::class, false) as (Any, Any) -> Unit,
          container.e(Function1::class, false) as (Any) -> Unit,
          container.e(Function0::class, false) as () -> Unit
        )
    }

    public override fun toString():
        String = "ConversationScreenDestination"
}
