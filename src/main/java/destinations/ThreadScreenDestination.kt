package destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary
import app.config2.FlagRegistry
import dependency.requireDependency
import app.fensaro.MessageSummaryNavType2
import presenter.rememberPresenter
import app.navigation6.ComposableDestination
import app.navigation6.Destination
import app.navigation6.DestinationKey
import routing.DestinationStyle
import routing.Routes
import app.nav.scope.DestinationScope
import scope.rememberScopedFlagRegistry
import renlefen.ComposeMessageDestinations
import app.compose.ui.ThreadScreen

object ThreadScreenDestination : DestinationKey(), ComposableDestination<ThreadScreenDestinationNavArgs> {

    override val baseRoute: String = "thread_screen"

    /**
     * lastSummary is a mandatory path segment. The whole MessageSummary is encoded into the route
     * through MessageSummaryNavType2.
     */
    override val route: String = "$baseRoute/{lastSummary}"

    /**
     * Transitions come from ComposeMessageDestinations rather than NavAnimations, so this screen
     * animates like the secure-mail compose screens.
     */
    override val style: DestinationStyle = ComposeMessageDestinations.style

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("lastSummary") {
                // No nullable flag or default is set, so callers must always pass a summary.
                type = MessageSummaryNavType2.navType()
            },
        )

    /**
     * A missing summary throws instead of opening a thread with nothing to show.
     */
    override fun argsFrom(bundle: Bundle): ThreadScreenDestinationNavArgs = ThreadScreenDestinationNavArgs(
        lastSummary = MessageSummaryNavType2.navType().get(bundle, "lastSummary") ?: throw RuntimeException("'lastSummary' argument is mandatory, but was not present!"),
    )

    @Composable
    override fun DestinationScope<ThreadScreenDestinationNavArgs>.Content() {
        val dependencies = currentViewModelDependencies()
        val (lastSummary) = args
        val navigator = this.navigator

        ThreadScreen(
            navigator = navigator,
            viewModel = rememberPresenter(navBackStackEntry, AccountSourcePresenter::class, FlagRegistry.flag),
            flagRegistry = rememberScopedFlagRegistry(this, FlagRegistry.flag),
            lastSummary = lastSummary,
            uiState = dependencies.requireDependency(),
            conversationStatus = dependencies.requireDependency(),
            onNavigateBack = dependencies.requireDependency(),
            onMoreClick = dependencies.requireDependency(),
            onContactClick = dependencies.requireDependency(),
            openAttachmentInBrowser = dependencies.requireDependency(),
            openAttachment = dependencies.requireDependency(),
            onSendReplyClick = dependencies.requireDependency(),
        )
    }

    override operator fun invoke(navArgs: ThreadScreenDestinationNavArgs): Destination {
        return buildRoute(navArgs.lastSummary)
    }

    /**
     * This must use the same nav type as the argument declaration and argsFrom, or the encoded
     * summary will not decode on arrival.
     */
    fun buildRoute(lastSummary: MessageSummary): Destination = Routes.create("$baseRoute/${MessageSummaryNavType2.navType().serializeValue(lastSummary)}")

    override fun toString(): String = "ThreadScreenDestination"
}
