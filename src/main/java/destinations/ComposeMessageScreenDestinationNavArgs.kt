/*
 * Holds the optional message being replied to and the optional draft to reopen in the compose
 * screen.
 */
package destinations

import com.valnonix.mobilebankingkit.model.inbox.MessageDetails
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary

data class ComposeMessageScreenDestinationNavArgs(
  val replyMessageSummary: MessageSummary? = null,
  val draftMessageDetails: MessageDetails? = null
)
