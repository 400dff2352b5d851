package com.valnonix.mobilebankingkit.api.request.npp

import com.valnonix.mobilebankingkit.api.request.location.GeoLocation
import com.valnonix.mobilebankingkit.model.payee.Alias
import java.util.Date
import com.google.gson.annotations.SerializedName as JsonName

data class PayToAliasRequest(
    @JsonName("Amount")
    val amount: Double? = null,

    @JsonName("ToAlias")
    val alias: Alias? = null,

    @JsonName("ToAliasLastModified")
    val toAliasLastModified: Date? = null,

    @JsonName("FromAccount")
    val fromAccount: String? = null,

    @JsonName("Description")
    val description: String? = null,

    @JsonName("Factor2Code")
    val factor2Code: String? = null,

    @JsonName("PreferredNppOverlayId")
    val preferredNppOverlayId: String? = null,

    @JsonName("SaveToFavourites")
    val saveToFavourites: Boolean? = null,

    @JsonName("Nickname")
    val nickname: String? = null,

    @JsonName("PayeeEmailAddress")
    val payeeEmailAddress: String? = null,

    @JsonName("EndToEndId")
    val endToEndId: String? = null,

    @JsonName("MemberSessionId")
    val memberSessionId: String? = null,

    @JsonName("GeoLocation")
    val geoLocation: GeoLocation? = null,

    @JsonName("NppPiiConsent")
    val nppPiiConsent: Boolean? = null
)
