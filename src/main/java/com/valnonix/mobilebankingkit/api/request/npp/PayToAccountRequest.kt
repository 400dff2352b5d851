package com.valnonix.mobilebankingkit.api.request.npp

import com.valnonix.mobilebankingkit.api.request.location.GeoLocation
import com.valnonix.mobilebankingkit.model.payee.NppAccount
import com.google.gson.annotations.SerializedName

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
  @SerializedName("Amount") val amount: Double? = null,
  @SerializedName("ToAccount") val toAccount: NppAccount? = null,
  @SerializedName("FromAccount") val fromAccount: String? = null,
  @SerializedName("Description") val description: String? = null,
  @SerializedName("Factor2Code") val factor2Code: String? = null,
  @SerializedName("PreferredNppOverlayId") val preferredNppOverlayId: String? = null,
  @SerializedName("SaveToFavourites") val saveToFavourites: Boolean? = null,
  @SerializedName("Nickname") val nickname: String? = null,
  @SerializedName("PayeeEmailAddress") val payeeEmailAddress: String? = null,
  @SerializedName("EndToEndId") val endToEndId: String? = null,
  @SerializedName("MemberSessionId") val memberSessionId: String? = null,
  @SerializedName("GeoLocation") val geoLocation: GeoLocation? = null,
  @SerializedName("NppPiiConsent") val nppPiiConsent: Boolean? = null
)
