package com.valnonix.mobilebankingkit.api.request.npp

import com.valnonix.mobilebankingkit.api.request.location.GeoLocation
import com.valnonix.mobilebankingkit.model.payee.NppAccount
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Represents a request to create a NPP Pay to Account payment.
 *
 * @property amount Amount of the payment.
 * @property toAccount Account of the recipient.
 * @property fromAccount Account from which the funds will be sent.
 * @property description Description of the payment.
 * @property factor2Code Second factor authentication code.
 * @property preferredNppOverlayId Preferred NPP overlay identifier.
 * @property saveToFavourites Whether to save this payment to favourites.
 * @property nickname Nickname to use if the payment is added to favourites.
 * @property payeeEmailAddress Email address of the payee.
 * @property endToEndId End-to-end identifier of the payment.
 * @property memberSessionId Session identifier of the member.
 * @property geoLocation GeoLocation of the member.
 * @property nppPiiConsent Whether NPP PII consent was given.
 *
 * @constructor Creates a request to create a NPP Pay to Account payment.
 */
data class PayToAccountRequest(
  @JsonName("Amount") val amount: Double? = null,
  @JsonName("ToAccount") val toAccount: NppAccount? = null,
  @JsonName("FromAccount") val fromAccount: String? = null,
  @JsonName("Description") val description: String? = null,
  @JsonName("Factor2Code") val factor2Code: String? = null,
  @JsonName("PreferredNppOverlayId") val preferredNppOverlayId: String? = null,
  @JsonName("SaveToFavourites") val saveToFavourites: Boolean? = null,
  @JsonName("Nickname") val nickname: String? = null,
  @JsonName("PayeeEmailAddress") val payeeEmailAddress: String? = null,
  @JsonName("EndToEndId") val endToEndId: String? = null,
  @JsonName("MemberSessionId") val memberSessionId: String? = null,
  @JsonName("GeoLocation") val geoLocation: GeoLocation? = null,
  @JsonName("NppPiiConsent") val nppPiiConsent: Boolean? = null
)
