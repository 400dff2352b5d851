package destinations

import com.valnonix.mobilebankingkit.model.travel.TravelNotification

/**
 * Arguments of the edit destination: the notification is mandatory (argsFrom throws without it).
 */
data class EditTravelPlanningScreenNavArgs(
  val travelNotification: TravelNotification
)
