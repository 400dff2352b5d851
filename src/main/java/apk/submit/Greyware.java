package apk.submit;

/**
 * An archive entry that can't be scanned (missing, corrupt or unreadable); the scan of it is
 * abandoned and counts as no match.
 */
final class Greyware extends Exception {
    Greyware(String message) {
        super(message);
    }

    Greyware(String message, Throwable cause) {
        super(message, cause);
    }
}
