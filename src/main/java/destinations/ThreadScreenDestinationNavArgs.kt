package destinations

import com.valnonix.mobilebankingkit.model.inbox.MessageSummary

/**
 * Arguments of the thread destination: lastSummary is a mandatory path segment.
 */
data class ThreadScreenDestinationNavArgs(
  val lastSummary: MessageSummary
)
