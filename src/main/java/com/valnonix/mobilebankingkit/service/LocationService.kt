/*
 * Reports the device's last known position as a GeoLocation, or null when location audit is off,
 * neither location permission is granted or no fix exists. It reads the cached GPS fix first and
 * falls back to the network provider, with no request for a new fix. The shared instance takes its
 * toggles from FeatureToggles.getInstance().
 */
package com.valnonix.mobilebankingkit.service

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.api.request.location.GeoLocation

class LocationService(
    private val context: Context,
    private val configProvider: FeatureToggles
) {
    private fun hasCoarseLocationPermission() = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

    private fun hasFineLocationPermission() = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

    fun getLastKnownGeoLocation(): GeoLocation? =
        if (!configProvider.isLocationAuditEnabled() || !(hasCoarseLocationPermission() || hasFineLocationPermission())) {
            null
        } else try {
            var location: Location?

            context.getSystemService(Context.LOCATION_SERVICE).run {
                this as LocationManager

                location = this.getLastKnownLocation(LocationManager.GPS_PROVIDER)

                if (location == null)
                    location = this.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            }

            location?.let {
                // Latitude and longitude are sent as their Double.toString text.
                GeoLocation(
                    it.latitude.toString(),
                    it.longitude.toString()
                )
            }
        } catch (ex: SecurityException) {
            null
        }

    companion object {
        @Volatile
        private var instance: LocationService? = null

        @Synchronized
        fun getInstance(ctx: Context): LocationService =
            (instance ?: LocationService(
                ctx,
                FeatureToggles.getInstance()
            ))
                .also { instance = it }
    }
}
