package destinations

import com.valnonix.mobilebankingkit.model.travel.TravelNotification

/**
 * Carries the contact details screen's decoded notification, which is null whenever the route
 * omits it.
 */
data class TravelContactDetailsScreenDestinationNavArgs(
    val travelNotification: TravelNotification? = null,
)
