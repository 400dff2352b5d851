/*
 * Declares the message thread screen as a typed destination whose mandatory argument is a full
 * MessageSummary encoded into the route. buildRoute serializes the summary with
 * messageSummaryNavType, and both argsFrom overloads parse it back, throwing if it is missing.
 * Content also wires up Boolean results. It receives a Boolean result from
 * ComposeMessageScreenDestination and gives the screen a back navigator that can return a Boolean
 * from this destination. It also passes in state and handlers resolved from the dependency
 * container.
 */
package destinations

import androidx.lifecycle.SavedStateHandle
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary
import com.ramcosta.composedestinations.navargs.primitives.booleanNavType
import com.ramcosta.composedestinations.navigation.require
import app.fensaro.messageSummaryNavType
import com.ramcosta.composedestinations.result.resultRecipient
import com.ramcosta.composedestinations.spec.TypedDestinationSpec
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.result.resultBackNavigator
import renlefen.ComposeMessageDestinations
import app.compose.ui.ThreadScreen

object ThreadScreenDestination : TypedDestinationSpec<ThreadScreenDestinationNavArgs> {

    override val baseRoute: String = "thread_screen"

    /**
     * lastSummary is a mandatory path segment. The whole MessageSummary is encoded into the route
     * through messageSummaryNavType.
     */
    override val route: String = "$baseRoute/{lastSummary}"

    override val style: DestinationStyle = ComposeMessageDestinations

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("lastSummary") {
                // This argument uses a custom nav type with no nullable flag, so it must always be
                // present in the route.
                type = messageSummaryNavType
            },
        )

    /**
     * A null from safeGet becomes a RuntimeException naming the missing argument, because the
     * screen cannot open without a summary.
     */
    override fun argsFrom(bundle: Bundle?): ThreadScreenDestinationNavArgs = ThreadScreenDestinationNavArgs(
        lastSummary = messageSummaryNavType.safeGet(bundle, "lastSummary") ?: throw RuntimeException("'lastSummary' argument is mandatory, but was not present!"),
    )

    @Composable
    override fun DestinationScope<ThreadScreenDestinationNavArgs>.Content() {
        val dependencies = buildDependencies()
        // lastSummary is the only component of the args class.
        val (lastSummary) = navArgs

        // The result recipient is keyed by ComposeMessageScreenDestination's class, and the back
        // navigator by this destination. Both use booleanNavType, so Boolean results are encoded
        // and decoded the same way on each side.
        ThreadScreen(
            navigator = destinationsNavigator,
            resultRecipient = resultRecipient<ComposeMessageScreenDestination, Boolean>(navBackStackEntry, ComposeMessageScreenDestination::class, booleanNavType),
            resultNavigator = resultBackNavigator<Boolean>(ThreadScreenDestination, booleanNavType, navController, navBackStackEntry),
            lastSummary = lastSummary,
            uiState = dependencies.require(),
            downLoadState = dependencies.require(),
            setNeedReloadConversation = dependencies.require(),
            navEditDraftScreen = dependencies.require(),
            reloadThreads = dependencies.require(),
            downloadAttachment = dependencies.require(),
            cleanAfterShowError = dependencies.require(),
            replyMessage = dependencies.require(),
        )
    }

    override operator fun invoke(navArgs: ThreadScreenDestinationNavArgs): Direction {
        // Delegates to buildRoute so that invoking the destination and building the route share
        // one encoding path.
        return buildRoute(navArgs.lastSummary)
    }

    /**
     * The parameter is non-null, matching the mandatory path segment, and the serialized summary
     * becomes the segment text.
     */
    fun buildRoute(lastSummary: MessageSummary): Direction = Direction("$baseRoute/${messageSummaryNavType.serializeValue(lastSummary)}")

    override fun toString(): String = "ThreadScreenDestination"

    /**
     * The saved-state overload applies the same mandatory rule and exception as the Bundle
     * overload.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): ThreadScreenDestinationNavArgs = ThreadScreenDestinationNavArgs(
        lastSummary = messageSummaryNavType.get(savedStateHandle, "lastSummary") ?: throw RuntimeException("'lastSummary' argument is mandatory, but was not present!"),
    )
}
