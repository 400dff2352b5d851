package com.valnonix.mobilebankingkit.api.request.transferrequest

import com.valnonix.mobilebankingkit.api.request.location.GeoLocation
import com.valnonix.mobilebankingkit.model.payee.Alias
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Same fields and key names as PayToAccountTransferRequest, except the payee is an Alias sent
 * under "ToAlias" instead of an NppAccount under "ToAccount". All fields default to null, so
 * building one never requires a payee or an amount.
 */
data class PayToAliasTransferRequest(
        @JsonName("Amount")
        val amount: Double? = null,

        @JsonName("ToAlias")
        val toAlias: Alias? = null,

        @JsonName("FromAccount")
        val fromAccount: String? = null,

        @JsonName("Description")
        val description: String? = null,

        @JsonName("Factor2Code")
        val factor2Code: String? = null,

        @JsonName("PreferredNppOverlayId")
        val preferredNppOverlayId: String? = null,

        @JsonName("NppOverlayType")
        val nppOverlayType: NppPayee.NppSpeed? = null,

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
