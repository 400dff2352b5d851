package apk.submit;

/**
 * An archive entry that can't be scanned (missing, corrupt or unreadable); the scan of it is
 * abandoned and counts as no match.
 */
final class UnscannableEntryException extends Exception {
    UnscannableEntryException(String message) {
        super(message);
    }

    UnscannableEntryException(String message, Throwable cause) {
        super(message, cause);
    }
}
