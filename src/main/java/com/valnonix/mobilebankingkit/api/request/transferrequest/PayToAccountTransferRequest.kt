package com.valnonix.mobilebankingkit.api.request.transferrequest

import com.valnonix.mobilebankingkit.api.request.location.GeoLocation
import com.valnonix.mobilebankingkit.model.payee.NppAccount
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee
import com.google.gson.annotations.SerializedName as JsonName

data class PayToAccountTransferRequest(
        @JsonName("Amount")
        val amount: Double? = null,

        @JsonName("ToAccount")
        val toAccount: NppAccount? = null,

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
