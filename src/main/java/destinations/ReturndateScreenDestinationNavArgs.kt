package destinations

import com.valnonix.mobilebankingkit.model.travel.TravelNotification

/**
 * Holds the return-date screen's decoded route argument, which is null when the route omits it.
 */
data class ReturndateScreenDestinationNavArgs(
    val travelNotification: TravelNotification? = null,
)
