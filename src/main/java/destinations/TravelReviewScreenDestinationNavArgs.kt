/*
 * Holds the travel review screen's only argument, which is null when it is absent.
 */
package destinations

import com.valnonix.mobilebankingkit.model.travel.TravelNotification

data class TravelReviewScreenDestinationNavArgs(
  val travelNotification: TravelNotification? = null,
)
