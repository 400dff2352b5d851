/*
 * Supplies the device's last known location through the Google Play services fused location API,
 * caching a fix for 30 seconds. fetchLocation is synchronized, so concurrent callers take turns.
 * Each call either returns the cached fix, or checks location permission, connects the client for
 * up to three seconds, reads the last location and disconnects.
 */
package app.records;

import app.logging.Logger2;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.concurrent.TimeUnit;


public final class LocationTracker {
    private final GoogleApiClient apiClient;
    private Context context;

    /**
     * Zero means no cached fix; set to the request time only when a non-null location was
     * obtained.
     */
    private volatile long lastFixTime = 0;
    private Location lastLocation = null;

    public LocationTracker(Context mContext) {
        context = mContext;
        apiClient = new GoogleApiClient.Builder(mContext)
                .addApi(LocationServices.API)
                .build();
    }

    public synchronized Location fetchLocation() {
        long now = System.currentTimeMillis();
        // Example: a fix stored at t=1000 ms is reused for calls up to t=30999; at t=31000 the
        // cache is cleared and a new lookup runs.
        if (now < lastFixTime + 30000) {
            return lastLocation;
        } else {
            lastFixTime = 0;
            lastLocation = null;
        }
        // Either fine or coarse permission suffices; with neither, null is returned without
        // connecting.
        if (ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            Logger2.warn("Location permission is not granted. LastKnownLocation is null");
            return null;
        }

        ConnectionResult connectionResult = apiClient.blockingConnect(3, TimeUnit.SECONDS);

        if (connectionResult.isSuccess()) {
            try {
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            } finally {
                // Disconnecting in finally releases the connection even if getLastLocation throws.
                apiClient.disconnect();
            }
        } else {
            Logger2.warn("GoogleApiClient connection failed: %s", connectionResult.getErrorMessage());
            return null;
        }

        // Cache the fix so that repeated calls within 30 seconds reuse it
        if (lastLocation != null) {
            // A null result is not cached, so the next call retries straight away.
            lastFixTime = now;
        }
        return lastLocation;
    }
}
