package liveupdate;

/**
 * Thrown when a live-update download can't start or its catalogue can't be read.
 */
class LiveUpdateException extends Exception {

    LiveUpdateException(Throwable cause) {
        super(cause);
    }
}
