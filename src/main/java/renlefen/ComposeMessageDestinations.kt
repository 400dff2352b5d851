package renlefen

import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * Destination style shared by the secure-mail screens (compose message, conversation, thread).
 * It keeps the nav host's default transitions.
 */
object ComposeMessageDestinations : DestinationStyle.Animated()
