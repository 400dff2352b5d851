package com.valnonix.mobilebankingkit.api.response.velnolix

import app.status2.ContactType
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Plain JSON model with no Parcelable support. Any field may be absent.
 */
data class AgreementPayId(
    @JsonName("AliasName")
    val aliasName: String? = null,
    @JsonName("AliasIdentifier")
    val aliasIdentifier: String? = null,
    @JsonName("AliasType")
    val aliasType: ContactType? = null
)
