package reputation.query;

import app.logging.Logger2;
import android.content.Context;


import network.NetworkUtil;
import env.QueryConfig;

import java.net.MalformedURLException;
import java.net.SocketException;

/**
 * Counts consecutive failed queries across every query of one client. Reaching the configured
 * maximum blocks network queries until reset or allowNextQuery is called.
 */
public final class NetworkFailureTracker {

    private boolean allowed = true;

    private int failureCount = 0;

    private QueryConfig config;

    NetworkFailureTracker(QueryConfig config) {
        this.config = config;
    }

    /**
     * Check whether there is network connectivity.
     *
     * @param context The call context.
     * @return True if network is available, otherwise false.
     */
    static boolean hasNetworkAccess(Context context) {
        try {
            return NetworkUtil.isNetworkAvailable(context);
        } catch (SecurityException e) {
            // Without permission to read the overall network state, fall back to checking the
            // Wi-Fi and mobile links one by one.
            Logger2.warn("Seems no permission to check network", e);
            return NetworkUtil.isWifi(context) || NetworkUtil.isMobile(context);
        }
    }

    /**
     * Reset the consecutive failure count and allow network queries again.
     */
    final synchronized void reset() {
        Logger2.debug("Reset consecutive failure count");
        allowed = true;
        failureCount = 0;
    }

    /**
     * determine whether a failed query shall be retried.
     *
     * @param e exception caused a failed query.
     * @return True if retry is deemed proper. Otherwise, false.
     */
    final boolean shouldRetry(Exception e) {
        synchronized (this) {
            // Every failure counts, even one that the type checks below reject for retry. With a
            // maximum of 3, the third failure in a row clears allowed and returns false.
            failureCount++;
            // log every failure
            Logger2.info("Failed %d time(s) in a row", failureCount);

            // if failed too many times in a row, disable further network access
            if (failureCount >= config.getMaxAttempts()) {
                allowed = false;
                Logger2.warn("Will not retry and shortcut all pending query as continuously failed too many times(%d)", failureCount);
                return false;
            }
        }

        // some kind of exceptions should not retry at all
        if (e instanceof SocketException) {
            final String msg = e.getMessage();
            return msg == null || !msg.contains("Permission denied");
        } else if (e instanceof MalformedURLException) {
            return false;
        }
        return true;
    }

    /**
     * Allow next call to actually go with network connection regardless of consecutive failure count.
     */
    final synchronized void allowNextQuery() {
        Logger2.debug("Allow next query regardless of consecutive failure count");
        // failureCount is left as it is, so if it already reached the maximum, the next failure
        // blocks queries again.
        allowed = true;
    }

    /**
     * Determine if is allowed to fetch reputations from server at this moment.
     *
     * @return true when network query is allowed.
     */
    public final synchronized boolean getAllowed() {
        return allowed;
    }
}
