/*
 * Defines the compose-message destination, which carries an optional reply summary and an optional
 * draft through the route's query string. The operator invoke serializes both into a Direction.
 * The arguments list and both argsFrom overloads parse them back into
 * ComposeMessageScreenDestinationNavArgs under the same two keys. When shown, Content hands the
 * parsed values, a Boolean result-back navigator, and the form state and callbacks taken from the
 * dependency container to ComposeMessageScreen. The names replyMessageSummary and
 * draftMessageDetails must match in the route template, the arguments, invoke and argsFrom, or
 * values will not round-trip.
 */
package destinations

import androidx.lifecycle.SavedStateHandle
import android.os.Bundle
import androidx.compose.runtime.Composable
import com.valnonix.mobilebankingkit.model.inbox.MessageDetails
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary
import app.compose.ui.ComposeMessageScreen
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainer
import app.inbox.state.ComposeMessageUiState
import com.ramcosta.composedestinations.navargs.primitives.booleanNavType
import app.fensaro.messageDetailsNavType
import app.fensaro.messageSummaryNavType
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.result.resultBackNavigator
import renlefen.ComposeMessageDestinations
import com.ramcosta.composedestinations.spec.TypedDestinationSpec
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DestinationStyle

object ComposeMessageScreenDestination : TypedDestinationSpec<ComposeMessageScreenDestinationNavArgs> {
  private val BaseRouteName: String = "compose_message_screen"

  /**
   * Both parameters default to null, which is also each argument's declared default, so a plain
   * ComposeMessageScreenDestination() opens an empty new message.
   */
  operator fun invoke(
    replyMessageSummary: MessageSummary? = null,
    draftMessageDetails: MessageDetails? = null,
  ): Direction = Direction("${baseRoute}?replyMessageSummary=${messageSummaryNavType.serializeValue(replyMessageSummary)}&draftMessageDetails=${messageDetailsNavType.serializeValue(draftMessageDetails)}")

  /**
   * Query-style placeholders keep both arguments optional, and each name in braces must equal a
   * navArgument name below.
   */
  override val route: String = "${baseRoute}?replyMessageSummary={replyMessageSummary}&draftMessageDetails={draftMessageDetails}"

  override val baseRoute: String
    get() = BaseRouteName

  /**
   * The getter builds a fresh list on every access. Both entries are nullable with a null default,
   * so either one can be left out of a navigation.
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

  override val style: DestinationStyle = ComposeMessageDestinations

  /**
   * The bundle itself may be null. Each value is read with safeGet, using the same key as the
   * route placeholder.
   */
  override fun argsFrom(bundle: Bundle?): ComposeMessageScreenDestinationNavArgs =
    ComposeMessageScreenDestinationNavArgs(
    replyMessageSummary = messageSummaryNavType.safeGet(bundle, "replyMessageSummary"),
    draftMessageDetails = messageDetailsNavType.safeGet(bundle, "draftMessageDetails")
    )

  /**
   * Turns an already parsed args object back into a Direction through the operator invoke above,
   * keeping the field order reply first, then draft.
   */
  override fun invoke(navArgs: ComposeMessageScreenDestinationNavArgs): Direction =
    invoke(navArgs.replyMessageSummary, navArgs.draftMessageDetails)

  @Composable
  override fun DestinationScope<ComposeMessageScreenDestinationNavArgs>.Content() {
    val dependencies: DestinationDependenciesContainer = buildDependencies()
    // This navigator, typed to this destination and Boolean results, is passed to the screen as
    // onDraftCheck, so the screen can send a Boolean back to the previous entry.
    val composeScope = resultBackNavigator<Boolean>(ComposeMessageScreenDestination, booleanNavType, navController, navBackStackEntry)
    val navArgs: ComposeMessageScreenDestinationNavArgs = navArgs
    // require is only available on the Impl type, so this cast comes before every dependency
    // lookup below.
    val container = dependencies as DestinationDependenciesContainerImpl<*>
    // The form state is requested as ComposeMessageUiState, and each callback is requested from
    // the container by its function arity class, Function0 to Function4.
    ComposeMessageScreen(
    onDraftCheck = composeScope,
    summary = navArgs.replyMessageSummary,
    details = navArgs.draftMessageDetails,
    formStateFlow = container.require(ComposeMessageUiState::class, false),
    uploadFile = container.require(Function1::class, false),
    deleteDraft = container.require(Function0::class, false),
    sendMessage = container.require(Function4::class, false),
    selectEnquiry = container.require(Function1::class, false),
    resetEnquiry = container.require(Function0::class, false),
    resetSubject = container.require(Function0::class, false),
    resetBody = container.require(Function0::class, false),
    deleteFile = container.require(Function1::class, false),
    cleanAfterShowError = container.require(Function0::class, false)
    )
  }

  override fun toString(): String = "ComposeMessageScreenDestination"

  /**
   * This mirrors the Bundle overload for a SavedStateHandle and reads the same two keys with get.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): ComposeMessageScreenDestinationNavArgs =
    ComposeMessageScreenDestinationNavArgs(
    replyMessageSummary = messageSummaryNavType.get(savedStateHandle, "replyMessageSummary"),
    draftMessageDetails = messageDetailsNavType.get(savedStateHandle, "draftMessageDetails")
    )
}
