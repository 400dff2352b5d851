/*
 * Describes a JSON request body that pays an amount from an account to a payee alias, with Gson
 * mapping each property to the PascalCase key in its @SerializedName. Every field is nullable and
 * defaults to null, so callers set only what a call needs, usually through named arguments.
 */
package com.valnonix.mobilebankingkit.api.request.npp

import com.valnonix.mobilebankingkit.api.request.location.GeoLocation
import com.valnonix.mobilebankingkit.model.payee.Alias
import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * Renaming a property leaves the JSON unchanged, since for example alias goes out as "ToAlias";
 * how the Date is written depends on the Gson instance's date settings.
 */
data class PayToAliasRequest(
    @SerializedName("Amount")
    val amount: Double? = null,

    @SerializedName("ToAlias")
    val alias: Alias? = null,

    @SerializedName("ToAliasLastModified")
    val toAliasLastModified: Date? = null,

    @SerializedName("FromAccount")
    val fromAccount: String? = null,

    @SerializedName("Description")
    val description: String? = null,

    @SerializedName("Factor2Code")
    val factor2Code: String? = null,

    @SerializedName("PreferredNppOverlayId")
    val preferredNppOverlayId: String? = null,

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
