/*
 * Gson wrapper for locator results; locations stays null when its key is absent.
 */
package app.locator

import com.google.gson.annotations.SerializedName

data class LocatorResponse(
    @SerializedName("locations")
    val locations: List<LocationDetails>? = null
)
