package com.valnonix.mobilebankingkit.api.request.npp

import com.valnonix.mobilebankingkit.api.request.location.GeoLocation
import com.google.gson.annotations.SerializedName
import app.status2.ContactType

/**
 * Represents a request to validate a PayID alias.
 *
 * @property aliasType Type of the alias.
 * @property aliasIdentifier Identifier of the alias to validate.
 * @property geoLocation GeoLocation of the member.
 *
 * @constructor Creates a request to validate a PayID alias.
 */
data class PayIdValidateAliasRequest(
  @SerializedName("AliasType") val aliasType: ContactType? = null,
  @SerializedName("AliasIdentifier") val aliasIdentifier: String,
  @SerializedName("GeoLocation") val geoLocation: GeoLocation? = null
)
