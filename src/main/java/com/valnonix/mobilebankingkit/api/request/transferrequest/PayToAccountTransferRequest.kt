/*
 * Describes the JSON body of a transfer to an account payee, for Gson to serialize. Each Kotlin
 * property is bound by @SerializedName to a PascalCase key, such as "ToAccount" or
 * "NppOverlayType". The destination is a full NppAccount object, while the source account is only
 * a String.
 */
package com.valnonix.mobilebankingkit.api.request.transferrequest

import com.valnonix.mobilebankingkit.api.request.location.GeoLocation
import com.valnonix.mobilebankingkit.model.payee.NppAccount
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee
import com.google.gson.annotations.SerializedName

/**
 * All fourteen properties are nullable and default to null, so a caller passes only the named
 * arguments it needs and can add more later with copy(). A default Gson instance leaves null
 * properties out of the output instead of writing them as null.
 */
data class PayToAccountTransferRequest(
        @SerializedName("Amount")
        val amount: Double? = null,

        @SerializedName("ToAccount")
        val toAccount: NppAccount? = null,

        @SerializedName("FromAccount")
        val fromAccount: String? = null,

        @SerializedName("Description")
        val description: String? = null,

        @SerializedName("Factor2Code")
        val factor2Code: String? = null,

        @SerializedName("PreferredNppOverlayId")
        val preferredNppOverlayId: String? = null,

        @SerializedName("NppOverlayType")
        val nppOverlayType: NppPayee.NppSpeed? = null,

        @SerializedName("SaveToFavourites")
        val saveToFavourites: Boolean? = null,

        @SerializedName("Nickname")
        val nickname: String? = null,

        @SerializedName("PayeeEmailAddress")
        val payeeEmailAddress: String? = null,

        @SerializedName("EndToEndId")
        val endToEndId: String? = null,

        @SerializedName("MemberSessionId")
        val memberSessionId: String? = null,

        @SerializedName("GeoLocation")
        val geoLocation: GeoLocation? = null,

        @SerializedName("NppPiiConsent")
        val nppPiiConsent: Boolean? = null
)
