/*
 * Holds the travel planning screen's only argument, which is null when it is absent.
 */
package destinations

import com.valnonix.mobilebankingkit.model.travel.TravelNotification

data class TravelPlanningScreenDestinationNavArgs(
  val travelNotification: TravelNotification? = null,
)
