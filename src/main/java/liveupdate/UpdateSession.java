package liveupdate;

/**
 * A live-update session as its downloads see it.
 */
interface UpdateSession {

    /** Tells a running download whether the user has cancelled the session. */
    interface Cancellable {
        boolean isCancelled();
    }
}
