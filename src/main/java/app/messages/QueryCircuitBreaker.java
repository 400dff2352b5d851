package app.messages;

import app.logging.Logger2;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;


import java.net.MalformedURLException;
import java.net.SocketException;

/*
 * This circuit breaker stops all future query if it continuously failed too many times,
 * and library user can manually allow future query again.
 */
public final class QueryCircuitBreaker {

    // Stop all future query once failed this many times in a row.
    private static final int FAILURES_TO_STOP = 3;

    // Track consecutive failures.
    private static int consecutiveFailures = 0;

    // Track if query is allowed.
    private static boolean queryAllowed = true;

    /**
     * Holds only static state, so it is never instantiated.
     */
    private QueryCircuitBreaker() {
    }

    /**
     * Reset the consecutive failure count and allow query again.
    */
    static synchronized void resetFailureCount() {
        Logger2.debug("Reset consecutive failure count");
        queryAllowed = true;
        consecutiveFailures = 0;
    }

    /**
     * Check if query is allowed.
     */
    public static synchronized boolean isQueryAllowed() {
        return queryAllowed;
    }

    /**
     * Check if network is normal / active, which should be guaranteed before query.
     */
    static boolean isNetworkAvailable(Context context) {
        // A null active network counts as unavailable.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        } catch (SecurityException e) {
            Logger2.error("Seems no permission to check network", e);
            // Without permission to check the network, fall back to whether mobile data or Wi-Fi is enabled.
            return NetworkStatus.isMobileDataEnabled(context) || NetworkStatus.isWifiEnabled(context);
        }
    }

    /**
     * Decide if retry is allowed. Update continuous failure count basing on new failure happened.
     */
    static boolean shouldRetry(Exception e) {
        // The count rises before the exception is inspected, so failures that are not retried
        // still count toward the stop, and the third failure in a row stops queries whatever its
        // type.
        synchronized (QueryCircuitBreaker.class) {
            consecutiveFailures++;
            // Once failed too many times, do not retry and shortcut all pending query
            Logger2.info("Failed %d time(s) in a row", consecutiveFailures);
            if (consecutiveFailures >= FAILURES_TO_STOP) {
                queryAllowed = false;
                Logger2.info("Will not retry and shortcut all pending query as continuously failed too many times");
                return false;
            }
        }

        // A SocketException whose message mentions "Permission denied", or a malformed URL, gets
        // false, as retrying cannot change the outcome.
        if (e instanceof SocketException) {
            String message = e.getMessage();

            if (message != null && message.contains("Permission denied")) {
                return false;
            }
        } else if (e instanceof MalformedURLException) {
            return false;
        }
        return true;
    }

    /**
     * In case of continuously failed but SDK user want to allow another attempt.
     */
    static synchronized void allowNextQuery() {
        Logger2.debug("Allow next query regardless of consecutive failure count");
        queryAllowed = true;
    }
}
