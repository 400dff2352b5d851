/*
 * Registers the conversation screen as a navigation destination with no arguments, so its route is
 * just its base name. When shown, Content builds the dependency container and sets up two result
 * recipients, so Boolean outcomes from the compose-message and thread destinations come back here.
 * It then passes those recipients, a ConversationUiState and a run of callbacks taken from the
 * container to ConversationScreen. The callbacks are fetched by position, so their order must
 * match ConversationScreen's parameter list.
 */
package destinations

import com.ramcosta.composedestinations.result.resultRecipient
import com.ramcosta.composedestinations.navargs.primitives.booleanNavType

import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import androidx.compose.runtime.Composable
import app.compose.ui.ConversationScreen
import app.inbox.state.ConversationUiState
import renlefen.ComposeMessageDestinations

object ConversationScreenDestination : DirectionDestinationSpec {
    override val baseRoute: String = "conversation_screen"

    override val route: String = baseRoute

    /**
     * Transitions use ComposeMessageDestinations, unlike the travel destinations in this package,
     * which use NavAnimations or the default style.
     */
    override val style: DestinationStyle = ComposeMessageDestinations

    @Composable
    public override fun DestinationScope<Unit>.Content() {
        // Its result is cast to the concrete container type further down, because only that type
        // offers the require lookups used for the screen's parameters.
        val dependencies = buildDependencies()

        // Boolean results delivered back to this screen by the destinations it opens
        val composeMessageResult = resultRecipient<ComposeMessageScreenDestination, Boolean>(navBackStackEntry, ComposeMessageScreenDestination::class, booleanNavType)

        // Registers a recipient for Boolean results sent back by ThreadScreenDestination, in the
        // same way as the compose-message recipient above.
        val conversationResult = resultRecipient<ThreadScreenDestination, Boolean>(navBackStackEntry, ThreadScreenDestination::class, booleanNavType)

        // The cast throws ClassCastException if the dependencies are not a DestinationDependenciesContainerImpl.
        val container = dependencies as DestinationDependenciesContainerImpl<*>

        // Each require call is keyed only by a function class such as Function0 or Function1, so
        // arity and argument order are the only things that tell these callbacks apart. Reordering
        // these lines, or ConversationScreen's parameters, would hand a callback to the wrong
        // slot.
        ConversationScreen(
          composeMessageResult,
          conversationResult,
          container.require<ConversationUiState>(ConversationUiState::class, false),
          container.require(Function0::class, false),
          container.require(Function0::class, false),
          container.require(Function1::class, false),
          container.require(Function0::class, false),
          container.require(Function1::class, false),
          container.require(Function1::class, false),
          container.require(Function1::class, false),
          container.require(Function1::class, false),
          container.require(Function1::class, false),
          container.require(Function1::class, false),
          container.require(Function2::class, false),
          container.require(Function1::class, false),
          container.require(Function0::class, false)
        )
    }

    public override fun toString():
        String = "ConversationScreenDestination"
}
