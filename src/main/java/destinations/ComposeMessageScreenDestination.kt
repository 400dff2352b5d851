package destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.valnonix.mobilebankingkit.model.inbox.MessageDetails
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary
import app.compose.ui.ComposeMessageScreen
import dependency.DependencyContainer
import dependency.DependencyRegistry
import app.inbox.state.ComposeMessageUiState
import navresult.resultNavType
import fensaro.messageDetailsNavType
import fensaro.messageSummaryNavType
import options.NamedNavArgument
import options.navArgument
import app.nav.scope.DestinationScope
import scope.provideScope
import renlefen.ComposeMessageDestinations
import app.navigation6.ComposableDestination
import app.navigation6.Destination
import app.navigation6.DestinationKey
import spec.DestinationType
import spec.createDestination

/**
 * Destination for ComposeMessageScreen with two independent optional arguments, both sent as query
 * parameters.
 */
object ComposeMessageScreenDestination : DestinationKey(), ComposableDestination<ComposeMessageScreenDestinationNavArgs> {
  private val BaseRouteName: String = "compose_message_screen"

  operator fun invoke(
    replyMessageSummary: MessageSummary? = null,
    draftMessageDetails: MessageDetails? = null,
  ): Destination = createDestination("${baseRoute}?replyMessageSummary=${messageSummaryNavType.serializeAsValue(replyMessageSummary)}&draftMessageDetails=${messageDetailsNavType.serializeAsValue(draftMessageDetails)}")

  /**
   * Two placeholders joined by &. Each name must match its navArgument, the key written by invoke
   * and the key read in argsFrom.
   */
  override val route: String = "${baseRoute}?replyMessageSummary={replyMessageSummary}&draftMessageDetails={draftMessageDetails}"

  override val baseRoute: String
    get() = BaseRouteName

  /**
   * Both arguments are nullable with null defaults, so a call passing neither, one or both still
   * matches this route.
   */
  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("replyMessageSummary") {
        type = messageSummaryNavType
        nullable = true
        defaultValue = null
      },
      navArgument("draftMessageDetails") {
        type = messageDetailsNavType
        nullable = true
        defaultValue = null
      }
    )

  /**
   * Uses ComposeMessageDestinations rather than the NavAnimations type the travel screens use.
   */
  override val destinationType: DestinationType = ComposeMessageDestinations

  override fun argsFrom(bundle: Bundle?): ComposeMessageScreenDestinationNavArgs =
    ComposeMessageScreenDestinationNavArgs(
    replyMessageSummary = messageSummaryNavType.get(bundle, "replyMessageSummary"),
    draftMessageDetails = messageDetailsNavType.get(bundle, "draftMessageDetails")
    )

  override fun invoke(navArgs: ComposeMessageScreenDestinationNavArgs): Destination =
    invoke(navArgs.replyMessageSummary, navArgs.draftMessageDetails)

  @Composable
  override fun DestinationScope<ComposeMessageScreenDestinationNavArgs>.Content() {
    val dependencies: DependencyRegistry = buildDependencies()
    // Scope built from resultNavType and handed to the screen as its scope parameter.
    val composeScope = provideScope(resultNavType)
    val navArgs: ComposeMessageScreenDestinationNavArgs = args
    // Throws ClassCastException if the registry is not a DependencyContainer.
    val container = dependencies as DependencyContainer
    ComposeMessageScreen(
    scope = composeScope,
    replyMessageSummary = navArgs.replyMessageSummary,
    draftMessageDetails = navArgs.draftMessageDetails,
    uiState = container.require(ComposeMessageUiState::class, false),
    updateSubject = container.require(Function1::class, false),
    updateRecipient = container.require(Function0::class, false),
    updateMessageDetails = container.require(Function3::class, false),
    showContractorBottomOptions = container.require(Function1::class, false),
    discardDraftAndExit = container.require(Function0::class, false),
    saveDraftAndExit = container.require(Function0::class, false),
    showUnsavedChangesDialog = container.require(Function0::class, false),
    updateShowForwardDialog = container.require(Function1::class, false),
    submitMessage = container.require(Function0::class, false)
    )
  }

  override fun toString(): String = "ComposeMessageScreenDestination"
}
