package app.locator

import cc.c_2

/**
 * locations defaults to null, so callers must handle null as well as empty.
 */
data class LocatorResponse(
    @c_2("locations")
    val locations: List<LocationDetails>? = null
)
