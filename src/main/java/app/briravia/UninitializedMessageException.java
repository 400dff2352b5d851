package app.briravia;

/**
 * Thrown by build() when a required field of the message is missing.
 */
public class UninitializedMessageException extends RuntimeException {
    public UninitializedMessageException(MessageLite message) {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }

    public InvalidProtocolBufferException asInvalidProtocolBufferException() {
        return new InvalidProtocolBufferException(getMessage());
    }
}
