/*
 * Carries the departure-date screen's notification, which is null when none was sent.
 */
package destinations

import com.valnonix.mobilebankingkit.model.travel.TravelNotification

data class DepartureDateScreenDestinationNavArgs(
  val travelNotification: TravelNotification? = null
)
