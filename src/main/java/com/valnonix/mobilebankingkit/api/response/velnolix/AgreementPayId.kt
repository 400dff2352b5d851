/*
 * Gson model for a payment alias, read from the AliasName, AliasIdentifier and AliasType keys.
 * Every field is optional and defaults to null.
 */
package com.valnonix.mobilebankingkit.api.response.velnolix

import app.status2.ContactType
import com.google.gson.annotations.SerializedName

data class AgreementPayId(
    @SerializedName("AliasName")
    val aliasName: String? = null,
    @SerializedName("AliasIdentifier")
    val aliasIdentifier: String? = null,
    @SerializedName("AliasType")
    val aliasType: ContactType? = null
)
